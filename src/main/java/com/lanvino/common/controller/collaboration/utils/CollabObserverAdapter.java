/*
 * Gives every ICollaborationObserver callback an empty body, so a class can observe collaboration
 * events by extending it and overriding only the callbacks it needs. Any callback left alone drops
 * its event without effect.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.util.BriaError;
import com.rendator.sdk.pb.VccsConference;

import java.util.List;

/**
 * An {@link ICollaborationObserver} that ignores every event; subclasses override the ones they
 * want.
 */
public class CollabObserverAdapter implements ICollaborationObserver {

    /**
     * No callback here keeps state or calls another, so subclasses can override any subset in any
     * order.
     */
    @Override
    public void onCollabKillActivity() {
    }

    @Override
    public void onCollabCallError(@NonNull BriaError error) {
    }

    @Override
    public void onCollabChatStarted() {
    }

    @Override
    public void OnCollabConnectionFailed() {
    }

    @Override
    public void onCollabEnded() {
    }

    @Override
    public void onCollabError(@StringRes int messageId) {
    }

    /**
     * Also spelled with a capital O, like the interface method it overrides.
     */
    @Override
    public void OnCollabSubscribeFail(@NonNull String message) {
    }

    @Override
    public void onConferenceChanged(@NonNull SimpleVccsConference conference) {
    }

    @Override
    public void onConferenceIsLocked() {
    }

    @Override
    public void onConferenceLockedSubscribeFailed() {
    }

    @Override
    public void onNetworkRecordingChanged(boolean isRecording) {
    }

    @Override
    public void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> participants) {
    }

    @Override
    public void onParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added,
                                         @NonNull List<VccsConference.ParticipantStatus> removed,
                                         @NonNull List<VccsConference.ParticipantStatus> updated) {
    }

    @Override
    public void onParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged change) {
    }

    @Override
    public void onPinRequired() {
    }

    @Override
    public void onPinSubscriptionFailed(@NonNull String pin) {
    }

    @Override
    public void onPinSubscriptionSuccess(@NonNull String pin) {
    }

    @Override
    public void onPresenterInfoChanged() {
    }

    @Override
    public void onScreenshareStarted(@NonNull String url) {
    }

    @Override
    public void onScreenshareStopped() {
    }

    @Override
    public void onScreenshareUpdate() {
    }

    @Override
    public void onSelfJoinedConference() {
    }

    @Override
    public void onSelfKicked() {
    }

    @Override
    public void onSelfNetworkMuteChanged() {
    }

    @Override
    public void onVccsConnectionChanged(boolean isActive) {
    }
}
