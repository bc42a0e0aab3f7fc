/*
 * Formats a kick-participant failure as "Error [code]: reason" from the failure's error code and
 * reason fields.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object KickParticipantFailureText : (VccsConference.OnKickParticipantFailure) -> String {
    override fun invoke(failure: VccsConference.OnKickParticipantFailure): String {
        return with (failure) {
            "Error [${onKickParticipantFailureErrorCode}]: $onKickParticipantFailureReason"
        }
    }
}
