/*
 * Connects the app's group-chat actions to the SDK's multi-user chat callbacks. Public actions and
 * SDK callbacks do their work as tasks on the shared executor. Those tasks share three things
 * under `lock`: the room cache, the `services` map and the `outgoing` map. A room goes through
 * these steps: `createChat`, a cache entry, `join`, then `onMultiUserChatReady`, which activates
 * the entry, stores its conversation and sends the held invitations. Each sent message is first
 * stored with status 1 or 3, then set to 2 or 3 when the SDK reports the send's handle.
 * `onServiceAvailability` fills `services`, and `startNewConversation` and `isGroupChatCapable`
 * both depend on it.
 */
package com.lanvino.common.controller.im.xmppgroup

import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.controller.im.xmpp.XmppConversations
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppApiMultiUserChat
import com.rendator.sdk.XmppMultiUserChat
import com.rendator.sdk.handler.XmppMultiUserChatHandler
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledExecutorService

/**
 * Ad-hoc XMPP group chats (used while persistent chat rooms are off) and collaboration rooms: a
 * room is made on the account's conference service for a set of buddies, who are invited once the
 * room is ready. Each room has a StorIO conversation (GROUPCHAT_XMPP, or GROUPCHAT_COLLAB for
 * collaboration rooms) keyed by the room id, where sent and received messages are stored. Rooms and
 * their participants live in [XmppGroupChatCache]; SDK events are handled on the IM executor.
 */
