/*
 * Completes once a participant list update of conference eventConferenceId shows participantId
 * connected with the requested mute state. A mute failure errors with its code and reason. Updates
 * of other conferences, and updates without a matching status, are ignored.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when a participant list update of conference [eventConferenceId] shows participant
 * [participantId] muted as asked ([muted]); a mute failure errors.
 */
internal class MuteParticipantListener(
    private val participantId: Int,
    private val muted: Boolean,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        // connectedStatuses drops participants whose call status is not connected. With muted =
        // true, an update that lists participant 5 as connected and unmuted, or as gone, is
        // skipped.
        if (event != null && (event.vccsConferenceHandle != eventConferenceId ||
                    event.connectedStatuses(participantId).none { it.isMuted == muted })) {
            return 0
        }
        reactToCompletableSuccess(event, "Participant mute event is missing")
        return 0
    }

    override fun onMuteParticipantFailure(api: SipVccsConferenceApi?, error: VccsConference.OnMuteParticipantFailure?): Int {
        reactToCompletableError(error) {
            "Error [${it.onMuteParticipantFailureErrorCode}]: ${it.onMuteParticipantFailureReason}"
        }
        return 0
    }

    override fun toString(): String = "MuteParticipantListener($eventAccountId/$eventConferenceId/$participantId)"
}
