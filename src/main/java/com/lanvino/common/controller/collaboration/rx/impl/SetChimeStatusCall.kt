package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Turns the entry/exit tones on or off; see [SetChimeStatusAction].
 */
internal class SetChimeStatusCall(
    accountId: Int,
    conferenceId: Int,
    enable: Boolean
) : (SipVccsConferenceApi) -> Int by SetChimeStatusAction(accountId, conferenceId, enable)
