/*
 * Turns a subscribe failure into "Error [code]: reason" text, which SubscribeSingleListener hands
 * to its error path.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object SubscribeFailureMessage : ((VccsConference.OnSubscribeFailure) -> String) {
    override fun invoke(reason: VccsConference.OnSubscribeFailure): String =
        "Error [${reason.subscribeFailureErrorCode}]: ${reason.subscribeFailureReason}"
}
