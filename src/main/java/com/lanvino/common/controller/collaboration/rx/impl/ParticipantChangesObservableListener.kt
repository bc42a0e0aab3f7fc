/*
 * Relays every participant list update of conference eventConferenceId as an EventHolder of its
 * participant statuses. Updates of other conferences are skipped. A null update is passed on with
 * a "missing" message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the participant statuses of every participant list update of conference
 * [eventConferenceId].
 */
internal class ParticipantChangesObservableListener(
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerObservable<EventHolder<List<VccsConference.ParticipantStatus>>>(accountId, conferenceId) {

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        if (event != null && event.vccsConferenceHandle != eventConferenceId) {
            return 0
        }
        // Unlike the one-shot listeners, this callback returns what reactToObservableEvent returns
        // rather than a fixed 0. An update whose entries all lack a status is still emitted, with
        // an empty list.
        return reactToObservableEvent(event, "Participant list change event is missing") { updated ->
            val statuses: List<VccsConference.ParticipantStatus> = updated.participantListUpdatedEvent.participantListUpdatedEvent
                .mapNotNull { it?.participantStatus }
            EventHolder(eventAccountId, eventConferenceId, statuses)
        }
    }
}
