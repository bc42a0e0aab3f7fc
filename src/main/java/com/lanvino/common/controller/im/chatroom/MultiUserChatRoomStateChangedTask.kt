package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoomAnonymousMode
import com.lanvino.common.controller.im.v2.InvalidJid
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem

/**
 * The room's information arrived (asked for with getRoomInfo, or changed on the server). It
 * updates the server room list entry and the stored room; a room waiting to be joined (from the
 * server list or the joined-room sync) takes its name and kind from it and is joined now, asking
 * for the history since its last stored message.
 */
class MultiUserChatRoomStateChangedTask(val handler: ChatRoomHandler,
                                        val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent,
                                        val chat: XmppMultiUserChat) : Runnable {

    override fun run() {
        val impl = handler.impl
        val item = impl.cache.getChatRoomCacheItem(chat) ?: return
        val state = msg.state ?: return
        val chatKey = item.chatKey
        if (chatKey !is InvalidJid) {
            try {
                impl.updateLocalRoomInfo(chatKey, state)
            } catch (e: Exception) {
                Log.w(impl.TAG, "Room info of $chatKey not kept: ${e.message}")
            }
            impl.cache.setPublic(chatKey, state.isPublic)
        }

        val room = item.notSavedchatRoom ?: (if (chatKey !is InvalidJid) impl.chatRepo.getChatRoomByJid(chatKey) else null)
        if (room != null) {
            if (state.name.isNotEmpty()) room.name = state.name
            room.description = state.description.orEmpty()
            room.topic = state.subject.orEmpty().trim()
            room.persistent = state.isPersistent
            room.moderated = state.isModerated
            room.open = !state.isMembersOnly
            room.anonymousMode = when (state.anonymousMode) {
                1 -> ChatRoomAnonymousMode.SEMI_ANONYMOUS
                2 -> ChatRoomAnonymousMode.FULL_ANONYMOUS
                else -> ChatRoomAnonymousMode.NON_ANONYMOUS
            }
            if (room.id != 0L) impl.chatRepo.updateChatRoom(room)
        }

        if (item.state == ChatRoomCacheState.WAITING_TO_JOIN || item.state == ChatRoomCacheState.WAITING_TO_JOIN_FROM_SYNC) {
            if (item.state == ChatRoomCacheState.WAITING_TO_JOIN && room != null) {
                room.publicRoom = state.isPublic
            }
            val history = arrayListOf<XmppMultiUserChatHistoryItem>()
            val since = room?.let { impl.getLastMessageDateString(it) } ?: "since:0"
            Log.d(impl.TAG, "Joining $chatKey with $since")
            chat.join(true, false, chat.api.account.settings.username, "", since, history)
        }
    }
}
