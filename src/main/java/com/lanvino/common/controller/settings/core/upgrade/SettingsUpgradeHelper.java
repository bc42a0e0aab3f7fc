/*
 * Static helpers that read and write account settings stored in a SettingsUpgradeData, and choose
 * the account template that supplies defaults. The number of account slots always comes from
 * MaxAccounts under the global owner name, and slot i is the setting named "Account" followed by
 * i. A Generic template per account type acts as the fallback when no Provisioned or Branded
 * template matches. The setters compare each slot with its stored value and call set only for
 * slots that changed, so unchanged accounts are not marked for writing.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.types.SettingEnum;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData.OwnerSettingsData;

import java.util.List;
import java.util.Map;

public class SettingsUpgradeHelper {
	/**
	 * Every account loop below is bounded by this value, even when the helper is given a different
	 * owner.
	 */
	public static int getMaxAccounts(SettingsUpgradeData settingsData) {
		String globalOwnerName = "";
		return settingsData.getOwnerSettings(globalOwnerName).getInt(ESetting.MaxAccounts);
	}
	
	public static List<AccountTemplate> getAccountTemplates(SettingsUpgradeData settingsData, String owner) {
		// Each non-generic Sip, Xmpp or SmsApi template is linked to the first generic template of
		// the same account type, or to null if there is none. Templates of other account types are
		// left unlinked.
		List<AccountTemplate> accountTemplates = settingsData.getOwnerSettings(owner).getList(ESetting.AccountTemplates, AccountTemplate.class);
		AccountTemplate genericSipTemplate = getGenericTemplate(EAccountType.Sip, accountTemplates);
		AccountTemplate genericXmppTemplate = getGenericTemplate(EAccountType.Xmpp, accountTemplates);
		AccountTemplate genericSmsTemplate = getGenericTemplate(EAccountType.SmsApi, accountTemplates);
		
		for (AccountTemplate accountTemplate : accountTemplates) {
			if (accountTemplate.getTemplateType() != EAccTemplateType.Generic) {
				
				if (accountTemplate.getAccountType() == EAccountType.Sip) {
					accountTemplate.setGenericTemplate(genericSipTemplate);
				} else if (accountTemplate.getAccountType() == EAccountType.Xmpp) {
					accountTemplate.setGenericTemplate(genericXmppTemplate);
				}  else if (accountTemplate.getAccountType() == EAccountType.SmsApi) {
					accountTemplate.setGenericTemplate(genericSmsTemplate);
				} 
			}
		}
			
		return accountTemplates;
	}
	
	/**
	 * Returns the first match, or null when the list has no generic template for the type.
	 */
	public static AccountTemplate getGenericTemplate(EAccountType accountType, List<AccountTemplate> accountTemplates) {

		for (AccountTemplate accountTemplate : accountTemplates) {
			if (accountTemplate.getTemplateType() == EAccTemplateType.Generic && 
					accountTemplate.getAccountType() == accountType) {
				return accountTemplate;
			}
		}

		return null;
	}
	
	public static AccountTemplate getProvisionedTemplate(EAccountType accountType, List<AccountTemplate> accountTemplates) {
		for (AccountTemplate accountTemplate : accountTemplates) {
			if (accountTemplate.getTemplateType() == EAccTemplateType.Provisioned && 
					accountTemplate.getAccountType() == accountType) {
				return accountTemplate;
			}
		}
		
		return null;
	}

	/**
	 * An exact name match returns at once. Otherwise the last branded template of the type wins.
	 * Example: branded Sip templates A then B with name "C" gives B; with name "A" it gives A.
	 */
	public static AccountTemplate getBrandedTemplate(EAccountType accountType, String templateName, List<AccountTemplate> accountTemplates) {
		AccountTemplate brandedTemplateBestMatch = null;
		
		for (AccountTemplate accountTemplate : accountTemplates) {
			if (accountTemplate.getTemplateType() == EAccTemplateType.Branded &&
					accountTemplate.getAccountType() == accountType) {
				if (accountTemplate.getName().equals(templateName)) {
					brandedTemplateBestMatch = accountTemplate;
					break;
				} else {
					brandedTemplateBestMatch = accountTemplate;
				}
			}
		}
		
		return brandedTemplateBestMatch;
	}

	/**
	 * Generic and Itsp both use the generic template. Provisioned and Branded fall back to generic
	 * when no match exists. Any other template type returns null.
	 */
	public static AccountTemplate getTemplateForAccount(EAccountType accountType, EAccTemplateType templateType, String templateName,
			List<AccountTemplate> accountTemplates) {

		if (templateType == EAccTemplateType.Generic || templateType == EAccTemplateType.Itsp) {
			return getGenericTemplate(accountType, accountTemplates);
		} else if (templateType == EAccTemplateType.Provisioned) {
			AccountTemplate provisionedTemplate = getProvisionedTemplate(accountType, accountTemplates);
			
			return provisionedTemplate == null? getGenericTemplate(accountType, accountTemplates) : provisionedTemplate;
		} else if (templateType == EAccTemplateType.Branded) {
			AccountTemplate brandedTemplate = getBrandedTemplate(accountType, templateName, accountTemplates);
			
			return brandedTemplate == null? getGenericTemplate(accountType, accountTemplates) : brandedTemplate;
		}

		return null;
	}

	/**
	 * Slots whose map is null, or for which no template is found, are left unchanged.
	 */
	public static void addMissingAccSettingDefaultValuesFromBranding(ISettings<ESetting> settings, List<AccountTemplate> accountTemplates) {
		int maxAccounts = settings.getInt(ESetting.MaxAccounts);

		for (int i = 0; i < maxAccounts; i++) {
			ESetting accountSetting = ESetting.valueOf("Account" + i);
			Map<EAccountSetting, AbstractSettingValue> accountsSettingsMap = settings.getMap(accountSetting, EAccountSetting.class, AbstractSettingValue.class);
			
			if (accountsSettingsMap != null) {
				AccountData accountData = new AccountData(accountsSettingsMap);
				AccountTemplate accountTemplate = getTemplateForAccount(
						accountData.getType(),
						accountData.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class),
						accountData.getStr(EAccountSetting.TemplateName),
						accountTemplates);

				if (accountTemplate != null) {
					for (EAccountSetting accountSubSetting : EAccountSetting.values()) {
						// A sub-setting counts as missing when it is absent, or when it is a
						// SettingEnum whose isNull is true.
						if (!accountsSettingsMap.containsKey(accountSubSetting) || 
								(accountsSettingsMap.get(accountSubSetting) instanceof SettingEnum && ((SettingEnum)accountsSettingsMap.get(accountSubSetting)).isNull())) {
							// missing or null sub-settings take the template value, or the type default if the template has none
							accountData.set(accountSubSetting, accountTemplate.containsSetting(accountSubSetting) ?
									(AbstractSettingValue)accountTemplate.getSettingValue(accountSubSetting).clone() : accountSubSetting.getType().getInstance());
						}
					}

					// The whole map is written back whenever a template was found, even if no
					// sub-setting was filled.
					settings.set(accountSetting, accountData.getAccountSettings());
				}
			}
		}
	}

	/**
	 * The array length is MaxAccounts, and each slot's value is converted into an AccountData.
	 */
	public static AccountData[] getAccounts(SettingsUpgradeData settingsData, String owner) {
		int maxAccounts = getMaxAccounts(settingsData);
		AccountData[] accounts = new AccountData[maxAccounts];
		OwnerSettingsData ownerSettings = settingsData.getOwnerSettings(owner);
		
		for (int i = 0 ; i  < maxAccounts; i++) {
			accounts[i] = (AccountData)ownerSettings.getSettingValue(ESetting.getValue("Account" + i)).convert(null, AccountData.class);
		}

		return accounts;
	}
	
	public static SettingAccount[] getAccountsSettingValues(SettingsUpgradeData settingsData, String owner) {
		int maxAccounts = getMaxAccounts(settingsData);
		SettingAccount[] accountSettingValues = new SettingAccount[maxAccounts];
		OwnerSettingsData ownerSettings = settingsData.getOwnerSettings(owner);
		
		for (int i = 0 ; i  < maxAccounts; i++) {
			// Clones are returned, so caller edits do not change the stored values until
			// setAccountsSettingValues is called.
			accountSettingValues[i] = (SettingAccount)ownerSettings.getSettingValue(ESetting.getValue("Account" + i)).clone();
		}

		return accountSettingValues;
	}
	
	public static void setAccounts(AccountData[] accounts, SettingsUpgradeData settingsData, String owner) {
		int maxAccounts = getMaxAccounts(settingsData);
		OwnerSettingsData ownerSettings = settingsData.getOwnerSettings(owner);
		
		for (int i = 0 ; i  < maxAccounts; i++) {
			ESetting setting = ESetting.getValue("Account" + i);
			// The stored value is cloned before assign, so it stays intact for the comparison on
			// the next line. The accounts array needs at least MaxAccounts entries.
			AbstractSettingValue newSettingValue = (AbstractSettingValue)ownerSettings.getSettingValue(setting).clone();
			newSettingValue.assign(accounts[i]);
			
			if (!newSettingValue.equals(ownerSettings.getSettingValue(setting))) {
				ownerSettings.set(setting, newSettingValue);
			}
		}
	}

	public static void setAccountsSettingValues(SettingAccount[] accounts, SettingsUpgradeData settingsData, String owner) {
		int maxAccounts = getMaxAccounts(settingsData);
		OwnerSettingsData ownerSettings = settingsData.getOwnerSettings(owner);
		
		for (int i = 0 ; i  < maxAccounts; i++) {
			ESetting setting = ESetting.getValue("Account" + i);
			
			// Each entry must be non-null, since equals is called on it. Only slots that differ
			// are set, which keeps unchanged accounts from being written.
			if (!accounts[i].equals(ownerSettings.getSettingValue(setting))) {
				ownerSettings.set(setting, accounts[i]);
			}
		}
	}
}
