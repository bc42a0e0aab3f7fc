/*
 * Captures a message's id, external id, status and progress, built by either of two factories that
 * map the stored status id through MessageStatus.fromStatusId.
 */
package com.lanvino.common.controller.im.filetransfer

import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.storiodb.entities.MessageStatus

internal data class MessageInfo(var id: Long?, val externalId: String, var status: MessageStatus, var progress: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var filePath: String? = null

    companion object {
        fun fromMessage(msg: Message): MessageInfo {
            return MessageInfo(msg.id, msg.externalId, MessageStatus.fromStatusId(msg.status), msg.fileProgress)
        }

        fun fromMessage(msg: InstantMessageData): MessageInfo {
            // Progress here comes from fileTransferState rather than fileProgress.
            return MessageInfo(msg.id, msg.externalId, MessageStatus.fromStatusId(msg.status), msg.fileTransferState)
        }
    }
}
