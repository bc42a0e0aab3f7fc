/*
 * Holds an integer setting as a boxed Integer that starts at 0. assign takes an Integer, a
 * branding Variant's int, an enum constant's ordinal or a parsed String. convert yields an
 * Integer, a Variant, the enum constant at that ordinal or a String, and it fills a Variant passed
 * as the first argument in place. serialize and deserialize use plain decimal text.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingInteger;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingInteger_v1 extends SimpleSettingValue_v1 {
    
    private static final String TAG = "SettingInteger_v1";
    
    /**
     * Starts at 0, not null, so a fresh instance serializes as "0".
     */
    private Integer mValue = 0;

    public SettingInteger_v1(SettingType_v1 type) {
        super(type);
    }

    
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        boolean assigned = false;

        if (value instanceof Integer) {
            mValue = (Integer) value;
            assigned = true;
        } else if (value instanceof Variant) {
            mValue = ((Variant) value).getInt();
            assigned = true;
        } else if (value.getClass().isEnum()) {
            // An enum constant is stored as its ordinal, so the third declared constant stores 2;
            // convert maps it back through getEnumConstants.
            mValue = ((Enum<?>) value).ordinal();
            assigned = true;
        } else if (value instanceof String) {
            // parseInt takes only optional-sign decimal digits: "1.0" or " 5" throw
            // NumberFormatException.
            mValue = Integer.parseInt((String) value);
            assigned = true;
        }

        if (!assigned) {
            String m = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, m);
            throw new IllegalArgumentException(m);
        }
    }

    @Override
    public SettingValue_v1 clone() {
        SettingInteger_v1 c = new SettingInteger_v1(mType);
        // The clone of a fresh instance also holds 0.
        c.setValue(mValue);
        return c;
    }
    
    @Override
    public Object convert(Object variant, Type... expectedJavaType) {
        if (variant == null &&
            (expectedJavaType == null || expectedJavaType.length == 0)) {
            return mValue;
        }

        // A Variant passed as the first argument is filled with the value and returned, and the
        // target types are then ignored.
        if (variant instanceof Variant) {
            ((Variant) variant).set(mValue.intValue());
            return variant;
        }

        Class<?> c = (Class<?>) expectedJavaType[0];
        if (c.equals(Integer.class)) {
            return mValue;
        }

        if (c.equals(Variant.class)) {
            return new Variant(mValue.intValue());
        }

        if (c.isEnum()) {
            // Reverses the ordinal mapping: a value of 2 gives the third constant of c.
            return c.getEnumConstants()[mValue];
        }

        if (c.equals(String.class)) {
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
        
        // Same parseInt rule; if parsing fails the old value stays.
        mValue = Integer.parseInt(values[0]);
        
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
        
        if (!(value instanceof SettingInteger_v1)) {
            return false;
        }

        SettingInteger_v1 v = (SettingInteger_v1) value;

        boolean res = false;
        
        if (mValue == null) {
            if (v.mValue == null) {
                res = true;
            } else {
                res = false;
            }
        } else {
            // Integer.equals compares the numbers, not the boxed references.
            res = mValue.equals(v.mValue);
        }

        return res;
    }
    
    public int getValue() {
        return mValue;
    }
    
    @Override
    public AbstractSettingValue newSettingValue() {
        // Copies the value into a newer SettingInteger.
        SettingInteger r = (SettingInteger) SettingType.Integer().getInstance();
        r.setValue(mValue);
        return r;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched target type only logs a warning; the result is still an integer setting.
        if (expectedType.getBaseType() != SettingType.EBaseType.INT) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }
        return newSettingValue();
    }

    @Override
    public String[] serialize() {
        // Decimal text, so -7 becomes "-7", which deserialize parses back.
        return new String[] { mValue.toString() };
    }
    
    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    public void setValue(int value) {
        mValue = value;
    }
    
    @Override
    public String toString() {
        return mValue != null ? mValue.toString() : "";
    }
}
