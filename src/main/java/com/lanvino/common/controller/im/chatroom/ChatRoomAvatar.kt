package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom

/**
 * Background color of a room's avatar: the color stored with the room, else (-1, none stored) the
 * color derived from its name, the same one the room list gives that name.
 */
fun getAvatarColor(chatRoom: ChatRoom): Int =
    if (chatRoom.color != -1) chatRoom.color else ChatRoomColorBuilder.getColorFromString(chatRoom.name)
