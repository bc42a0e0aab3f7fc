/*
 * Checks the outcome of a network recording request. A conference list update is passed to
 * reactToCompletableSuccess with a check that its account handle matches accountId. A
 * set-conference-mode failure is passed to reactToCompletableError, with
 * NetworkRecordingModeFailureText building the message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * A listener to watch the outcome of a network recording operation.
 */
class NetworkRecordingCompletableListener(accountId: Int,
                                          conferenceId: Int,
                                          successValue: Int,
                                          errorValue: Int) : ConferenceListenerCompletable(accountId, conferenceId)
{
    override fun onConferenceListUpdated(sipConferenceApi: SipVccsConferenceApi?,
                                         event: VccsConference.OnConferenceListUpdated?): Int
    {
        // Only the account handle is compared here; the recording state carried by the update is
        // not examined.
        reactToCompletableSuccess(event, "Network recording event is missing") {
            // the conference list update must belong to the requesting account
            if (accountId != event?.vccsAccountHandle)
            {
                // For example, accountId 3 and handle 5 throw here, inside the success check.
                throw IllegalArgumentException("Invalid account ID")
            }
        }

        return 0
    }

    override fun onSetConferenceModeFailure(sipConferenceApi: SipVccsConferenceApi?,
                                            error: VccsConference.OnSetConferenceModeFailure?): Int
    {
        // The error's code and reason become the failure message.
        reactToCompletableError(error, NetworkRecordingModeFailureText)
        return 0;
    }
}
