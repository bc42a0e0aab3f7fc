package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * Book-keeping record stored as the SettingsMetaData setting of the global owner: the build
 * revision the settings were last upgraded to, the current settings owner and the settings format
 * version the upgrade modules have reached.
 */
public class SettingsMetaData {

	@SettingTypeId("STR")
	public String buildRevision = "";

	@SettingTypeId("STR")
	public String owner = "";

	@SettingTypeId("INT")
	public int version = 0;

	public SettingsMetaData() {
	}

	@Override
	public String toString() {
		return "SettingsMetaData{buildRevision=" + buildRevision + ", owner="
				+ com.lanvino.common.controller.settings.core.utils.SettingsLog.getOwnerDisplayStr(owner)
				+ ", version=" + version + "}";
	}
}
