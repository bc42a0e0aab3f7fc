package com.lanvino.common.controller.im.v2

/** Whether a chat participant is present in the chat. */
enum class ChatParticipantState {
    UNKNOWN,
    ACTIVE,
    INACTIVE
}
