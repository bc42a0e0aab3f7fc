package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Make an API call to the conference fn to fetch the conference config.
 *
 * @see SipVccsConferenceApi.queryConferenceConfig
 */
internal class ConferenceConfigApiCall(
    private val accountId: Int,
    private val conferenceId: Int
) : (SipVccsConferenceApi) -> Int {
    /**
     * Returns only the SDK result code; the config itself arrives later through
     * onQueryConferenceConfig.
     */
    override fun invoke(api: SipVccsConferenceApi): Int {
        return api.queryConferenceConfig(accountId, conferenceId)
    }
}
