/*
 * Holds a floating-point setting as a boxed Double. assign widens Float, Long and Integer or
 * parses a String, and convert narrows back to Float, Long, Integer or String. serialize writes
 * Double.toString and deserialize reads it with Double.parseDouble, so the text round-trips.
 * Unlike the enum and container types, this class has no "_null_" marker.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingFloat;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingFloat_v1 extends SimpleSettingValue_v1 {
    
    private static final String TAG = "SettingFloat_v1";
    
    /**
     * Boxed and null until assigned, set or deserialized.
     */
    private Double mValue;


    public SettingFloat_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value instanceof Double) {
            mValue = (Double) value;
        } else if (value instanceof Float) {
            // Widening is exact but keeps float's error: 0.1f becomes 0.10000000149011612, not
            // 0.1.
            mValue = (double) ((Float) value).floatValue();
        } else if (value instanceof Long) {
            // A long above 2^53 in magnitude may lose its low digits when turned into a double.
            mValue = (double) ((Long) value).longValue();
        } else if (value instanceof Integer) {
            mValue = (double) ((Integer) value).intValue();
        } else if (value instanceof String) {
            // parseDouble accepts forms such as "1e3" and "NaN" and throws NumberFormatException
            // for text it cannot read.
            mValue = Double.parseDouble((String) value);
        } else {
            String m = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, m);
            throw new IllegalArgumentException(m);
        }
    }

    @Override
    public SettingValue_v1 clone() {
        SettingFloat_v1 c = new SettingFloat_v1(mType);
        c.mValue = mValue;
        return c;
    }
    
    @Override
    public Object convert(Object variant, Type... expectedJavaType) {
        if (variant == null &&
            (expectedJavaType == null || expectedJavaType.length == 0)) {
            return mValue;
        }

        Class<?> c = (Class<?>) expectedJavaType[0];
        if (c.equals(Double.class)) {
            return mValue;
        }

        if (c.equals(Float.class)) {
            // Narrowing rounds to the nearest float.
            return (float) mValue.doubleValue();
        }

        if (c.equals(Long.class)) {
            // longValue and intValue truncate toward zero: 2.9 gives 2 and -2.9 gives -2; values
            // out of range clamp to the type's minimum or maximum, and NaN gives 0.
            return mValue.longValue();
        }

        if (c.equals(Integer.class)) {
            return mValue.intValue();
        }
        

        if (c.equals(String.class)) {
            // Double.toString form, so 3.0 becomes "3.0".
            return mValue.toString();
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
        // parseDouble ignores surrounding whitespace; on unreadable text it throws
        // NumberFormatException and the old value stays.
        mValue = Double.parseDouble(values[0]);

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
        
        if (!(value instanceof SettingFloat_v1)) {
            return false;
        }

        SettingFloat_v1 v = (SettingFloat_v1) value;

        boolean res = false;
        
        if (mValue == null) {
            if (v.mValue == null) {
                res = true;
            } else {
                res = false;
            }
        } else {
            // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
            res = mValue.equals(v.mValue);
        }

        return res;
    }
    
    public double getValue() {
        return mValue;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // Copies the value into a newer SettingFloat.
        SettingFloat r = (SettingFloat) SettingType.Float().getInstance();
        r.setValue(mValue);
        return r;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched target type only logs a warning; the result is still a float setting.
        if (expectedType.getBaseType() != SettingType.EBaseType.FLOAT) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }
        return newSettingValue();
    }

    @Override
    public String[] serialize() {
        // Double.toString output, such as "1.5" for 1.5, reads back exactly through parseDouble.
        return new String[] { mValue.toString() };
    }

    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    public void setValue(double value) {
        mValue = value;
    }
    
    @Override
    public String toString() {
        // Gives "" while the value is still null.
        return mValue != null ? mValue.toString() : "";
    }
}
