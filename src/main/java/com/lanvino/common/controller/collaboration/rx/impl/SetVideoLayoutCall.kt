/*
 * Binds account, conference and the chosen video layout so the layout change can later be issued
 * on any conference API, returning its Int result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

private class SetVideoLayoutCall(
        private val accountId: Int,
        private val conferenceId: Int,
        private val layout: VccsConference.VideoLayout) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) =
            api.setVideoLayout(accountId, conferenceId, layout)
}
