/*
 * Sets status 2 on the stored message with the matching external id and writes it back; an unknown
 * id is ignored.
 */
package com.lanvino.common.controller.im.sip

internal class SipChatApiOutgoingInstantMessageSuccessRunnable(private val extId: String, private val sipChatApi: SipChatApi) : Runnable {

    override fun run() {
        val message = sipChatApi.imData.chatRepo.getMessageByExternalId(extId)
        if (message != null) {
            message.status = 2
            sipChatApi.imData.chatRepo.updateMessages(listOf(message))
        }
    }
}
