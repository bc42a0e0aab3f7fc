package com.lanvino.common.controller.im.chatroom

/** Multi-user chat error types, in the order of the SDK's error type codes (0..9). */
enum class ChatRoomErrorType {
    NO_ERROR,
    PASSWORD_REQUIRED,
    USER_BANNED,
    ROOM_NOT_FOUND,
    CREATION_RESTRICTED,
    RESERVED_NICKNAME_REQUIRED,
    NOT_A_MEMBER,
    NICKNAME_CONFLICT,
    MAXIMUM_USERS_REACHED,
    OTHER_ERROR
}
