package com.lanvino.common.controller.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.util.Log;

/**
 * Headset media button while the app holds audio focus for a call: the hook (play/pause) button
 * answers a ringing call, otherwise ends the active one.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

	private static final String TAG = "MediaButtonReceiver";

	/** The sound manager that registered this receiver (set by its constructor). */
	public static SoundManager mSoundManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			return;
		}
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
			return;
		}
		int code = event.getKeyCode();
		if (code != KeyEvent.KEYCODE_HEADSETHOOK && code != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			return;
		}
		Log.d(TAG, "headset button");
		PhoneController phone = BriaGraph.INSTANCE.getPhoneCtrl();
		CallData incoming = phone.getIncomingCall();
		if (incoming != null) {
			phone.incomingVoipCallAccepted(incoming.getCallId());
		} else {
			CallData active = phone.getActiveCall();
			if (active != null) {
				phone.hangup(active.getCallId());
			}
		}
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
	}
}
