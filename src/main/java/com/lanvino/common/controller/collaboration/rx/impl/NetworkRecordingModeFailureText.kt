/*
 * Formats a conference-mode failure as a message for NetworkRecordingCompletableListener's error
 * handling.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

/**
 * Provides the 'NetworkRecording mode failure' text.
 */
internal object NetworkRecordingModeFailureText : (VccsConference.OnSetConferenceModeFailure) -> String
{
    override fun invoke(error: VccsConference.OnSetConferenceModeFailure): String
    {
        // For example, code 7 and reason "busy" give "Error [7]: busy".
        return "Error [${error.onSetConferenceModeFailureErrorCode}]: ${error.onSetConferenceModeFailureReason}"
    }
}
