/*
 * A string setting whose stored text passes through SettingsStringEncoder_v1. serialize encrypts
 * the value, first substituting "_null_" for null, and deserialize decrypts the line and turns the
 * marker back into null. Holding and reading the plain value is inherited from SettingString_v1.
 * newSettingValue produces the newer SettingEncryptedString carrying the same plain value.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

public class SettingEncryptedString_v1 extends SettingString_v1 {

    private static final String TAG = "SettingEncryptedString_v1";
    
    
    public SettingEncryptedString_v1(SettingType_v1 type) {
        super(type);
    }

    @Override
    public SettingValue_v1 clone() {
        // The copy keeps this subclass so it still encrypts on serialize; it shares the same
        // String, which is immutable.
        SettingString_v1 c = new SettingEncryptedString_v1(mType);
        c.setValue(getValue());
        return c;
    }

    @Override
    public void deserialize(String[] values) {
        if (values == null || values.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        // A "_null_" line, unencrypted or after decryption, means null. Any other line is decrypted.
        if (values[0].equals("_null_")) {
            setValue(null);
        } else {
            String v = SettingsStringEncoder_v1.decrypt(values[0]);
            setValue("_null_".equals(v) ? null : v);
        }

        if (values.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }
    
    @Override
    public AbstractSettingValue newSettingValue() {
        SettingEncryptedString r = (SettingEncryptedString) SettingType.EncryptedString().getInstance();
        r.setValue(getValue());
        return r;
    }
    
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A non-string target type only logs a warning; the result is still an encrypted string.
        if (expectedType.getBaseType() != SettingType.EBaseType.ESTR) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }
        return newSettingValue();
    }
    
    @Override
    public String[] serialize() {
        // Null becomes the "_null_" marker before encryption, which deserialize recognises after
        // decrypting.
        String v = (getValue() == null ? "_null_" : getValue());
        return new String[] { SettingsStringEncoder_v1.encrypt(v) };
    }
}
