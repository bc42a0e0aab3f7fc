/*
 * Handles the reply to an XMPP account info request for one account and conference. On success the
 * inner account info event is wrapped in an EventHolder with the ids and handed to the base
 * single-result listener. On failure the base listener gets the failure with
 * XmppAccountInfoFailureText, so the message includes both error code and reason. Both callbacks
 * return 0 to the SDK.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Listens to XMPP account info event, wraps it in [EventHolder] and proceeds to completion
 */
class XmppAccountInfoSingleListener(
    accountId: Int,
    conferenceId: Int,
    private val successListener: Int,
    private val failureListener: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.XMPPAccountInfoEvent>>(accountId, conferenceId) {

    override fun onXMPPAccountInfo(sender: SipVccsConferenceApi?, event: VccsConference.OnXMPPAccountInfo?): Int {
        reactToSingleSuccess(event, "XMPP account info event is missing") {
            // Only the inner xmppAccountInfoEvent is kept, not the outer callback object.
            EventHolder(accountId, conferenceId, it.xmppAccountInfoEvent)
        }
        return 0
    }

    override fun onXMPPAccountInfoFailure(sender: SipVccsConferenceApi?, error: VccsConference.OnXMPPAccountInfoFailure?): Int {
        reactToSingleError(error, XmppAccountInfoFailureText)
        return 0
    }

}
