package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Requests conference connection info from server
 * Should be used together with [XmppAccountInfoSingleListener]
 */
internal class XmppAccountInfoCall(
    private val accountId: Int,
    private val conferenceId: Int,
    private val guestMode: Boolean
) : (SipVccsConferenceApi) -> Int {
    /**
     * guestMode is forwarded unchanged. The result is delivered through
     * XmppAccountInfoSingleListener.
     */
    override fun invoke(api: SipVccsConferenceApi) =
        api.GetXMPPAccountInfo(accountId, conferenceId, guestMode)
}
