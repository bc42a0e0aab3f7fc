/*
 * Formats a set-is-recording failure as a message for ParticipantRecordingCompletableListener's
 * error handling.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

/**
 * Provides the 'Participant Recording mode failure' text.
 */
internal object ParticipantRecordingFailureText : (VccsConference.OnSetIsRecordingFailure) -> String
{
    override fun invoke(error: VccsConference.OnSetIsRecordingFailure): String
    {
        // For example, code 7 and reason "busy" give "Error [7]: busy".
        return "Error [${error.onSetIsRecordingFailureErrorCode}]: ${error.onSetIsRecordingFailureReason}"
    }
}
