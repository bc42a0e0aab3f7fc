/*
 * Models one remote debug message as six fields and converts it to and from a JSON object string.
 * deserialize parses the text and requires a type and a source that match enum names, ignoring
 * case. It reads the other four keys as optional strings through jsonObjectGet. serialize writes
 * the same six keys with enum names in lower case, so deserialize can read its output back.
 * Setters let a caller change any field after construction, for example before serializing a
 * reply.
 */
package com.lanvino.common.controller.remotedebug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to represent message to/from RemoteDebug server.
 */
public class RemoteDebugMessage {

    /**
     * JSON keys shared by serialize and deserialize; renaming one changes the wire format in both
     * directions.
     */
    private static final String CONTENT = "content";
    private static final String KEY = "key";
    private static final String REFID = "refId";
    private static final String SOURCE = "source";
    private static final String TYPE = "type";
    private static final String USER = "user";

    private String content;
    private String refId;
    private String user;
    private String key;

    private Source source;
    private Type type;

    /**
     * Message constructor.
     *
     * @param type    Message type
     * @param content Message content
     * @param source  Message source
     * @param refId   Message reference ID
     * @param user    Message user
     * @param key     Message key
     */
    public RemoteDebugMessage(final Type type,
                              final String content,
                              final Source source,
                              final String refId,
                              final String user,
                              final String key) {

        super();

        this.type = type;
        this.content = content;
        this.source = source;
        this.refId = refId;
        this.user = user;
        this.key = key;
    }

    /**
     * Deserializes RemoteDebugMessage object from the given message.
     *
     * @param message String with JSON message
     * @return RemoteDebugMessage object
     * @throws RemoteDebugException
     */
    public static RemoteDebugMessage deserialize(final String message) throws RemoteDebugException {

        JSONObject jsonMessage;

        try {
            // Malformed text surfaces as RemoteDebugException with the JSONException as cause, so
            // callers handle a single exception type.
            jsonMessage = new JSONObject(message);
        } catch (JSONException jsone) {

            throw new RemoteDebugException(jsone);
        }

        Type messageType = null;
        // Type and source are mandatory: a missing key or a non-string value yields null here and
        // ends in an exception. For example, {"type":"Request"} maps the type to REQUEST but then
        // fails on the missing source.
        String typeName = jsonObjectGet(TYPE, jsonMessage);

        if (typeName == null)
            throw new RemoteDebugException("Undefined Remote Debug message type.");
        else if (typeName.equalsIgnoreCase(Type.REQUEST.name()))
            messageType = Type.REQUEST;
        else if (typeName.equalsIgnoreCase(Type.RESPONSE.name()))
            messageType = Type.RESPONSE;
        else if (typeName.equalsIgnoreCase(Type.ERROR.name()))
            messageType = Type.ERROR;
        else
            throw new RemoteDebugException("Unknown " + typeName + " Remote Debug message type.");

        Source messageSource = null;
        String sourceName = jsonObjectGet(SOURCE, jsonMessage);
        // Matching ignores case, so "mobile_client" as written by serialize and "MOBILE_CLIENT"
        // both map to MOBILE_CLIENT; any other spelling, such as "mobile-client", is rejected with
        // the same text as a missing source.
        if (sourceName == null)
            throw new RemoteDebugException("Undefined Remote Debug message source.");
        else if (sourceName.equalsIgnoreCase(Source.REMOTE_DEBUG_DASHBOARD.name()))
            messageSource = Source.REMOTE_DEBUG_DASHBOARD;
        else if (sourceName.equalsIgnoreCase(Source.MOBILE_CLIENT.name()))
            messageSource = Source.MOBILE_CLIENT;
        else if (sourceName.equalsIgnoreCase(Source.DESKTOP_CLIENT.name()))
            messageSource = Source.DESKTOP_CLIENT;
        else if (sourceName.equalsIgnoreCase(Source.REMOTE_DEBUG_SERVER.name()))
            messageSource = Source.REMOTE_DEBUG_SERVER;
        else
            throw new RemoteDebugException("Undefined Remote Debug message source.");

        // The remaining four fields are optional and become null when absent or not strings.
        return new RemoteDebugMessage(
                messageType,
                jsonObjectGet(CONTENT, jsonMessage),
                messageSource,
                jsonObjectGet(REFID, jsonMessage),
                jsonObjectGet(USER, jsonMessage),
                jsonObjectGet(KEY, jsonMessage)
        );
    }

    /**
     * Returns the value only if it is a JSON string. A missing key makes JSONObject.get throw, and
     * a number, boolean, object or JSON null fails the instanceof check, so both cases give null;
     * for example, {"refId": 42} yields null rather than "42".
     */
    private static String jsonObjectGet(final String key, final JSONObject json) {

        try {
            Object value = json.get(key);
            return value instanceof String ? (String) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getContent() {

        return content;
    }

    /**
     * Returns message key.
     *
     * @return Message key
     */
    public String getKey() {

        return key;
    }

    /**
     * Returns message reference ID.
     *
     * @return Message reference ID.
     */
    public String getRefId() {

        return refId;
    }

    public Source getSource() {

        return source;
    }

    public Type getType() {

        return type;
    }

    public String getUser() {

        return user;
    }

    /**
     * True only for MOBILE_CLIENT or DESKTOP_CLIENT; a null source, the dashboard or the server
     * gives false.
     */
    public boolean isClient() {

        return (source == Source.MOBILE_CLIENT
                || source == Source.DESKTOP_CLIENT);
    }

    /**
     * Serializes RemoteDebugMessage object to string.
     *
     * @return String with JSON message representation
     * @throws RemoteDebugException
     */
    public String serialize() throws RemoteDebugException {

        try {
            JSONObject json = new JSONObject();

            // Enum names are lowered, e.g. Type.RESPONSE becomes "response"; deserialize accepts
            // this because it compares ignoring case.
            json.put(TYPE, type.name().toLowerCase());
            // With org.json, putting a null value drops the key, so a null content, refId, user or
            // key is absent from the output and reads back as null.
            json.put(CONTENT, content);
            json.put(SOURCE, source.name().toLowerCase());
            json.put(REFID, refId);
            json.put(USER, user);
            json.put(KEY, key);

            return json.toString();
        } catch (JSONException jsone) {

            throw new RemoteDebugException(jsone);
        }
    }

    public void setContent(final String content) {

        this.content = content;
    }

    /**
     * Sets message key.
     *
     * @param key Message key
     */
    public void setKey(final String key) {

        this.key = key;
    }

    /**
     * Sets message reference ID.
     *
     * @param refId Message reference ID.
     */
    public void setRefId(final String refId) {

        this.refId = refId;
    }

    public void setSource(final Source source) {

        this.source = source;
    }

    public void setType(final Type type) {

        this.type = type;
    }

    public void setUser(final String user) {

        this.user = user;
    }

    /**
     * Origin of a message; deserialize maps each of these four names and rejects anything else.
     */
    enum Source {

        REMOTE_DEBUG_DASHBOARD,
        REMOTE_DEBUG_SERVER,
        MOBILE_CLIENT,
        DESKTOP_CLIENT
    }

    /**
     * Kind of message; deserialize accepts exactly these three names.
     */
    enum Type {

        REQUEST,
        RESPONSE,
        ERROR
    }

}
