/*
 * Formats an unsubscribe failure as "Error [code]: reason", taking its code and reason from the
 * unsubscribe-specific fields.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object UnsubscribeFailureMessage : ((VccsConference.OnUnsubscribeFailure) -> String) {
    override fun invoke(reason: VccsConference.OnUnsubscribeFailure): String =
        "Error [${reason.unsubscribeFailureErrorCode}]: ${reason.unsubscribeFailureReason}"
}
