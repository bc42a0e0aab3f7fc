/*
 * Keeps one one-to-one XMPP chat stored in ChatRepo in step with an SDK chat handle. The
 * constructor finds or creates the chat row, then listens to the handler's shared event stream,
 * keeps only events for this chat's handle and handles them on the given executor. Outgoing
 * messages are stored under a temporary id until SendMessageSuccess replaces it with the server id
 * and records a handle-to-server-id entry. Later delivery events are matched to their rows through
 * that entry. Incoming messages become new rows; most getters return fixed values and most setters
 * do nothing.
 */
package com.lanvino.common.controller.im.v2

import android.content.Context
import android.graphics.Bitmap

import com.lanvino.common.controller.im.IImRemoteStorage
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.util.getObfuscatedText
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.rendator.sdk.Log

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.Executor

/**
 * xmppChatHandle may be null until updateHandle supplies one; withMessage is stored right after
 * the event subscription is set up.
 */
class XmppChat(
    private val xmppChatHandler: XmppChatHandlerImpl,
    val chatRepo: ChatRepo,
    val participant: ChatParticipant,
    private val executor: Executor,
    xmppChatHandle: com.rendator.sdk.XmppChat? = null,
    withMessage: XmppChatHandlerEvent.NewMessage? = null
) : AbstractChat() {

    companion object {
        const val TAG = "XmppChat"
    }

    private val imScheduler = Schedulers.from(executor)
    /**
     * Null until initChatData runs; dbId and the modification-time getters fall back to -1 and 0
     * while it is null.
     */
    private var _chatData: ChatData? = null
    /**
     * Maps an SDK handle id to the server message id, filled only by handleSendMessageSuccess and
     * read by the two delivery handlers.
     */
    private val outgoingMessages = HashMap<Int, String>()

    /**
     * Being a PublishSubject, it gives a subscriber only the events emitted after it subscribed.
     */
    private val _chatEvents = PublishSubject.create<ChatEvent>()
    override val messagesProvider: ChatMessagesProvider
    var sync: WeakReference<IImRemoteStorage>? = null
    private var chatHandle: com.rendator.sdk.XmppChat? = xmppChatHandle
    private var isMucCapable = false

    val events: Observable<ChatEvent> = _chatEvents

    init {
        // Must be built before initChatData, which writes messagesProvider.dbId when it finds or
        // adds the chat row.
        messagesProvider = ChatMessagesProvider(executor, Schedulers.from(executor), chatRepo, dbId, type)
        // initChatData blocks on repository calls, so the constructing thread waits until the chat
        // row is found or inserted.
        initChatData()
        // The filter reads chatHandle for every event, so after updateHandle only events for the
        // new handle get through; typing, displayed, chat-ended and new-chat events are ignored.
        disposables.add(xmppChatHandler.sourceOfEvents.filter {
            it.xmppChat == chatHandle
        }.observeOn(Schedulers.from(executor)).subscribe({ event ->
            when (event) {
                is XmppChatHandlerEvent.IsComposing,
                is XmppChatHandlerEvent.MessageDisplayed,
                is XmppChatHandlerEvent.ChatEnded, is XmppChatHandlerEvent.NewChat -> {
                }
                is XmppChatHandlerEvent.NewMessage -> handleNewMessage(event)
                is XmppChatHandlerEvent.SendMessageSuccess -> handleSendMessageSuccess(event)
                is XmppChatHandlerEvent.SendMessageFailure -> handleSendMessageFailure(event)
                is XmppChatHandlerEvent.MessageDeliveryError -> handleMessageDeliveryError(event)
                is XmppChatHandlerEvent.MessageDelivered -> handleMessageDelivered(event)
            }
        }, {
            throw it
        }))
        this.participants = mutableSetOf(participant)
        // This runs on the constructing thread rather than the executor, after initChatData, so
        // dbId is already set.
        withMessage?.let {
            handleNewMessage(it)
        }
    }

    // External id used for an outgoing message until the server confirms it
    private fun getTemporaryId(messageId: Int) = "PENDING-" + messageId

    /**
     * If no server id was recorded for the handle, or no row has it, the event has no effect;
     * otherwise status becomes 4 when delivered and 5 when not.
     */
    private fun handleMessageDelivered(event: XmppChatHandlerEvent.MessageDelivered) {
        val externalId = outgoingMessages[event.handleId]
        externalId?.let {
            chatRepo.getMessageByExternalId(it)?.let { msg ->
                msg.status = if (event.isDelivered) 4 else 5
                chatRepo.updateMessages(listOf(msg))
                Log.d(TAG, "handleMessageDelivered: ${msg.getObfuscatedText()} extId: ${msg.externalId} is delivered: ${event.isDelivered}")
            }
        }
    }

    /**
     * Uses the same lookup as handleMessageDelivered but always sets status 5.
     */
    private fun handleMessageDeliveryError(event: XmppChatHandlerEvent.MessageDeliveryError) {
        val externalId = outgoingMessages[event.handleId]
        externalId?.let {
            chatRepo.getMessageByExternalId(it)?.let { msg ->
                msg.status = 5
                chatRepo.updateMessages(listOf(msg))
                Log.d(TAG, "handleMessageDeliveryError: ${msg.getObfuscatedText()} extId: ${msg.externalId}")
            }
        }
    }

    private fun handleNewMessage(newMessageEvent: XmppChatHandlerEvent.NewMessage) {
        // When the event has an empty messageId, the value logged below is "Fake: " plus the
        // current time in milliseconds.
        val externalId = if (newMessageEvent.messageId.isNotEmpty()) newMessageEvent.messageId else "Fake: ${System.currentTimeMillis()}"
        // The row belongs to this chat's dbId, carries this chat's jid as sender, starts unread,
        // and uses the event time for both send and receive time.
        val message = Message(chatId = dbId,
            direction = 10,
            externalId = newMessageEvent.messageId,
            readState = MessageReadState.UNREAD_NOT_SWIPED,
            gcFrom = jid.userAtDomain,
            message = newMessageEvent.messageContent,
            receiveTime = newMessageEvent.time,
            sendTime = newMessageEvent.time)
        Log.d(TAG, "Incoming message: ${message.getObfuscatedText()} extId: " + externalId)
        chatRepo.addMessage(message)
    }

    private fun handleSendMessageFailure(event: XmppChatHandlerEvent.SendMessageFailure) {
        // The row must already exist under its temporary id, otherwise the failure is dropped
        // without a change.
        chatRepo.getMessageByExternalId(getTemporaryId(event.handleId))?.also {
            it.status = 3
            chatRepo.updateMessages(listOf(it))
            Log.d(TAG, "onSendMessageFailure: ${it.getObfuscatedText()} extId: ${it.externalId}")
        }
    }

    private fun handleSendMessageSuccess(event: XmppChatHandlerEvent.SendMessageSuccess) {
        // The handle-to-server-id entry is recorded only when the pending row is found, so
        // delivery events for an unmatched send are later ignored.
        chatRepo.getMessageByExternalId(getTemporaryId(event.handleId))?.also {
            it.status = 6
            it.externalId = event.messageId
            outgoingMessages[event.handleId] = event.messageId
            chatRepo.updateMessages(listOf(it))
            Log.d(TAG, "onSendMessageSuccess: ${it.getObfuscatedText()} extId: ${it.externalId}")
        }
    }

    private fun initChatData() {
        // Takes the first stored chat for this participant, if any, and points the messages
        // provider at its id.
        _chatData = chatRepo.getChatByParticipant(participant).blockingGet().firstOrNull()
        _chatData?.let { messagesProvider.dbId = it.id }
        if (_chatData == null) {
            // With no stored chat, a new XMPP chat holding only this participant's jid is built; a
            // null participant name becomes an empty string.
            _chatData = ChatData(type = ChatType.XMPP,
                participants = hashSetOf(participant.jid),
                accountId = participant.accountId,
                modificationTime = System.currentTimeMillis(),
                name = participant.name.orEmpty())
            _chatData?.also {
                // The insert returns the new row id, which is copied into both the chat data and
                // the messages provider so both agree on dbId.
                val id = chatRepo.addChat(it).blockingGet()
                it.id = id
                messagesProvider.dbId = it.id
            }
        }
    }

    override fun delete() {
        TODO("not implemented")
    }

    override fun fetchMessages() {
        // The offset is computed first so that the following load knows where to continue from.
        messagesProvider.calculateOffset()
        messagesProvider.loadMoreMessages()
    }

    override fun getAccountId(): String = participant.accountId

    override fun getAvatar(): Bitmap? {
        return participant.avatar
    }

    override fun getBackgroundColor(): Int {
        return 0
    }

    override fun getChatKey(): Jid {
        return jid
    }

    override fun getCreationDate(): String {
        return ""
    }

    /**
     * For example, before initChatData stores an id this is -1, and getId and getUniqueIdentifier
     * then report -1 too.
     */
    override val dbId: Long get() = _chatData?.id ?: -1
    override fun getFirstName(): String = participant.firstName.orEmpty()
    override fun getHasBuddy(): Boolean {
        TODO("not implemented")
    }

    override fun getId(): Long {
        return dbId
    }

    override fun getJoinDate(): String {
        return ""
    }

    override val lastMessage: Maybe<Message> get() {
        return chatRepo.getLastMessageForChatRoom(dbId)
    }

    override fun getLastMessageDate(): String {
        return messagesProvider.lastMessageDate()
    }

    override fun getLastMessageText(context: Context): String {
        return messagesProvider.lastMessageText(context)
    }

    override fun getLastName(): String {
        return participant.lastName.orEmpty()
    }

    override val messagesListStream: Flowable<List<MessageListItemData>> get() {
        return messagesProvider.source
    }

    override val modTime: Long get() = _chatData?.modificationTime ?: 0L
    override fun getModificationTime(): Long = _chatData?.modificationTime ?: 0L
    override fun getMucName() = ""
    override fun getNoOfUnreadMsgs(): Int {
        return messagesProvider.getNoOfUnreadMessages()
    }

    override fun getRoomDescription(): String {
        return ""
    }

    override fun getState(): ChatRoomState {
        return ChatRoomState.OFFLINE
    }

    /**
     * Blocks until the participant's presence stream emits its first value; the Unknown icon is
     * used when there is no stream or no status.
     */
    override fun getStatusResId(): Int {
        return participant.presenceObservable?.blockingFirst()?.status?.iconResourceId ?: EPresenceStatus.Unknown.iconResourceId
    }

    override fun getType(): ChatType {
        return ChatType.XMPP
    }

    override fun getUniqueIdentifier(): String {
        // For example, dbId 12 gives "12|" followed by the chat type's name.
        return "$id|${type.name}"
    }

    /**
     * True once a handle was passed to the constructor or updateHandle; sendMessage does nothing
     * while this is false.
     */
    override fun hasHandle() = chatHandle != null
    override fun isContactMatched(): Boolean = false

    override fun isGcActive(): Boolean {
        return false
    }

    override fun isMentioned(): Boolean {
        return false
    }

    override fun isMucCapable(): Boolean {
        return isMucCapable
    }

    override fun isMultiUserChat(): Boolean {
        return false
    }

    override fun isPrivate(): Boolean {
        return false
    }

    override fun isTyping(): Boolean {
        return false
    }

    override fun isUserOwner(): Boolean {
        return false
    }

    override fun markAllMessagesRead() {
        // Before the chat row exists this passes -1 as the chat id.
        chatRepo.markReadChat(dbId, ChatType.XMPP)
    }

    override fun markMessagesRead(messages: List<Message>) {
        chatRepo.markRead(messages)
    }

    fun sendImages(selectedImages: Array<String>): Single<Boolean> {
        TODO("not implemented")
    }

    override fun sendMessage(message: String) {
        // All work runs on the executor, so the caller returns at once and gets no result or
        // error.
        executor.execute {
            if (chatHandle == null) {
                return@execute
            }
            // The SDK send returns a handle id, which becomes the row's temporary external id so
            // later success or failure events can find it.
            val handleId = chatHandle?.sendMessage(message)!!
            // The outgoing row is inserted only after the SDK call returns, marked read, with both
            // times set to now and the participant's full jid as gcFrom.
            val msg = Message(chatId = dbId,
                direction = 1,
                type = ChatType.XMPP,
                message = message,
                readState = MessageReadState.READ,
                externalId = getTemporaryId(handleId),
                gcFrom = participant.jid.fullJid,
                sendTime = System.currentTimeMillis(),
                receiveTime = System.currentTimeMillis())
            chatRepo.addMessage(msg)
        }
    }

    override fun setAccountId(value: String) {
    }

    override fun setAvatar(value: Bitmap?) {
    }

    override fun setBackgroundColor(value: Int) {
    }

    override fun setComposingMessage(typing: Boolean) {
        // not implemented yet
    }

    override fun setContactMatched(value: Boolean) {
    }

    override fun setCreationDate(value: String) {
    }

    override fun setFirstName(value: String) {
    }

    override fun setGcActive(value: Boolean) {
    }

    override fun setHasBuddy(value: Boolean) {
    }

    override fun setJoinDate(value: String) {
    }

    override fun setLastMessageDate(value: String) {
    }

    override fun setLastName(value: String) {
    }

    override fun setMentioned(value: Boolean) {
    }

    override fun setModificationTime(value: Long) {
    }

    /**
     * The only setter here that stores its value; the others ignore it.
     */
    override fun setMucCapable(isMucCapable: Boolean) {
        this.isMucCapable = isMucCapable
    }

    override fun setMucName(value: String) {
    }

    override fun setMultiUserChat(value: Boolean) {
    }

    override fun setNoOfUnreadMsgs(value: Int) {
    }

    override fun setPrivate(value: Boolean) {
    }

    override fun setRoomDescription(value: String) {
    }

    override fun setState(value: ChatRoomState) {
    }

    override fun setStatusResId(value: Int) {
    }

    override fun setUserOwner(value: Boolean) {
    }

    override fun updateDisplayData(contactName: String?, avatar: Bitmap?) {
    }

    fun updateHandle(sdkHandle: com.rendator.sdk.XmppChat?) {
        // Later events are filtered against this handle; passing null makes sendMessage do
        // nothing.
        this.chatHandle = sdkHandle
        // Tells subscribers of events that the chat's readiness may have changed after the handle
        // was replaced.
        _chatEvents.onNext(ChatEvent.ChatReadinessUpdated())
    }
}
