/*
 * Stores one incoming SIP message in the chat repository. run converts the content by MIME type
 * and finds or creates the chat through putChat. It then builds an unread message whose sender is
 * the remote address, and adds it unless it duplicates the repository's last added message.
 */
package com.lanvino.common.controller.im.sip

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.util.Log
import com.rendator.sdk.pb.Im
import java.util.Date

internal class SipChatApiOnIncomingInstantMessageEventRunnable(
    private val sipChatApi: SipChatApi,
    private val evt: Im.ImEvents.IncomingInstantMessageEvent,
    private val account: Account,
    private val remoteAddress: String,
    private val sessionType: ChatType,
    private val extId: String
) : Runnable {

    override fun run() {
        var content = evt.content

        content = ImHelper.processIncomingMessage(content, evt.mimeType);

        val time = Date().time
        // putChat blocks this thread until the chat is found or inserted. A new chat takes the
        // sender's display name as its title.
        val chat_id = sipChatApi.putChat(account.identifier, remoteAddress, evt.from.displayName, sessionType).id
        val message = Message(
            chatId = chat_id,
            chatType = sessionType,
            status = 10,
            lastModificationTime = time,
            receivedTime = time,
            text = content,
            externalId = extId,
            readState = MessageReadState.UNREAD_NOT_SWIPED,
            sender = remoteAddress
        )
        // Only the repository's last added message is compared.
        if (ImHelper.isDuplicate(message, sipChatApi.imData.chatRepo.lastAddedMessage)) {
            Log.d(SipChatApi.TAG, "Skipping duplicate message")
            return
        }
        sipChatApi.imData.chatRepo.addMessages(listOf(message))
    }
}
