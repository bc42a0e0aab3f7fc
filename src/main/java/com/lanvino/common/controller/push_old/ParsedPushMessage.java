/*
 * Turns incoming push payloads into one model. A Firebase RemoteMessage's string map is first
 * copied into a Bundle, so every path runs through parseFromBundle. parseFromBundle sends
 * English-titled payloads to parseEnglishPushMessage and reads the other formats key by key, from
 * a nested "data" bundle or from the root. getType maps the resulting event string to a TYPE
 * constant, and toBundle writes the model back with the keys parseFromBundle accepts. Both classes
 * implement Parcelable, so their Parcel constructors and writeToParcel methods must read and write
 * fields in the same order.
 */
package com.lanvino.common.controller.push_old;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Map;

/**
 * Push message model; several different push formats are parsed into this single structure.
 */
public final class ParsedPushMessage implements Parcelable {

    /**
     * Values returned by getType; TYPE_UNKNOWN (-1) is what an unmatched, empty or null event
     * gives.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_LEGACY_INVITE = 0;
    public static final int TYPE_PUBLIC_PUSH_INVITE = 1;
    public static final int TYPE_NOTIFY = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_MISSED = 4;
    public static final int TYPE_SERVICE_ERROR = 5;
    public static final int TYPE_KEEP_ALIVE = 6;
    public static final int TYPE_PUBLIC_PUSH_TEST = 7;
    public static final int TYPE_SUBSCRIPTION_STATUS = 8;
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in writeToParcel's
     * order.
     */
    public static final Creator<ParsedPushMessage> CREATOR = new Creator<ParsedPushMessage>() {

        @Override
        public ParsedPushMessage createFromParcel(@NonNull Parcel source) {
            return new ParsedPushMessage(source);
        }

        @Override
        public ParsedPushMessage[] newArray(int size) {
            return new ParsedPushMessage[size];
        }
    };
    /**
     * String fields start as "" so a message built with no input has no null strings;
     * registrationIds and data start null.
     */
    public String event = "";
    public String accountUUID = "";
    public String priority = "";
    /**
     * Maps the snake_case JSON names onto these camel-case fields.
     */
    @JsonProperty("registration_ids")
    public String[] registrationIds;
    @JsonProperty("time_to_live")
    public int timeToLive;
    public String tunnelURL = "";
    public String cpcData = "";
    /**
     * Stays null until a parse fills it, so getCaller, getCallee and toBundle each handle a null
     * data.
     */
    public PushMessageData data;

    public ParsedPushMessage() {
    }

    /**
     * Read order must match writeToParcel exactly: data, event, accountUUID, priority,
     * registrationIds, timeToLive, tunnelURL, cpcData. Any change to one method must be made in
     * the other.
     */
    public ParsedPushMessage(@NonNull Parcel source) {
        this.data = source.readParcelable(PushMessageData.class.getClassLoader());
        this.event = source.readString();
        this.accountUUID = source.readString();
        this.priority = source.readString();
        this.registrationIds = source.createStringArray();
        this.timeToLive = source.readInt();
        this.tunnelURL = source.readString();
        this.cpcData = source.readString();
    }

    @NonNull
    public static ParsedPushMessage create() {
        return new ParsedPushMessage();
    }

