package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.video.VideoData;

/**
 * Told of every change to the calls kept by ICallsApi. Calls may come on any thread.
 */
public interface ICallsApiListener {
    void onActiveCallChanged(@NonNull CallInfo call);

    /**
     * @param activeCallExists true when another call is still active after this one ended
     */
    void onCallEnded(@NonNull CallInfo call, boolean activeCallExists);

    void onCallUpdated(@NonNull CallInfo call);

    void onCallRecordingStartRequested();

    void onCallRecordingStatusChanged();

    /**
     * @param activeCallExists true when another call was already active
     */
    void onNewCall(@NonNull CallInfo call, boolean activeCallExists);

    void onOutputChanged(EPhoneAudioOutput output);

    void onInputChanged(boolean isMute);

    void onCaptureDevicesListUpdated();

    void onDeviceOrientationChanged(@NonNull VideoData.EOrientation orientation);
}
