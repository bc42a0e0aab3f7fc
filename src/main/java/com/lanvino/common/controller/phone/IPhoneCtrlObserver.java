package com.lanvino.common.controller.phone;

import android.support.annotation.NonNull;

import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.sdkwrapper.CallData;

/**
 * Told of the phone controller's changes. PhoneObserverAdapter implements every method with
 * nothing, for observers that want a few.
 */
public interface IPhoneCtrlObserver {
	void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState);

	/** Something about one call changed (state, hold, remote identity...). */
	void OnCallDataUpdated(CallData callData);

	void OnBluetoothStateChanged(boolean connected);

	void OnWiredHeadsetStateChanged(boolean plugged);

	/** The call audio went to another output (the sound manager's route changed). */
	void onAudioOutputChanged();

	void onMicrophoneMuteChanged();

	void onCallRecordingStateChanged(@NonNull CallRecordingStateChanged state);

	/** The call can't go over VoIP; the number should be dialled by the native phone. */
	void onFallbackCallToNative(String number);

	/** The call screen should be shown now. */
	void onForceCallUi();

	/** An incoming call needs the call screen. */
	void onIncomingCallUiNeeded();

	/** A call seems to have no audio and no NAT traversal change fixed it. */
	void onNoAudioFix(CallData callData, INetworkObserver.ENetworkType networkType);

	/** The network quality of the active call went below (true) or back above the threshold. */
	void onPoorNetworkQuality(boolean belowThreshold);
}
