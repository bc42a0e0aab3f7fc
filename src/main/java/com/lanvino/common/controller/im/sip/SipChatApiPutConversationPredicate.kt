/*
 * Matches a conversation only when both its type and its remote key equal the given ones.
 * putConversation uses it to pick out its newly added conversation from the stream.
 */
package com.lanvino.common.controller.im.sip

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import io.reactivex.functions.Predicate

internal class SipChatApiPutConversationPredicate(
    private val type: Int,
    private val buddyKey: String
) : Predicate<ImConversationData> {

    override fun test(conversationData: ImConversationData): Boolean {
        return conversationData.type == type && conversationData.remoteKey == buddyKey
    }
}
