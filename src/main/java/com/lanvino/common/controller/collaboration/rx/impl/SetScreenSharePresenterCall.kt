/*
 * Binds account, conference and participant ids so the screen-share presenter request can later be
 * issued on any conference API, returning its Int result unchanged.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

private class SetScreenSharePresenterCall(
        private val accountId: Int,
        private val conferenceId: Int,
        private val participantId: Int) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) =
            api.SetScreenSharePresenter(accountId, conferenceId, participantId)
}
