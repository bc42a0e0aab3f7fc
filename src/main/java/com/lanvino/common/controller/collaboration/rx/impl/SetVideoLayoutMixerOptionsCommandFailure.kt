/*
 * Formats a mixer-options command failure as text, for example code 5 and reason "busy" give
 * "Error [5]: busy".
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object SetVideoLayoutMixerOptionsCommandFailure :
    ((VccsConference.OnMixerOptionsCommandFailure) -> String) {
    override fun invoke(reason: VccsConference.OnMixerOptionsCommandFailure): String =
        "Error [${reason.subscribeFailureErrorCode}]: ${reason.subscribeFailureReason}"
}
