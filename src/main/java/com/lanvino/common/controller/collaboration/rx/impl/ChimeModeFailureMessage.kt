/*
 * Turns a failed chime mode change into a message such as "Error [5]: busy", with the error code
 * first and then the reason.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.OnSetConferenceModeFailure

internal object ChimeModeFailureMessage : (OnSetConferenceModeFailure) -> String {
    override fun invoke(failure: OnSetConferenceModeFailure) =
            "Error [${failure.onSetConferenceModeFailureErrorCode}]: ${failure.onSetConferenceModeFailureReason}"
}
