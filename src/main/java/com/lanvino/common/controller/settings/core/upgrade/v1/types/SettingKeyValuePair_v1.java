/*
 * Holds a version-1 pair of two simple values whose concrete types come from the first and second
 * type parameters of its SettingType_v1. The stored form is one line: the key's text with
 * separators escaped, a "|", then the value's text escaped the same way. deserializeSimple splits
 * at the first "|" and hands each unescaped half to its part. Conversion builds a KeyValuePair
 * from the converted objects of the two parts.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;

/**
 * Version-1 key value pair of two simple values, stored in one line as key|value (separators in
 * the parts escaped).
 */
public class SettingKeyValuePair_v1 extends SimpleSettingValue_v1 {

    private static final String SEPARATOR = "|";
    private static final String REPLACEMENT = "%%";

    private SimpleSettingValue_v1 mKey;
    private SimpleSettingValue_v1 mValue;

    public SettingKeyValuePair_v1(SettingType_v1 type) {
        super(type);
        // Both parts are created from the type parameters at construction. assign and deserialize
        // write into them rather than replacing them, and only clone swaps in copies.
        mKey = (SimpleSettingValue_v1) type.getTypeParameters()[0].getInstance();
        mValue = (SimpleSettingValue_v1) type.getTypeParameters()[1].getInstance();
    }

    @Override
    public void assign(Object value) {
        if (value instanceof KeyValuePair) {
            mKey.assign(((KeyValuePair<?, ?>) value).getKey());
            mValue.assign(((KeyValuePair<?, ?>) value).getValue());
        } else {
            throw new IllegalArgumentException("Can not assign " + (value == null ? "null" : value.getClass().getName()) + " to the " + getClass().getName() + ".");
        }
    }

    @Override
    public SettingValue_v1 clone() {
        SettingKeyValuePair_v1 v = new SettingKeyValuePair_v1(mType);
        v.mKey = (SimpleSettingValue_v1) mKey.clone();
        v.mValue = (SimpleSettingValue_v1) mValue.clone();
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        return new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
    }

    @Override
    public void deserialize(String[] values) {
        deserializeSimple(values[0]);
    }

    @Override
    public void deserializeSimple(String value) {
        int i = value.indexOf(SEPARATOR);
        // Splitting at the first separator works because encodeSeparator escaped any "|" inside
        // the key. A line with no separator is all key, so "abc" gives the key "abc" and the
        // marker for the value.
        String k = i < 0 ? value : value.substring(0, i);
        String v = i < 0 ? NULL_STR : value.substring(i + SEPARATOR.length());
        mKey.deserializeSimple(SettingsStringEncoder_v1.decodeSeparator(k, SEPARATOR, REPLACEMENT));
        mValue.deserializeSimple(SettingsStringEncoder_v1.decodeSeparator(v, SEPARATOR, REPLACEMENT));
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        return that instanceof SettingKeyValuePair_v1 && mKey.equals(((SettingKeyValuePair_v1) that).mKey)
                && mValue.equals(((SettingKeyValuePair_v1) that).mValue);
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // The target pair type is built from the current types that each part converts to on its
        // own. The overload below then fills it.
        return newSettingValue(SettingType.KeyValuePair(mKey.newSettingValue().getType(), mValue.newSettingValue().getType()));
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        AbstractSettingValue result = expectedType.getInstance();
        // The target receives plain converted objects rather than setting values, so its own
        // assign decides how to read them.
        result.assign(new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null)));
        return result;
    }

    @Override
    public String[] serialize() {
        return new String[] { serializeSimple() };
    }

    @Override
    public String serializeSimple() {
        // Exactly one unescaped separator is always written, even when both parts are the marker,
        // which keeps the split in deserializeSimple unambiguous.
        return SettingsStringEncoder_v1.encodeSeparator(mKey.serializeSimple(), SEPARATOR, REPLACEMENT) + SEPARATOR
                + SettingsStringEncoder_v1.encodeSeparator(mValue.serializeSimple(), SEPARATOR, REPLACEMENT);
    }
}
