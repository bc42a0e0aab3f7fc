/*
 * Maps a conference-invite query failure to a reason string read from its
 * onXMPPAccountInfoFailureReason field, with no error code.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object QueryConferenceInviteFailureReason : (VccsConference.OnQueryConferenceInviteFailure) -> String  {
    override fun invoke(failure: VccsConference.OnQueryConferenceInviteFailure): String {
        return failure.onXMPPAccountInfoFailureReason
    }
}
