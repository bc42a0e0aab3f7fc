/*
 * Carries the chat key, error type and message of a chat room failure.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.v2.Jid

data class ChatRoomErrorEvent(
    val chatKey: Jid,
    val type: ChatRoomErrorType,
    val message: String)
