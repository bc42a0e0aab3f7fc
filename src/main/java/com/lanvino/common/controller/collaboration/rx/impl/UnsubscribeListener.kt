/*
 * Turns the SDK's unsubscribe answers into a Completable for one account: an unsubscribe event of
 * eventAccountId completes it, and a failure errors it through UnsubscribeFailureMessage.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when account [eventAccountId] is unsubscribed from the conference; a failed
 * unsubscription errors with "Error [code]: reason".
 */
internal class UnsubscribeListener(
    private val eventAccountId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onUnsubscribe(api: SipVccsConferenceApi?, event: VccsConference.OnUnsubscribe?): Int {
        // Unsubscribe events of other accounts are ignored, and a null event passes through with
        // the missing-event message. Failures get no account check.
        if (event != null && event.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToCompletableSuccess(event, "Unsubscription event is missing")
        return 0
    }

    override fun onUnsubscribeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnUnsubscribeFailure?): Int {
        reactToCompletableError(error, UnsubscribeFailureMessage)
        return 0
    }
}
