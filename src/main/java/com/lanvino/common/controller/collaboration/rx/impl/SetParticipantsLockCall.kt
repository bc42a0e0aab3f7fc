package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Closes or opens the conference to new participants; see [SetParticipantsLockAction].
 */
internal class SetParticipantsLockCall(
    accountId: Int,
    conferenceId: Int,
    lock: Boolean
) : (SipVccsConferenceApi) -> Int by SetParticipantsLockAction(accountId, conferenceId, lock)
