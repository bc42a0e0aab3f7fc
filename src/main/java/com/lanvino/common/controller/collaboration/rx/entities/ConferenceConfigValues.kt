/*
 * Holds mutable settings for one conference: PINs, video layout, frame rate, moderation, overrun,
 * and Dropbox, summary email and recording options.
 */
package com.lanvino.common.controller.collaboration.rx.entities

import com.rendator.sdk.pb.VccsConference

/**
 * Each property is a var with a default, so an empty instance can be filled in one field at a
 * time.
 */
data class ConferenceConfigValues(
        var participantPin: String = "",
        var moderatorPin: String = "",
        var videoLayout: VccsConference.VideoLayout = VccsConference.VideoLayout.Focus,
        var frameRate: Int = 10,
        var isModerated: Boolean = false,
        var overrunMinutes: Int = 0,

        var dropBoxToken: String = "",
        var sendSummaryEmail: Boolean = true,
        var recordAudioOnly: Boolean = false,
        var autoRecord: Boolean = false
)
