/*
 * Asks the SDK to switch a conference's entry and exit tones on or off and returns the SDK's
 * integer result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal class SetChimeStatusAction(
        private val accountId: Int,
        private val conferenceId: Int,
        private val chimeEnabled: Boolean
) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) = api.SetEntryExitTonesEnabled(accountId, conferenceId , chimeEnabled)
}
