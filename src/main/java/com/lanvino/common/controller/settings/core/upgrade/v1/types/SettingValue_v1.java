/*
 * Abstract base for version 1 setting values. Each value keeps the SettingType_v1 it was made for
 * and must implement assignment, conversion, cloning, serialization to text lines and conversion
 * into the current AbstractSettingValue.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;

public abstract class SettingValue_v1 {
    public static final String NULL_STR = "_null_";
    
    protected SettingType_v1 mType;

    public SettingValue_v1(SettingType_v1 type) {
        mType = type;
    }

    public abstract void assign(Object value);

    @Override
    public abstract SettingValue_v1 clone();
    
    public abstract Object convert(Object obj, Type... typeParams);

    public abstract void deserialize(String[] values);

    public abstract boolean equals(SettingValue_v1 that);

    public SettingType_v1 getType() {
        return mType;
    }

    public abstract AbstractSettingValue newSettingValue();
    
    public abstract AbstractSettingValue newSettingValue(SettingType expectedType);

    /**
     * A value serializes to an array of text lines, which deserialize reads back into the same
     * kind of value.
     */
    public abstract String[] serialize();
}
