/*
 * Asks the SDK to lock or unlock muting in a conference and returns the SDK's integer result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal class SetMuteLockAction(
        private val accountId: Int,
        private val conferenceId: Int,
        private val lock: Boolean
) : (SipVccsConferenceApi) -> Int {

    override fun invoke(api: SipVccsConferenceApi) = api.SetMuteLock(accountId, conferenceId, lock)
}
