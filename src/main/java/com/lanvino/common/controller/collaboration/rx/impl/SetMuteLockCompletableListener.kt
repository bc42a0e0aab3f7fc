package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when the next conference list update shows the mute lock of [conferenceId] as
 * [lock] (see [MuteLockListUpdatedAction]); errors otherwise or when the mode change fails.
 */
internal open class SetMuteLockCompletableListener(
    val apiImpl: SipVccsConferenceApiImpl,
    val lock: Boolean,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        reactToCompletableSuccess(event, "Mute lock event is missing", MuteLockListUpdatedAction(this, event))
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error, MuteLockModeFailureMessage)
        return 0
    }
}
