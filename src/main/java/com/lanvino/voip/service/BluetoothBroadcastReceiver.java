/*
 * Forwards wired headset, Bluetooth connection and SCO audio broadcasts to the phone's audio
 * state, once init has registered the receiver. Each onReceive first checks that BriaVoipService
 * runs in this process. If it does, handleReceivedIntents routes the intent; if not, the receiver
 * unregisters itself from the context saved by init. Vendor-specific headset events are registered
 * but match no branch in handleReceivedIntents.
 */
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

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;

import java.util.List;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "BluetoothBroadcastReceiver";

	private Context mContext = null;

	/**
	 * True only if a running service in this process has the given class name; any exception is
	 * logged and counts as not running.
	 */
	private boolean isBriaServiceRunning(Context context, String className) {
		
		try {
			final int appPid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, with no limit.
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

	/**
	 * Hands a headset plug, a Bluetooth connection change or an SCO audio change to the app's audio
	 * routing.
	 */
	@SuppressLint("InlinedApi")
	private void handleReceivedIntents(Context context, Intent intent) {
		PhoneController phone = BriaGraph.INSTANCE.getPhoneCtrl();
		// String.valueOf turns a null action into "null", so the equals checks below cannot throw.
		String action = String.valueOf(intent.getAction());
		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			// A state extra of 1 means plugged in; a missing extra defaults to 0, which counts as
			// unplugged.
			phone.setWiredHeadsetConnected(intent.getIntExtra("state", 0) == 1);
		} else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			// A missing state extra defaults to disconnected.
			phone.setBluetoothConnected(intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
					BluetoothAdapter.STATE_DISCONNECTED) == BluetoothAdapter.STATE_CONNECTED);
		} else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
			int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
			SipStackManager stack = ControllerAndSipStackInitializer.INSTANCE.getSipStackManager();
			// Only CONNECTED and DISCONNECTED change the output; a CONNECTING state or the ERROR
			// default leaves it as it is. No change is made while the SIP stack manager is null.
			if (stack != null && (state == AudioManager.SCO_AUDIO_STATE_CONNECTED || state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED))
				stack.getSoundManager().setAudioOutput(state == AudioManager.SCO_AUDIO_STATE_CONNECTED
						? EPhoneAudioOutput.eBluetooth : EPhoneAudioOutput.eDefault);
		}
	}

	@SuppressLint("InlinedApi")
	public void init(Context context) {

		// Kept so onReceive unregisters from the same context that registered.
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
		if( this.isBriaServiceRunning(context,
									  BriaVoipService.class.getName()) ) {
			handleReceivedIntents(context, intent);
		} else {
			try {
				// Null when init never ran. Exceptions are ignored, such as the
				// IllegalArgumentException thrown when the receiver is already unregistered.
				if (mContext != null) {
					mContext.unregisterReceiver(this);
				}
			} catch (Exception e) {
				// no need to log
			}
		}
	}
}
