package com.lanvino.common.controller.settings.core.upgrade;

import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingsMetaData;

/**
 * One step of the settings format upgrade. Modules run in version order for stored settings
 * whose metadata version is lower than theirs: first resolveConflict for every record that has
 * conflicts, then upgrade.
 */
public abstract class AbstractUpgradeModule {

	/** The settings format version this module brings the settings to. */
	public abstract int getVersion();

	/**
	 * Resolves the conflicts of one record (for example a value stored with an older type).
	 * Returns true when the module handled it.
	 */
	public abstract boolean resolveConflict(SettingData settingData, SettingsUpgradeData upgradeData, SettingsMetaData metaData);

	public abstract void upgrade(SettingsUpgradeData upgradeData);
}
