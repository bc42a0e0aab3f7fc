/*
 * Handles a multi-user chat error only for a chat the cache knows; errors for other chats are
 * ignored. The numeric error type and the cache item's state decide the action: declining an
 * invite, dropping the chat from the cache, updating the account's joined-room sync list or
 * deleting the room. Every error for a cached chat is then published as a ChatRoomErrorEvent.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.chatroom.joinedroom.JoinedRoomData
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.pb.Xmppmultiuserchat

class MultiUserChatErrorTask(val handler: ChatRoomHandler,
                             val chat: XmppMultiUserChat,
                             val msg: Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent) : Runnable {

    override fun run() {
        val chatRoomCacheItem = handler.impl.cache.getChatRoomCacheItem(chat)

        if (chatRoomCacheItem != null) {
            Log.e(handler.impl.TAG, "On onMultiUserChatError ${msg.error} type:  ${handler.impl.getErrorDescFromType(msg.type)} room: ${chatRoomCacheItem.chatKey}")

            // error type codes index ChatRoomErrorType
            when (msg.type) {
                3 -> {
                    when (chatRoomCacheItem.state) {
                        // An invited chat is declined with an empty reason and then forgotten.
                        ChatRoomCacheState.INVITED -> {
                            chat.decline("")
                            handler.impl.cache.remove(chat)
                        }
                        ChatRoomCacheState.WAITING_TO_JOIN -> {
                            handler.impl.cache.remove(chatRoomCacheItem.xmppChat)
                            // Rooms collected in joinedRoomsToSync are pushed to the account's
                            // sync API only once no chat is still waiting to join. The batch is
                            // then cleared so that it is not sent again.
                            if (!handler.impl.cache.hasWaitingToJoinChats()) {
                                handler.impl.joinedRoomSyncApis[chat.api.account]?.addJoinedRooms(handler.impl.joinedRoomsToSync)
                                handler.impl.joinedRoomsToSync.clear()
                            }
                        }
                        ChatRoomCacheState.LOCALLY_LEFT -> {
                            val room = handler.impl.chatRepo.getChatRoomByJid(chatRoomCacheItem.chatKey)
                            // A room that is already offline is kept. Any other room is deleted.
                            if (room != null && !room.isOffline) {
                                handler.impl.deleteRoom(room)
                            }
                        }
                        else -> {
                        }
                    }
                }
                9 -> {
                    if (chatRoomCacheItem.state == ChatRoomCacheState.LOCALLY_LEFT) {
                        // Only a chat the user left locally is taken off the joined-room list and
                        // out of the cache.
                        handler.impl.joinedRoomSyncApis[chat.api.account]?.removeJoinedRoom(JoinedRoomData(chatRoomCacheItem.chatKey))
                        handler.impl.cache.remove(chat)
                    }
                }
                6 -> {
                    // Collab chats stay on the joined list and in the cache for this error type.
                    if (!chatRoomCacheItem.isCollab) {
                        handler.impl.joinedRoomSyncApis[chat.api.account]?.removeJoinedRoom(JoinedRoomData(chatRoomCacheItem.chatKey))
                        handler.impl.cache.remove(chat)
                    }
                }
            }
            // msg.type is used directly as an index into ChatRoomErrorType.values(), so it must
            // fall within that enum's range or this line throws.
            handler.impl.errorEventObservable.onNext(ChatRoomErrorEvent(
                chatRoomCacheItem.chatKey, ChatRoomErrorType.values()[msg.type], msg.error))
        }
    }
}
