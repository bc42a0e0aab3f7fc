/*
 * File transfer notification payload whose progress and status change after creation.
 */
package com.lanvino.common.notification

data class FileTransferNotificationData(
        val id: Long,
        val conversationId: Long,
        val text: String
) {
    var fileTransferProgress: Int = 0
    var status = -1
}
