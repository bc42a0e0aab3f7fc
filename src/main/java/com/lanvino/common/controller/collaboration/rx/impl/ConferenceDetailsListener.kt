package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * [ConferenceDetailsSingleListener] for the conference [eventConferenceId] of account
 * [eventAccountId]: list updates of other accounts, or that don't list this conference, are left
 * alone.
 */
internal class ConferenceDetailsListener(
    conferenceApi: SipVccsConferenceApiImpl,
    private val eventConferenceId: Int,
    private val eventAccountId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceDetailsSingleListener(conferenceApi, accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        if (event != null && (event.vccsAccountHandle != eventAccountId ||
                    apiImpl.withDetails(eventConferenceId, event) { true } == null)) {
            return 0
        }
        return super.onConferenceListUpdated(api, event)
    }
}
