/*
 * Maps a conference-list update to an EventHolder of one conference's details. The search for that
 * conference is left to the API implementation. The account and conference ids are read from the
 * listener on each call, not captured when the mapper is built.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.rendator.sdk.pb.VccsConference

/**
 * Picks the details of the listener's conference out of a conference list update.
 */
internal class ConferenceListUpdatedMapper(
    private val listener: ConferenceDetailsSingleListener,
    private val apiImpl: SipVccsConferenceApiImpl
) : (VccsConference.OnConferenceListUpdated) -> EventHolder<VccsConference.ConferenceDetails>? {

    override fun invoke(listEvent: VccsConference.OnConferenceListUpdated): EventHolder<VccsConference.ConferenceDetails>? {
        // The result is nullable, and whatever withDetails returns, null included, is passed
        // straight through.
        return apiImpl.withDetails(listener.conferenceId, listEvent) {
            EventHolder(listener.accountId, listener.conferenceId, it)
        }
    }
}
