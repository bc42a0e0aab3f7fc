/*
 * Completes a single-result screen-share presenter request from conference callbacks. A command
 * failure is passed on as an error using the failure reason. A presenter event succeeds only when
 * it names the requested participant, and then yields the event with its account and conference
 * ids.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

class SetScreenSharePresenterSingleListener(private val participantId: Int,
                                            accountId: Int,
                                            conferenceId: Int,
                                            requestId: Int,
                                            timeoutMs: Int) : ConferenceListenerSingle<EventHolder<VccsConference.OnSetScreenSharePresenter>>(
        accountId, conferenceId) {

    override fun onScreenShareCommandFailure(api: SipVccsConferenceApi?,
                                             error: VccsConference.OnScreenShareCommandFailure?): Int {
        reactToSingleError(error, VccsConference.OnScreenShareCommandFailure::getVccsConferenceParticipantFailureReason)
        return 0
    }


    override fun onSetScreenSharePresenter(api: SipVccsConferenceApi?,
                                           event: VccsConference.OnSetScreenSharePresenter?): Int {
        reactToSingleSuccess(event, "Screenshare presenter event is missing") {
            // An event naming any other participant is rejected by throwing instead of producing a
            // result.
            if (it.vccsConferenceParticipantHandle != participantId) {
                throw IllegalStateException("Screenshare presenter wasn't changed!")
            } else {
                EventHolder(accountId, conferenceId, it)
            }
        }
        // Both callbacks return 0 whatever the outcome.
        return 0
    }
}
