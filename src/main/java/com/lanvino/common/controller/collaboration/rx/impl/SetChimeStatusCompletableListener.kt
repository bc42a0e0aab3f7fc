/*
 * Completes a chime change when the SDK reports the mode update, or fails it when the SDK reports
 * a mode failure. The update is compared with the enabled state that was requested.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference.OnConferenceModeUpdated
import com.rendator.sdk.pb.VccsConference.OnSetConferenceModeFailure

internal class SetChimeStatusCompletableListener(
        private val chimeEnabled: Boolean,
        accountId: Int,
        conferenceId: Int,
        listenerId: Int,
        listenerType: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {
    override fun onConferenceModeUpdated(api: SipVccsConferenceApi?, event: OnConferenceModeUpdated?): Int {
        reactToCompletableSuccess(event, "Chime change event is missing") {
            // Passes only if the update says the tones changed and they now match the wanted
            // state, so an unrelated mode update fails this check.
            check(it.entryExitTonesEnabledChanged && it.entryExitTonesEnabled == chimeEnabled) {
                "Chime enabled status hasn't changed!"
            }
        }
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error, ChimeModeFailureMessage)
        return 0
    }
}
