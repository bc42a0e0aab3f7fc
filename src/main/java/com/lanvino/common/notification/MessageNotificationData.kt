/*
 * Message notification payload; isLocal stays false until status is set to 20.
 */
package com.lanvino.common.notification

data class MessageNotificationData(
        val id: Long,
        val text: String
) {
    var time: Long = 0
    var conversationId: Long = -1
    var remoteAddress = ""
    var status = -1
    fun isLocal(): Boolean {
        return status == 20
    }
}
