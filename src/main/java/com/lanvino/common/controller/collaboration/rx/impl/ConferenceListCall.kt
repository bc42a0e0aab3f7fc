/*
 * Starts a conference-list query for one account and returns the SDK call's Int result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal class ConferenceListCall(
    private val accountId: Int
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) = api.QueryConferenceList(accountId)
}
