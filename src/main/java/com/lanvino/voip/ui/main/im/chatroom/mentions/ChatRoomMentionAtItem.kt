/*
 * Pairs an @-mention text with a user-facing description; getKnownItems builds the fixed list,
 * which holds only the everyone mention with its localized description.
 */
package com.lanvino.voip.ui.main.im.chatroom.mentions

import android.content.Context
import com.lanvino.common.controller.im.chatroom.WellKnowMention
import com.lanvino.voip.R

data class ChatRoomMentionAtItem(
        val atText: String,
        val description: String
) {

    companion object {

        fun getKnownItems(context: Context): List<ChatRoomMentionAtItem> {
            return listOf(ChatRoomMentionAtItem(
                    WellKnowMention.Everyone.atText,
                    context.getString(R.string.tChatRoomMentionEveryoneDescription)
            ))
        }

    }
}
