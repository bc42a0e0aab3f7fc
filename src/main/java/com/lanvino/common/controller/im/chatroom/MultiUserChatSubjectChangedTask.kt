package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

/**
 * The room's subject changed: it becomes the stored room's topic (a single space, which is how an
 * empty topic is sent, is stored as empty).
 */
class MultiUserChatSubjectChangedTask(val handler: ChatRoomHandler,
                                      val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent,
                                      val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        val chatKey = impl.cache.getChatKeyByChat(chat) ?: return
        val room = impl.chatRepo.getChatRoomByJid(chatKey) ?: impl.cache.getChatRoomCacheItem(chat)?.notSavedchatRoom ?: return
        val topic = msg.subject.orEmpty().trim()
        Log.d(impl.TAG, "Subject of $chatKey changed by ${msg.nickname}")
        if (room.topic != topic) {
            room.topic = topic
            if (room.id != 0L) impl.chatRepo.updateChatRoom(room)
        }
    }
}
