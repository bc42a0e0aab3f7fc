/*
 * Packages an unsubscribe call for one account and bridge number as a function over the API,
 * returning that call's integer result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal class UnsubscribeAction(
    private val accountId: Int,
    private val bridgeNumber: String
) : ((SipVccsConferenceApi) -> Int) {
    override fun invoke(api: SipVccsConferenceApi): Int = api.Unsubscribe(accountId, bridgeNumber)
}
