package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * A generic action object that wraps the other side-effecting API call to SipVccsConferenceApi.
 *
 * This object operationalizes the SipVccsConferenceApi.SetIsRecording(int, int, int, boolean).
 */
internal class SetParticipantRecordingAction(private val accountId: Int,
                                             private val conferenceId: Int,
                                             private val participantId: Int,
                                             private val record: Boolean) : (SipVccsConferenceApi) -> Int
{
    override fun invoke(api: SipVccsConferenceApi): Int
    {
        // Passes the stored account, conference and participant ids and the flag through
        // unchanged, returning whatever SetIsRecording returns.
        return api.SetIsRecording(accountId, conferenceId, participantId, record)
    }
}
