package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * A generic action object that wraps the other side-effecting API call to SipVccsConferenceApi.
 *
 * This object operationalizes the SipVccsConferenceApi.SetParticipantLock(int, int, boolean).
 */
internal class SetParticipantsLockAction(private val accountId: Int,
                                         private val conferenceId: Int,
                                         private val lock: Boolean): (SipVccsConferenceApi) -> Int
{
    override fun invoke(api: SipVccsConferenceApi): Int
    {
        // No participant id is passed because the lock applies to the whole conference. The API's
        // return value is handed back unchanged.
        return api.SetParticipantLock(accountId, conferenceId, lock)
    }
}
