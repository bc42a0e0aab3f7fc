package com.lanvino.common.controller.im.roomdb.entities

/**
 * Read state of a stored message. UNREAD_NOT_SWIPED counts as unread and may still be notified,
 * UNREAD_SWIPED counts as unread but its notification was dismissed.
 */
enum class MessageReadState(val value: Int) {
    READ(0),
    UNREAD_NOT_SWIPED(1),
    UNREAD_SWIPED(2);

    val isUnread: Boolean
        get() = this != READ
}
