/*
 * Turns the SDK's XMPP account info answers into a Single: an info event emits its
 * xmppAccountInfoEvent, and a failure errors it with XmppAccountInfoFailureText.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the XMPP account of the conference chat when the SDK answers; a failure gives its code
 * and reason.
 */
internal class XmppAccountInfoListener(
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.XMPPAccountInfoEvent>>(accountId, conferenceId) {

    override fun onXMPPAccountInfo(api: SipVccsConferenceApi?, event: VccsConference.OnXMPPAccountInfo?): Int {
        // No account or conference check is made. The holder takes its IDs from the constructor,
        // not from the event.
        reactToSingleSuccess(event, "XMPP account info event is missing") {
            EventHolder(eventAccountId, eventConferenceId, it.xmppAccountInfoEvent)
        }
        return 0
    }

    override fun onXMPPAccountInfoFailure(api: SipVccsConferenceApi?, error: VccsConference.OnXMPPAccountInfoFailure?): Int {
        reactToSingleError(error, XmppAccountInfoFailureText)
        return 0
    }
}
