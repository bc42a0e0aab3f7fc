package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when conference [eventConferenceId] reports "mute all" as asked ([muteOthers]): by a
 * mode update that changes it, or by a participant list update in which every participant but the
 * moderators is muted (unmuted) accordingly. A failed mode change errors.
 */
internal class SetMuteOthersListener(
    private val muteOthers: Boolean,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceModeUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceModeUpdated?): Int {
        if (event != null && (event.vccsConferenceHandle != eventConferenceId ||
                    !event.muteAllChanged || event.muteAll != muteOthers)) {
            return 0
        }
        reactToCompletableSuccess(event, "Mute others event is missing")
        return 0
    }

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        if (event != null) {
            if (event.vccsConferenceHandle != eventConferenceId) {
                return 0
            }
            val others = event.connectedStatuses().filter { !it.isModerator }
            if (others.isEmpty() || others.any { it.isMuted != muteOthers }) {
                return 0
            }
        }
        reactToCompletableSuccess(event, "Mute others event is missing")
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error, MuteOthersModeFailureText)
        return 0
    }

    override fun toString(): String = "SetMuteOthersListener($eventAccountId/$eventConferenceId/$muteOthers)"
}
