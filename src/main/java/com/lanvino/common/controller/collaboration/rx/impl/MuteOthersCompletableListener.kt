/*
 * Checks the outcome of a mute-others request through conference callbacks. A participant list
 * update is passed to reactToCompletableSuccess with a check that throws when a relevant
 * participant's mute state differs from the requested `mute`. A set-conference-mode failure is
 * passed to reactToCompletableError, with MuteOthersModeFailureText building the message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * A listener to watch the outcome of a mute others operation.
 */
class MuteOthersCompletableListener(
    private val mute: Boolean,
    accountId: Int,
    conferenceId: Int,
    successValue: Int,
    errorValue: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onParticipantListUpdated(
        sipConferenceApi: SipVccsConferenceApi?,
        event: VccsConference.OnParticipantListUpdated?
    ): Int {
        // the mute state of the non-moderator participants is evaluated, and a mismatch fails the operation
        reactToCompletableSuccess(event, "Mute others event is missing") {
            // Only changes of type 1 with call status 0 are checked, and moderators are skipped.
            // If nothing is left after filtering, any() is false and nothing is thrown. For
            // example, with mute=true and two non-moderators muted true and false, the second one
            // triggers the exception.
            if (it.participantListUpdatedEvent
                .participantListUpdatedEvent
                .filter { it.participantStatus != null }
                .filter { it.changeType == 1 }
                .map { it.participantStatus }
                .filter { !it.isModerator && it.callStatus == 0 }
                .any { it.isMuted != mute }
            ) throw IllegalStateException("Participant mute state does not match the requested state")
        }
        // The return value is 0 whether or not the check passed.
        return 0
    }

    override fun onSetConferenceModeFailure(
        sipConferenceApi: SipVccsConferenceApi?,
        error: VccsConference.OnSetConferenceModeFailure?
    ): Int {
        reactToCompletableError(error, MuteOthersModeFailureText)
        return 0
    }
}
