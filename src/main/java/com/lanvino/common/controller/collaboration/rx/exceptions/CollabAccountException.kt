package com.lanvino.common.controller.collaboration.rx.exceptions

/**
 * The errorMessage is passed to Exception, so message returns the same text as errorMessage.
 */
data class CollabAccountException(
    /**
     * Identify the offending account. Use the invalid handle if not applicable.
     */
    val accountId: Int,
    /**
     * Human-friendly message for error propogation to UI.
     */
    val errorMessage: String
): Exception(errorMessage)
