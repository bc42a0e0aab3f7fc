package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * A generic action object that wraps the other side-effecting API call to SipVccsConferenceApi.
 *
 * This object operationalizes the SipVccsConferenceApi.setRecording(int, int, boolean).
 */
internal class SetNetworkRecordingAction(private val accountId: Int,
                                         private val conferenceId: Int,
                                         private val record: Boolean) : (SipVccsConferenceApi) -> Int
{
    // Passes the stored ids and flag straight to setRecording and returns its result without
    // interpreting it.
    override fun invoke(api: SipVccsConferenceApi): Int
    {
        return api.setRecording(accountId, conferenceId, record)
    }
}
