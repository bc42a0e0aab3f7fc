/*
 * Turns the SDK's subscribe answers into a Single for one account. A subscribe event of account
 * eventAccountId emits an EventHolder, and a subscribe failure errors the Single through
 * SubscribeFailureMessage.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the subscription (conference handle, direct SIP account) when account [eventAccountId]
 * is subscribed to the conference of [request]; a refused subscription errors with
 * "Error [code]: reason" (e.g. PIN_REQUIRED, CONFERENCE_LOCKED).
 */
internal class SubscribeListener(
    private val request: SubscriptionRequest,
    private val eventAccountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.SubscribeEvent>>(eventAccountId, conferenceId) {

    override fun onSubscribe(api: SipVccsConferenceApi?, event: VccsConference.OnSubscribe?): Int {
        // Events of other accounts are ignored. A null event is not filtered out and goes on with
        // the missing-event message.
        if (event != null && event.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToSingleSuccess(event, "Subscription event is missing") {
            // The conference handle comes from the event, not from the constructor's conferenceId.
            EventHolder(eventAccountId, it.subscribeEvent.vccsConferenceHandle, it.subscribeEvent)
        }
        return 0
    }

    override fun onSubscribeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSubscribeFailure?): Int {
        reactToSingleError(error, SubscribeFailureMessage)
        return 0
    }

    /**
     * In this class, request is read only here, to label the listener with its subscription code.
     */
    override fun toString(): String = "SubscribeListener(account=$eventAccountId, code=${request.subscriptionCode})"
}
