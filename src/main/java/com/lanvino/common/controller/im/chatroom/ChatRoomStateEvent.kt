/*
 * Pairs a room key with its cache state; isJoined is true only for JOINED_SYNCED,
 * JOINED_WAITING_FOR_SYNC and JOINED_NOT_SYNCABLE.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.v2.Jid

data class ChatRoomStateEvent(
    val key: Jid,
    val state: ChatRoomCacheState) {
    fun isJoined(): Boolean {
        return listOf(
            ChatRoomCacheState.JOINED_SYNCED,
            ChatRoomCacheState.JOINED_WAITING_FOR_SYNC,
            ChatRoomCacheState.JOINED_NOT_SYNCABLE).contains(state)
    }
}
