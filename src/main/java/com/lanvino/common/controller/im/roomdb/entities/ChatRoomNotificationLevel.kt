package com.lanvino.common.controller.im.roomdb.entities

/** Which messages of a chat room raise a notification: all, only mentions, or none. */
enum class ChatRoomNotificationLevel {
    ALL,
    MENTIONS,
    MUTE
}
