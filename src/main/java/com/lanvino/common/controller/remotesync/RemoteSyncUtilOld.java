/*
 * Provides the remote sync feature check, an account check and the same timers as RemoteSyncUtil,
 * but through static methods. One process-wide handler, map and flag are shared by every caller,
 * and initialize() must create them before any timer, contains or removal call. setTimer(String)
 * keeps an account sync string registered for ten seconds and restarts the window on a repeat
 * call. setTimer() raises isAlreadyStarted for ten seconds.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;

import java.util.HashMap;
import java.util.Map;

public class RemoteSyncUtilOld {
	private static Map<String, Runnable> runnables;
	private static Handler handler;
	private static boolean isAlreadyStarted;

	public static boolean checkFeature() {
		return BriaGraph.INSTANCE
				.getSettings()
				.getBool(ESetting.FeatureRemoteSync);
	}

	public static boolean contains( String accountSyncString ) {
		return runnables.containsKey(accountSyncString);
	}

	public static void initialize() {
		handler = new Handler(Looper.getMainLooper());
		runnables = new HashMap<>();
	}

	public static boolean isAlreadyStarted() {
		return isAlreadyStarted;
	}

	/**
	 * Only the RemoteSyncEnabled setting enables sync here, and XMPP push notifications do not
	 * count, unlike in RemoteSyncUtil.
	 */
	public static boolean remoteSyncEnabled(final Account account) {
		return account != null && account.getState() == ERegistrationState.Registered &&
				checkFeature() && (account.getBool(EAccountSetting.RemoteSyncEnabled));
	}

	public static void removeAllRunnables() {
		// Clears every pending callback on the shared handler, including the flag reset, so
		// isAlreadyStarted remains true afterwards.
		handler.removeCallbacksAndMessages(null);
		runnables.clear();
	}

	public static void removeTimer(final String accountSyncString) {
		Runnable r = runnables.remove(accountSyncString);
		if (r != null) {
			handler.removeCallbacks(r);
		}
	}

	public static void setIsAlreadyStarted(final boolean isAlreadyStarted) {
		RemoteSyncUtilOld.isAlreadyStarted = isAlreadyStarted;
	}

	public static void setTimer() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				isAlreadyStarted = false;
			}
		};
		isAlreadyStarted = true;
		handler.postDelayed(r, 1000 * 10);
	}

	public static void setTimer(final String accountSyncString) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Runnable removed = runnables.remove(accountSyncString);
				if (removed != null) {
					handler.removeCallbacks(removed);
				}
			}
		};
		Runnable previous = runnables.put(accountSyncString, r);
		if (previous != null) {
			handler.removeCallbacks(previous);
		}
		handler.postDelayed(r, 1000 * 10);
	}
}
