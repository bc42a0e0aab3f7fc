package com.lanvino.voip.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.lanvino.common.util.Log;

import java.util.List;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "BluetoothBroadcastReceiver";

	private Context mContext = null;

	/**
	 * True only if a service running in this process has exactly this class name. Any exception is
	 * logged and reported as false.
	 */
	private boolean isBriaServiceRunning(Context context, String className) {
		
		try {
			final int appPid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, so the target cannot be cut off by
			// the limit.
			List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo service : services) {   
				if( appPid == service.pid ) {			
					if( className.equals(service.service.getClassName()) ) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception", e);
		}

		return false;
	}

	@SuppressLint("InlinedApi")
	private void handleReceivedIntents(Context context, Intent intent) {
	}

	@SuppressLint("InlinedApi")
	public void init(Context context) {

		// Kept so that onReceive unregisters from the same context the receiver was registered on.
		mContext = context;

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		intentFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);

		intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

		context.registerReceiver(this, intentFilter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// If the service is not running, the receiver unregisters itself on the first broadcast it
		// gets. Errors from unregistering are ignored, and nothing is unregistered if init was
		// never called.
		if( this.isBriaServiceRunning(context,
									  BriaVoipService.class.getName()) ) {
			handleReceivedIntents(context, intent);
		} else {
			try {
				if (mContext != null) {
					mContext.unregisterReceiver(this);
				}
			} catch (Exception e) {
				// no need to log
			}
		}
	}
}
