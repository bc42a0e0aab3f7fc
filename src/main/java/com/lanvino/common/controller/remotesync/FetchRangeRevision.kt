/*
 * Describes a message range in one conversation: start offset and message count.
 */
package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.im.storiodb.entities.ImConversationData

internal data class FetchRangeRevision(
        val conversation: ImConversationData,
        val offset: Int,
        val numberOfMessages: Int)
