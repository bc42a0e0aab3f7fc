package com.lanvino.common.controller.im.v2

/** Kind of a multi-user chat: open to anyone on the server list, by invitation only, or a collaboration room. */
enum class ChatRoomType {
    PUBLIC,
    PRIVATE,
    COLLAB
}
