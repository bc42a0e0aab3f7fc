package com.lanvino.common.controller.collaboration.rx.exceptions

/**
 * Puts some coherence into reporting errors from conference system
 */
data class CollabConferenceException(val accountId: Int, val conferenceId: Int, val errorMessage: String):Exception(errorMessage){
    /**
     * Prefers the cause's message and uses errorMessage only when that message is null. The cause
     * stays reachable through getCause.
     */
    constructor(accountId: Int, conferenceId: Int, cause: Throwable, errorMessage: String = "Known cause, check stack trace") : this(accountId, conferenceId, cause.message ?: errorMessage) {
        initCause(cause)
    }
}
