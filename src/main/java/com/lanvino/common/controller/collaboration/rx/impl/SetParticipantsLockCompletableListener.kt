package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when the next conference list update of account [accountId] shows conference
 * [conferenceId] closed to new participants as asked ([lock]); errors otherwise or when the mode
 * change fails.
 */
internal open class SetParticipantsLockCompletableListener(
    val impl: SipVccsConferenceApiImpl,
    val lock: Boolean,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        reactToCompletableSuccess(event, "Participants lock event is missing") { listEvent ->
            require(accountId == listEvent.vccsAccountHandle) { "Invalid account ID" }
            val locked = impl.withDetails(conferenceId, listEvent) { it.participantLocked == lock }
            check(locked == true) { "Participant lock hasn't changed state!" }
        }
        return 0
    }

    override fun onSetConferenceModeFailure(api: SipVccsConferenceApi?, error: VccsConference.OnSetConferenceModeFailure?): Int {
        reactToCompletableError(error) {
            "Error [${it.onSetConferenceModeFailureErrorCode}]: ${it.onSetConferenceModeFailureReason}"
        }
        return 0
    }
}
