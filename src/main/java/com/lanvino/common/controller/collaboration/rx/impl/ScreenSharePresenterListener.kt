/*
 * Waits for the SDK confirmation that participant eventParticipantId became the screen share
 * presenter of conference eventConferenceId, and emits it once, wrapped in an EventHolder. A
 * screen share command failure of that conference errors.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the confirmation that participant [eventParticipantId] presents the screen share of
 * conference [eventConferenceId]; a failed screen share command errors with its reason.
 */
internal class ScreenSharePresenterListener(
    private val eventParticipantId: Int,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.OnSetScreenSharePresenter>>(accountId, conferenceId) {

    override fun onSetScreenSharePresenter(api: SipVccsConferenceApi?, event: VccsConference.OnSetScreenSharePresenter?): Int {
        // Both handles must match. A confirmation for participant 4 while waiting for participant
        // 9 in the same conference is skipped.
        if (event != null && (event.vccsConferenceHandle != eventConferenceId ||
                    event.vccsConferenceParticipantHandle != eventParticipantId)) {
            return 0
        }
        reactToSingleSuccess(event, "Screenshare presenter event is missing") {
            EventHolder(eventAccountId, eventConferenceId, it)
        }
        return 0
    }

    override fun onScreenShareCommandFailure(api: SipVccsConferenceApi?, error: VccsConference.OnScreenShareCommandFailure?): Int {
        // Failures are matched by conference only, so a failed command for any participant of this
        // conference errors the single, with the failure reason as its text.
        if (error != null && error.vccsConferenceHandle != eventConferenceId) {
            return 0
        }
        reactToSingleError(error) { it.vccsConferenceParticipantFailureReason }
        return 0
    }
}
