package com.lanvino.common.controller.collaboration.rx.exceptions

/**
 * Exception informing about conference failure
 */
data class CollabConferenceFailure(val accountId: Int, val conferenceId: Int, val failureReason: String):Exception(failureReason)
