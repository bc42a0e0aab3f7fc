/*
 * Wraps one other simple setting value, together with its type, so the pair can be stored as a
 * single text line and rebuilt later. serialize writes "[" + type id + "]" followed by the inner
 * value's simple form, or "_null_" when the container is empty. deserialize parses that prefix,
 * looks the type up through SettingType_v1.getType, asks it for a fresh instance and hands the
 * rest of the line to that instance's deserializeSimple. assign, clone and convert go through the
 * inner value's clone, while getValue and setValue pass the reference as is. Turning a container
 * into the newer AbstractSettingValue types always throws.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingContainer_v1 extends SimpleSettingValue_v1 {
    
    private static final String TAG = "SettingContainer_v1";
    
    /**
     * The wrapped value; null means the container is empty and is written as "_null_".
     */
    private SimpleSettingValue_v1 mValue;
    
    
    public SettingContainer_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // Only simple setting values can be wrapped; anything else is logged and rejected with
        // IllegalArgumentException.
        if (!(value instanceof SimpleSettingValue_v1)) {
            String m = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, m);
            throw new IllegalArgumentException(m);
        }
 
        // Stores the result of the argument's clone, not the argument itself.
        mValue = (SimpleSettingValue_v1) ((SimpleSettingValue_v1) value).clone();
    }

    @Override
    public SettingValue_v1 clone() {
        // The copy has the same type, and its inner value is a clone of this one's, or null when
        // this container is empty.
        SettingContainer_v1 c = new SettingContainer_v1(mType);
        c.setValue(mValue == null ? null : (SimpleSettingValue_v1) mValue.clone());
        return c;
    }

    @Override
    public Object convert(Object variant, Type...expectedJavaType) {
        // With neither a variant nor a target type, returns a clone of the inner value, or null.
        if (variant == null &&
            (expectedJavaType == null || expectedJavaType.length == 0)) {
            return mValue == null ? null : mValue.clone();
        }

        // SimpleSettingValue_v1 is the only accepted target class; any other is logged and fails
        // with a RuntimeException.
        Class<?> c = (Class<?>) expectedJavaType[0];
        if (c.equals(SimpleSettingValue_v1.class)) {
            return mValue == null ? null : mValue.clone();
        }

        String m = "Can not convert " + this.getClass().getName() + " to " + c.getName() + ".";
        SettingsLog.e(TAG, m);
        throw new RuntimeException(m);
    }

    @Override
    public void deserialize(String[] values) {
        if (values == null || values.length == 0) {
            SettingsLog.e(TAG,
                "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        final String TYPE_OPEN_BRACKET = "[";
        final String TYPE_CLOSE_BRACKET = "]";

        // Only the first line is read; extra lines produce just a warning at the end.
        String line = values[0];

        if (line.equals("_null_")) {
            mValue = null;
            return;
        }
        String typeId;
        String value;

        if (!line.startsWith(TYPE_OPEN_BRACKET)) {
            SettingsLog.e(TAG,
                "deserialize(String[] value) - type id not found.");
            throw new RuntimeException("deserialize(String[] value) - type id not found.");
        }

        // indexOf finds the first "]", so the type id cannot contain "]" but the value part after
        // it may. For "[abc]42", ti is 4, typeId is "abc" and value is "42".
        int ti = line.indexOf(TYPE_CLOSE_BRACKET);
        if (ti == -1) {
            SettingsLog.e(TAG,
                "deserialize(String[] value) - type id not found.");
            throw new RuntimeException("deserialize(String[] value) - type id not found.");
        }

        typeId = line.substring(1, ti); // start from index 1 to skip the first bracket character
        value = line.substring(ti+1); // start from character after the last bracket character

        // An unknown id throws before mValue is assigned, so the previous content stays.
        SettingType_v1 type = SettingType_v1.getType(typeId);

        if (type == null) {
            String m = "deserialize(String[] value) - setting type \"" + typeId + "\" not found.";
            SettingsLog.e(TAG, m);
            throw new RuntimeException(m);
        }

        // The cast assumes the looked-up type produces a simple value; that new instance then
        // parses the remaining text itself.
        mValue = (SimpleSettingValue_v1) type.getInstance();
        mValue.deserializeSimple(value);

        if (values.length > 1) {
            SettingsLog.w(TAG,
                "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] { value });
    }

    @Override
    public boolean equals(SettingValue_v1 value) {

        // Equal only to another container whose inner values are both null or match by the inner
        // value's equals; the containers' own types are not compared.
        if (!(value instanceof SettingContainer_v1)) {
            return false;
        }

        SettingContainer_v1 v = (SettingContainer_v1) value;

        boolean res = false;

        if (mValue == null) {
            if (v.mValue == null) {
                res = true;
            } else {
                res = false;
            }
        } else {
            res = mValue.equals(v.mValue);
        }

        return res;
    }

    /**
     * Returns the stored reference itself, whereas convert returns a clone.
     */
    public SimpleSettingValue_v1 getValue() {
        return mValue;
    }

    /**
     * Both overloads always throw, so a container cannot be turned into an AbstractSettingValue.
     */
    @Override
    public AbstractSettingValue newSettingValue() {
        throw new RuntimeException("SettingContainer conversion not supported");
    }
    
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        throw new RuntimeException("SettingContainer conversion not supported");
    }
    
    @Override
    public String[] serialize() {
        if (mValue == null) {
            return new String[] {"_null_"};
        }

        // Inverse of deserialize: an inner value with type id "abc" and simple form "42" becomes
        // "[abc]42".
        return new String[] { "[" + mValue.getType().getTypeId() + "]" + mValue.serializeSimple() };
    }

    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    /**
     * Stores the reference as given, without the clone that assign makes.
     */
    public void setValue(SimpleSettingValue_v1 value) {
        mValue = value;
    }

}
