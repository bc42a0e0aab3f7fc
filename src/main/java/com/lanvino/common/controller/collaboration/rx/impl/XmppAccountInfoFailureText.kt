/*
 * Formats an XMPP account info failure as "Error [code]: reason" from the failure's error code and
 * reason fields.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object XmppAccountInfoFailureText : (VccsConference.OnXMPPAccountInfoFailure) -> String {
    override fun invoke(failure: VccsConference.OnXMPPAccountInfoFailure): String {
        return with (failure) {
            "Error [${onXMPPAccountInfoFailureErrorCode}]: $onXMPPAccountInfoFailureReason"
        }
    }
}
