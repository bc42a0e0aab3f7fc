package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference.OnSetConferenceModeFailure

/**
 * The text of a failed mute-others mode change; see [MuteOthersModeFailureMessage].
 */
internal object MuteOthersModeFailureText : (OnSetConferenceModeFailure) -> String by MuteOthersModeFailureMessage
