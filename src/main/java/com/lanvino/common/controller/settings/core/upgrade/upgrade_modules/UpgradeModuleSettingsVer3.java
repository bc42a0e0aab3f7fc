/*
 * Applies the version 3 settings upgrade. upgrade enables each account that is disabled while push
 * is still active. resolveConflict rebuilds AutoRecordCalls from the legacy AutoRecordOnOff
 * boolean when the stored value has a type conflict, and leaves every other setting and conflict
 * unresolved.
 */
package com.lanvino.common.controller.settings.core.upgrade.upgrade_modules;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.upgrade.AbstractUpgradeModule;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeHelper;

public class UpgradeModuleSettingsVer3 extends AbstractUpgradeModule {

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public boolean resolveConflict(SettingData settingData, SettingsUpgradeData upgradeData,
                                   SettingsMetaData metaData) {
        
        // Only a TypeConflict on AutoRecordCalls is handled; everything else returns false.
        if (settingData.hasConflict(SettingData.ESettingDataConflict.TypeConflict)) {
            if (settingData.getSetting() == ESetting.AutoRecordCalls) {
                SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings(settingData.getOwner());
                // The value is read under the raw key AutoRecordOnOff and stored, in the setting's
                // current type, in the same owner's record. Any exception thrown while reading,
                // converting or storing makes the conflict count as unresolved.
                try {
                    AbstractSettingValue value = ESetting.AutoRecordCalls.getType().getInstance();
                    value.assign(ownerSettings.getBool("AutoRecordOnOff"));
                    ownerSettings.set(settingData.getSetting(), value);
                    return true;
                }
                catch (Exception e) {
                    return false;
                }
            }
        }
        
        return false;
    }
    
    @Override
    public void upgrade(SettingsUpgradeData upgradeData) {
        for (String owner: upgradeData.getOwners()) {
            AccountData[] accountData = SettingsUpgradeHelper.getAccounts(upgradeData, owner);
            // Null entries are skipped, and the array is written back for every owner even when
            // nothing changed.
            for (AccountData account : accountData) {
                if (account != null && !account.getBool(EAccountSetting.Enabled) &&
                    account.getBool(EAccountSetting.IsPushActive)) {
                    account.set(EAccountSetting.Enabled, true);
                }
            }
            SettingsUpgradeHelper.setAccounts(accountData, upgradeData, owner);
        }
    }
}
