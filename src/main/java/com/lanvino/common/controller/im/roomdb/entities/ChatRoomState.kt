package com.lanvino.common.controller.im.roomdb.entities

/** State of a stored chat room: joined, left by the user, or not reachable on the server. */
enum class ChatRoomState {
    ACTIVE,
    LEFT,
    OFFLINE
}
