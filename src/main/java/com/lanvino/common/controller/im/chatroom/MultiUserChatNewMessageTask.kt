package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

/**
 * Stores a message received in a joined chat room. The room's own sent messages come back from the
 * server; those already stored by the send-success task, and history already stored, are skipped.
 * A message of the own user is stored as sent and read; another's as incoming (collab rooms: 12),
 * read when it is older than the room's last viewed time.
 */
class MultiUserChatNewMessageTask(val handler: ChatRoomHandler,
                                  val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent,
                                  val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        val chatKey = impl.cache.getChatKeyByChat(chat)
        if (chatKey == null) {
            Log.w(impl.TAG, "New message for a room not in the cache")
            return
        }
        val room = impl.chatRepo.getChatRoomByJid(chatKey)
        if (room == null) {
            Log.w(impl.TAG, "New message for a room not stored: $chatKey")
            return
        }
        val messageId: String = msg.messageId.orEmpty()
        if (messageId.isNotEmpty()) {
            if (impl.alreadySavedMessages.remove(messageId) || impl.chatRepo.getMessageByExternalId(messageId) != null) {
                return
            }
        }
        val account = chat.api.account
        val sender = if (!msg.jid.isNullOrEmpty()) ImpsUtils.cleanupUri(msg.jid)
                     else msg.nickname.orEmpty() + "@" + ImpsUtils.removePortFromDomain(account.settings.domain)
        val own = sender.equals(account.getUserAtDomain(), ignoreCase = true) ||
                msg.nickname == account.settings.username
        val time = if (msg.timestamp > 0) msg.timestamp * 1000 + msg.millisecond else System.currentTimeMillis()
        val text = if (msg.plain.isNullOrEmpty()) ImHelper.processIncomingMessage(msg.html, "text/html") else msg.plain
        val readState = when {
            own -> MessageReadState.READ
            time <= room.lastViewedMessage -> MessageReadState.READ
            else -> MessageReadState.UNREAD_NOT_SWIPED
        }
        val message = Message(
            conversationId = room.id,
            type = if (room.isCollab) ChatType.GROUPCHAT_COLLAB else ChatType.CHAT_ROOM,
            status = if (own) 2 else if (room.isCollab) 12 else 10,
            creationTime = time,
            deliveredTime = time,
            body = text,
            externalId = messageId.ifEmpty { "muc-${chat.handle()}-${msg.message}-$time" },
            readState = readState,
            sender = sender
        )
        impl.chatRepo.addMessage(message)
        if (time > room.modTime) {
            room.modTime = time
            impl.chatRepo.updateChatRoom(room)
        }
    }
}
