package com.lanvino.common.controller.settings.core.utils;

import android.text.TextUtils;

import com.lanvino.common.util.Log;

/**
 * Log front end of the settings component. Verbose (dv) messages are written only when
 * {@link #VERBOSE} is on; owners are shown anonymised so user names do not reach the log.
 */
public final class SettingsLog {

	private static final String PREFIX = "Settings.";

	/** Turns the verbose debug messages (dv) on. */
	public static volatile boolean VERBOSE = false;

	private SettingsLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(PREFIX + tag, msg);
	}

	public static void dv(String tag, String msg) {
		if (VERBOSE)
			Log.d(PREFIX + tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(PREFIX + tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(PREFIX + tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(PREFIX + tag, msg);
	}

	/**
	 * The global owner (empty string) is shown as "<global>"; any other owner keeps its first
	 * character and its length only, for example "alice" gives "a****(5)".
	 */
	public static String getOwnerDisplayStr(String owner) {
		if (owner == null)
			return "<null>";
		if (TextUtils.isEmpty(owner))
			return "<global>";
		StringBuilder sb = new StringBuilder();
		sb.append(owner.charAt(0));
		for (int i = 1; i < owner.length(); i++)
			sb.append('*');
		sb.append('(').append(owner.length()).append(')');
		return sb.toString();
	}
}
