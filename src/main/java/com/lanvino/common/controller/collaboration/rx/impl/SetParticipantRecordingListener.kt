/*
 * Turns the SDK's set-recording answers into a Completable for one participant. A participant list
 * update completes it once it shows the requested recording state, and a set-recording failure
 * errors it with ParticipantRecordingFailureText.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when a participant list update of conference [eventConferenceId] shows participant
 * [eventParticipantId] recorded as asked ([eventRecord]); a refused recording errors.
 */
internal class SetParticipantRecordingListener(
    private val eventParticipantId: Int,
    private val eventRecord: Boolean,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        // Skips updates of other conferences, and updates where no status from
        // connectedStatuses(eventParticipantId) has isRecording equal to eventRecord. For example,
        // asking to record while every status still shows false waits for a later update.
        if (event != null && (event.vccsConferenceHandle != eventConferenceId ||
                    event.connectedStatuses(eventParticipantId).none { it.isRecording == eventRecord })) {
            return 0
        }
        reactToCompletableSuccess(event, "Participant recording event is missing")
        return 0
    }

    override fun onSetIsRecordingFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetIsRecordingFailure?): Int {
        reactToCompletableError(error, ParticipantRecordingFailureText)
        return 0
    }

    override fun toString(): String = "SetParticipantRecordingListener($eventAccountId/$eventConferenceId/$eventParticipantId)"
}
