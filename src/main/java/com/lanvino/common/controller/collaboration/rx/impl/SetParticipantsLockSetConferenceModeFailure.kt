/*
 * Formats a set-conference-mode failure as text; for example code 3 with reason "busy" gives
 * "Error [3]: busy".
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

private object SetParticipantsLockSetConferenceModeFailure : (VccsConference.OnSetConferenceModeFailure) -> String {

    override fun invoke(failure: VccsConference.OnSetConferenceModeFailure) =
            "Error [${failure.onSetConferenceModeFailureErrorCode}]: ${failure.onSetConferenceModeFailureReason}"
}
