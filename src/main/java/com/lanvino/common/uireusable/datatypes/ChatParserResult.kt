/*
 * Carries whichever chat target a parse produced; all fields default to null, and parsed is true
 * when any one of them is set.
 */
package com.lanvino.common.uireusable.datatypes

import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData

data class ChatParserResult(
        val chatRoom: ChatRoom? = null,
        val imConversationData: ImConversationData? = null,
        val chatData: ChatData? = null
) {
    val parsed
        get() = chatRoom != null || imConversationData != null || chatData != null
}
