package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when conference [eventConferenceId] of account [eventAccountId] reports its recording
 * state after the request: a mode update that changes the recording, or the next conference list
 * update of the account. A refused recording or mode change errors.
 */
internal class SetNetworkRecordingListener(
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceModeUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceModeUpdated?): Int {
        if (event != null && (event.vccsConferenceHandle != eventConferenceId || !event.recordingChanged)) {
            return 0
        }
        reactToCompletableSuccess(event, "Network recording event is missing")
        return 0
    }

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        if (event != null && event.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToCompletableSuccess(event, "Network recording event is missing")
        return 0
    }

    override fun onSetIsRecordingFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetIsRecordingFailure?): Int {
        reactToCompletableError(error, ParticipantRecordingFailureText)
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error, NetworkRecordingModeFailureText)
        return 0
    }
}
