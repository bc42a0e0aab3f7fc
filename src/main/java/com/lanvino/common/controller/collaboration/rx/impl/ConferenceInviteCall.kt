package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Requests conference invitation details from server
 * Should be used together with [ConferenceInviteSingleListener]
 */
internal class ConferenceInviteCall(
    private val accountId: Int,
    private val conferenceId: Int
) : (SipVccsConferenceApi) -> Int {
    /**
     * Hands the SDK call's Int result straight back to the caller without inspecting it.
     */
    override fun invoke(api: SipVccsConferenceApi) =
        api.QueryConferenceInvite(accountId, conferenceId)
}
