package com.lanvino.common.controller.im.roomdb.entities

/**
 * Kind of a chat. typeId is what the StorIO tables and bundles store; the Room tables store the
 * name through [ChatEntityTypeConverters].
 */
enum class ChatType(val typeId: Int) {
    INVALID(-1),
    SIP(0),
    XMPP(1),
    SMS(2),
    GROUPCHAT_SIP(3),
    GROUPCHAT_XMPP(4),
    GROUPCHAT_SMS(5),
    SMS_API(6),
    GROUPCHAT_COLLAB(7),
    CHAT_ROOM(8);

    companion object {
        /** The type with this id, or INVALID when none has it. */
        @JvmStatic
        fun fromTypeId(typeId: Int): ChatType = values().firstOrNull { it.typeId == typeId } ?: INVALID
    }
}