    /**
     * Scrub English keywords from content; we only want the caller's name
     *
     * @param message The message to scrub for English fields related to the call title
     * @param parsed  The PushMessage model to place parsed info into
     */
    private static void parseEnglishPushMessage(@NonNull String message, @NonNull ParsedPushMessage parsed) {
        // Each row holds two English phrases to strip from the text and the event name to assign
        // when either phrase is found.
        String[][] englishCasesToRemove = new String[][]{
                {"Incoming call from", "Call from", "gcmInvite"},
                {"Incoming message from", "IM from", "gcmMessage"},
                {"Incoming notify from", "Notify from", "gcmNotify"},
                {"Missed call from", "Missed Call from", "gcmMissed"}
        };
        String scrubbedMessage = message;
        String eventTitle = "Unknown";
        // Look for text in the message that identifies the type of push message.
        // The last matching case determines the event title.
        for (String[] remove : englishCasesToRemove) {
            // Every row is checked against the original message, not the scrubbed one, so a later
            // matching row replaces both the scrubbed text and the title. The trailing space keeps
            // the space search working when the caller is the only word: for "Call from Alice",
            // the scrubbed text is "Alice ", and the contents come out empty.
            if (message.contains(remove[0]) || message.contains(remove[1])) {
                scrubbedMessage = message.replace(remove[0], "")
                        .replace(remove[1], "").trim() + " ";
                eventTitle = remove[2];
            }
        }

        // If the caller is followed by a number in parentheses, the contents start after ')';
        // otherwise they start after the first space
        char phoneNumCheck;
        // A number in parentheses ends the caller at ')'; without parentheses, the first space is
        // used, which is the space after the caller once the scrubbed text is trimmed.
        if (scrubbedMessage.contains("(") && scrubbedMessage.contains(")")) {
            // Example: "Call from Bob (1234) hi" scrubs to "Bob (1234) hi ". The ')' is at index
            // 9, so the contents are "hi" and the caller is "Bob (1234)".
            phoneNumCheck = ')';
        } else {
            // Example: "IM from Alice hello" scrubs to "Alice hello ". The first space is at index
            // 5, so the contents are "hello" and the caller is "Alice". When no row matched, the
            // scrubbed text equals the message, so the contents are "" and the caller is the whole
            // trimmed message.
            phoneNumCheck = ' ';
        }

        // Take the text after phoneNumCheck as contents
        String contents = scrubbedMessage.equals(message) ? "" :
                scrubbedMessage.substring(scrubbedMessage.indexOf(phoneNumCheck) + 1).trim();
        // What remains after removing the contents is the caller
        String caller = scrubbedMessage.replace(contents, "").trim();
        // Reuses an existing data object so its other fields are kept; when called from
        // parseFromBundle, data is still null here, so a fresh one is made.
        PushMessageData data = parsed.data == null ? PushMessageData.create() : parsed.data;
        parsed.data = data;
        parsed.event = eventTitle;
        parsed.data.caller = caller;

        // Only gcmMessage has contents
        if (eventTitle.equals("gcmMessage")) {
            // Other events leave contents and contentType at their current values.
            parsed.data.contents = contents;
            parsed.data.contentType = "text/plain";
        }
    }

