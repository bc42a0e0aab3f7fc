/*
 * Turns a failed mute lock mode change into a message: the error code in brackets, then the
 * failure reason.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.OnSetConferenceModeFailure

internal object MuteLockModeFailureMessage : (OnSetConferenceModeFailure) -> String {
    override fun invoke(failure: OnSetConferenceModeFailure) =
            "Error [${failure.onSetConferenceModeFailureErrorCode}]: ${failure.onSetConferenceModeFailureReason}"
}
