/*
 * Turns a failed conference config change into a one-line message: the error code in brackets,
 * then the failure reason.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.OnSetConferenceConfigFailure

internal object ConferenceConfigFailureMessage : (OnSetConferenceConfigFailure) -> String {
    override fun invoke(failure: OnSetConferenceConfigFailure) =
            "Error [${failure.onSetConferenceConfigFailureErrorCode}]: ${failure.onSetConferenceConfigFailureReason}"
}
