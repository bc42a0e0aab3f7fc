package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.StringBuilderWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Base class for all types that can hold settings value.
 */
public abstract class AbstractSettingValue {

    public static final String TAG = "AbstractSettingValue";
    
    protected SettingType mType;
    public static final String NULL_STR = "null";
    
    public AbstractSettingValue(SettingType type) {
        mType = type;
    }
    
    public SettingType getType() {
        return mType;
    }
    
    /**
     * Generic method that assigns given value. This method will throw
     * IllegalArgumentException if given object can't be converted to the this.
     * 
     * @param value value to assign.
     * @throws IllegalArgumentException if provided value can't be converted to this.
     */
    public abstract void assign(Object value) throws IllegalArgumentException;
    
    /**
     * If <code>value</code> is null and <code>args</code> is null or its
     * length is 0, this method should find appropriate class that should
     * contain <code>this</code> object and return new instance of that class
     * with the content of <code>this</code>.
     * <p>
     * If <code>value</code> is not null, this method should try to find out
     * what is the type of object and to set content of <code>this</code> to the
     * <code>value</code>.
     * <p>
     * Otherwise this method should check if content of <code>this</code> can
     * be converted and assigned to instance of the class specified by
     * <code>args[0]</code>. If it fails, it should throw RuntimeException.
     */
    public abstract Object convert(Object value, Type... args);
    
    @Override
    public abstract AbstractSettingValue clone();
    
    /**
     * Compares the content of both AbstractSettingValue objects.
     * 
     * @param aSettingValue
     * @return true if both objects have same content, otherwise false.
     */
    public abstract boolean equals(AbstractSettingValue aSettingValue);
    
    /**
     * Serializes this object into JsonWriter.
     */
    public abstract void serialize(final JsonWriter aWriter);
    
    /**
     * Used for direct serialization to String.
     */
    public String serialize() {
        StringBuilderWriter stringWriter = new StringBuilderWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        writer.setHtmlSafe(false);
        writer.setSerializeNulls(true);
        
        serialize(writer);
        
        try {
            // Closing flushes the writer and makes the JsonWriter throw if the value left an
            // object or array unclosed. Failure is rethrown unchecked, so a caller never gets a
            // partial string.
            writer.close();
        } catch (IOException e) {
            SettingsLog.e(TAG, "IOException while closing JsonWriter: " + e);
            throw new RuntimeException(e);
        }
        
        return stringWriter.toString();
    }
    
    /**
     * Deserializes object from JsonReader. RuntimeException or its sub classed
     * are thrown on failure.
     * 
     * @param aReader
     *            JsonReader that is used to get object content.
     */
    public abstract void deserialize(final JsonReader aReader);
    
    /**
     * Used for direct deserialization from String.
     * 
     * @param content
     *            valid json formatted String.
     * @throws RuntimeException
     *             if there is error during parsing.
     */
    public void deserialize(String content) {
        // The content is parsed by the subclass's deserialize(JsonReader), so any parse failure
        // comes from there.
        StringReader stringReader = new StringReader(content);
        JsonReader reader = new JsonReader(stringReader);
        
        // Strict parsing: comments, unquoted names and other non-standard JSON fail with an
        // IOException instead of being accepted.
        reader.setLenient(false);
        deserialize(reader);
        
        try {
            reader.close();
        } catch (IOException e) {
            SettingsLog.e(TAG, "IOException while closing JsonReader: " + e);
            throw new RuntimeException(e);
        }
    }
}
