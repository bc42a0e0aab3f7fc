package com.lanvino.common.controller.im.v2

/** What a chat tells its screen besides new messages. */
sealed class ChatEvent {
    /** The chat got (or lost) its SDK handle, so whether it can send may have changed. */
    class ChatReadinessUpdated : ChatEvent()
}
