/*
 * Binds account, conference and participant ids so the video-floor assignment can later be issued
 * on any conference API, returning its Int result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

private class SetVideoFloorParticipantCall(
        private val accountId: Int,
        private val conferenceId: Int,
        private val participantId: Int) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) =
            api.setVideoFloorParticipant(accountId, conferenceId, participantId)
}
