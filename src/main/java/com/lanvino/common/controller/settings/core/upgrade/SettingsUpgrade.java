package com.lanvino.common.controller.settings.core.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingData.ESettingDataConflict;
import com.lanvino.common.controller.settings.core.SettingData.ESettingDataPendingStorageAction;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.defaults.SettingsForceData;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.upgrade.upgrade_modules.UpgradeModuleSettingsVer2;
import com.lanvino.common.controller.settings.core.upgrade.upgrade_modules.UpgradeModuleSettingsVer3;
import com.lanvino.common.controller.settings.core.upgrade.v1.UpgradeModule_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brings stored settings up to the running build when its revision differs from the one in the
 * settings metadata:
 * <ol>
 * <li>on a first run with settings of the old (v1) SharedPreferences store, imports them;</li>
 * <li>runs the upgrade modules newer than the stored format version (conflicts first);</li>
 * <li>drops records of settings that no longer exist and resets records whose type no longer
 * matches to the default;</li>
 * <li>adds the default of every setting an owner lacks;</li>
 * <li>puts the forced settings of the revision back to their defaults;</li>
 * <li>writes all changes to storage and records the new revision in the metadata.</li>
 * </ol>
 * A first run without any stored settings changes nothing: Settings then writes all defaults.
 */
public class SettingsUpgrade {

	private static final String TAG = "SettingsUpgrade";

	private final Context mContext;
	private final List<AbstractUpgradeModule> mModules;

	public SettingsUpgrade(Context context) {
		mContext = context;
		mModules = new ArrayList<AbstractUpgradeModule>(Arrays.asList(
				new UpgradeModuleSettingsVer2(),
				new UpgradeModuleSettingsVer3()));
	}

	/** The settings format version the newest module brings the settings to. */
	public int getLatestVersion() {
		int version = 0;
		for (AbstractUpgradeModule module : mModules)
			version = Math.max(version, module.getVersion());
		return version;
	}

	public void processUpgrade(@NonNull ISettingsStorage storage, @NonNull SettingsMetaData metaData) {
		String revision = Utils.Build.getRevision(mContext);
		SettingsLog.d(TAG, "processUpgrade - " + metaData.buildRevision + " -> " + revision);

		SettingsUpgradeData data = new SettingsUpgradeData(storage);

		if (data.getOwners().length == 0) {
			UpgradeModule_v1 v1 = new UpgradeModule_v1(mContext);
			if (v1.settingsExists()) {
				SettingsLog.d(TAG, "processUpgrade - importing version 1 settings");
				v1.upgrade(data);
				addMissingDefaults(data);
			} else {
				// Nothing stored yet: the first read writes the defaults.
				metaData.version = getLatestVersion();
				metaData.buildRevision = revision;
				return;
			}
		}

		for (AbstractUpgradeModule module : mModules) {
			if (module.getVersion() <= metaData.version)
				continue;
			SettingsLog.d(TAG, "processUpgrade - running upgrade module version " + module.getVersion());
			for (SettingData settingData : allRecords(data)) {
				if (settingData.hasConflicts())
					module.resolveConflict(settingData, data, metaData);
			}
			module.upgrade(data);
			metaData.version = module.getVersion();
		}

		resolveRemainingConflicts(data);
		addMissingDefaults(data);
		applyForcedSettings(data, SettingDefaults.get(mContext).getForceData(parseRevision(revision)));

		data.executePendingStorageActions(storage);
		metaData.buildRevision = revision;
	}

	private static List<SettingData> allRecords(SettingsUpgradeData data) {
		List<SettingData> records = new ArrayList<SettingData>();
		for (Map<String, SettingData> ownerSettings : data.getAll().values())
			records.addAll(ownerSettings.values());
		return records;
	}

