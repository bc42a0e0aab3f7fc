package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingTypeId;

/**
 * A provisioning login remembered for the multi-profile login list (ProvisioningStoredProfiles).
 * The password is kept only when keepPassword is set.
 */
public class ProfileInfo {

	@SettingTypeId("STR")
	public String username = "";

	@SettingTypeId("ESTR")
	public String password = "";

	@SettingTypeId("STR")
	public String serverUrl = "";

	@SettingTypeId("BOOL")
	public boolean keepPassword = false;

	public ProfileInfo() {
	}

	@Override
	public String toString() {
		return "ProfileInfo{username=" + username + ", serverUrl=" + serverUrl + ", keepPassword=" + keepPassword + "}";
	}
}