class XmppGroupChatApi(
        private val chatApi: ChatApi,
        private val executor: ScheduledExecutorService,
        private val imData: IImData
) : XmppMultiUserChatHandler {

    companion object {
        const val TAG = "XmppGroupChatApi"
    }

    /**
     * Guards `cache`, `services` and `outgoing`. Code here holds it only around access to these
     * maps and makes SDK calls and store writes outside it.
     */
    private val lock = Any()
    private val cache = XmppGroupChatCache()
    /** Conference service of each account (user@domain) that has one. */
    private val services = HashMap<String, String>()
    /** SDK handle of each sent message (per room) to the external id it was stored with. */
    private val outgoing = HashMap<Pair<XmppMultiUserChat, Int>, String>()

    // ------------------------------------------------------------------ actions

    /**
     * Makes a room for the participants on the account's conference service, invites them once it
     * is ready, and gives its conversation (null without a service).
     */
    fun startNewConversation(participants: ParticipantsSet, xmppAccount: XmppAccount): ImConversationData? =
            executor.submit(Callable {
                // Gives null when no service has been reported for the account yet, without making
                // a room. `submit(...).get()` blocks the caller until the executor has run the
                // whole task.
                val service = synchronized(lock) { services[xmppAccount.userAtDomain] } ?: return@Callable null
                // The room id is a fresh random UUID at the service, so every call makes a new
                // room, never a reused one.
                val roomId = UUID.randomUUID().toString() + "@" + service
                val chat = XmppApiMultiUserChat.get(xmppAccount)?.createChat(roomId) ?: return@Callable null
                // The cache entry and `waitingInvitation` each get their own `ParticipantsSet`
                // built from the given set.
                val info = synchronized(lock) { cache.addXmppGroupChat(roomId, xmppAccount, ParticipantsSet(participants), chat) }
                // The invitations are held here until the room is ready: `onMultiUserChatReady`
                // sends them and then sets this field to null.
                info.waitingInvitation = ParticipantsSet(participants)
                // Joins with the account's username and an empty password. The collaboration join
                // differs only in its second flag and in the credentials it is given.
                chat.join(true, true, xmppAccount.settings.username, "", "since:0", arrayListOf<XmppMultiUserChatHistoryItem>())
                // The conversation is stored right after the join request and before the room is
                // ready, so the caller gets it at once. `conversationFor` also records its id in
                // the cache.
                conversationFor(info, roomId)
            }).get()

    /** Joins a collaboration room; emits its conversation id. */
    fun initCollabChat(roomId: String, userName: String, password: String, xmppAccount: XmppAccount): Single<Long> =
            Single.fromCallable {
                // The room is registered as a conference room before the lookup. A room whose
                // conversation id is already known returns that id without a second `createChat`
                // or `join`.
                val existing = synchronized(lock) {
                    cache.addAsConferenceRoom(roomId)
                    cache.getXmppGroupChatInfoByRoom(roomId)
                }
                if (existing != null && existing.conversationId != ImConversationData.INVALID_CONVERSATION_ID) {
                    return@fromCallable existing.conversationId
                }
                // The exception makes the `Single` fail instead of emitting an id.
                val chat = XmppApiMultiUserChat.get(xmppAccount)?.createChat(roomId)
                        ?: throw IllegalStateException("No multi-user chat API for the account")
                val info = synchronized(lock) { cache.addXmppGroupChat(roomId, xmppAccount, ParticipantsSet(), chat) }
                // Unlike `startNewConversation`, the conversation is stored before the join is
                // sent.
                val conversation = conversationFor(info, roomId)
                chat.join(true, false, userName, password, "since:0", arrayListOf<XmppMultiUserChatHistoryItem>())
                // Gives INVALID_CONVERSATION_ID when the store neither reported nor returned the
                // conversation.
                conversation?.id ?: ImConversationData.INVALID_CONVERSATION_ID
            }.subscribeOn(Schedulers.from(executor))

    fun sendMessage(participants: ParticipantsSet, remoteKey: String, message: String) {
        // The ad-hoc group type is tried first, and the collaboration type only when the first
        // lookup gives nothing.
        val conversation = imData.getConversationByRemoteKeyAndType(remoteKey, ChatType.GROUPCHAT_XMPP.typeId)
                ?: imData.getConversationByRemoteKeyAndType(remoteKey, ChatType.GROUPCHAT_COLLAB.typeId)
        if (conversation == null) {
            // The participants are used only in this log line.
            Log.w(TAG, "No group conversation for $remoteKey (${participants.size} participants)")
            return
        }
        sendMessage(conversation, message)
    }

    /**
     * Sends to the conversation's room and stores the message as pending; without a joined room it
     * is stored as failed (status 3).
     */
    fun sendMessage(conversation: ImConversationData, message: String) {
        // A conversation that has no id yet is ignored without storing anything.
        val conversationId = conversation.id ?: return
        executor.execute {
        val info = synchronized(lock) { cache.getXmppChatInfoByConversationId(conversationId) }
        val chat = info?.multiUserChat
        val externalId = UUID.randomUUID().toString()
        // Status 3 (failed) is kept when no joined room exists; a send sets 1 (pending), and
        // `updateOutgoing` later sets 2 or 3.
        var status = 3
        // `isActive` is set through `activate()` when the room is ready and cleared by
        // `leaveGroupChat` and `onLocalUserLeft`.
        if (chat != null && info.isActive) {
            val handle = chat.sendMessage(message, "")
            // The key pairs the chat with the handle, so equal handles from different rooms don't
            // collide. The entry lives until `updateOutgoing` removes it.
            synchronized(lock) { outgoing[Pair(chat, handle)] = externalId }
            status = 1
        } else {
            Log.w(TAG, "Group chat $conversationId is not joined; message not sent")
        }
        val time = System.currentTimeMillis()
        // The remote address of an outgoing message is the conversation's own account id. The
        // external id is the one `updateOutgoing` later looks the message up by.
        imData.addMessage(InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversationId)
                .setRemoteAddress(conversation.accountId)
                .setStatus(status)
                .setMessage(message)
                .setExternalId(externalId)
                .setTime(time)
                .setModTime(time)
                .createInstantMessageData())
        }
    }

    fun addParticipants(conversationId: Long?, participants: ParticipantsSet) {
        if (conversationId == null) return
        executor.execute {
            val info = synchronized(lock) { cache.getXmppChatInfoByConversationId(conversationId) } ?: return@execute
            val chat = info.multiUserChat ?: return@execute
            // An invitation is sent to every given participant, even one already in the room's
            // set. Only participants not yet known are added, with state 4.
            for (participant in participants) {
                chat.invite(participant.remoteAddress, "")
                synchronized(lock) {
                    if (info.mParticipants.getParticipantByKey(participant.key) == null) {
                        participant.state = 4 // invited
                        info.mParticipants.add(participant)
                    }
                }
            }
        }
    }

    fun leaveGroupChat(roomId: String) {
        executor.execute {
            // An unknown room does nothing. Without a chat handle the entry stays in the cache but
            // is still marked inactive and reported closed.
            val info = synchronized(lock) { cache.getXmppGroupChatInfoByRoom(roomId) } ?: return@execute
            info.multiUserChat?.let {
                it.leave("")
                synchronized(lock) { cache.remove(it) }
            }
            info.isActive = false
            chatApi.fireOnRoomStatusChange(roomId, false)
        }
    }

    /**
     * An unknown conversation reports false.
     */
    fun isGroupChatActive(conversationId: Long): Boolean =
            synchronized(lock) { cache.getXmppChatInfoByConversationId(conversationId)?.isActive ?: false }

    fun isParticipantActive(conversationId: Long, participant: Participant): Boolean =
            synchronized(lock) { cache.getXmppChatInfoByConversationId(conversationId)?.isParticipantActive(participant) ?: false }

    /** True when the buddy's account has a conference service. */
    fun isGroupChatCapable(buddyKey: String): Boolean {
        // The account part of the buddy key has its port removed so it can match the user@domain
        // keys that `services` uses.
        val account = ImpsUtils.removePortFromDomain(BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey))
        return synchronized(lock) { services.containsKey(account) }
    }

    fun clearCacheForAccount(xmppAccount: XmppAccount) {
        synchronized(lock) {
            cache.clear(xmppAccount)
            services.remove(xmppAccount.userAtDomain)
            // Send handles of this account's rooms are dropped. The messages stored under them
            // keep whatever status they have.
            outgoing.keys.removeAll { it.first.api.account == xmppAccount }
        }
    }

    /**
     * Only local state is cleared; no room is left through the SDK.
     */
    fun destroy() {
        synchronized(lock) {
            cache.clear()
            services.clear()
            outgoing.clear()
        }
    }

    // ------------------------------------------------------------------ helpers

    private fun conversationFor(info: XmppGroupChatInfo, roomId: String): ImConversationData? {
        // A group chat is named by its participants; a collaboration room by its room.
        val name = if (info.isCollab) ImpsUtils.removeDomainFromAddress(roomId) else info.getDisplayName(BriaGraph.application)
        // `put` returns the stored conversation when one exists. Because of that, this helper can
        // be called on every ready event and every message, and only the first call creates the
        // conversation.
        val conversation = XmppConversations.put(imData, info.type, roomId, info.xmppAccount.userAtDomain,
                info.participantsString, name)
        // Recording the id is what lets the lookups by conversation id (`sendMessage`,
        // `addParticipants`, the activity checks) find this room.
        conversation?.id?.let { id -> synchronized(lock) { cache.updateConversationId(info.roomId, id) } }
        return conversation
    }

    private fun participantKey(chat: XmppMultiUserChat, address: String): String =
            BuddyKeyUtils.getNewBuddyKey(Participant.EParticipantType.XMPP, chat.api.account.userAtDomain, address)

    private fun updateOutgoing(chat: XmppMultiUserChat, handle: Int, status: Int) {
        // `remove` makes each handle update its message at most once. Unknown or already handled
        // handles, and handles cleared with their account, are ignored.
        val externalId = synchronized(lock) { outgoing.remove(Pair(chat, handle)) } ?: return
        val message = imData.getMessageByExternalId(externalId) ?: return
        message.status = status
        message.modTime = System.currentTimeMillis()
        imData.updateMessage(message)
    }

    // ------------------------------------------------------------------ SDK events

    override fun onMultiUserChatReady(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatReadyEvent) {
        executor.execute {
            val info = synchronized(lock) {
                // A chat that is not in the cache is ignored. When the server reports a room name
                // different from the cached one, the cache is re-keyed to the reported name.
                val known = cache.getXmppChatInfo(chat) ?: return@execute
                if (!event.room.isNullOrEmpty() && known.roomId != event.room) cache.updateRoomId(chat, event.room)
                known
            }
            info.activate()
            conversationFor(info, info.roomId)
            // Invitations held by `startNewConversation` go out only now. Collaboration entries
            // and accepted invitations have none, so the `?.` skips them.
            info.waitingInvitation?.forEach { chat.invite(it.remoteAddress, "") }
            info.waitingInvitation = null
            chatApi.fireOnRoomStatusChange(info.roomId, true)
        }
    }

    override fun onMultiUserChatInvitationReceived(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent) {
        executor.execute {
            val account = chat.api.account
            val inviter = ParticipantsSet()
            // The inviter, when the event carries a jid, is the only participant recorded. The
            // invitation is then accepted at once under the account's username.
            if (!event.jid.isNullOrEmpty()) inviter.add(Participant(participantKey(chat, ImpsUtils.cleanupUri(event.jid))))
            synchronized(lock) { cache.addXmppGroupChat(event.room, account, inviter, chat) }
            chat.accept(account.settings.username, "since:0", arrayListOf<XmppMultiUserChatHistoryItem>())
        }
    }

    override fun onMultiUserChatNewMessage(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatNewMessageEvent) {
        executor.execute {
            val info = synchronized(lock) { cache.getXmppChatInfo(chat) } ?: return@execute
            // A room whose conversation was not yet stored gets it on its first message.
            val conversation = conversationFor(info, info.roomId) ?: return@execute
            val messageId: String = event.messageId.orEmpty()
            // A message whose id is already stored is dropped, so the same room message is not
            // stored twice.
            if (messageId.isNotEmpty() && imData.getMessageByExternalId(messageId) != null) return@execute
            val account = chat.api.account
            // Without a jid, the sender is built as nickname@domain from the account's domain,
            // with the port removed.
            val sender = if (!event.jid.isNullOrEmpty()) ImpsUtils.cleanupUri(event.jid)
                         else event.nickname.orEmpty() + "@" + ImpsUtils.removePortFromDomain(account.settings.domain)
            // The room's copy of an own message was stored when it was sent.
            if (event.nickname == account.settings.username || sender.equals(account.userAtDomain, true)) return@execute
            // The event's time is whole seconds plus a separate millisecond field. For example,
            // timestamp 12 and millisecond 250 give 12250 ms. A timestamp of 0 or less falls back
            // to the local clock.
            val time = if (event.timestamp > 0) event.timestamp * 1000 + event.millisecond else System.currentTimeMillis()
            // HTML is converted only when the event has no plain text.
            val text = if (event.plain.isNullOrEmpty()) ImHelper.processIncomingMessage(event.html, "text/html") else event.plain
            // A message without an id gets a random external id. Such a message can't be matched
            // by the duplicate check above.
            imData.addMessage(InstantMessageData.InstantMessageDataBuilder()
                    .setConversationId(conversation.id)
                    .setRemoteAddress(sender)
                    .setStatus(if (info.isCollab) 12 else 10)
                    .setMessage(text)
                    .setExternalId(messageId.ifEmpty { UUID.randomUUID().toString() })
                    .setTime(time)
                    .setModTime(time)
                    .createInstantMessageData())
        }
    }

    override fun onParticipantAdded(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ParticipantAddedEvent) {
        executor.execute {
            val jid = event.state?.jid
            // The address is built the same way as in `onParticipantRemoved`, so both produce the
            // same participant key for the same person.
            val address = if (!jid.isNullOrEmpty()) ImpsUtils.cleanupUri(jid) else event.nickname + "@" + ImpsUtils.removePortFromDomain(chat.api.account.settings.domain)
            synchronized(lock) { cache.getXmppChatInfo(chat)?.setParticipantActive(participantKey(chat, address)) }
        }
    }

    override fun onParticipantRemoved(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ParticipantRemovedEvent) {
        executor.execute {
            val address = if (!event.jid.isNullOrEmpty()) ImpsUtils.cleanupUri(event.jid) else event.nickname + "@" + ImpsUtils.removePortFromDomain(chat.api.account.settings.domain)
            synchronized(lock) { cache.getXmppChatInfo(chat)?.removeParticipant(participantKey(chat, address)) }
        }
    }

    /**
     * Unlike `leaveGroupChat`, the cache entry stays. Afterwards `isGroupChatActive` reports false
     * and `sendMessage` stores messages as failed.
     */
    override fun onLocalUserLeft(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.LocalUserLeftEvent) {
        executor.execute {
            val info = synchronized(lock) { cache.getXmppChatInfo(chat) } ?: return@execute
            info.isActive = false
            chatApi.fireOnRoomStatusChange(info.roomId, false)
        }
    }

    override fun onSendMessageSuccess(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.SendMessageSuccessEvent) {
        // `event.message` is the handle that `chat.sendMessage` returned; success sets status 2.
        executor.execute { updateOutgoing(chat, event.message, 2) }
    }

    override fun onSendMessageFailure(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.SendMessageFailureEvent) {
        executor.execute { updateOutgoing(chat, event.message, 3) }
    }

    /**
     * This runs on the SDK's calling thread, not on the executor. A missing service name is stored
     * as an empty string.
     */
    override fun onServiceAvailability(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ServiceAvailabilityEvent) {
        val account = chat.api.account.userAtDomain
        synchronized(lock) {
            if (event.available) services[account] = event.service.orEmpty() else services.remove(account)
        }
    }

    /**
     * Errors are only logged; no room state or message status changes here.
     */
    override fun onMultiUserChatError(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatErrorEvent) {
        Log.e(TAG, "Group chat error ${event.type}: ${event.error}")
    }

    /**
     * The remaining events are received and ignored.
     */
    override fun onRoomListRetrieved(account: XmppAccount, event: XmppMultiUserChatEvents.RoomListRetrievedEvent) {}
    override fun onParticipantUpdated(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ParticipantUpdatedEvent) {}
    override fun onParticipantSelfUpdated(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent) {}
    override fun onParticipantChatStateReceived(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.ParticipantChatStateEvent) {}
    override fun onMultiUserChatSubjectChanged(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent) {}
    override fun onMultiUserChatInvitationDeclined(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent) {}
    override fun onMultiUserChatConfigurationRequested(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent) {}
    override fun onMultiUserChatRoomStateChanged(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent) {}
    override fun onMultiUserChatListRequested(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.MultiUserChatListRequestedEvent) {}
    override fun onRoomBookmarksReceived(chat: XmppMultiUserChat, event: XmppMultiUserChatEvents.RoomBookmarksReceivedEvent) {}
}
