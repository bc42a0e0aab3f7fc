/*
 * Tracks one file transfer for a chat and account: the transfer object, its messages keyed by Int,
 * a numeric state from the constants below, retries and the remote address.
 */
package com.lanvino.common.controller.im.filetransfer

import com.lanvino.common.controller.im.storiodb.entities.getStatusDescription
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppFileTransfer

internal data class FileTransferInfo(
    var chatId: Long,
    var accountId: String,
    var fileTransfer: XmppFileTransfer,
    var messages: HashMap<Int, MessageInfo>,
    var state: Int,
    val retries: Int,
    var remoteAddress: String?
) {
    companion object {
        const val PENDING = 0
        const val SENDING = 1
        const val RECEIVING = 2
        const val SENT = 3
        const val FAILED_TO_SENT = 4
        const val RECEIVE = 5
        const val FAILED_TO_RECEIVE = 6
        const val REJECTED = 7

        /**
         * Source retention means this annotation is dropped at compile time.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class FileTransferState
    }

    fun allItemsFinished(): Boolean {
        messages.values.forEach{v-> Log.d("FileTransferApi", "${v.id.toString()} :  ${v.getStatusDescription()}")}
        // True only when no message is in progress or outgoing pending, so an empty map also
        // yields true.
        return !messages.values.any { it.status.isInProgress() || it.status.isOutgoingPending() }
    }
}
