package com.lanvino.common.controller.settings;

import com.lanvino.voip.VoipTestSupport;

/** Drops the process-wide singletons so each test starts on the storage of its own context. */
final class SettingsTestSupport {

	private SettingsTestSupport() {
	}

	static void resetSingletons() {
		VoipTestSupport.endProcessSettings();
	}
}
