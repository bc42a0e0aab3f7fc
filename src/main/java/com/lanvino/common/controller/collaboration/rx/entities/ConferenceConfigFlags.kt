/*
 * Goes with ConferenceConfigValues in a configuration request, holding one Boolean per setting,
 * each defaulting to false.
 */
package com.lanvino.common.controller.collaboration.rx.entities

/**
 * ConferenceConfig.convertToRequest sets only four of these to true.
 */
data class ConferenceConfigFlags(
        var participantPin: Boolean = false,
        var moderatorPin: Boolean = false,
        var videoLayout: Boolean = false,
        var frameRate: Boolean = false,
        var isModerated: Boolean = false,
        var overrunMinutes: Boolean = false,
        var dropBoxToken: Boolean = false,
        var sendSummaryEmail: Boolean = false,
        var recordAudioOnly: Boolean = false,
        var autoRecord: Boolean = false)
