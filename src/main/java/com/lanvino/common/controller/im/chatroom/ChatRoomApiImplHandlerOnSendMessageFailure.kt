/*
 * Marks a message that failed to send and saves it. The message is found in tempMessages by the
 * event's message; if none is there, nothing happens.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent
import java.util.Date

internal class ChatRoomApiImplHandlerOnSendMessageFailure(private val handler: ChatRoomApiImplHandler,
                                                          private val evt: SendMessageFailureEvent) : Runnable {

    override fun run() {
        Log.d(handler.impl.TAG, "onSendMessageFailure")

        handler.impl.tempMessages[evt.message]?.also {
            it.apply {
                // No server id exists after a failure, so the current time in milliseconds is
                // used.
                externalId = Date().time.toString()
                status = 6
            }

            handler.impl.chatRepo.addMessage(it)
        }
    }

}
