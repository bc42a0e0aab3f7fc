package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when a mode update of conference [eventConferenceId] changes the entry/exit tones to
 * [enabled], errors when it changes them the other way or the mode change fails. Mode updates that
 * don't touch the tones are left alone.
 */
internal class SetChimeStatusListener(
    private val enabled: Boolean,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceModeUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceModeUpdated?): Int {
        if (event != null && (event.vccsConferenceHandle != eventConferenceId || !event.entryExitTonesEnabledChanged)) {
            return 0
        }
        reactToCompletableSuccess(event, "Chime change event is missing") {
            check(it.entryExitTonesEnabled == enabled) { "Chime enabled status hasn't changed!" }
        }
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error, ChimeModeFailureMessage)
        return 0
    }

    override fun toString(): String = "SetChimeStatusListener($eventAccountId/$eventConferenceId/$enabled)"
}
