package com.lanvino.common.controller.settings;

/**
 * Scope of a setting. Application settings are kept once for the whole installation (stored under
 * the empty owner); User settings are kept per settings owner (the provisioned user), so each user
 * that logs in gets his own copy.
 */
public enum ESettingOwner {
	Application,
	User
}
