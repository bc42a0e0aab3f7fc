/*
 * Turns the asynchronous reply to a conference-config query into the success or error of a Single.
 * The success callback wraps the event together with this listener's account and conference ids.
 * The failure callback turns the SDK error into message text. Both hand the work to inherited
 * helpers that hold the emitter, and both return 0 whatever the outcome.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * An implementation of the listener to the event fired upon receipt of the conference config.
 *
 * @see reactToSingleSuccess
 */
class ConferenceConfigSingleListener(
    accountId: Int,
    conferenceId: Int,
    maxRetries: Int,
    delay: Int
) : ConferenceListenerSingle<EventHolder<out VccsConference.ConferenceConfigEvent>>(accountId, conferenceId) {
    override fun onQueryConferenceConfig(
        api: SipVccsConferenceApi?,
        event: VccsConference.OnQueryConferenceConfig?
    ): Int {
        reactToSingleSuccess(event, "Fetch conference config event is missing") {
            // The holder is keyed by this listener's ids, not by fields of the event.
            EventHolder(accountId, conferenceId, it.conferenceConfigEvent)
        }
        return 0
    }

    override fun onQueryConferenceConfigFailure(
        api: SipVccsConferenceApi?,
        error: VccsConference.OnQueryConferenceConfigFailure?
    ): Int {
        // The message joins the code and the reason: code 404 with reason "Not found" gives "Error
        // [404]: Not found".
        reactToSingleError(error) {
            "Error [${it.onQueryConferenceConfigFailureErrorCode}]: ${it.onQueryConferenceConfigFailureReason}"
        }
        return 0
    }
}
