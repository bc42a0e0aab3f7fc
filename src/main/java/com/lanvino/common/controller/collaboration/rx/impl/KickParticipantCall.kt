/*
 * Asks the SDK to remove one participant from a conference. It logs the participant id first and
 * returns the SDK call's Int result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.util.Log
import com.rendator.sdk.SipVccsConferenceApi

/**
 * The constructor takes participant, account, conference, but the SDK call takes account,
 * conference, participant.
 */
internal class KickParticipantCall(
    private val participantId : Int,
    private val accountId: Int,
    private val conferenceId: Int
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi): Int {
        Log.d("SipVccsConferenceApiImpl", "Kicking participant: $participantId")
        return api.KickParticipant(accountId, conferenceId, participantId)
    }
}
