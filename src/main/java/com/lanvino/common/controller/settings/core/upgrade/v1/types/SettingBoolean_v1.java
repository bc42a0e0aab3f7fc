/*
 * Holds a version-1 boolean as a nullable Boolean, with null standing for the null marker. Text
 * input goes through parse, which treats "true" in any case, or "1", as true and any other text as
 * false. newSettingValue normally gives a current boolean. When the caller expects another type,
 * it first offers that type the text "true" or "false".
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingBoolean;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * Version-1 boolean, stored as "true", "false" or the null marker.
 */
public class SettingBoolean_v1 extends SimpleSettingValue_v1 {

    private static final String TAG = "SettingBoolean_v1";

    /**
     * Defaults to false, so an instance that is never assigned serializes as "false", not as the
     * marker.
     */
    private Boolean mValue = false;

    public SettingBoolean_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public void assign(Object value) {
        if (value == null)
            mValue = null;
        else if (value instanceof Boolean)
            mValue = (Boolean) value;
        else if (value instanceof String)
            mValue = parse((String) value);
        else if (value instanceof Variant)
            mValue = ((Variant) value).getBoolean();
        else
            throw new IllegalArgumentException("Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".");
    }

    private static Boolean parse(String s) {
        // Only text that equals the marker exactly gives null. Other text is trimmed and then
        // parsed, so " TRUE " and "1" give true and "yes" gives false.
        if (s.equals(NULL_STR))
            return null;
        return "true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim());
    }

    @Override
    public SettingValue_v1 clone() {
        SettingBoolean_v1 v = new SettingBoolean_v1(mType);
        v.mValue = mValue;
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        if (mValue == null)
            return null;
        // When a Variant is passed in, it is filled in place and returned. A null value has
        // already returned null before this point.
        if (obj instanceof Variant) {
            ((Variant) obj).set(mValue.booleanValue());
            return obj;
        }
        // With no requested type, or with Boolean, the object itself is returned. String gives
        // "true" or "false", and any other type throws.
        if (typeParams == null || typeParams.length == 0 || Boolean.class.equals(typeParams[0]))
            return mValue;
        if (String.class.equals(typeParams[0]))
            return mValue.toString();
        throw new RuntimeException("Can not convert " + getClass().getName() + " to " + typeParams[0] + ".");
    }

    @Override
    public void deserialize(String[] values) {
        // Empty input throws here rather than becoming the marker, so a missing stored line is
        // reported to the caller.
        if (values == null || values.length == 0 || values[0] == null)
            throw new IllegalArgumentException("Value can not be null or empty");
        mValue = parse(values[0]);
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] { value });
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        if (!(that instanceof SettingBoolean_v1))
            return false;
        Boolean o = ((SettingBoolean_v1) that).mValue;
        return mValue == null ? o == null : mValue.equals(o);
    }

    public Boolean getValue() {
        return mValue;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        SettingBoolean r = (SettingBoolean) SettingType.Boolean().getInstance();
        r.setValue(mValue);
        return r;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // For a non-boolean target, the value is offered to that type's assign as text; for
        // example, true is offered as "true". If that assign throws, the warning is logged and a
        // current boolean is returned instead, so the import still gets a value.
        if (expectedType.getBaseType() != SettingType.EBaseType.BOOL) {
            AbstractSettingValue value = expectedType.getInstance();
            try {
                value.assign(mValue == null ? null : mValue.toString());
                return value;
            } catch (RuntimeException e) {
                SettingsLog.w(TAG, "newSettingValue - expected type is not supported: " + expectedType.getTypeId());
            }
        }
        return newSettingValue();
    }

    @Override
    public String[] serialize() {
        return new String[] { serializeSimple() };
    }

    @Override
    public String serializeSimple() {
        return mValue == null ? NULL_STR : mValue.toString();
    }

    @Override
    public String toString() {
        // Returns "" for null, while serializeSimple returns the marker; only the serialized form
        // reads back through parse.
        return mValue == null ? "" : mValue.toString();
    }
}
