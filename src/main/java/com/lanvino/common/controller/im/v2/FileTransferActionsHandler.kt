package com.lanvino.common.controller.im.v2

import com.lanvino.common.uireusable.datatypes.MessageListItemData

/** What the user can do with a file transfer shown in the message list. */
interface FileTransferActionsHandler {
    /** Accepts an incoming transfer. */
    fun accept(messageListItemData: MessageListItemData)

    /** Rejects an incoming transfer or cancels one in progress. */
    fun reject(messageListItemData: MessageListItemData)

    /** Sends a failed outgoing transfer again. */
    fun retry(messageListItemData: MessageListItemData)
}
