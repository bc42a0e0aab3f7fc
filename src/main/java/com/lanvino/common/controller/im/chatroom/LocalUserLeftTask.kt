/*
 * Handles the local user leaving a multi-user chat by looking up the chat's key in the cache and
 * then loading the stored room. Only when that room's account has an entry in serviceForAccount
 * does it drop the chat from the cache and save the room as offline. In every other case it
 * changes nothing.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

class LocalUserLeftTask(val handler: ChatRoomHandler,
                        val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent,
                        val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "OnLocalUserLeft ${msg.reason}")
        val chatKey = handler.impl.cache.getChatKeyByChat(chat)

        if (chatKey != null) {
            val chatRoom = handler.impl.chatRepo.getChatRoomByJid(chatKey)

            if (chatRoom != null && handler.impl.serviceForAccount.containsKey(chatRoom.accountId)) {

                handler.impl.cache.remove(chat)
                chatRoom.state = ChatRoomState.OFFLINE
                handler.impl.chatRepo.updateChatRoom(chatRoom)
            }
        }
    }
}
