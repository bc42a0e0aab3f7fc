/*
 * Keeps an account's settings in two enum maps. The base map holds a value for every
 * EAccountSetting, filled once by a constructor from defaults, from a caller's map or from a
 * template; a second map of changed values is layered over it. Reads go through getSettingValue,
 * which prefers a changed value and falls back to the base one. Writes touch only the changed map,
 * and the Object overload drops an entry again once it matches the base value. Each constructor
 * ends by deriving the initial registration state from the Enabled setting.
 */
package com.lanvino.common.controller.collaboration.account;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

public class VccsAccount extends AbstractSettings<EAccountSetting> {
    private static final String TAG = "VccsAccount";
    /**
     * Base values; only the constructors fill it, and nothing later in this class writes to it.
     */
    private EnumMap<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap(EAccountSetting.class);
    /**
     * Changed values layered over the base; a key is absent when no change is held for it.
     */
    private EnumMap<EAccountSetting, AbstractSettingValue> mAccSettingsDiff = new EnumMap(EAccountSetting.class);

    private EAccountState mState = EAccountState.UNREGISTERED;

    public VccsAccount() {
        initialize();
    }

    public VccsAccount(AccountTemplate accTemplate) {
        initializeFromTemplate(accTemplate);
    }

    public VccsAccount(Map<EAccountSetting, AbstractSettingValue> accountsSettings) {
        initializeFormSettings(accountsSettings);
    }

    private void initialize() {
        for (EAccountSetting setting : EAccountSetting.values()) {
            AbstractSettingValue simpleSettingValue = setting.getType().getInstance();
            mAccSettings.put(setting, simpleSettingValue);

        }

        // Runs after the loop, so the base map already holds Enabled; an enabled account starts in
        // WAITING_TO_REGISTER, the same rule the other two initializers use.
        if (getBool(EAccountSetting.Enabled)) {
            mState = EAccountState.WAITING_TO_REGISTER;
        } else {
            mState = EAccountState.UNREGISTERED;
        }
    }

    private void initializeFormSettings(Map<EAccountSetting, AbstractSettingValue> accountsSettings) {
        for (EAccountSetting setting : EAccountSetting.values()) {
            AbstractSettingValue simpleSettingValue = accountsSettings.get(setting);
            AbstractSettingValue instance;
            // Values present in the caller's map are stored as clones, not as the caller's
            // instances.
            if (simpleSettingValue != null) {
                instance = simpleSettingValue.clone();
            } else {
                // A missing setting value falls back to the type's default value
                instance = setting.getType().getInstance();
            }

            mAccSettings.put(setting, instance);
        }

        if (getBool(EAccountSetting.Enabled)) {
            mState = EAccountState.WAITING_TO_REGISTER;
        } else {
            mState = EAccountState.UNREGISTERED;
        }
    }

    private void initializeFromTemplate(AccountTemplate accTemplate) {
        for (EAccountSetting setting : EAccountSetting.values()) {
            AbstractSettingValue simpleSettingValue;
            // If accounts template contains setting, use settings clone.
            if (accTemplate.containsSetting(setting)){
                simpleSettingValue = accTemplate.getSettingValue(setting).clone();
            } else {
                simpleSettingValue = setting.getType().getInstance();
            }
            mAccSettings.put(setting, simpleSettingValue);
        }

        if (getBool(EAccountSetting.Enabled)) {
            mState = EAccountState.WAITING_TO_REGISTER;
        } else {
            mState = EAccountState.UNREGISTERED;
        }
    }

    @Override
    public <T> T get(EAccountSetting key, Type[] tParams) {
        AbstractSettingValue settingValue = getSettingValue(key);
        return (T) settingValue.convert(null, tParams);
    }

    @Override
    public AbstractSettingValue getSettingValue(@NonNull EAccountSetting key) {
        AbstractSettingValue simpleSettingValue = mAccSettingsDiff.get(key);
        if (simpleSettingValue != null) {
            // There is a difference in the orig settings and the user changed settings
            return simpleSettingValue;
        }
        simpleSettingValue = mAccSettings.get(key);
        if (simpleSettingValue == null) {
            String msg = "Account setting value not defined for: " + key.getName();
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
        return simpleSettingValue;
    }

    @Override
    public void set(@NonNull EAccountSetting key, AbstractSettingValue value) {
        if (value == null) {
            Log.e(TAG, "set(EAccountSetting setting, SimpleSettingValue value) - value is null.");
            throw new RuntimeException("set(EAccountSetting setting, SimpleSettingValue value) - value is null.");
        }
        if (!key.getType().equals(value.getType())) {
            Log.e(TAG, "set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.");
            throw new RuntimeException("set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.");
        }
        mAccSettingsDiff.put(key, value);
    }

    @Override
    public void set(@NonNull EAccountSetting key, Object value) {
        // Example: with a base value of 5, setting 7 clones the base into the changed map and
        // assigns 7. A later set of 5 makes the entry equal to the base, so it is removed and
        // reads fall back to the base.
        AbstractSettingValue val = mAccSettingsDiff.get(key);
        if (val == null) {
            // There was no change to the original settings put previously. Create
            // a new simple setting value to hold the change.
            val = mAccSettings.get(key).clone();
            mAccSettingsDiff.put(key, val);
        }

        // A NumberFormatException is only logged. The entry keeps its prior value, or the base
        // value if it was just created, and the check below still runs.
        try {
            val.assign(value);
        } catch (NumberFormatException e) {
            Log.e(TAG, "NumberFormatException set: " + e);
        }

        if (val.equals(mAccSettings.get(key))) {
            // Remove this key as the value is the same as the original
            mAccSettingsDiff.remove(key);
        }
    }
}
