package com.lanvino.common.controller.im.xmpp

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.IsComposingSource
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.datatypes.ChatParserResult
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppApiChat
import com.rendator.sdk.XmppChat
import com.rendator.sdk.handler.XmppChatHandler
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents
import io.reactivex.Observable
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * One-to-one XMPP chats of the chat controller: sends messages through the SDK chat of each buddy
 * (made on first use and kept in [XmppChatCache]) and stores them, with their delivery state, in the
 * StorIO conversation of that buddy. Received messages are stored there as unread (status 10) and
 * typing notices go to the composing source. SDK events are handled on the IM executor.
 *
 * Message statuses: 1 pending, 2 sent, 3 sending failed, 4 delivered, 5 not delivered, 6 seen.
 */
class XmppChatApi(
        private val executor: ScheduledExecutorService,
        private val accounts: IAccounts,
        private val isComposingSource: IsComposingSource,
        private val imDataSource: () -> IImData = { BriaGraph.imData }
) : XmppChatHandler {

    companion object {
        const val TAG = "XmppChatApi"
        const val STATUS_PENDING = 1
        const val STATUS_SENT = 2
        const val STATUS_FAILED = 3
        const val STATUS_DELIVERED = 4
        const val STATUS_NOT_DELIVERED = 5
        const val STATUS_SEEN = 6
        const val STATUS_INCOMING_UNREAD = 10
    }

    private val imData: IImData
        get() = imDataSource()

    /** Touched only on [executor] and under this lock from sendMessage. */
    private val cache = XmppChatCache()
    private val lock = Any()

    /** SDK message handle of each sent message (per chat) to the external id it was stored with. */
    private val outgoingMessages = HashMap<Pair<XmppChat, Int>, String>()

    private fun accountOf(chat: XmppChat): Account? =
            accounts.getAccount(AccountsFilter.FROM_SDK_XMPP_ACCOUNT(chat.api.account))

    /** The chat with this buddy on this account, made (and remembered) when there is none yet. */
    private fun chatFor(account: Account, xmppAccount: XmppAccount, remoteAddress: String): XmppChat? = synchronized(lock) {
        cache.getXmppChat(xmppAccount, remoteAddress) ?: XmppApiChat.get(xmppAccount)?.newChat()?.also {
            it.addParticipant(remoteAddress)
            it.start()
            cache.addXmppChat(xmppAccount, remoteAddress, it, account)
        }
    }

    /**
     * Stores [message] as pending in the participant's conversation (made when missing), then sends
     * it to the participant. The SDK's send events later move it to sent/failed/delivered.
     */
    fun sendMessage(participant: Participant, account: Account, xmppAccount: XmppAccount, message: String) {
        val remoteAddress = ImpsUtils.cleanupUri(participant.remoteAddress)
        val chat = chatFor(account, xmppAccount, remoteAddress)
        if (chat == null) {
            Log.e(TAG, "No XMPP chat API for ${account.identifier}")
            return
        }
        val externalId = UUID.randomUUID().toString()

        val conversation = XmppConversations.put(imData, account, remoteAddress, null)
        conversation?.id?.let { synchronized(lock) { cache.updateConversationId(remoteAddress, cache.getXmppChatInfo(chat)?.accountId ?: "", it) } }
        val time = System.currentTimeMillis()
        val stored = InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversation?.id ?: ImConversationData.INVALID_CONVERSATION_ID)
                .setRemoteAddress(remoteAddress)
                .setStatus(STATUS_PENDING)
                .setMessage(message)
                .setExternalId(externalId)
                .setTime(time)
                .setModTime(time)
                .createInstantMessageData()
        if (conversation?.id != null) {
            // The send waits until the message is written, so the SDK's events on it find it.
            writeAndWait(imData.observableOnListMessagesAdded, externalId) { imData.addMessage(stored) }
        } else {
            imData.addMessage(stored, XmppConversations.remoteKey(account, remoteAddress))
        }
        val handle = chat.sendMessage(message)
        synchronized(lock) { outgoingMessages[Pair(chat, handle)] = externalId }
    }

    /** The conversation with this buddy, made when missing. */
    fun startNewConversation(jid: Jid, xmppAccount: XmppAccount, account: Account): ChatParserResult {
        val remoteAddress = jid.userAtDomain
        chatFor(account, xmppAccount, remoteAddress)
        return ChatParserResult(imConversationData = XmppConversations.put(imData, account, remoteAddress, null))
    }

    fun clearCacheForAccount(xmppAccount: XmppAccount) {
        synchronized(lock) {
            cache.clear(xmppAccount)
            outgoingMessages.keys.removeAll { it.first.api.account == xmppAccount }
        }
    }

    fun destroy() {
        synchronized(lock) {
            cache.clear()
            outgoingMessages.clear()
        }
    }

    private fun updateOutgoing(chat: XmppChat, handle: Int, status: Int, keep: Boolean = true) {
        val externalId = synchronized(lock) {
            if (keep) outgoingMessages[Pair(chat, handle)] else outgoingMessages.remove(Pair(chat, handle))
        } ?: return
        val message = imData.getMessageByExternalId(externalId) ?: return
        // A later state never goes back: seen stays seen when a late "delivered" arrives.
        if (message.status == STATUS_SEEN && status != STATUS_SEEN) return
        message.status = status
        message.modTime = System.currentTimeMillis()
        // The next status waits until this one is written, so the status that arrives last is the
        // one stored.
        writeAndWait(imData.observableOnListMessageUpdated, externalId) { imData.updateMessage(message) }
    }

    /**
     * Runs [write] and, as the store writes on its own thread, waits (at most 10 s) until [reports]
     * names the message with [externalId].
     */
    private fun writeAndWait(reports: Observable<List<InstantMessageData>>, externalId: String, write: () -> Unit) {
        val written = reports
                .filter { list -> list.any { it.externalId == externalId } }
                .firstOrError()
                .timeout(10, TimeUnit.SECONDS)
                .toFuture()
        write()
        try {
            written.get()
        } catch (e: Exception) {
            Log.w(TAG, "Write of $externalId not reported: ${e.message}")
        }
    }

    // ------------------------------------------------------------------ SDK events

    override fun onNewChat(chat: XmppChat, event: XmppChatEvents.NewChatEvent) {
        executor.execute {
            val account = accountOf(chat) ?: return@execute
            val remoteAddress = ImpsUtils.cleanupUri(event.remote)
            Log.d(TAG, "onNewChat from $remoteAddress on ${account.identifier}")
            chat.accept()
            synchronized(lock) {
                if (!cache.isContaining(chat)) {
                    // An older chat with the same buddy is replaced by the one the buddy opened.
                    cache.getXmppChat(chat.api.account, remoteAddress)?.let { cache.remove(it) }
                    cache.addXmppChat(chat.api.account, remoteAddress, chat, account)
                }
            }
        }
    }

    override fun onNewMessage(chat: XmppChat, event: XmppChatEvents.NewMessageEvent) {
        executor.execute {
            val account = accountOf(chat)
            if (account == null) {
                Log.e(TAG, "onNewMessage: no account for the chat")
                return@execute
            }
            val remoteAddress = ImpsUtils.cleanupUri(event.from)
            Log.d(TAG, "onNewMessage from $remoteAddress on ${account.identifier}")
            synchronized(lock) {
                if (!cache.isContaining(chat)) cache.addXmppChat(chat.api.account, remoteAddress, chat, account)
            }
            val conversation = XmppConversations.put(imData, account, remoteAddress, null)
            val time = if (event.timestamp > 0) event.timestamp * 1000 + event.millisecond else System.currentTimeMillis()
            val content = if (event.messageContent.isNullOrEmpty()) ImHelper.processIncomingMessage(event.htmlText, "text/html")
                          else event.messageContent
            val message = InstantMessageData.InstantMessageDataBuilder()
                    .setConversationId(conversation?.id ?: ImConversationData.INVALID_CONVERSATION_ID)
                    .setRemoteAddress(remoteAddress)
                    .setStatus(STATUS_INCOMING_UNREAD)
                    .setMessage(content)
                    .setExternalId(if (event.messageId.isNullOrEmpty()) UUID.randomUUID().toString() else event.messageId)
                    .setXmppThreadId(event.threadId)
                    .setTime(time)
                    .setModTime(time)
                    .createInstantMessageData()
            if (ImHelper.isDuplicate(message, imData.lastAddedMessage)) {
                Log.d(TAG, "Skipping duplicate message")
                return@execute
            }
            Log.d(TAG, "onNewMessage from $remoteAddress stored in conversation ${conversation?.id}")
            conversation?.id?.let { isComposingSource.setIsComposing(it, false) }
            if (conversation?.id != null) {
                imData.addMessage(message)
            } else {
                imData.addMessage(message, XmppConversations.remoteKey(account, remoteAddress))
            }
        }
    }

    override fun onIsComposingMessage(chat: XmppChat, event: XmppChatEvents.IsComposingMessageEvent) {
        executor.execute {
            val account = accountOf(chat) ?: return@execute
            val remoteAddress = synchronized(lock) { cache.getXmppChatInfo(chat)?.buddy } ?: return@execute
            XmppConversations.find(imData, account, remoteAddress)?.id?.let {
                // State 2 is "composing"; anything else clears it.
                isComposingSource.setIsComposing(it, event.state == 2)
            }
        }
    }

    override fun onSendMessageSuccess(chat: XmppChat, event: XmppChatEvents.SendMessageSuccessEvent) {
        executor.execute { updateOutgoing(chat, event.message, STATUS_SENT) }
    }

    override fun onSendMessageFailure(chat: XmppChat, event: XmppChatEvents.SendMessageFailureEvent) {
        executor.execute { updateOutgoing(chat, event.message, STATUS_FAILED, keep = false) }
    }

    override fun onMessageDelivered(chat: XmppChat, event: XmppChatEvents.MessageDeliveredEvent) {
        // Delivery status 1 is "delivered".
        executor.execute { updateOutgoing(chat, event.message, if (event.messageDeliveryStatus == 1) STATUS_DELIVERED else STATUS_NOT_DELIVERED) }
    }

    override fun onMessageDisplayed(chat: XmppChat, event: XmppChatEvents.MessageDisplayedEvent) {
        // Display status 1 is "displayed"; the message is done then.
        if (event.messageDisplayStatus == 1) {
            executor.execute { updateOutgoing(chat, event.message, STATUS_SEEN, keep = false) }
        }
    }

    override fun onMessageDeliveryError(chat: XmppChat, event: XmppChatEvents.MessageDeliveryErrorEvent) {
        executor.execute { updateOutgoing(chat, event.message, STATUS_NOT_DELIVERED, keep = false) }
    }

    override fun onNotifyMessageDeliveredSuccess(chat: XmppChat, event: XmppChatEvents.NotifyMessageDeliveredSuccessEvent) {}

    override fun onNotifyMessageDisplayedSuccess(chat: XmppChat, event: XmppChatEvents.NotifyMessageDisplayedSuccessEvent) {}

    override fun onChatEnded(chat: XmppChat, event: XmppChatEvents.ChatEndedEvent) {
        executor.execute { synchronized(lock) { cache.remove(chat) } }
    }

    override fun onError(chat: XmppChat, event: XmppChatEvents.ErrorEvent) {
        Log.e(TAG, "XMPP chat error: ${event.errorText}")
    }

    override fun onValidateChatHandleResult(chat: XmppChat, event: XmppChatEvents.ValidateChatHandleResultEvent) {}
}
