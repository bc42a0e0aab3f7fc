/*
 * Adapts the SDK's XmppChatHandler callbacks into a single Rx stream. Each callback with useful
 * data turns its protobuf event into an XmppChatHandlerEvent, parsing address strings with
 * Jid.fromString and mapping numeric codes to booleans or an enum. It then pushes the result
 * through emit onto a PublishSubject that consumers read via sourceOfEvents. A subscriber sees
 * only events emitted after it subscribes, so it must subscribe before the SDK starts calling
 * back. The validate, error and two notify-success callbacks only log.
 */
package com.lanvino.common.controller.im.v2

import com.lanvino.common.util.Log
import com.rendator.sdk.XmppChat
import com.rendator.sdk.handler.XmppChatHandler
import com.rendator.sdk.pb.Xmppchat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class XmppChatHandlerImpl : XmppChatHandler {

    /**
     * Shared by every emitting callback; it keeps no history, so nothing is replayed to late
     * subscribers.
     */
    private val subject = PublishSubject.create<XmppChatHandlerEvent>()

    private fun emit(event: XmppChatHandlerEvent) {
        subject.onNext(event)
    }

    /**
     * Typed only as Observable, so callers get no onNext through this property.
     */
    val sourceOfEvents: Observable<XmppChatHandlerEvent>
        get() = subject

    companion object {
        const val TAG = "XmppChatHandler"
    }

    override fun onValidateChatHandleResult(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent) {
        Log.d(TAG, "onValidateChatHandleResult: ")
    }

    override fun onNewChat(xmppChat: XmppChat, newChatEvent: Xmppchat.XmppChatEvents.NewChatEvent) {
        Log.d(TAG, "onNewChat: ${newChatEvent.remote}")
        val jid = Jid.fromString(newChatEvent.remote)
        emit(XmppChatHandlerEvent.NewChat(xmppChat, jid))
    }

    override fun onError(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.ErrorEvent) {
        Log.d(TAG, "onError: ${evt.errorText}")
    }

    override fun onNotifyMessageDisplayedSuccess(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent?) {
        Log.d(TAG, "onNotifyMessageDisplayedSuccess: ")
    }

    override fun onNewMessage(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.NewMessageEvent) {
        // Combines whole seconds and the millisecond part into milliseconds; for example,
        // timestamp 12 and millisecond 345 give 12345.
        val time = evt.timestamp * 1000 + evt.millisecond
        Log.d(TAG, "OnNewMessage:${evt.messageId} time: $time")
        // evt.message is the integer handle, passed as handleId, and is distinct from the string
        // messageId.
        emit(XmppChatHandlerEvent.NewMessage(xmppChat, evt.message, evt.messageId, evt.threadId,
                Jid.fromString(evt.from), Jid.fromString(evt.to), evt.messageContent,
                evt.htmlText, evt.subject, time, evt.isDelayedDelivery))
    }

    override fun onMessageDelivered(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.MessageDeliveredEvent) {
        // Any status other than 1 still reaches subscribers, as isDelivered = false, rather than
        // being dropped.
        Log.d(TAG, "onMessageDelivered: status${evt.messageDeliveryStatus} Hendle id: ${evt.message}")
        // status 1 means delivered
        emit(XmppChatHandlerEvent.MessageDelivered(xmppChat, evt.message, Jid.fromString(evt.from),
                evt.messageDeliveryStatus == 1))
    }

    /**
     * Every state other than 2 is reported as isComposing = false.
     */
    override fun onIsComposingMessage(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.IsComposingMessageEvent) {
        // state 2 means the remote side is composing
        emit(XmppChatHandlerEvent.IsComposing(xmppChat, evt.state == 2))
    }

    override fun onChatEnded(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.ChatEndedEvent) {
        Log.d(TAG, "ChatEnded ${evt.xmppChatHandle}")
        // Looks up the enum entry whose id equals endReason; an unmatched code falls back to
        // UNKNOWN instead of throwing.
        val reason = XmppChatEndedReason.values().find { it.id == evt.endReason } ?: XmppChatEndedReason.UNKNOWN
        emit(XmppChatHandlerEvent.ChatEnded(xmppChat, reason))
    }

    override fun onSendMessageFailure(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.SendMessageFailureEvent) {
        Log.d(TAG, "onSendMessageFailure: ${evt.message}")
        emit(XmppChatHandlerEvent.SendMessageFailure(xmppChat, evt.message))
    }

    override fun onNotifyMessageDeliveredSuccess(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent) {
        Log.d(TAG, "onNotifyMessageDeliveredSuccess: ")
    }

    override fun onMessageDisplayed(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.MessageDisplayedEvent) {
        // As with delivery, any status other than 1 is still emitted, with isDisplayed = false.
        Log.d(TAG, "onMessageDisplayed: ")
        // status 1 means displayed
        emit(XmppChatHandlerEvent.MessageDisplayed(xmppChat, evt.messageDisplayStatus == 1, evt.message, Jid.fromString(evt.from)))
    }

    override fun onMessageDeliveryError(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent) {
        // Only the handle is forwarded; the delivery status appears in the log but not in the
        // emitted event.
        Log.d(TAG, "onMessageDeliveryError: ${evt.messageDeliveryStatus}")
        emit(XmppChatHandlerEvent.MessageDeliveryError(xmppChat, evt.message))
    }

    override fun onSendMessageSuccess(xmppChat: XmppChat, evt: Xmppchat.XmppChatEvents.SendMessageSuccessEvent) {
        Log.d(TAG, "onSendMessageSuccess: id${evt.messageId} Handle id: ${evt.message}")
        emit(XmppChatHandlerEvent.SendMessageSuccess(xmppChat, evt.message, evt.messageId, evt.threadId))
    }
}
