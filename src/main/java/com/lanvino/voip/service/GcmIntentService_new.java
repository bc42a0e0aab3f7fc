/*
 * Receives GCM push messages and hands each non-empty payload to PushMessageHelper. When Firebase
 * push is enabled, the message is only logged and dropped.
 */
package com.lanvino.voip.service;

import android.os.Bundle;

import com.lanvino.common.controller.push_old.PushMessageHelper;
import com.lanvino.common.modules.android.EntryPointTracker;
import com.lanvino.common.util.Log;
import com.google.android.gms.gcm.GcmListenerService;

public class GcmIntentService_new extends GcmListenerService
{
	private static final String TAG = "GcmIntentService_new";

	@Override
	public void onCreate()
	{
		super.onCreate();
		EntryPointTracker.INSTANCE.track(TAG);
	}

	@Override
	public void onMessageReceived(String from, Bundle data)
	{
		super.onMessageReceived(from, data);
		Log.d(TAG, "GCM message - onMessageReceived: " + data.toString());

		// Firebase takes precedence, so even a non-empty GCM payload is ignored.
		if (PushMessageHelper.isFirebaseEnabled())
		{
			Log.d(TAG, "Not GCM push");
		}
		else if (!data.isEmpty())
		{
			PushMessageHelper.consume(from, null, data, this, false);
		}
	}
}
