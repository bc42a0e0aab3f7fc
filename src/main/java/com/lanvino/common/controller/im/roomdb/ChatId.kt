package com.lanvino.common.controller.im.roomdb

import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message

/** A chat or chat room as the Room tables know it: its row id and its type. */
data class ChatId(val dbId: Long, val type: ChatType) {
    companion object {
        @get:JvmName("invalidChatIdValue")
        @JvmStatic
        val invalidChatID = ChatId(-1L, ChatType.INVALID)

        @JvmStatic
        fun getInvalidChatID(): ChatId = invalidChatID
    }
}

/** The chat a stored message belongs to. */
fun getChatId(message: Message): ChatId = ChatId(message.chatId, message.chatType)

fun getChatId(chatData: ChatData): ChatId = chatData.chatId

fun getChatId(chatRoom: ChatRoom): ChatId = ChatId(chatRoom.id, ChatType.fromTypeId(chatRoom.type))
