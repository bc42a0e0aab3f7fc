package com.lanvino.common.controller.im.storiodb.entities

/**
 * A stored message status (see the ImStatusData constants) as a value: the transfer block it
 * belongs to (its prefix, a multiple of 256) and the state within the block.
 */
data class MessageStatus(val intValue: Int) {

    val prefix: Int
        get() = intValue and 0xFF00

    val withoutPrefix: Int
        get() = if (isIncoming()) (intValue and 0xFF) and 0xFE else intValue and 0xFF

    fun isTransfer(): Boolean = prefix in intArrayOf(
        ImStatusData.OUTGOING_FT_PREFIX, ImStatusData.OUTGOING_IMAGE_TRANSFER_PREFIX,
        ImStatusData.INCOMING_FT_PREFIX, ImStatusData.INCOMING_IMAGE_TRANSFER_PREFIX)

    fun isOutgoing(): Boolean = prefix == ImStatusData.OUTGOING_FT_PREFIX || prefix == ImStatusData.OUTGOING_IMAGE_TRANSFER_PREFIX

    fun isIncoming(): Boolean = prefix == ImStatusData.INCOMING_FT_PREFIX || prefix == ImStatusData.INCOMING_IMAGE_TRANSFER_PREFIX

    fun isOutgoingPending(): Boolean = isOutgoing() && withoutPrefix == ImStatusData.OUTGOING_FLAG_PENDING

    fun isOutgoingSending(): Boolean = isOutgoing() && withoutPrefix == ImStatusData.OUTGOING_FLAG_SENDING

    fun isIncomingReceiving(): Boolean = isIncoming() && withoutPrefix == ImStatusData.INCOMING_FLAG_RECEIVING

    fun isInProgress(): Boolean = isOutgoingSending() || isIncomingReceiving()

    companion object {
        @JvmStatic
        fun fromStatusId(statusId: Int): MessageStatus = MessageStatus(statusId)
    }
}