	/**
	 * Records of unknown settings are deleted; records that can not be read as the setting's
	 * current type get the default value; records stored with the wrong scope are rewritten.
	 */
	static void resolveRemainingConflicts(SettingsUpgradeData data) {
		for (Map.Entry<String, Map<String, SettingData>> ownerEntry : data.getAll().entrySet()) {
			for (SettingData settingData : new ArrayList<SettingData>(ownerEntry.getValue().values())) {
				if (!settingData.hasConflicts())
					continue;
				if (settingData.hasConflict(ESettingDataConflict.InvalidSetting)) {
					SettingsLog.w(TAG, "resolveRemainingConflicts - deleting unknown setting " + settingData.getSettingStr());
					settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Delete);
					continue;
				}
				ESetting setting = settingData.getSetting();
				if (settingData.hasConflict(ESettingDataConflict.InvalidType)
						|| settingData.hasConflict(ESettingDataConflict.TypeConflict)
						|| settingData.hasConflict(ESettingDataConflict.InvalidData)) {
					SettingsLog.w(TAG, "resolveRemainingConflicts - resetting " + setting.getName() + " to its default");
					settingData.setValue(SettingDefaults.createDefault(setting));
					settingData.setOrigin(ESettingDataOrigin.Upgrade);
				}
				if (settingData.getOrigin() == null)
					settingData.setOrigin(ESettingDataOrigin.Upgrade);
				settingData.serialize(false);
				settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
			}
		}
	}

	/**
	 * The global owner gets every missing setting, other owners every missing User setting, each
	 * with its default value.
	 */
	static void addMissingDefaults(SettingsUpgradeData data) {
		for (String owner : data.getOwners()) {
			Map<String, SettingData> ownerSettings = data.getAll().get(owner);
			boolean global = owner.isEmpty();
			for (ESetting setting : ESetting.values()) {
				if (!global && setting.getOwner() != ESettingOwner.User)
					continue;
				if (ownerSettings.containsKey(setting.getName()))
					continue;
				SettingData settingData = new SettingData(setting, owner, SettingDefaults.createDefault(setting), ESettingDataOrigin.Default);
				settingData.serialize(false);
				settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
				ownerSettings.put(setting.getName(), settingData);
			}
		}
	}

	/**
	 * Puts the forced settings of the revision back to their defaults for every owner that holds
	 * them, and the forced account settings in every stored account.
	 */
	static void applyForcedSettings(SettingsUpgradeData data, SettingsForceData forceData) {
		if (forceData == null || !forceData.containsRevisionForceData(forceData.getForceRevision()))
			return;
		SettingsForceData.RevisionForceData revisionData = forceData.getRevisionForceData(forceData.getForceRevision());

		for (String owner : data.getOwners()) {
			SettingsUpgradeData.OwnerSettingsData ownerSettings = data.getOwnerSettings(owner);
			for (ESetting setting : revisionData.getForcedSettings()) {
				if (!ownerSettings.contains(setting))
					continue;
				AbstractSettingValue value = SettingDefaults.createDefault(setting);
				if (!value.equals(ownerSettings.getSettingValue(setting)))
					ownerSettings.useOrigin(ESettingDataOrigin.Default).set(setting, value);
			}

			for (ESetting accountSlot : ESetting.values()) {
				if (!accountSlot.getName().startsWith("Account") || !ownerSettings.contains(accountSlot))
					continue;
				AbstractSettingValue slotValue = ownerSettings.getSettingValue(accountSlot);
				if (!(slotValue instanceof SettingAccount) || ((SettingAccount) slotValue).isNull())
					continue;
				SettingAccount account = (SettingAccount) slotValue.clone();
				Map<EAccountSetting, AbstractSettingValue> accountSettings = account.getSettings();
				AbstractSettingValue nickname = accountSettings.get(EAccountSetting.Nickname);
				String nick = nickname != null ? nickname.toString() : "";
				Set<EAccountSetting> forced = new java.util.HashSet<EAccountSetting>();
				if (revisionData.containsForcedAccountSettings(SettingDefaults.ALL_ACCOUNTS))
					forced.addAll(revisionData.getForcedAccountSettings(SettingDefaults.ALL_ACCOUNTS));
				if (revisionData.containsForcedAccountSettings(nick))
					forced.addAll(revisionData.getForcedAccountSettings(nick));
				for (EAccountSetting accountSetting : forced)
					accountSettings.put(accountSetting, SettingDefaults.createDefault(accountSetting));
				if (!account.equals(slotValue))
					ownerSettings.useOrigin(ESettingDataOrigin.Default).set(accountSlot, account);
			}
		}
	}

	/** The leading digits of the revision string as a number, 0 when there are none. */
	static int parseRevision(String revision) {
		if (revision == null)
			return 0;
		int value = 0;
		int i = 0;
		while (i < revision.length() && !Character.isDigit(revision.charAt(i)))
			i++;
		for (; i < revision.length() && Character.isDigit(revision.charAt(i)) && value < 100000000; i++)
			value = value * 10 + (revision.charAt(i) - '0');
		return value;
	}

	static Collection<String> owners(SettingsUpgradeData data) {
		return Arrays.asList(data.getOwners());
	}
}
