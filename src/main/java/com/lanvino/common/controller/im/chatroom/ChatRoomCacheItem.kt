package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.v2.Jid
import com.rendator.sdk.XmppMultiUserChat

/**
 * Class to hold data connected only with active XMPP chatrooms.
 * This is temp data, do not save this class to the Database.
 */
data class ChatRoomCacheItem(
    var xmppChat: XmppMultiUserChat,
    var chatKey: Jid,
    var notSavedchatRoom: ChatRoom? = null,
    var ready: Boolean = false,
    var state: ChatRoomCacheState = ChatRoomCacheState.NOT_IN_CHAT_ROOM,
    var isPublic: Boolean? = null,
    var isCollab: Boolean = false
)
