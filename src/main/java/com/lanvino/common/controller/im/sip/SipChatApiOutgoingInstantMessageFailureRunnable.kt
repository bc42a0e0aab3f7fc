/*
 * Applies an outgoing failure to the stored message with this external id. Listeners hear of the
 * failure first, with the chat id, and then the row gets status 3 and the signaling code. If no
 * message has the id, nothing happens.
 */
package com.lanvino.common.controller.im.sip

import com.rendator.sdk.pb.Im

internal class SipChatApiOutgoingInstantMessageFailureRunnable(private val extId: String, private val sipChatApi: SipChatApi, private val evt: Im.ImEvents.OutgoingInstantMessageFailureEvent) : Runnable {

    override fun run() {
        val message = sipChatApi.imData.chatRepo.getMessageByExternalId(extId)
        if (message != null) {
            sipChatApi.mChatApi.fireOnMessageDeliveryFailed(evt.signalingStatusCode, evt.signalingResponseText, message.chatId)
            message.status = 3
            message.error = evt.signalingStatusCode
            sipChatApi.imData.chatRepo.updateMessages(listOf(message))
        }
    }
}
