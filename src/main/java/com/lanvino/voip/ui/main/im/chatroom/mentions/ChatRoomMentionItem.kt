/*
 * Holds a mention candidate as a buddy or a special @ item; both fields may be null.
 */
package com.lanvino.voip.ui.main.im.chatroom.mentions

import com.lanvino.common.controller.contacts.buddy.XmppBuddy

data class ChatRoomMentionItem(
        val buddy: XmppBuddy?,
        val atItem: ChatRoomMentionAtItem?
)
