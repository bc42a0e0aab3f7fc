/*
 * Wraps any payload with the account and conference it belongs to.
 */
package com.lanvino.common.controller.collaboration.rx.entities

data class EventHolder<out T>(
    val accountId: Int = -Integer.MAX_VALUE,
    val conferenceId: Int = -Integer.MAX_VALUE,
    val data: T
) {
    /**
     * Keeps both ids but swaps in a new payload, whose type may differ.
     */
    fun <N> copy(newData: N): EventHolder<N> {
        return EventHolder(accountId, conferenceId, newData)
    }
}
