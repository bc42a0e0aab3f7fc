package com.lanvino.common.controller.collaboration;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvino.common.controller.collaboration.rx.api.ReactiveCollabApi;
import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.ScreenShareConfig;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.sdkwrapper.CallData;
import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.pb.VccsConference;

/**
 * What the collaboration (VCCS conference) controller offers: start and leave a conference,
 * query its state and moderate it.
 */
public interface ICollaborationActions {

    /**
     * Starts a conference: the one of the link, or the user's own one without a link.
     *
     * @return false if collaboration is not available or the link can't be read
     */
    boolean startCollaboration(@Nullable Uri linkUri);

    /**
     * Hangs up the bridge call, or unsubscribes once there is none.
     */
    boolean leaveConference();

    void sendPinAuthentication(String pin);

    @Nullable
    SipVccsAccountApi.CrackVCCSURLResult parseLink(@Nullable String link);

    boolean equalsVccsLink(String vccsLink);

    @NonNull
    ReactiveCollabApi rx();

    // state

    boolean isCollabAvailable();

    boolean isCollabStatusConnecting();

    boolean hasVccsConnection();

    @Nullable
    SimpleVccsConference getMonitoredConference();

    @Nullable
    CallData getConferenceCall();

    boolean hasConferenceCall();

    boolean isConferenceCall(int callId);

    boolean isConferenceCall(@NonNull CallData call);

    boolean isConferenceLive();

    boolean isConferenceLocked();

    boolean isLockBridgeMute();

    boolean isMuteAllParticipants();

    boolean isNetworkMuted();

    boolean isChimeActive();

    boolean getNetworkRecordingStatus();

    boolean hasAssignedVideoFloor();

    int getVideoLayout();

    SparseArray<VccsConference.OnVoiceActivityChanged> getVoiceActivityChangeList();

    CollabXmppChatInfo getConferenceChatInfo();

    ScreenShareConfig GetScreenShareConfig();

    String getScreenshareUrl();

    boolean isScreenshareActive();

    boolean isAlternativeScreenshareAvailable();

    // moderation

    void kickParticipant(int participantNumber);

    void muteParticipant(boolean isMuted, int participantHandle);

    void networkMute(boolean isMuted);

    void setChime(boolean isChimeActive);

    void setLockBridgeMute(boolean isLockBridgeMute);

    void setLockConference(boolean isLockConference);

    void setMuteAllParticipant(boolean muteAll);

    void setNetworkRecording(boolean isNetworkRecording);

    void setRecordingCall(boolean enabled);

    void setScreenSharePresenter(int participantHandle);

    void setVideoFloor(int participantNumber);

    void setVideoLayout(VccsConference.VideoLayout newLayout);
}
