/*
 * Passes the mute flag for a conference to the SDK's SetMuteOthers call and returns the SDK's
 * integer result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal class SetMuteOthersAction(
        private val accountId: Int,
        private val conferenceId: Int,
        private val mute: Boolean
) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) = api.SetMuteOthers(accountId, conferenceId, mute)
}
