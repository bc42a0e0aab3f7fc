package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits the details of conference [conferenceId] out of the next conference list update (see
 * [ConferenceListUpdatedMapper]); a failed list query errors.
 */
internal open class ConferenceDetailsSingleListener(
    val apiImpl: SipVccsConferenceApiImpl,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerSingle<EventHolder<VccsConference.ConferenceDetails>>(accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        // A null event is reported as missing. Otherwise the mapper, given this listener and
        // apiImpl, builds the emitted holder.
        reactToSingleSuccess(event, "Query conference details event is missing", ConferenceListUpdatedMapper(this, apiImpl))
        return 0
    }

    override fun onQueryConferenceListFailure(api: SipVccsConferenceApi?, error: VccsConference.OnQueryConferenceListFailure?): Int {
        // ConferenceDetailsListFailureText turns the list query failure into the error text.
        reactToSingleError(error, ConferenceDetailsListFailureText)
        return 0
    }
}
