package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Changes the video layout of the conference; the answer comes as a conference list update.
 */
internal class VideoLayoutCall(
    private val accountId: Int,
    private val conferenceId: Int,
    private val layout: VccsConference.VideoLayout
) : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) =
        api.setVideoLayout(accountId, conferenceId, layout)
}
