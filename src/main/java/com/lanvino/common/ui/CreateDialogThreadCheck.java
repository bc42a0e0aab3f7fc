package com.lanvino.common.ui;

import android.os.Looper;

import com.lanvino.common.util.CrashInDebug;

/**
 * Dialogs must be created on the main thread (they touch the window manager and the view
 * hierarchy). Call {@link #check()} before building a dialog: off the main thread it reports the
 * caller (a crash in debug builds, a logged report otherwise).
 */
public final class CreateDialogThreadCheck {

	private static final String TAG = "CreateDialogThreadCheck";

	private CreateDialogThreadCheck() {
	}

	/**
	 * @return true when called on the main thread
	 */
	public static boolean check() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return true;
		}
		CrashInDebug.with(TAG, "Dialog created off the main thread: " + Thread.currentThread().getName());
		return false;
	}
}
