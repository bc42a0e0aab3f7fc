package com.lanvino.common.controller.im.chatroom.joinedroom

import com.lanvino.common.controller.im.v2.Jid

/**
 * One room of the account's joined-room list kept on the server: its jid, who created it, when the
 * user joined and last looked (seconds), and the id of the last message the user saw.
 * Equality is by room jid only.
 */
class JoinedRoomData(
    val roomJid: Jid,
    var roomName: String = "",
    var roomCreator: String = "",
    var joinTime: Long = 0L,
    var lastViewed: Long = 0L,
    var lastViewedMsgId: String = ""
) {
    override fun equals(other: Any?): Boolean = other is JoinedRoomData && other.roomJid.userAtDomain == roomJid.userAtDomain

    override fun hashCode(): Int = roomJid.userAtDomain.hashCode()

    override fun toString(): String = "JoinedRoomData($roomJid, joined $joinTime, viewed $lastViewed)"
}
