package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits how to dial into a conference when the SDK answers the connection info query of account
 * [eventAccountId]; the holder carries the conference handle of the answer. A failure gives its
 * reason (e.g. CONFERENCE_NOT_FOUND).
 */
internal class ConferenceConnectionInfoListener(
    private val eventAccountId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.ConferenceConnectionInfoEvent>>(accountId, conferenceId) {

    override fun onConferenceConnectionInfo(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceConnectionInfo?): Int {
        if (event != null && event.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToSingleSuccess(event, "Conference connection event is missing") {
            EventHolder(eventAccountId, it.vccsConferenceHandle, it.conferenceConnectionInfoEvent)
        }
        return 0
    }

    override fun onConferenceConnectionInfoFailure(api: SipVccsConferenceApi?, error: VccsConference.OnConferenceConnectionInfoFailure?): Int {
        if (error != null && error.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToSingleError(error) { it.onConferenceConnectionInfoFailureReason }
        return 0
    }
}
