/*
 * Applies the version 2 settings upgrade: it rewrites per-account push settings and repairs a
 * stored provisioning state whose type no longer matches. upgrade walks each owner's accounts,
 * sets PublicPushMode from PushUsesSingleInstance and writes the array back through
 * SettingsUpgradeHelper. resolveConflict handles only an InvalidType conflict on
 * ProvisioningState. In that case it enables push-active accounts, then replaces the unreadable
 * value with LoggedIn or LoggedOut based on the global owner's provisioning flags.
 */
package com.lanvino.common.controller.settings.core.upgrade.upgrade_modules;

import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EPublicPushType;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.upgrade.AbstractUpgradeModule;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeHelper;

public class UpgradeModuleSettingsVer2 extends AbstractUpgradeModule {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public boolean resolveConflict(SettingData settingData, SettingsUpgradeData upgradeData,
                                   SettingsMetaData metaData) {
        
        // Any other setting or conflict kind returns false and is left unresolved by this module.
        if (settingData.getSetting() == ESetting.ProvisioningState &&
            settingData.hasConflict(SettingData.ESettingDataConflict.InvalidType)) {
            
            // Accounts that are disabled but still have push active are switched on, and the array
            // is written back for every owner, changed or not.
            for (String owner: upgradeData.getOwners()) {
                AccountData[] accounts = SettingsUpgradeHelper.getAccounts(upgradeData, owner);
                for (AccountData accountData : accounts) {
                    if (accountData != null && !accountData.getBool(EAccountSetting.Enabled) &&
                        accountData.getBool(EAccountSetting.IsPushActive)) {
                        accountData.set(EAccountSetting.Enabled, true);
                    }
                }
                SettingsUpgradeHelper.setAccounts(accounts, upgradeData, owner);                
            }
            
            // The empty owner string addresses the global settings record.
            SettingsUpgradeData.OwnerSettingsData globalOwnerSettings = upgradeData.getOwnerSettings("");
            
            // Provisioning counts as done only when the one-time feature is on and the ongoing one
            // is off. For example, FeatureProvisioningOnce true with FeatureProvisioning false
            // gives LoggedIn, while both true gives LoggedOut, and a missing global record also
            // falls to LoggedOut.
            if (globalOwnerSettings != null && 
                globalOwnerSettings.getBool(ESetting.FeatureProvisioningOnce) &&
                !globalOwnerSettings.getBool(ESetting.FeatureProvisioning)) {
                
                String username = globalOwnerSettings.getStr(ESetting.ProvisioningUsername);
    
                // An empty username leaves metaData.owner as it was.
                if (!TextUtils.isEmpty(username)) {
                    metaData.owner = username;
                }
    
                // A fresh value of the setting's current type replaces the one that failed to
                // parse. It is marked as coming from the upgrade, serialized, and all conflicts
                // are resolved with a pending Write.
                AbstractSettingValue value = ESetting.ProvisioningState.getType().getInstance();
                value.assign(EProvisioningState.LoggedIn);
                settingData.setValue(value);
                settingData.setOrigin(ESettingDataOrigin.Upgrade);
                settingData.serialize(false);
                settingData.resolveAllConflicts(SettingData.ESettingDataPendingStorageAction.Write);
            }
            else {
                AbstractSettingValue value = ESetting.ProvisioningState.getType().getInstance();
                value.assign(EProvisioningState.LoggedOut);
                settingData.setValue(value);
                settingData.setOrigin(ESettingDataOrigin.Upgrade);
                settingData.serialize(false);
                settingData.resolveAllConflicts(SettingData.ESettingDataPendingStorageAction.Write);
            }
            
            // Both branches replace the value, so once this branch is entered the conflict is
            // always reported as resolved.
            return true;
        }
        
        return false;
    }
    
    @Override
    public void upgrade(SettingsUpgradeData upgradeData) {
        
        for (String owner: upgradeData.getOwners()) {
            AccountData[] accounts = SettingsUpgradeHelper.getAccounts(upgradeData, owner);
            
            // Null slots are skipped, and every non-null account gets an explicit mode:
            // SingleAlternate when PushUsesSingleInstance is true, DualAlternate otherwise.
            for (AccountData accountData : accounts) {
                if (accountData != null) {
                    if (accountData.getBool(EAccountSetting.PushUsesSingleInstance)) {
                        accountData.set(EAccountSetting.PublicPushMode, EPublicPushType.SingleAlternate);
                    }
                    else {
                        accountData.set(EAccountSetting.PublicPushMode, EPublicPushType.DualAlternate);
                    }
                }
            }
            
            SettingsUpgradeHelper.setAccounts(accounts, upgradeData, owner);
        }
    }
}
