/*
 * Ends a conference config query, filtering the SDK's answers by conference handle.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the configuration of conference [eventId] when the SDK answers the config query, tagged
 * with [eventAccountId] and [eventId]; answers for other conferences are left alone.
 */
internal class ConferenceConfigListener(
    private val eventAccountId: Int,
    private val eventId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.ConferenceConfigEvent>>(accountId, conferenceId) {

    override fun onQueryConferenceConfig(api: SipVccsConferenceApi?, event: VccsConference.OnQueryConferenceConfig?): Int {
        // A null event passes the filter, so reactToSingleSuccess can report it as missing. A
        // non-null answer for another handle returns early and the Single keeps waiting.
        if (event != null && event.vccsConferenceHandle != eventId) {
            return 0
        }
        reactToSingleSuccess(event, "Fetch conference config event is missing") {
            // The holder is tagged with eventId, the same handle just matched, not the
            // constructor's conferenceId.
            EventHolder(eventAccountId, eventId, it.conferenceConfigEvent)
        }
        return 0
    }

    override fun onQueryConferenceConfigFailure(api: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceConfigFailure?): Int {
        // Failures go through the same filter, so a failed query of another conference does not
        // error this Single.
        if (error != null && error.vccsConferenceHandle != eventId) {
            return 0
        }
        reactToSingleError(error) {
            "Error [${it.onQueryConferenceConfigFailureErrorCode}]: ${it.onQueryConferenceConfigFailureReason}"
        }
        return 0
    }
}
