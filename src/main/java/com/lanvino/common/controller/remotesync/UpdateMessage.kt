/*
 * Holds a conversation and a message together as one pending update.
 */
package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData

data class UpdateMessage(
    val conversation: ImConversationData,
    val im: InstantMessageData
)
