package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when the next conference list update shows [layout] as the video layout of
 * [conferenceId] (see [SetVideoLayoutConferenceListUpdated]); errors otherwise or when the mixer
 * refuses the command.
 */
internal open class SetVideoLayoutListener(
    val owner: SipVccsConferenceApiImpl,
    val layout: VccsConference.VideoLayout,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        reactToCompletableSuccess(event, "Video layout change event is missing", SetVideoLayoutConferenceListUpdated(this, event))
        return 0
    }

    override fun onMixerOptionsCommandFailure(api: SipVccsConferenceApi?, error: VccsConference.OnMixerOptionsCommandFailure?): Int {
        reactToCompletableError(error, SetVideoLayoutMixerOptionsCommandFailure)
        return 0
    }
}
