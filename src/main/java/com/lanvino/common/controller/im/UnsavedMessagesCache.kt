package com.lanvino.common.controller.im

import com.lanvino.common.controller.im.roomdb.entities.ExternalIdIdentifiable

/**
 * Messages that arrived before their chat was stored, kept by a temporary key (the remote
 * address or a caller-given id) until the chat exists. They can still be found by external id.
 */
class UnsavedMessagesCache<T : ExternalIdIdentifiable> {
    private val messages = LinkedHashMap<String, MutableList<T>>()

    @Synchronized
    fun addMessage(key: String, message: T) {
        messages.getOrPut(key) { mutableListOf() }.add(message)
    }

    @Synchronized
    fun getMessageByExternalId(externalId: String): T? =
        messages.values.asSequence().flatten().firstOrNull { it.getExternalID() == externalId }

    /** Hands out and forgets the messages kept under the key. */
    @Synchronized
    fun removeMessages(key: String): List<T> = messages.remove(key) ?: emptyList()

    @Synchronized
    fun hasMessages(key: String): Boolean = messages[key]?.isNotEmpty() == true

    @Synchronized
    fun clear() = messages.clear()
}
