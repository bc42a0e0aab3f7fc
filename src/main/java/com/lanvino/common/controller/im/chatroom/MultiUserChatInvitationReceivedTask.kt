package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem

/**
 * The user was invited to a (private) room. With chat rooms off the invitation is declined; a room
 * already joined ignores it. Otherwise the room is cached as INVITED and the invitation accepted
 * with its whole history; the ready task then stores the room.
 */
class MultiUserChatInvitationReceivedTask(val handler: ChatRoomHandler,
                                          val chat: XmppMultiUserChat,
                                          val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent) : Runnable {

    override fun run() {
        val impl = handler.impl
        val chatKey = Jid.fromString(msg.room)
        Log.d(impl.TAG, "Invitation to $chatKey from ${msg.jid}")
        if (!impl.chatApi.chatRoomsEnabled()) {
            chat.decline("")
            return
        }
        if (impl.cache.joined(chatKey)) {
            return
        }
        impl.cache.add(chat, chatKey, impl.cache.isCollab(chatKey), ChatRoomCacheState.INVITED)
        impl.setChatRoomState(chatKey, ChatRoomCacheState.INVITED)
        val room = impl.chatRepo.getChatRoomByJid(chatKey)
        val since = room?.let { impl.getLastMessageDateString(it) } ?: "since:0"
        chat.accept(chat.api.account.settings.username, since, arrayListOf<XmppMultiUserChatHistoryItem>())
    }
}
