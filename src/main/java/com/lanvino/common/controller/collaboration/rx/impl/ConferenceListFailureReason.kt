/*
 * Maps a conference-list query failure to its reason text alone, without the error code that
 * ConferenceDetailsListFailureText adds.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal object ConferenceListFailureReason : (VccsConference.OnQueryConferenceListFailure) -> String  {
    override fun invoke(failure: VccsConference.OnQueryConferenceListFailure): String {
        return failure.onQueryConferenceListFailureReason
    }
}
