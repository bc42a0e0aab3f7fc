/*
 * Ends a conference invite query with the invitation event or its failure.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the invitation (join link and texts) of a conference when the SDK answers the invite
 * query; a failure gives its reason.
 */
internal class ConferenceInviteListener(
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.OnQueryConferenceInvite>>(accountId, conferenceId) {

    override fun onQueryConferenceInvite(api: SipVccsConferenceApi?, event: VccsConference.OnQueryConferenceInvite?): Int {
        // Unlike the config listener, no handle is checked here, so any invite answer that reaches
        // this listener ends the Single. It is tagged with the constructor's eventAccountId and
        // eventConferenceId.
        reactToSingleSuccess(event, "Conference invite event is missing") {
            EventHolder(eventAccountId, eventConferenceId, it)
        }
        return 0
    }

    override fun onQueryConferenceInviteFailure(api: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceInviteFailure?): Int {
        // QueryConferenceInviteFailureReason turns the failure event into the error text, and a
        // null failure is reported by reactToSingleError.
        reactToSingleError(error, QueryConferenceInviteFailureReason)
        return 0
    }
}
