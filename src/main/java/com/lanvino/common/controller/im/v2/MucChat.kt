/*
 * Defines a multi-user conference chat as a set of abstract room properties that subclasses must
 * supply: the SDK chat handle, room settings, cache state, notification level and display color.
 * The single-participant add and remove methods wrap their argument in a one-element list and pass
 * it to the matching group method, so any per-participant handling belongs in the group versions.
 */
package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.im.chatroom.ChatRoomCacheState
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel
import com.rendator.sdk.XmppMultiUserChat

/**
 * Multi User (Conference) chat
 */
abstract class MucChat : AbstractChat() {

    abstract var chatHandle: XmppMultiUserChat
    abstract var name: String
    abstract var description: String
    abstract var password: String
    abstract var persistent: Boolean
    abstract var isOpen: Boolean
    abstract var moderated: Boolean
    abstract var chatRoomType: ChatRoomType
    abstract var chatRoomState: ChatRoomCacheState
    abstract var notificationLevel: ChatRoomNotificationLevel
    abstract var topic: String
    abstract var creationTime: Long
    /**
     * Declared with val, unlike every other property here, so callers can read the color but not
     * assign it.
     */
    abstract val color: Int

    /**
     * Adds a single participant
     */
    fun addParticipant(participant: ChatParticipant) {
        addParticipants(listOf(participant))
    }

    /**
     * Adds group of participants
     */
    fun addParticipants(participants: List<ChatParticipant>) {

    }

    /**
     * Removes a single participant
     */
    fun removeParticipant(participant: ChatParticipant) {
        removeParticipants(listOf(participant))
    }

    /**
     * Removes group of participants
     */
    fun removeParticipants(participants: List<ChatParticipant>) {
    }
}