    /**
     * Parse bundled message payload; note that the data values are either stored in an inner
     * "data" Bundle or belong to the outer Bundle
     *
     * @param messageBundle the Bundle instance representing this message's payload
     * @return A populated ParsedPushMessage instance
     */
    @NonNull
    public static ParsedPushMessage parseFromBundle(@Nullable Bundle messageBundle) {
        // A null bundle yields an empty model whose event is "", so getType returns TYPE_UNKNOWN.
        if (messageBundle == null) {
            return create();
        }
        ParsedPushMessage ppm = new ParsedPushMessage();
        ppm.event = messageBundle.getString("event", "");
        ppm.accountUUID = messageBundle.getString("accountUUID", "");
        // An absent priority counts as "high", so isHighPriority is true by default.
        ppm.priority = messageBundle.getString("priority", "high");
        ppm.registrationIds = messageBundle.getStringArray("registration_ids");
        ppm.tunnelURL = messageBundle.getString("tunnelURL", "");
        ppm.cpcData = messageBundle.getString("cpc", "");

        // time_to_live may arrive as a string (always, from parseFromRemoteMessage) or as an int
        // (from toBundle). A missing or non-numeric string, or "0", leaves ttl at 0 and falls
        // through to getInt.
        String ttlStr = messageBundle.getString("time_to_live", "");
        int ttl = 0;
        try {
            ttl = Integer.parseInt(ttlStr);
        } catch (NumberFormatException e) {
            // Ignored
        }
        ppm.timeToLive = ttl == 0 ? messageBundle.getInt("time_to_live", 0) : ttl;

        // Push messages carrying English text keyed by title
        String bwsKey = "";
        // Order matters: the first key present wins, so "Incoming call" is chosen over "Call" when
        // both exist.
        String[] bwsKeyStrings = new String[]{"Incoming call", "Call", "Missed call", "Missed Call", "Notify", "Message", "IM"};
        for (String bks : bwsKeyStrings) {
            if (messageBundle.containsKey(bks)) {
                bwsKey = bks;
                break;
            }
        }

        if (!TextUtils.isEmpty(bwsKey)) {
            // We have a bundled Push message that needs to be parsed
            parseEnglishPushMessage(String.valueOf(messageBundle.getString(bwsKey, "Unknown")), ppm);
        } else {
            // first check if there is a data bundle
            Bundle innerBundle = messageBundle.getBundle("data");
            // Bundles built by parseFromRemoteMessage hold only strings, so they never have a
            // nested "data" bundle and are read from the root.
            Bundle muteDataBundle = innerBundle == null ? messageBundle : innerBundle;

            // fill in ParsedPushMessage from data bundle
            PushMessageData pmData = PushMessageData.create();
            pmData.newMessageCount = muteDataBundle.getString("newMessageCount", "0");
            pmData.oldMessageCount = muteDataBundle.getString("oldMessageCount", "0");

            // messageId takes precedence over id for the sessionId
            String piId = muteDataBundle.getString("messageId", "");
            // Precedence is messageId, then id, then sessionId. sessionId is only consulted when
            // the id key is absent; a present but empty id gives "".
            pmData.sessionId = TextUtils.isEmpty(piId) ? muteDataBundle.getString("id", muteDataBundle.getString("sessionId", "")) : piId;

            // threadId
            String pmThreadId = muteDataBundle.getString("threadId", "");
            // Only overwrites when non-empty, so the "" default from create() stays otherwise.
            if (!TextUtils.isEmpty(pmThreadId)) {
                pmData.threadId = pmThreadId;
            }

            // caller and fromUser both account for the caller
            pmData.caller = muteDataBundle.getString("caller", "");
            // Falls back to fromUser when caller is missing or empty.
            if (TextUtils.isEmpty(pmData.caller)) {
                pmData.caller = muteDataBundle.getString("fromUser", "");
            }

            // callee and toUser are both used to tag the destination callee
            pmData.callee = muteDataBundle.getString("callee", "");
            if (TextUtils.isEmpty(pmData.callee)) {
                pmData.callee = muteDataBundle.getString("toUser", "");
            }

            // Defaults to "text/plain" when the key is absent.
            pmData.contentType = muteDataBundle.getString("contentType", "text/plain");
            String pmContents = muteDataBundle.getString("messageContent", "");
            // Prefers messageContent; toBundle writes "contents", so its output is still read back
            // through the fallback.
            pmData.contents = TextUtils.isEmpty(pmContents) ? muteDataBundle.getString("contents", "") : pmContents;
            pmData.sendTime = muteDataBundle.getString("sendTime", "");
            pmData.errorCode = muteDataBundle.getString("errorCode", "");
            pmData.errorText = muteDataBundle.getString("errorText", "");
            pmData.errorContext = muteDataBundle.getString("errorContext", "");
            pmData.servingClusterUrl = muteDataBundle.getString("servingClusterURL", "");
            // The lowercase "messagetype" key is checked first; "messageType" is only used when it
            // is absent.
            pmData.messageType = muteDataBundle.getString("messagetype", muteDataBundle.getString("messageType", ""));
            pmData.testPushId = muteDataBundle.getString("testPushID", "");
            pmData.statusCode = muteDataBundle.getString("statusCode", "");
            pmData.statusText = muteDataBundle.getString("statusText", "");

            ppm.data = pmData;
        }
        return ppm;
    }

    /**
     * Parse the desired data out of the message.
     *
     * @param message RemoteMessage containing the Push Message sent to the device
     * @return A populated ParsedPushMessage instance
     */
    @NonNull
    public static ParsedPushMessage parseFromRemoteMessage(@Nullable RemoteMessage message) {
        // Both a null message and a null data map give the same empty model.
        if (message == null || message.getData() == null) {
            return ParsedPushMessage.create();
        }

        Map<String, String> data = message.getData();
        // The map size is passed only as a capacity hint; every entry is then copied as a string.
        Bundle messageBundle = new Bundle(data.size());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            messageBundle.putString(entry.getKey(), entry.getValue());
        }

