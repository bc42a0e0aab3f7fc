package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Gives the video floor to a participant (-1: to nobody); the answer comes as a participant list
 * update.
 */
internal class VideoFloorParticipantCall(
    private val accountId: Int,
    private val conferenceId: Int,
    private val participantId: Int
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) =
        api.setVideoFloorParticipant(accountId, conferenceId, participantId)
}
