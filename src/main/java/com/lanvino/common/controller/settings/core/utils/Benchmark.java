/*
 * Measures the average time to read each ESetting's value, serialise it and parse the text into a
 * fresh instance of the setting's type, over ten passes through all settings. It also times one
 * load of all defaults and logs the results through SettingsLog.
 */
package com.lanvino.common.controller.settings.core.utils;

import android.content.Context;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

/**
 * Developer tool: times reading, serialising and parsing every setting and logs the results.
 */
public class Benchmark {

	private static final String TAG = "Benchmark";
	private static final int ROUNDS = 10;

	public void startBenchmark(Context context) {
		Settings settings = Settings.get(context);
		ESetting[] all = ESetting.values();

		long start = System.nanoTime();
		// Reads are timed as one block, so loop overhead is included in the per-setting figure.
		for (int r = 0; r < ROUNDS; r++)
			for (ESetting setting : all)
				settings.getSettingValue(setting);
		long read = System.nanoTime() - start;

		long serialized = 0, parsed = 0;
		for (int r = 0; r < ROUNDS; r++) {
			for (ESetting setting : all) {
				AbstractSettingValue value = settings.getSettingValue(setting);
				long t0 = System.nanoTime();
				String data = value.serialize();
				long t1 = System.nanoTime();
				// A new instance is parsed so the stored value is left untouched; a parse failure
				// is logged and its time is still counted.
				AbstractSettingValue copy = setting.getType().getInstance();
				try {
					copy.deserialize(data);
				} catch (RuntimeException e) {
					SettingsLog.w(TAG, "startBenchmark - " + setting.getName() + " does not parse back: " + e);
				}
				long t2 = System.nanoTime();
				serialized += t1 - t0;
				parsed += t2 - t1;
			}
		}

		long t0 = System.nanoTime();
		SettingDefaults.get(context).getAll();
		long defaults = System.nanoTime() - t0;

		// Averages divide by the number of reads made; for example, 10 rounds over 150 settings
		// gives n = 1500.
		int n = ROUNDS * all.length;
		log("settings: " + all.length + ", rounds: " + ROUNDS);
		log("read: " + (read / n) + " ns/setting");
		log("serialize: " + (serialized / n) + " ns/setting");
		log("deserialize: " + (parsed / n) + " ns/setting");
		// Defaults are timed once, and dividing nanoseconds by 1000 reports microseconds.
		log("defaults: " + (defaults / 1000) + " us");
	}

	public static void log(String msg) {
		SettingsLog.i(TAG, msg);
	}
}
