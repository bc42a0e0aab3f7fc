package com.lanvino.common.controller.im.util

import android.content.Context
import android.text.Html
import com.lanvino.common.R
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.modules.BriaGraph
import java.net.URL
import java.net.URLDecoder

object ImHelper {

    /**
     * Text before the first pipe is the event type and the rest is a buddy key. For "LEFT|abc" the
     * subject is the buddy's display name, else the username taken from the key's address, else
     * "abc" itself. Text without a pipe, or with an unknown type, is returned unchanged.
     */
    fun formatLocalMessage(context: Context, rawMessage: String): String =
        rawMessage.indexOf("|").takeIf { it != -1 }?.let { pipeIndex ->
            val type = rawMessage.substring(0, pipeIndex)
            // Only JOINED, LEFT and ADDED use a subject; the LOCAL_ types map to fixed strings.
            val subject = if (!type.isBlank() && listOf("JOINED", "LEFT", "ADDED").contains(type)) {
                rawMessage.substring(pipeIndex + 1).let { subjectKey ->
                    BriaGraph.getBuddies().getBuddyByNewKey(subjectKey)?.displayName
                        ?: BuddyKeyUtils.getImAdressFromNewBuddyKey(subjectKey)?.let { ImpsUtils.getUsernameFromAddress(it) }
                        ?: subjectKey
                }
            } else {
                ""
            }

            when (type) {
                "JOINED" -> context.getString(R.string.tParticipantJoined, subject) ?: "${subject}has joined the Group Chat"
                "LOCAL_JOINED" -> context.getString(R.string.tYouHaveEnteredTheRoom)
                "LEFT" -> context.getString(R.string.tParticipantLeft, subject) ?: "${subject}has left the Group Chat"
                "ADDED" -> context.getString(R.string.tAddedParticipant, subject) ?: "Added $subject"
                "LOCAL_INVITED" -> context.getString(R.string.tYouWereInvitedToChatRoom)
                else -> rawMessage
            }
        } ?: rawMessage

    /**
     * Two nulls count as duplicates and a single null never does. Otherwise the texts must be
     * equal and the creation times less than 200 apart in either order: 1000 and 1150 match, but
     * 1000 and 1200 do not.
     */
    fun isDuplicate(message1: Message?, message2: Message?) =
        if (message1 == null && message2 == null)
            true
        else if (message1 == null || message2 == null)
            false
        else
            message1.text == message2.text &&
                    Math.abs(message1.creationTime - message2.creationTime) < 200

    /**
     * Same rule as the Message overload, applied to the message and time fields.
     */
    fun isDuplicate(message1: InstantMessageData?, message2: InstantMessageData?) =
            if (message1 == null && message2 == null)
                true
            else if (message1 == null || message2 == null)
                false
            else
                message1.message == message2.message && Math.abs(message1.time - message2.time) < 200

    fun parseRoomInvite(message: String): Pair<String, String>? {
        if (!message.startsWith("pcr://")) return null

        val replaced = message.replace("pcr://", "http://")
        val url = URL(replaced)
        if (url.authority.isBlank()) return null

        // The query must begin with roomName=; any other query, or none, gives null.
        return url.query?.takeIf { it.startsWith("roomName=") }?.let {
            Pair(url.authority, URLDecoder.decode(it.removePrefix("roomName="), "utf-8"))
        }
    }

    /**
     * Null or empty input gives "". A text/html type, matched ignoring case, is rendered to plain
     * text, and any other type is returned as is.
     */
    fun processIncomingMessage(incomingMessage: String?, contentType: String?) : String {
        return when {
            incomingMessage.isNullOrEmpty() -> {
                ""
            }
            contentType.equals("text/html", ignoreCase = true) -> {
                Html.fromHtml(incomingMessage).toString()
            }
            else -> incomingMessage ?: ""
        }
    }
}
