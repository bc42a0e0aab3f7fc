package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.ESetting;

import java.util.Set;

/**
 * Told on the main thread which settings changed.
 */
public interface ISettingsObserver {
	void onSettingsChanged(Set<ESetting> settingsChanged);
}
