package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Starts or stops the recording of one participant; see [SetParticipantRecordingAction].
 */
internal class SetParticipantRecordingCall(
    accountId: Int,
    conferenceId: Int,
    participantId: Int,
    record: Boolean
) : (SipVccsConferenceApi) -> Int by SetParticipantRecordingAction(accountId, conferenceId, participantId, record)
