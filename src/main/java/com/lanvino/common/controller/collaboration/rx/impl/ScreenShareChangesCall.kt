package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Screen share config changes come unasked while subscribed to a conference, so observing them
 * sends no request and reports success.
 */
internal object ScreenShareChangesCall : (SipVccsConferenceApi) -> Int {
    override fun invoke(api: SipVccsConferenceApi) = 0
}
