/*
 * Stores one sent message part. run finds or creates the chat for the remote address and type via
 * putChat. It then adds a message with status 1, both times taken from date, and the part's
 * external id.
 */
package com.lanvino.common.controller.im.sip

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import java.util.Date
import kotlin.jvm.internal.Ref

internal class SipChatApiSendMessageRunnable(
    private val sipChatApi: SipChatApi,
    private val account: Account,
    private val remoteAddress: Ref.ObjectRef<String>,
    private val type: ChatType,
    private val messagePart: String,
    private val date: Date,
    private val extId: String
) : Runnable {

    override fun run() {
        // remoteAddress is read through the ObjectRef only when run executes, so run sees any
        // change made to the reference before then. A new chat gets an empty title.
        val chat = sipChatApi.putChat(account.identifier, remoteAddress.element, "", type)

        val messageData = Message(
            chatId = chat.id,
            status = 1,
            lastModificationTime = date.time,
            receivedTime = date.time,
            text = messagePart,
            externalId = extId,
            readState = MessageReadState.UNREAD_NOT_SWIPED,
            sender = remoteAddress.element
        )

        sipChatApi.imData.chatRepo.addMessages(listOf(messageData))
    }
}
