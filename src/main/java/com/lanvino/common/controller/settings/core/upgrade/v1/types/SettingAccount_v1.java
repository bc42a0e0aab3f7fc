/*
 * Keeps a version-1 account as an insertion-ordered map from setting name to raw text, with a null
 * map standing for an empty slot. deserialize splits the stored "Name=value" lines into that map,
 * and serialize rebuilds the lines in the same order. assign accepts any Map and turns its keys
 * and values into strings. newSettingValue builds the current account value. It looks up each name
 * among the account settings and lets that setting's own type parse the text.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version-1 account: one stored line per account setting, "Name=value". A single null-marker
 * line is an empty account slot.
 */
public class SettingAccount_v1 extends SettingValue_v1 {

    private static final String TAG = "SettingAccount_v1";

    private Map<String, String> mValues; // null: empty slot

    public SettingAccount_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public void assign(Object value) {
        if (value == null) {
            mValues = null;
        } else if (value instanceof Map) {
            // The LinkedHashMap keeps the source order, so serialize writes lines in the order
            // they were assigned. Null values become the null marker, so every stored value stays
            // a string.
            mValues = new LinkedHashMap<String, String>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                mValues.put(e.getKey().toString(), e.getValue() == null ? NULL_STR : e.getValue().toString());
        } else {
            throw new IllegalArgumentException("Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".");
        }
    }

    @Override
    public SettingValue_v1 clone() {
        SettingAccount_v1 v = new SettingAccount_v1(mType);
        v.mValues = mValues == null ? null : new LinkedHashMap<String, String>(mValues);
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        return mValues == null ? null : new LinkedHashMap<String, String>(mValues);
    }

    @Override
    public void deserialize(String[] values) {
        // Only a lone marker line means an empty slot. A marker among other lines is parsed like
        // any other line.
        if (values == null || values.length == 0 || (values.length == 1 && NULL_STR.equals(values[0]))) {
            mValues = null;
            return;
        }
        mValues = new LinkedHashMap<String, String>();
        for (String line : values) {
            if (line == null)
                continue;
            int i = line.indexOf('=');
            // Lines with no '=', or with '=' first and so no name, are dropped. The split is at
            // the first '=', so "Server=a=b" gives the name "Server" and the value "a=b".
            if (i <= 0)
                continue;
            mValues.put(line.substring(0, i), line.substring(i + 1));
        }
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        if (!(that instanceof SettingAccount_v1))
            return false;
        Map<String, String> o = ((SettingAccount_v1) that).mValues;
        // Two empty slots are equal. An empty slot never equals a filled account, even one with no
        // entries.
        return mValues == null ? o == null : mValues.equals(o);
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        return newSettingValue(SettingType.Account());
    }

    /**
     * Each stored value is parsed by the type of the account setting of the same name; values of
     * unknown settings are dropped.
     */
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        SettingAccount result = (SettingAccount) SettingType.Account().getInstance();
        // A null map gives an account whose settings are null rather than an empty map, so the
        // empty slot stays distinct.
        if (mValues == null) {
            result.setAccSettings(null);
            return result;
        }
        // An EnumMap is ordered by the enum, so the converted settings no longer follow the stored
        // line order.
        Map<EAccountSetting, AbstractSettingValue> map = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
        for (Map.Entry<String, String> e : mValues.entrySet()) {
            EAccountSetting setting = EAccountSetting.getValue(e.getKey());
            if (setting == null) {
                SettingsLog.w(TAG, "newSettingValue - unknown account setting: " + e.getKey());
                continue;
            }
            AbstractSettingValue value = setting.getType().getInstance();
            try {
                // The marker is passed as null, so the target type sees a missing value. A value
                // its type rejects with a RuntimeException is logged and left out, and the
                // remaining settings are still converted.
                value.assign(NULL_STR.equals(e.getValue()) ? null : e.getValue());
                map.put(setting, value);
            } catch (RuntimeException ex) {
                SettingsLog.w(TAG, "newSettingValue - can not convert " + e.getKey() + ": " + ex);
            }
        }
        result.setAccSettings(map);
        return result;
    }

    @Override
    public String[] serialize() {
        // An empty slot is written as a single marker line, which deserialize reads back as a null
        // map.
        if (mValues == null)
            return new String[] { NULL_STR };
        String[] lines = new String[mValues.size()];
        int i = 0;
        for (Map.Entry<String, String> e : mValues.entrySet())
            lines[i++] = e.getKey() + "=" + e.getValue();
        return lines;
    }
}
