/*
 * Gives each IPhoneCtrlObserver callback an empty body, so a subclass overrides only the events it
 * reacts to. Any callback it leaves alone just returns.
 */
package com.lanvino.common.controller.phone.adapter;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.CallRecordingStateChanged;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.sdkwrapper.CallData;

/**
 * An IPhoneCtrlObserver that does nothing; observers override what they need.
 */
public class PhoneObserverAdapter implements IPhoneCtrlObserver {
	@Override
	public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState) {
	}

	@Override
	public void OnCallDataUpdated(CallData callData) {
	}

	@Override
	public void OnBluetoothStateChanged(boolean connected) {
	}

	@Override
	public void OnWiredHeadsetStateChanged(boolean plugged) {
	}

	@Override
	public void onAudioOutputChanged() {
	}

	@Override
	public void onMicrophoneMuteChanged() {
	}

	@Override
	public void onCallRecordingStateChanged(@NonNull CallRecordingStateChanged state) {
	}

	@Override
	public void onFallbackCallToNative(String number) {
	}

	@Override
	public void onForceCallUi() {
	}

	@Override
	public void onIncomingCallUiNeeded() {
	}

	/**
	 * Neither argument is read here, so an override decides how to treat a null callData or
	 * networkType.
	 */
	@Override
	public void onNoAudioFix(CallData callData, INetworkObserver.ENetworkType networkType) {
	}

	@Override
	public void onPoorNetworkQuality(boolean belowThreshold) {
	}
}
