/*
 * Gives each ICallsApiListener callback an empty body, so a listener extends this class and
 * overrides only the call events it needs. ICallsApiListener allows calls on any thread, so each
 * override must handle its own threading.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.video.VideoData;

/**
 * An ICallsApiListener that does nothing; listeners override what they need.
 */
public class CallsApiAdapter implements ICallsApiListener {
    @Override
    public void onActiveCallChanged(@NonNull CallInfo call) {
    }

    /**
     * Ignores both arguments; an override reads activeCallExists to learn whether another call is
     * still active.
     */
    @Override
    public void onCallEnded(@NonNull CallInfo call, boolean activeCallExists) {
    }

    @Override
    public void onCallUpdated(@NonNull CallInfo call) {
    }

    @Override
    public void onCallRecordingStartRequested() {
    }

    @Override
    public void onCallRecordingStatusChanged() {
    }

    @Override
    public void onNewCall(@NonNull CallInfo call, boolean activeCallExists) {
    }

    @Override
    public void onOutputChanged(EPhoneAudioOutput output) {
    }

    @Override
    public void onInputChanged(boolean isMute) {
    }

    @Override
    public void onCaptureDevicesListUpdated() {
    }

    @Override
    public void onDeviceOrientationChanged(@NonNull VideoData.EOrientation orientation) {
    }
}
