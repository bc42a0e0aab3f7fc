/*
 * Turns the next conference list update of account eventAccountId into a single EventHolder of
 * conference details, and a list query failure into an error built by ConferenceListFailureReason.
 * Updates of other accounts are ignored. A null update is not filtered and goes on with a
 * "missing" message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the details of the conferences of account [eventAccountId] from the next conference list
 * update of that account; changes without details are skipped.
 */
internal class ConferenceListListener(
    accountId: Int,
    private val eventAccountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<List<VccsConference.ConferenceDetails>>>(accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        if (event != null && event.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToSingleSuccess(event, "Query list event is missing") { updated ->
            val details: List<VccsConference.ConferenceDetails> = updated.conferenceListUpdatedEvent.conferenceListChange
                .mapNotNull { it?.conferenceDetails }
            EventHolder(eventAccountId, conferenceId, details)
        }
        return 0
    }

    override fun onQueryConferenceListFailure(api: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceListFailure?): Int {
        // There is no account check here, so every list query failure delivered to this listener
        // errors it.
        reactToSingleError(error, ConferenceListFailureReason)
        return 0
    }
}
