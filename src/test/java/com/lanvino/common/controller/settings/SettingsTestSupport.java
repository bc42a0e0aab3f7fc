package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLiteDBHelper;

import java.lang.reflect.Field;

/** Drops the process-wide singletons so each test starts on the storage of its own context. */
final class SettingsTestSupport {

	private SettingsTestSupport() {
	}

	static void resetSingletons() throws Exception {
		clear(Settings.class, "Instance");
		clear(SettingsStorageSQLiteDBHelper.class, "Instance");
	}

	private static void clear(Class<?> clazz, String field) throws Exception {
		Field f = clazz.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
