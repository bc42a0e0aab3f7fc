/*
 * Runs on a conference list update to confirm that a requested mute lock change took effect. It
 * reads the account, conference and wanted lock state from the listener, and any mismatch throws.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.OnConferenceListUpdated

internal class MuteLockListUpdatedAction(
        private val listener: SetMuteLockCompletableListener,
        private val event: OnConferenceListUpdated?
) : (OnConferenceListUpdated) -> Unit {

    override fun invoke(listEvent: OnConferenceListUpdated) {
        // The account is validated against the event the listener was invoked with
        require(event != null && listener.accountId == event!!.vccsAccountHandle) {
            "Invalid account ID"
        }
        val currentStatus = listener.apiImpl.withDetails(listener.conferenceId, listEvent) { details ->
            details.muteLocked == listener.lock
        }
        // A null status and a false one both throw IllegalStateException with the same message.
        checkNotNull(currentStatus) { "Mute lock hasn't changed state!" }
        check(currentStatus) { "Mute lock hasn't changed state!" }
    }
}
