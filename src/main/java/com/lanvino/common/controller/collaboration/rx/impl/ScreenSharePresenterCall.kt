package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Makes a participant the screen share presenter; the answer is an OnSetScreenSharePresenter
 * event.
 */
internal class ScreenSharePresenterCall(
    private val accountId: Int,
    private val conferenceId: Int,
    private val participantId: Int
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) =
        api.SetScreenSharePresenter(accountId, conferenceId, participantId)
}
