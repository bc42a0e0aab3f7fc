/*
 * Keeps unsent draft text per conversation in memory. It uses two maps keyed by conversation id,
 * so an IM conversation and a chat room with the same id never share a draft. Conversations not
 * yet created get nothing: retrieve returns null and store drops the text. The Editable object
 * itself is kept, so later edits to it show up in the draft.
 */
package com.lanvino.common.controller.im

import android.text.Editable

import com.lanvino.common.uireusable.datatypes.ExtendedConversationData

class DraftInstantMessages {
    private val im: MutableMap<Long, Editable?> = mutableMapOf()
    private val chatRoom: MutableMap<Long, Editable?> = mutableMapOf()

    fun retrieve(conversationData: ExtendedConversationData): Editable? {
        return if (conversationData.isCreated()) {
            if (conversationData.isChatRoom) {
                chatRoom[conversationData.id]
            } else {
                im[conversationData.id]
            }
        } else {
            null
        }
    }

    fun store(conversationData: ExtendedConversationData, draftMessage: Editable?) {
        if (conversationData.isCreated()) {
            if (conversationData.isChatRoom) {
                chatRoom[conversationData.id] = draftMessage
            } else {
                im[conversationData.id] = draftMessage
            }
        }
    }
}
