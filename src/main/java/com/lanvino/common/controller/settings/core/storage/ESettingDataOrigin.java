package com.lanvino.common.controller.settings.core.storage;

/**
 * Where the current value of a stored setting came from. Stored by name, so constants must not be
 * renamed.
 */
public enum ESettingDataOrigin {
	/** Built-in default written on first run or for a new owner. */
	Default,
	/** Written by application code. */
	Code,
	/** Changed by the user in the settings screens. */
	User,
	/** Received from the provisioning server. */
	Provisioning,
	/** Written while upgrading settings to a new revision. */
	Upgrade
}
