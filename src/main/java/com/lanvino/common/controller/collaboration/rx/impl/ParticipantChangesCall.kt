package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Participant list updates come unasked while subscribed to a conference, so observing them sends
 * no request and reports success.
 */
internal object ParticipantChangesCall : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) = 0
}
