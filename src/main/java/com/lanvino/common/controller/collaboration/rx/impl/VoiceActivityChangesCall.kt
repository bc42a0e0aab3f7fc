package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi

/**
 * Voice activity changes come unasked; see [VoiceActivityNoop].
 */
internal object VoiceActivityChangesCall : (SipVccsConferenceApi) -> Int by VoiceActivityNoop
