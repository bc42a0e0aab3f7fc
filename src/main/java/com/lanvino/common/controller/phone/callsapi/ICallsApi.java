/*
 * Declares what call screens can ask of and do to the set of calls: place, answer, hold, resume,
 * merge, split, swap, transfer and hang up; route audio and mute; record; and run video and
 * capture. Changes reach listeners registered with addListener until removeListener drops them.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.view.SurfaceView;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.video.VideoData;

import java.util.List;

/**
 * The calls as the call screens see them: a list of CallInfo with one active call, the commands
 * that act on them, and listeners told of every change.
 */
public interface ICallsApi {
    void addListener(@NonNull ICallsApiListener l);
    void answer();
    void attendedTransfer();
    void call(@NonNull String number);
    /**
     * This form also takes an account id; the one-argument form leaves the account choice to the
     * implementation.
     */
    void call(@NonNull String number, int accountId);
    boolean canStartRecording();
    boolean canStartVideo();
    boolean canStopRecording();
    boolean canStopVideo();
    void destroy();
    /**
     * Nullable, so callers must handle the state with no active call.
     */
    @Nullable CallInfo getActiveCall();
    EPhoneAudioOutput[] getAvailableOutputDevices();
    List<CallInfo> getCalls();
    VideoData.EOrientation getDeviceOrientation();
    @Nullable CallInfo getIncomingCall();
    SurfaceView getLocalVideoSurface();
    @Nullable CallInfo getMostImportantCall();
    @Nullable CallInfo getOutgoingCall();
    EPhoneAudioOutput getOutputDevice();
    SurfaceView getRemoteVideoSurface();
    /**
     * Unlike hold, resume or swap, which take no argument, hangup names its call by id.
     */
    void hangup(int callId);
    void hold();
    void initialize();
    boolean isBTMicMuted();
    boolean isConference();
    boolean isUsingOneAccount();
    boolean isVideoEnabled();
    void merge();
    void removeListener(@NonNull ICallsApiListener l);
    void resume();
    void sendDtmf(@NonNull @Size(1) String tone);
    void setMicMuteState(boolean mute);
    void setOutputDevice(EPhoneAudioOutput output);
    /**
     * The flag says whether to reset the video speakerphone along with the output; the
     * one-argument form leaves that to the implementation.
     */
    void setOutputDevice(EPhoneAudioOutput output, boolean resetVideoSpeakerphone);
    void silenceRingtone();
    void split();
    void startCapture();
    void startRecording();
    void startVideo();
    void stopCapture();
    void stopRecording();
    void stopVideo();
    void swap();
    void swapCamera();
    void toggleSpeaker();
    void transferTo(@NonNull String number);
}
