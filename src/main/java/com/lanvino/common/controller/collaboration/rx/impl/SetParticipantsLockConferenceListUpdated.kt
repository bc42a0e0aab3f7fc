/*
 * Verifies a conference list update against a participant lock request held by the listener,
 * throwing unless the account matches and the conference details show the requested lock.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

private class SetParticipantsLockConferenceListUpdated(
        private val listener: SetParticipantsLockCompletableListener,
        private val event: VccsConference.OnConferenceListUpdated?) : (VccsConference.OnConferenceListUpdated) -> Unit {

    override fun invoke(listEvent: VccsConference.OnConferenceListUpdated) {
        when (listener.accountId) {
            event?.vccsAccountHandle -> listener.impl.withDetails(listener.conferenceId, listEvent) {
                it.participantLocked == listener.lock
            }.let {
                // Any result other than true, including null, counts as the lock not having
                // changed.
                if (it != true) throw IllegalStateException("Participant lock hasn't changed state!")
            }
            else -> throw IllegalArgumentException("Invalid account ID")
        }
    }
}
