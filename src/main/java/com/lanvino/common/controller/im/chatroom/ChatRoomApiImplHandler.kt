/*
 * Routes the SDK's multi-user chat callbacks into ChatRoomApiImpl. Most callbacks wrap their
 * event, and usually the chat, together with this handler into a task queued on
 * chatRoomApi.imExecutorService, so they run in order with the API's own queued work. The
 * declined-invitation, chat-state, self-updated, participant-updated and bookmark callbacks only
 * log. applyXmppData fills a map of data-form fields from a field's configuration.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.handler.XmppMultiUserChatHandler
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents
import com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField

/**
 * Receives multi-user chat callbacks from the SDK and hands them over to the IM executor.
 */
class ChatRoomApiImplHandler(val chatRoomApi: ChatRoomApiImpl) :
        XmppMultiUserChatHandler {
    /**
     * Drops any entry stored under field.name, then stores a new field under field.muc_name. So
     * when the two names differ, the old key disappears and the new key is added. A null value
     * falls back to field.defaultValue, giving a single-element values array.
     */
    fun applyXmppData(formFields: MutableMap<String, XmppDataFormField>,
                      field: XmppDataFormConf, value: String?) {
        val key = field.name
        if (formFields.containsKey(field.name)) {
            formFields.remove(key)
        }
        val out = XmppDataFormField().apply {
            type = field.type.value
            name = field.muc_name
            values = arrayOf(value ?: field.defaultValue)
        }
        formFields.put(field.muc_name, out)
    }


    override fun onLocalUserLeft(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.LocalUserLeftEvent) {
        chatRoomApi.imExecutorService.execute(LocalUserLeftTask(this, msg, chat))
    }

    override fun onMultiUserChatConfigurationRequested(chat: XmppMultiUserChat, evt: XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatConfigurationRequestedTask(this, chat, evt))
    }

    override fun onMultiUserChatError(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatErrorEvent) {
        // The error is logged on the SDK's callback thread before the task is queued.
        Log.e(chatRoomApi.TAG, "On onMultiUserChatError " + msg.error)
        chatRoomApi.imExecutorService.execute(MultiUserChatErrorTask(this, chat, msg))
    }

    override fun onMultiUserChatInvitationDeclined(chat: XmppMultiUserChat?, msg: XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent?) {
        Log.d(chatRoomApi.TAG, "onMultiUserChatInvitationDeclined")
    }

    override fun onMultiUserChatInvitationReceived(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatInvitationReceivedTask(this, chat, msg))
    }

    override fun onMultiUserChatListRequested(chat: XmppMultiUserChat, args: XmppMultiUserChatEvents.MultiUserChatListRequestedEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatListRequestedTask(this, args, chat))
    }

    override fun onMultiUserChatNewMessage(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatNewMessageEvent) {
        // Logs the event time in milliseconds as timestamp * 1000 + millisecond. For example, 12
        // and 345 log 12345.
        Log.d(chatRoomApi.TAG, "onMultiUserChatNewMessage: message received: "
                + msg.messageId + " time "
                + (msg.timestamp * 1000 + msg.millisecond))
        chatRoomApi.imExecutorService.execute(MultiUserChatNewMessageTask(this, msg, chat))
    }

    override fun onMultiUserChatReady(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatReadyEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatReadyTask(this, msg, chat))
    }

    override fun onMultiUserChatRoomStateChanged(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatRoomStateChangedTask(this, msg, chat))

    }


    override fun onMultiUserChatSubjectChanged(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent) {
        chatRoomApi.imExecutorService.execute(MultiUserChatSubjectChangedTask(this, msg, chat))
    }

    override fun onParticipantAdded(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.ParticipantAddedEvent) {
        chatRoomApi.imExecutorService.execute(ParticipantAddedTask(this, msg, chat))
    }

    override fun onParticipantChatStateReceived(chat: XmppMultiUserChat?, msg: XmppMultiUserChatEvents.ParticipantChatStateEvent?) {
        Log.d(chatRoomApi.TAG, "onParticipantChatStateReceived")
    }

    override fun onParticipantRemoved(chat: XmppMultiUserChat, msg: XmppMultiUserChatEvents.ParticipantRemovedEvent) {
        chatRoomApi.imExecutorService.execute(ParticipantRemovedTask(this, msg, chat))
    }

    override fun onParticipantSelfUpdated(chat: XmppMultiUserChat?, msg: XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent?) {
        Log.d(chatRoomApi.TAG, "onParticipantSelfUpdated")
    }

    override fun onParticipantUpdated(chat: XmppMultiUserChat?, msg: XmppMultiUserChatEvents.ParticipantUpdatedEvent) {
        Log.d(chatRoomApi.TAG, "onParticipantUpdated " + msg.nickname + " aff: " + msg.state.affiliation
                + " role: " + msg.state.role)
    }

    @Synchronized
    override fun onRoomBookmarksReceived(chat: XmppMultiUserChat, evt: XmppMultiUserChatEvents.RoomBookmarksReceivedEvent) {
        Log.d(chatRoomApi.TAG, "onRoomBookmarksReceived")
    }

    /**
     * An account-level callback: the task receives the account, not a chat.
     */
    override fun onRoomListRetrieved(account: XmppAccount, msg: XmppMultiUserChatEvents.RoomListRetrievedEvent) {
        chatRoomApi.imExecutorService.execute(RoomListRetrievedTask(this, account, msg))
    }

    override fun onSendMessageFailure(chat: XmppMultiUserChat?, evt: XmppMultiUserChatEvents.SendMessageFailureEvent) {
        // Only the event goes to the task. The nullable chat is not passed on.
        chatRoomApi.imExecutorService.execute(SendMessageFailureTask(this, evt))
    }

    override fun onSendMessageSuccess(chat: XmppMultiUserChat?, evt: XmppMultiUserChatEvents.SendMessageSuccessEvent) {
        // As with failures, only the event is passed to the task.
        chatRoomApi.imExecutorService.execute(SendMessageSuccessTask(this, evt))
    }

    override fun onServiceAvailability(chat: XmppMultiUserChat, evt: XmppMultiUserChatEvents.ServiceAvailabilityEvent) {
        chatRoomApi.imExecutorService.execute(ServiceAvailabilityTask(this, evt, chat))
    }
}
