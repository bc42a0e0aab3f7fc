package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.Message

/**
 * Tells whether a chat room message mentions the room's own user: "@all", or "@" followed by the
 * user's name (the part of the room's account before '@'), compared without case.
 */
object LoggedInUserMentionDetector {

    fun isLoggedInUserMentioned(message: Message, chatRoom: ChatRoom): Boolean =
        isMentioned(message.text, chatRoom.accountId.substringBefore('@'))

    fun isMentioned(text: String, userName: String): Boolean {
        if (userName.isEmpty()) return false
        return MentionsFinder.findMentions(text).any { mention ->
            val mentionText = text.substring(mention.start, mention.start + mention.length)
            WellKnowMention.isWellKnown(mentionText) ||
                    mentionText.removePrefix("@").substringBefore('@').equals(userName, ignoreCase = true)
        }
    }
}
