/*
 * Marks a sent message as delivered with its server-assigned id and saves it. Nothing happens when
 * tempMessages has no entry for the event's message.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent

internal class ChatRoomApiImplHandlerOnSendMessageSuccess(private val handler: ChatRoomApiImplHandler,
                                                          private val evt: SendMessageSuccessEvent) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "onSendMessageSuccess ${evt.messageId}")

        handler.impl.tempMessages[evt.message]?.also {
            evt.messageId.also { messageId ->
                it.apply {
                    externalId = messageId
                    status = 2
                }
                // The id is recorded before addMessage saves the message.
                handler.impl.alreadySavedMessages.add(messageId)
                handler.impl.chatRepo.addMessage(it)
            }
        }
    }
}
