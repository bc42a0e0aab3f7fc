package com.lanvino.common.controller.settings.core;

/**
 * Told on the main thread after the settings owner (the provisioned user) changed.
 */
public interface ISettingsOwnerObserver {
	void onOwnerChanged();
}
