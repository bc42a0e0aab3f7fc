package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Make an API call to the conference fn to fetch the conference call-in connection information.
 *
 * @see SipVccsConferenceApi.getConferenceConnectionInfo
 */
internal class ConferenceConnectionInfoApiCall(
    private val accountId: Int,
    private val subscriptionCode: String
) : (SipVccsConferenceApi) -> Int {
    /**
     * Only the SDK result code comes back here; connection info arrives through
     * onConferenceConnectionInfo.
     */
    override fun invoke(api: SipVccsConferenceApi): Int {
        return api.getConferenceConnectionInfo(accountId, subscriptionCode)
    }
}
