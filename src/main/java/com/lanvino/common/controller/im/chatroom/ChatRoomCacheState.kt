package com.lanvino.common.controller.im.chatroom

/** Where a cached multi-user chat stands between the app, the server and the joined-room sync. */
enum class ChatRoomCacheState {
    NOT_IN_CHAT_ROOM,
    INVITED,
    WAITING_TO_JOIN,
    WAITING_TO_JOIN_FROM_SYNC,
    JOINED_WAITING_FOR_SYNC,
    JOINED_SYNCED,
    JOINED_NOT_SYNCABLE,
    LOCALLY_LEFT,
    REMOTELY_LEFT;

    val isJoined: Boolean
        get() = this == JOINED_WAITING_FOR_SYNC || this == JOINED_SYNCED || this == JOINED_NOT_SYNCABLE
}
