/*
 * Handles the server's reply to a conference invite query for one account and conference. On
 * success the invite event is wrapped in an EventHolder together with the account and conference
 * ids and handed to the base single-result listener. On failure the base listener gets the failure
 * along with QueryConferenceInviteFailureReason, which turns it into reason text. Both callbacks
 * report 0 back to the SDK.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Listens to conference invitation event, wraps it in [EventHolder] and proceeds to completion
 */
class ConferenceInviteSingleListener(
    accountId: Int,
    conferenceId: Int,
    private val successListener: Int,
    private val failureListener: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.OnQueryConferenceInvite>>(accountId, conferenceId) {

    override fun onQueryConferenceInvite(sender: SipVccsConferenceApi?, event: VccsConference.OnQueryConferenceInvite?): Int {
        // The message string describes a missing event; the lambda only builds the holder from the
        // event it receives.
        reactToSingleSuccess(event, "Conference invite event is missing") {
            EventHolder(accountId, conferenceId, it)
        }
        return 0
    }

    override fun onQueryConferenceInviteFailure(sender: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceInviteFailure?): Int {
        // Only the reason text is used here, with no error code, unlike the XMPP account info
        // listener.
        reactToSingleError(error, QueryConferenceInviteFailureReason)
        return 0
    }

}
