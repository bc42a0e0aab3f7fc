package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Locks or unlocks the participants' mute; see [SetMuteLockAction].
 */
internal class SetMuteLockCall(
    accountId: Int,
    conferenceId: Int,
    lock: Boolean
) : (SipVccsConferenceApi) -> Int by SetMuteLockAction(accountId, conferenceId, lock)
