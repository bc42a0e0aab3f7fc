package com.lanvino.common.controller.im

/** Told by the chat controller about failed deliveries and rooms that become (in)active. */
interface IChatApiObserver {
    fun onMessageDeliveryFailed(errorCode: Int, errorMessage: String, conversationId: Long)

    fun onRoomStatusChange(remoteKey: String?, isActive: Boolean)
}
