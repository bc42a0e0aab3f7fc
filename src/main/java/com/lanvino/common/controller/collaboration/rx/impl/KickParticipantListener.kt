/*
 * Turns a participant list update showing that participantId left conference eventConferenceId
 * into completion, and a kick failure into an error through KickParticipantFailureText. Updates of
 * other conferences, or updates that still show the participant connected, are ignored. A null
 * update goes on with a "missing" message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when a participant list update of conference [eventConferenceId] shows participant
 * [participantId] out of the conference; a kick failure errors.
 */
internal class KickParticipantListener(
    private val participantId: Int,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        if (event != null) {
            // The participant counts as kicked when any of its statuses has a call status other
            // than connected. Participant 7 reported with status 3 completes the listener;
            // reported with status 0 it is ignored.
            val kicked = event.vccsConferenceHandle == eventConferenceId &&
                event.participantListUpdatedEvent.participantListUpdatedEvent
                    .mapNotNull { it?.participantStatus }
                    .any { it.participantNumber == participantId && it.callStatus != ParticipantManager.CALL_STATUS_CONNECTED }
            if (!kicked) {
                return 0
            }
        }
        reactToCompletableSuccess(event, "Participant kick event is missing")
        return 0
    }

    override fun onKickParticipantFailure(api: SipVccsConferenceApi?, error: VccsConference.OnKickParticipantFailure?): Int {
        // The failure is not matched by conference, so any kick failure reaching this listener
        // errors it.
        reactToCompletableError(error, KickParticipantFailureText)
        return 0
    }

    override fun toString(): String = "KickParticipantListener($eventAccountId/$eventConferenceId/$participantId)"
}
