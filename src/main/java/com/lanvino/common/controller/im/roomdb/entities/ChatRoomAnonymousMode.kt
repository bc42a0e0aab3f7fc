package com.lanvino.common.controller.im.roomdb.entities

/**
 * How much of a participant's real jid a chat room shows. value is sent as the room anonymity
 * field and mucWhoIsValue as the muc#roomconfig_whois field of the room configuration form.
 */
enum class ChatRoomAnonymousMode(val value: String, val mucWhoIsValue: String) {
    NON_ANONYMOUS("0", "anyone"),
    SEMI_ANONYMOUS("1", "moderators"),
    FULL_ANONYMOUS("2", "none")
}
