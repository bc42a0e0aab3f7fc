/*
 * A do-nothing action that returns 0 without calling the SDK.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

internal object VoiceActivityNoop : (SipVccsConferenceApi) -> Int {
    override fun invoke(it: SipVccsConferenceApi) = 0
}
