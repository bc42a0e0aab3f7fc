/*
 * Wraps a subscription request as a function that calls Subscribe3 on a supplied API and returns
 * the API's integer result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.rendator.sdk.SipVccsConferenceApi

internal class SubscribeAction(
    private val request: SubscriptionRequest,
) : ((SipVccsConferenceApi) -> Int) {
    override fun invoke(api: SipVccsConferenceApi): Int = with(request) {
        // Arguments follow Subscribe3's positional order, with the literal 4 between sipAor and
        // capabilities.
        api.Subscribe3(
            accountId, bridgeSip, subscriptionCode,
            pinCode, appId, sipAor,
            4, capabilities
        )
    }
}
