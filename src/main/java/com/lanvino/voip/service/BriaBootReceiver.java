/*
 * Decides at boot whether to start the app's service. For locked-boot and boot-completed
 * broadcasts, it first moves the "settings" shared preferences into storage readable in the
 * current lock state, then reads AutoStartOnBoot from that context. If auto start is on and no
 * service instance exists, it starts the service and flags direct boot mode when locked. If the
 * service already runs on Android N or later, the license controller switches storage instead.
 * With auto start off, the process exits when this receiver was its first entry point. Other
 * actions are only logged.
 */
package com.lanvino.voip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;
import android.support.v4.os.UserManagerCompat;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.android.EntryPointTracker;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

public class BriaBootReceiver extends BroadcastReceiver
{
	private static final String TAG = "BriaBootReceiver";

	private boolean getAutoStartOnBoot(Context context)
	{
		// Good Dynamics builds never auto start, whatever the setting.
		if (Utils.Build.isGoodDynamicsBuild(context))
		{
			return false;
		}
		else
		{
			return Settings.get(context).getBool(ESetting.AutoStartOnBoot);
		}
	}

	private void startService(@NonNull Context context, boolean deviceBoot)
	{
		Intent serviceIntent = new Intent(context, ModuleClassFinder.instance.getServiceClass());
		serviceIntent.putExtra("EXTRA_INTENT_SOURCE", "BriaBootReceiver intSrcThis=" + this);
		// True for LOCKED_BOOT_COMPLETED, when the user has not unlocked yet.
		serviceIntent.putExtra("DIRECT_BOOT_MODE", deviceBoot);
		AndroidUtils.startServiceCompat(context, serviceIntent, TAG);
	}

	// While locked, preferences move into device-protected storage; once unlocked, they move back.
	@CheckResult
	private Context switchSharedPreferences(Context context, boolean userUnlocked) {
		// Before Android N there is no device-protected storage, so the context is returned
		// unchanged.
		if (BuildCompat.isAtLeastN()) {
			Context deviceContext = context.createDeviceProtectedStorageContext();
			// When locked, the target becomes the device-protected context and the source the
			// normal one; when unlocked, they stay the other way round.
			if (!userUnlocked) {
				Context targetContext = deviceContext;
				deviceContext = context;
				context = targetContext;
			}
			// Moves the "settings" file from the source context into the target; failure is only
			// logged, and the target context is returned anyway.
			if (!context.moveSharedPreferencesFrom(deviceContext, "settings")) {
				Log.w(TAG, "Failed to move shared preferences.");
			}
		}
		return context;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(TAG, intent.toURI() + "");
		EntryPointTracker.FirstCall firstCall = EntryPointTracker.INSTANCE.track(TAG);
		Log.d(TAG, "firstCall = " + firstCall);

		String action = intent.getAction();
		boolean userUnlocked;
		boolean mustHandleAction;
		if ("android.intent.action.LOCKED_BOOT_COMPLETED".equals(action)) {
			userUnlocked = false;
			mustHandleAction = true;
		} else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			userUnlocked = true;
			mustHandleAction = true;
		} else {
			userUnlocked = true;
			mustHandleAction = false;
		}
		Log.i(TAG, "Received action: " + action);
		Log.i(TAG, "isUserUnlocked: " + UserManagerCompat.isUserUnlocked(context));
		if (mustHandleAction) {
			Log.i(TAG, "BuildCompat.isAtLeastN(): " + BuildCompat.isAtLeastN() + ", unlocked: " + userUnlocked);
			Context prefsContext = switchSharedPreferences(context, userUnlocked);

			boolean autoStart = getAutoStartOnBoot(prefsContext);
			Log.d(TAG, "AutoStartOnBoot = " + autoStart);
			if (autoStart) {
				if (BriaVoipService.get() == null) {
					Log.d(TAG, "Starting services");
					// Passes the original context, not prefsContext; the flag tells the service it
					// starts in direct boot mode.
					startService(context, !userUnlocked);
				} else if (BuildCompat.isAtLeastN()) {
					BriaGraph.INSTANCE.getLicenseController().switchStorage(userUnlocked);
				}
			} else if (firstCall == EntryPointTracker.FirstCall.Yes)
			{
				Log.i(TAG, "AutoStartOnBoot is turned off. Exiting.");
				System.exit(0);
			}
		}
	}
}
