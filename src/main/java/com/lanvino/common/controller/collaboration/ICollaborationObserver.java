package com.lanvino.common.controller.collaboration;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.util.BriaError;
import com.rendator.sdk.pb.VccsConference;

import java.util.List;

/**
 * Events of the collaboration (VCCS conference) controller, see {@link CollaborationController}.
 * {@link com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter} ignores them
 * all, so observers override only what they need.
 */
public interface ICollaborationObserver {

    /**
     * The VCCS account is gone: the call screens of the conference should close.
     */
    void onCollabKillActivity();

    /**
     * Dialing the conference bridge failed.
     */
    void onCollabCallError(@NonNull BriaError error);

    /**
     * The chat room of the conference is joined.
     */
    void onCollabChatStarted();

    /**
     * The conference of the link could not be found.
     */
    void OnCollabConnectionFailed();

    /**
     * The conference is left and no other one is waiting.
     */
    void onCollabEnded();

    void onCollabError(@StringRes int messageId);

    void OnCollabSubscribeFail(@NonNull String message);

    void onConferenceChanged(@NonNull SimpleVccsConference conference);

    void onConferenceIsLocked();

    void onConferenceLockedSubscribeFailed();

    void onNetworkRecordingChanged(boolean isRecording);

    /**
     * The whole participant list of the conference.
     */
    void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> participants);

    void onParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added,
                                  @NonNull List<VccsConference.ParticipantStatus> removed,
                                  @NonNull List<VccsConference.ParticipantStatus> updated);

    void onParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged change);

    void onPinRequired();

    void onPinSubscriptionFailed(@NonNull String pin);

    void onPinSubscriptionSuccess(@NonNull String pin);

    void onPresenterInfoChanged();

    void onScreenshareStarted(@NonNull String url);

    void onScreenshareStopped();

    void onScreenshareUpdate();

    void onSelfJoinedConference();

    void onSelfKicked();

    void onSelfNetworkMuteChanged();

    /**
     * A VCCS account exists (true) or not (false).
     */
    void onVccsConnectionChanged(boolean isActive);
}
