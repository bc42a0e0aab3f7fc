package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Make an API call to the conference fn to trigger conference details event fetch.
 *
 * @see SipVccsConferenceApi.QueryConferenceDetails
 */
internal class ConferenceDetailsApiCall(
    private val accountId: Int,
    private val conferenceId: Int
) : (SipVccsConferenceApi) -> Int {
    /**
     * The details are not returned here, only the SDK result code that the subscriber checks.
     */
    override fun invoke(api: SipVccsConferenceApi): Int {
        return api.QueryConferenceDetails(accountId, conferenceId)
    }
}
