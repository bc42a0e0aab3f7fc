package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Mutes or unmutes everybody but the moderators; see [SetMuteOthersAction].
 */
internal class SetMuteOthersCall(
    accountId: Int,
    conferenceId: Int,
    mute: Boolean
) : (SipVccsConferenceApi) -> Int by SetMuteOthersAction(accountId, conferenceId, mute)
