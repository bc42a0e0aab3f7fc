/*
 * Keeps a version-1 account template only as its raw stored text. It can be read, copied, compared
 * and written back, but it is never turned into a current setting value. A null input at any entry
 * point becomes the null marker, and convert turns that marker back into null.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;

/**
 * Version-1 account template. Templates are not imported from version 1 (the current build
 * brings its own), so the stored line is only kept as text.
 */
public class SettingAccTemplate_v1 extends SimpleSettingValue_v1 {

    /**
     * Starts as the null marker, so an instance that is never assigned serializes as the marker
     * and converts to null.
     */
    private String mData = NULL_STR;

    public SettingAccTemplate_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public void assign(Object value) {
        mData = value == null ? NULL_STR : value.toString();
    }

    @Override
    public SettingValue_v1 clone() {
        SettingAccTemplate_v1 v = new SettingAccTemplate_v1(mType);
        v.mData = mData;
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        return NULL_STR.equals(mData) ? null : mData;
    }

    @Override
    public void deserialize(String[] values) {
        // Only the first stored line is kept. A missing array, an empty array or a null first line
        // all become the null marker.
        mData = values == null || values.length == 0 || values[0] == null ? NULL_STR : values[0];
    }

    @Override
    public void deserializeSimple(String value) {
        deserialize(new String[] { value });
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        // Plain equals is enough because mData is never null: every writer puts the marker in
        // place of null.
        return that instanceof SettingAccTemplate_v1 && mData.equals(((SettingAccTemplate_v1) that).mData);
    }

    /** Not converted: returns null, so the import skips it. */
    @Override
    public AbstractSettingValue newSettingValue() {
        return null;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        return null;
    }

    @Override
    public String[] serialize() {
        return new String[] { mData };
    }

    @Override
    public String serializeSimple() {
        return mData;
    }
}
