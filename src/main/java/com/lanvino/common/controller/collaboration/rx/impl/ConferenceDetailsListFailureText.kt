/*
 * Formats a conference-list query failure as one message, "Error [code]: reason", from the
 * failure's error code and reason fields.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object ConferenceDetailsListFailureText : (VccsConference.OnQueryConferenceListFailure) -> String {
    override fun invoke(failure: VccsConference.OnQueryConferenceListFailure): String {
        return with (failure) {
            "Error [${onQueryConferenceListFailureErrorCode}]: $onQueryConferenceListFailureReason"
        }
    }
}
