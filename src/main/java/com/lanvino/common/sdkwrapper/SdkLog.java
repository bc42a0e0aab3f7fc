package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

/**
 * Logs SDK events with their fields, for tracing what the engine reported.
 */
public final class SdkLog {

	private static final String TAG = "SdkEvent";

	private SdkLog() {
	}

	/**
	 * Logs the event's class and, for an SDK wrapper, the fields of its message.
	 */
	public static void logArgs(Object event) {
		if (event == null) {
			Log.d(TAG, "null event");
			return;
		}
		Object shown = event;
		try {
			// SDK event wrappers hold their message as "nano"; its toString lists the fields.
			java.lang.reflect.Method getNano = event.getClass().getMethod("getNano");
			Object nano = getNano.invoke(event);
			if (nano != null) {
				shown = nano;
			}
		} catch (ReflectiveOperationException | RuntimeException ignored) {
		}
		Log.d(TAG, event.getClass().getSimpleName() + ": " + shown);
	}
}
