package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Starts or stops the network recording of the conference; see [SetNetworkRecordingAction].
 */
internal class SetNetworkRecordingCall(
    accountId: Int,
    conferenceId: Int,
    enable: Boolean
) : (SipVccsConferenceApi) -> Int by SetNetworkRecordingAction(accountId, conferenceId, enable)
