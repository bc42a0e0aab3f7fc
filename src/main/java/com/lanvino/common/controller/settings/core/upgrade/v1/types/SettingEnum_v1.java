/*
 * Holds one constant of an enum class, taken from the setting type's tag, or null. Values come in
 * as a constant, as a name matched without regard to case, or as an ordinal. They go out by name
 * in serialize, as the constant, its name or its ordinal in convert, and as the newer SettingEnum
 * through newSettingValue. The enum class is fixed at construction, and every name or ordinal
 * lookup scans that class's constants.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEnum;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingEnum_v1 extends SimpleSettingValue_v1 {

    private static final String TAG = "SettingEnum_v1";
    
    /**
     * Current constant; null is written as "_null_".
     */
    private Enum<?> mValue;
    private Class<? extends Enum<?>> mEnumClass;


    @SuppressWarnings("unchecked")
    public SettingEnum_v1(SettingType_v1 type) {
        super(type); // here type.getTag() must return enum class reference
        
        mValue = null;
        // The tag must be the enum's Class object; it supplies the constants for every later
        // lookup.
        mEnumClass = (Class<? extends Enum<?>>) mType.getTag();
    }


    @Override
    public void assign(Object value) throws IllegalArgumentException {
        // Null clears the value.
        if (value == null) {
            mValue = null;
            return;
        }
        
        // Accepts any constant of mEnumClass, including one with a constant-specific body.
        if (mEnumClass.isInstance(value)) {
            mValue = (Enum<?>) value;
        } else if (value instanceof String) {

            boolean assigned = false;
            // Names match case-insensitively, so "red" selects a constant RED; if two constants
            // differ only in case, the one declared first wins.
            for (Enum<?> e : mEnumClass.getEnumConstants()) {
                if (e.name().equalsIgnoreCase((String) value)) {
                    mValue = e;
                    assigned = true;
                    break;
                }
            }

            if (!assigned) {
                String m = "Can not assign string \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, m);
                throw new IllegalArgumentException(m);
            }
        } else if (value instanceof Integer) {
            // An integer is an ordinal: for an enum with three constants, 0 to 2 are accepted and
            // -1 or 3 throw.
            int i = (Integer) value;

            Enum<?>[] constants = mEnumClass.getEnumConstants();
            if (i < 0 || i >= constants.length) {
                String m = "Can not assign integer \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, m);
                throw new IllegalArgumentException(m);
            }

            mValue = constants[i];
        } else {
            String m = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, m);
            throw new IllegalArgumentException(m);
        }
    }

    @Override
    public SettingValue_v1 clone() {
        SettingEnum_v1 c = new SettingEnum_v1(mType);
        // Enum constants are singletons, so sharing the reference is enough.
        c.mValue = mValue;
        return c;
    }
    
    @Override
    public Object convert(Object variant, Type... expectedJavaType) {

        // A null value gives null for any target, before the target type is looked at.
        if (mValue == null) {
            return null;
        }

        if (variant == null &&
            (expectedJavaType == null || expectedJavaType.length == 0)) {
            return mValue;
        }

        // The enum class itself gives the constant, String gives name() and Integer gives
        // ordinal(); any other class throws.
        Class<?> c = (Class<?>) expectedJavaType[0];
        if (c.equals(mEnumClass)) {
            return mValue;
        }

        if (c.equals(String.class)) {
            return mValue.name();
        }

        if (c.equals(Integer.class)) {
            return mValue.ordinal();
        }
        

        String m = "Can not convert " + this.getClass().getName() + " to " + c.getName() + ".";
        SettingsLog.e(TAG, m);
        throw new RuntimeException(m);
    }

    @Override
    public void deserialize(String[] values) {
        if (values == null || values.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        if (values[0].equals("_null_")) {
            mValue = null;
        } else {

            boolean found = false;
            for (Enum<?> e : mEnumClass.getEnumConstants()) {

                // Same case-insensitive rule as assign; an unmatched name throws and leaves the
                // previous value in place.
                if (e.name().equalsIgnoreCase(values[0])) {
                    mValue = e;
                    found = true;
                    break;
                }
            }

            if (!found) {
                String m = "Can not deserialize string \"" + values[0] + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, m);
                throw new IllegalArgumentException(m);
            }
        }

        if (values.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] { value });
    }

    @Override
    public boolean equals(SettingValue_v1 value) {

        if (!(value instanceof SettingEnum_v1)) {
            return false;
        }

        SettingEnum_v1 v = (SettingEnum_v1) value;

        boolean res = false;

        // Equal only when both types are equal and the constants are the same; == suffices because
        // each constant exists once.
        if (mType.equals(v.getType())) {
            res = (mValue == null ? v.mValue == null : mValue == v.mValue);
        }
        return res;
    }

    public Enum<?> getValue() {
        return mValue;
    }

    public boolean isNull() {
        return mValue == null;
    }


    @Override
    public AbstractSettingValue newSettingValue() {
        // Builds a newer SettingEnum for the same enum class and copies the constant into it.
        SettingEnum r = (SettingEnum) SettingType.Enum(mEnumClass).getInstance();
        r.setValue(mValue);
        return r;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched target type only logs a warning; the result is still an enum setting.
        if (expectedType.getBaseType() != SettingType.EBaseType.ENUM) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
                               + expectedType.getTypeId());
        }
        return newSettingValue();
    }

    @Override
    public String[] serialize() {
        if (mValue == null) {
            return new String[] { "_null_" };
        }

        // Writes name() rather than toString(), so a constant that overrides toString still reads
        // back through deserialize.
        return new String[] { mValue.name() };
    }

    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    @Override
    public String toString() {
        // For null this gives "" instead of "_null_", and it uses toString(), so it can differ
        // from serialize.
        return mValue != null ? mValue.toString() : "";
    }
}
