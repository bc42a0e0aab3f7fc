package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Mutes or unmutes one participant; the answer comes as a participant list update.
 */
internal class MuteParticipantCall(
    private val accountId: Int,
    private val conferenceId: Int,
    private val participantId: Int,
    private val mute: Boolean
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi): Int =
        api.MuteParticipant(accountId, conferenceId, participantId, mute)
}
