/*
 * Wraps a single string x as a chat participant key, and equality, hashing and toString depend on
 * x alone.
 */
package com.lanvino.common.controller.im

data class SmsApiChatParticipantKey(
        val x: String
) : ChatParticipantKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmsApiChatParticipantKey) return false

        if (x != other.x) return false

        return true
    }

    override fun hashCode(): Int {
        return x.hashCode()
    }

    override fun toString() = "SmsApiChatParticipantKey(x=$x)"
}
