/*
 * Handles the reply to a conference-list query. A list-updated event is reduced to the conference
 * details it carries. Those details are wrapped in an EventHolder with the account and conference
 * ids and handed to the base single-result listener. A failure is passed on with
 * ConferenceListFailureReason, which turns it into plain reason text. Both callbacks return 0 to
 * the SDK.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Listens to conference list query event, wraps it in [EventHolder] and proceeds to completion
 * Only list changes that carry conference details are kept
 */
class ConferenceListSingleListener(
    accountId: Int,
    private val successListener: Int,
    private val failureListener: Int
) : ConferenceListenerSingle<EventHolder<List<VccsConference.ConferenceDetails>>>(accountId, failureListener) {

    override fun onConferenceListUpdated(sender: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        reactToSingleSuccess(event, "Query list event is missing") {
            // Changes with null conferenceDetails are dropped before mapping, so the list holds
            // only details. For example, three changes where one lacks details yield a two-item
            // list.
            EventHolder(accountId, conferenceId, it.conferenceListUpdatedEvent.conferenceListChange
                .filter { it.conferenceDetails != null }.map { it.conferenceDetails })
        }
        return 0
    }

    override fun onQueryConferenceListFailure(sender: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceListFailure?): Int {
        reactToSingleError(error, ConferenceListFailureReason)
        return 0
    }

}
