/*
 * Turns the reply to a call-in connection lookup into the success or error of a Single. On
 * success, the event is wrapped with the account id and the conference handle carried in the event
 * itself. On failure, only the SDK's reason text is passed on, without the error code. Both
 * callbacks hand off to inherited helpers and return 0.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * An implementation of the listener to the event fired upon receipt of the conference connection information.
 *
 * @see reactToSingleSuccess
 */
class ConferenceConnectionInfoSingleListener(
    accountId: Int,
    maxRetries: Int,
    delay: Int
) : ConferenceListenerSingle<EventHolder<out VccsConference.ConferenceConnectionInfoEvent>>(accountId, delay) {
    override fun onConferenceConnectionInfo(
        api: SipVccsConferenceApi?,
        event: VccsConference.OnConferenceConnectionInfo?
    ): Int {
        reactToSingleSuccess(event, "Conference connection event is missing") {
            // The event's vccsConferenceHandle is used as the conference id of the holder.
            EventHolder(accountId, it.vccsConferenceHandle, it.conferenceConnectionInfoEvent)
        }
        return 0
    }

    override fun onConferenceConnectionInfoFailure(
        api: SipVccsConferenceApi?,
        error: VccsConference.OnConferenceConnectionInfoFailure?
    ): Int {
        reactToSingleError(error) {
            it.onConferenceConnectionInfoFailureReason
        }
        return 0
    }
}