        return parseFromBundle(messageBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getCallee() {
        // Returns "Unknown" when data is null or callee is empty.
        return data != null && !TextUtils.isEmpty(data.callee) ? data.callee : "Unknown";
    }

    @NonNull
    public String getCaller() {
        // Same fallback as getCallee: "Unknown" when data is null or caller is empty.
        return data != null && !TextUtils.isEmpty(data.caller) ? String.valueOf(data.caller) : "Unknown";
    }

    @PushMessageType
    public int getType() {
        // String.valueOf turns a null event into "null", which matches no case, so it returns
        // TYPE_UNKNOWN instead of throwing on a null switch.
        switch (String.valueOf(event)) {
            case "gcmInvite":
                return TYPE_LEGACY_INVITE;

            case "tunnelInvite":
                return TYPE_PUBLIC_PUSH_INVITE;

            case "gcmNotify":
            case "tunnelNotify":
                return TYPE_NOTIFY;

            case "gcmMessage":
            case "tunnelMessage":
            case "xmppIm":
                return TYPE_MESSAGE;

            case "gcmMissed":
            // A "cancel" event is reported as a missed call.
            case "cancel":
                return TYPE_MISSED;

            case "serviceError":
                return TYPE_SERVICE_ERROR;

            case "pushKeepAlive":
                return TYPE_KEEP_ALIVE;

            case "tunnelTest":
                return TYPE_PUBLIC_PUSH_TEST;

            case "subscriptionStatus":
                return TYPE_SUBSCRIPTION_STATUS;

            default:
                return TYPE_UNKNOWN;
        }
    }

    public boolean isHighPriority() {
        // Case-insensitive; a null or empty priority returns false.
        return "high".equalsIgnoreCase(priority);
    }

    /**
     * Translate payload to bundle.  Pass in true in order to flatten the data fields into
     * the root bundle instead of an inner "data" bundle.
     *
     * @param flatten flattens the data fields into the root bundle
     * @return Message translated back to a bundle
     */
    @NonNull
    public Bundle toBundle(boolean flatten) {
        // Keys mirror those parseFromBundle accepts, so the result can be parsed again. timeToLive
        // is stored as an int and comes back through the getInt fallback.
        Bundle root = new Bundle();
        root.putString("event", event);
        root.putString("accountUUID", accountUUID);
        root.putString("priority", priority);
        root.putStringArray("registration_ids", registrationIds);
        root.putInt("time_to_live", timeToLive);
        root.putString("tunnelURL", tunnelURL);
        root.putString("cpc", cpcData);

        Bundle data = new Bundle();
        // A null data is written as a default PushMessageData, so the data keys are always
        // present.
        PushMessageData pmd = this.data == null ? PushMessageData.create() : this.data;
        data.putString("newMessageCount", pmd.newMessageCount);
        data.putString("oldMessageCount", pmd.oldMessageCount);
        data.putString("sessionId", pmd.sessionId);
        data.putString("threadId", pmd.threadId);
        data.putString("caller", pmd.caller);
        data.putString("callee", pmd.callee);
        data.putString("contentType", pmd.contentType);
        data.putString("contents", pmd.contents);
        data.putString("sendTime", pmd.sendTime);
        data.putString("errorCode", pmd.errorCode);
        data.putString("errorText", pmd.errorText);
        data.putString("errorContext", pmd.errorContext);
        data.putString("servingClusterURL", pmd.servingClusterUrl);
        data.putString("messageType", pmd.messageType);
        data.putString("testPushID", pmd.testPushId);
        data.putString("statusCode", pmd.statusCode);
        data.putString("statusText", pmd.statusText);

        // The root and data key sets do not overlap, so putAll adds the fields without overwriting
        // any. In the nested form, parseFromBundle finds the fields through getBundle("data").
        if (flatten) {
            root.putAll(data);
        } else {
            root.putBundle("data", data);
        }

        return root;
    }

    @Override
    public String toString() {
        return "ParsedPushMessage{" +
                "data=" + data +
                ", event='" + event + '\'' +
                ", accountUUID='" + accountUUID + '\'' +
                ", priority='" + priority + '\'' +
                ", registrationIds=" + Arrays.toString(registrationIds) +
                ", timeToLive=" + timeToLive +
                ", tunnelURL='" + tunnelURL + '\'' +
                ", cpcData='" + cpcData + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor; data goes first and may be written as
        // null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.event);
        dest.writeString(this.accountUUID);
        dest.writeString(this.priority);
        dest.writeStringArray(this.registrationIds);
        dest.writeInt(this.timeToLive);
        dest.writeString(this.tunnelURL);
        dest.writeString(this.cpcData);
    }

    /**
     * Lets lint check that getType's callers use only these ten constants; SOURCE retention keeps
     * it out of the compiled class.
     */
    @IntDef({TYPE_UNKNOWN, TYPE_LEGACY_INVITE, TYPE_PUBLIC_PUSH_INVITE, TYPE_NOTIFY, TYPE_MESSAGE,
            TYPE_MISSED, TYPE_SERVICE_ERROR, TYPE_KEEP_ALIVE, TYPE_PUBLIC_PUSH_TEST, TYPE_SUBSCRIPTION_STATUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushMessageType {
    }

    /**
     * Data of a push message, which may arrive inside a "data" bundle or directly in the
     * message bundle.
     */
    public static final class PushMessageData implements Parcelable {

        /**
         * Rebuilds data through the Parcel constructor, whose read order matches writeToParcel
         * below.
         */
        public static final Creator<PushMessageData> CREATOR = new Creator<PushMessageData>() {

            @Override
            public PushMessageData createFromParcel(@NonNull Parcel source) {
                return new PushMessageData(source);
            }

            @Override
            public PushMessageData[] newArray(int size) {
                return new PushMessageData[size];
            }
        };
        /**
         * Message counts are kept as the received strings; getNewMessages and getOldMessages
         * convert them on demand.
         */
        public String newMessageCount = "";
        public String oldMessageCount = "";
        /**
         * JSON "id" maps to sessionId, matching the id fallback parseFromBundle uses for bundles.
         */
        @JsonProperty("id")
        public String sessionId = "";
        public String caller = "";
        public String callee = "";
        public String contentType = "";
        public String contents = "";
        public String sendTime = "";
        public String errorCode = "";
        public String errorText = "";
        public String errorContext = "";
        public String servingClusterUrl = "";
        public String messageType = "";
        public String testPushId = "";
        public String threadId = "";
        public String statusCode = "";
        public String statusText = "";

        public PushMessageData() {
        }

        /**
         * Reads the seventeen strings in writeToParcel's order; a mismatch would shift every later
         * field.
         */
        public PushMessageData(@NonNull Parcel source) {
            this.newMessageCount = source.readString();
            this.oldMessageCount = source.readString();
            this.sessionId = source.readString();
            this.threadId = source.readString();
            this.caller = source.readString();
            this.callee = source.readString();
            this.contentType = source.readString();
            this.contents = source.readString();
            this.sendTime = source.readString();
            this.errorCode = source.readString();
            this.errorText = source.readString();
            this.errorContext = source.readString();
            this.servingClusterUrl = source.readString();
            this.messageType = source.readString();
            this.testPushId = source.readString();
            this.statusCode = source.readString();
            this.statusText = source.readString();
        }

        @NonNull
        public static PushMessageData create() {
            return new PushMessageData();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null, empty or non-numeric count gives 0, because Integer.parseInt throws
         * NumberFormatException for each of them.
         */
        public int getNewMessages() {
            try {
                return Integer.parseInt(newMessageCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Same conversion as getNewMessages, applied to oldMessageCount.
         */
        public int getOldMessages() {
            try {
                return Integer.parseInt(oldMessageCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String toString() {
            return "PushMessageData{" +
                    "newMessageCount='" + newMessageCount + '\'' +
                    ", oldMessageCount='" + oldMessageCount + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", threadId='" + threadId + '\'' +
                    ", caller='" + caller + '\'' +
                    ", callee='" + callee + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", contents='" + contents + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorText='" + errorText + '\'' +
                    ", servingClusterUrl='" + servingClusterUrl + '\'' +
                    ", messageType='" + messageType + '\'' +
                    ", testPushID='" + testPushId + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", statusText='" + statusText + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Order must match the Parcel constructor field for field, beginning with the two
            // message counts and sessionId.
            dest.writeString(this.newMessageCount);
            dest.writeString(this.oldMessageCount);
            dest.writeString(this.sessionId);
            dest.writeString(this.threadId);
            dest.writeString(this.caller);
            dest.writeString(this.callee);
            dest.writeString(this.contentType);
            dest.writeString(this.contents);
            dest.writeString(this.sendTime);
            dest.writeString(this.errorCode);
            dest.writeString(this.errorText);
            dest.writeString(this.errorContext);
            dest.writeString(this.servingClusterUrl);
            dest.writeString(this.messageType);
            dest.writeString(this.testPushId);
            dest.writeString(this.statusCode);
            dest.writeString(this.statusText);
        }
    }
}
