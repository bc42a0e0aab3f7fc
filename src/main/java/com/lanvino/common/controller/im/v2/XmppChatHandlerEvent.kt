/*
 * Defines the closed set of chat notifications that XmppChatHandlerImpl publishes, so subscribers
 * can match them with an exhaustive when. Each subclass keeps the XmppChat it came from, plus
 * fields already converted from the SDK event.
 */
package com.lanvino.common.controller.im.v2

import com.rendator.sdk.XmppChat

sealed class XmppChatHandlerEvent(val xmppChat: XmppChat) {
    class NewChat(xmppChat: XmppChat, val jid: Jid) : XmppChatHandlerEvent(xmppChat)
    class MessageDisplayed(xmppChat: XmppChat, val isDisplayed: Boolean, val messageId: Int, val from: Jid) : XmppChatHandlerEvent(xmppChat)
    class IsComposing(xmppChat: XmppChat, val isComposing: Boolean) : XmppChatHandlerEvent(xmppChat)
    class ChatEnded(xmppChat: XmppChat, val reason: XmppChatEndedReason) : XmppChatHandlerEvent(xmppChat)
    /**
     * handleId carries the SDK event's integer message handle, while messageId is its string id;
     * time is in milliseconds, built from whole seconds plus a millisecond part.
     */
    class NewMessage(xmppChat: XmppChat, val handleId: Int, val messageId: String,
                     val threadId: String,
                     val from: Jid, val to: Jid, val messageContent: String,
                     val htmlText: String, val subject: String, val time: Long,
                     val isDelayedDelivery: Boolean) : XmppChatHandlerEvent(xmppChat)
    class SendMessageSuccess(xmppChat: XmppChat, val handleId: Int, val messageId: String, val threadId: String) : XmppChatHandlerEvent(xmppChat)
    class SendMessageFailure(xmppChat: XmppChat, val handleId: Int) : XmppChatHandlerEvent(xmppChat)
    class MessageDeliveryError(xmppChat: XmppChat, val handleId: Int) : XmppChatHandlerEvent(xmppChat)
    class MessageDelivered(xmppChat: XmppChat, val handleId: Int, val from: Jid, val isDelivered: Boolean) : XmppChatHandlerEvent(xmppChat)
}
