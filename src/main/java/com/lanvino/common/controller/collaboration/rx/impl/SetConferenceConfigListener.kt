/*
 * Turns the SDK's answer to a conference config change into completion or an error for conference
 * eventConferenceId, with ConferenceConfigFailureMessage building the error text. The confirmation
 * and the failure are both matched by conference handle, so answers for other conferences are
 * ignored.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when the SDK confirms the new configuration of conference [eventConferenceId], errors
 * with "Error [code]: reason" when it refuses it.
 */
internal class SetConferenceConfigListener(
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onSetConferenceConfig(api: SipVccsConferenceApi?, event: VccsConference.OnSetConferenceConfig?): Int {
        if (event != null && event.vccsConferenceHandle != eventConferenceId) {
            return 0
        }
        reactToCompletableSuccess(event, "Set conference config event is missing")
        return 0
    }

    override fun onSetConferenceConfigFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceConfigFailure?): Int {
        // A null failure is not filtered and reaches reactToCompletableError just like a matching
        // one.
        if (error != null && error.vccsConferenceHandle != eventConferenceId) {
            return 0
        }
        reactToCompletableError(error, ConferenceConfigFailureMessage)
        return 0
    }

    /**
     * Shows the account and conference ids the listener waits for, in the form account/conference.
     */
    override fun toString(): String = "SetConferenceConfigListener($eventAccountId/$eventConferenceId)"
}
