/*
 * Imports settings from the version 1 SharedPreferences store into the upgrade data, reporting
 * version 0 and resolving no conflicts. upgrade first copies every mapped setting from the shared
 * settings file into the global owner record. It then reads the old provisioning username; when
 * that is set, it switches the persister to that user's file and copies only user-owned settings
 * into that owner's record. Old settings map to new ones by identical enum name, with two settings
 * excluded.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.AbstractUpgradeModule;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingString_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.EnumSet;
import java.util.Set;

public class UpgradeModule_v1 extends AbstractUpgradeModule {

    private static final String TAG = "UpgradeModule_v1";

    private SharedPreferencesSettingsPersister_v1 mPersister;
    /**
     * Settings listed here are never imported.
     */
    private Set<ESetting_v1> mExcludedSettings = EnumSet.of(
            ESetting_v1.GuiVisibilities,
            ESetting_v1.AccountTemplates);

    public UpgradeModule_v1(Context context) {
        mPersister = new SharedPreferencesSettingsPersister_v1(context, "settings", "");
    }

    /**
     * Returns null for excluded settings, and callers skip any null result.
     */
    private ESetting getNewSetting(ESetting_v1 oldSetting) {
        if (mExcludedSettings.contains(oldSetting)) {
            return null;
        }

        return ESetting.getValue(oldSetting.name());
    }

    private AbstractSettingValue getNewSettingValue(SettingValue_v1 oldValue, SettingType type) {
        return oldValue.newSettingValue(type);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean resolveConflict(SettingData settingData, SettingsUpgradeData upgradeData,
                                   SettingsMetaData metaData) {
        // This module never resolves a conflict, so every conflict passed here stays unresolved.
        return false;
    }

    public boolean settingsExists() {
        // BuildRevision marks that old settings exist. The check runs against whichever file the
        // persister currently points at, which is the global file until upgrade switches user.
        return mPersister.isPersisted(ESetting_v1.BuildRevision);
    }

    @Override
    public void upgrade(SettingsUpgradeData upgradeData) {

        SettingsLog.d(TAG, "upgrade - Importing old settings for global owner");
        // Resetting to the empty user reopens the unhashed settings file, in case the persister
        // was left on a user's file.
        mPersister.setUser("");

        SettingsUpgradeData.OwnerSettingsData globalOwnerSettings = upgradeData.getOwnerSettings("");

        for (ESetting_v1 oldSetting : ESetting_v1.values()) {
            ESetting newSetting = getNewSetting(oldSetting);
            if (newSetting != null && mPersister.isPersisted(oldSetting)) {
                SettingsLog.dv(TAG, "upgrade - Importing old setting: " + newSetting.getName());

                SettingValue_v1 oldValue = mPersister.readSettingValue(oldSetting);
                AbstractSettingValue newValue = getNewSettingValue(oldValue, newSetting.getType());

                // A conversion that yields null is skipped, leaving the target setting untouched.
                if (newValue != null) {
                    globalOwnerSettings.set(newSetting, newValue);
                }
            }
        }

        // The username is read from the global file because the persister is still on the empty
        // user here. The cast expects ProvisioningUsername to be a string setting.
        SettingString_v1 usernameValue = (SettingString_v1)mPersister.readSettingValue(ESetting_v1.ProvisioningUsername);
        String username = usernameValue.getValue();

        if (!TextUtils.isEmpty(username)) {

            SettingsLog.d(TAG, "upgrade - Importing old settings for owner: " +
                          SettingsLog.getOwnerDisplayStr(username) );

            mPersister.setUser(username);

            SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings(username);

            for (ESetting_v1 oldSetting : ESetting_v1.values()) {
                ESetting newSetting = getNewSetting(oldSetting);
                // Only settings owned by User are taken from the user's file; the global ones came
                // from the shared file above.
                if (newSetting != null && newSetting.getOwner() == ESettingOwner.User &&
                    mPersister.isPersisted(oldSetting)) {

                    SettingsLog.dv(TAG, "upgrade - Importing old setting: " +
                                    newSetting.getName());

                    SettingValue_v1 oldValue = mPersister.readSettingValue(oldSetting);
                    AbstractSettingValue newValue = getNewSettingValue(oldValue, newSetting.getType());

                    if (newValue != null) {
                        ownerSettings.set(newSetting, newValue);
                    }
                }
            }
        }
    }
}
