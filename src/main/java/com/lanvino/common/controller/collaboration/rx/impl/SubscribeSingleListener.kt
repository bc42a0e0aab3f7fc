/*
 * Resolves a single-result listener with the outcome of one subscription. Success yields an
 * EventHolder carrying the account ID, the conference handle and the raw subscribe event, and
 * failure yields an error formatted by SubscribeFailureMessage. Both callbacks return 0 to the
 * SDK.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

class SubscribeSingleListener(
    private val request: SubscriptionRequest,
    accountId: Int,
    handle: Int,
) : ConferenceListenerSingle<EventHolder<VccsConference.SubscribeEvent>>(accountId, handle) {
    override fun onSubscribe(api: SipVccsConferenceApi?, event: VccsConference.OnSubscribe?): Int {
        // The message string is passed for the case where the subscribe event is missing.
        reactToSingleSuccess(event, "Subscription event is missing") {
            with(it.subscribeEvent) {
                // The listener's accountId is named through its label, so no member of the
                // subscribe event in scope can shadow it.
                EventHolder(
                    this@SubscribeSingleListener.accountId,
                    vccsConferenceHandle,
                    it.subscribeEvent
                )
            }
        }
        return 0
    }

    override fun onSubscribeFailure(
        api: SipVccsConferenceApi?,
        error: VccsConference.OnSubscribeFailure?,
    ): Int {
        // The failure payload goes with its formatter, and no result is built on this path.
        reactToSingleError(error, SubscribeFailureMessage)
        return 0
    }
}
