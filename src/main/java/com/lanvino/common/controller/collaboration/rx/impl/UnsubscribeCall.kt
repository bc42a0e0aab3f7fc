package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Ends the subscription to the conference reached through the bridge number [conferenceCode].
 */
internal class UnsubscribeCall(
    accountId: Int,
    conferenceCode: String
) : (SipVccsConferenceApi) -> Int by UnsubscribeAction(accountId, conferenceCode)
