/*
 * Keeps the local instant-message store and the remote-sync servers in step for XMPP and SMS
 * accounts. On construction the module registers itself with RsImData as the remote storage and
 * subscribes to the shared connection event stream, and each SIP stack manager that arrives opens
 * the connections. Local changes become SyncRequest objects routed to the connection of the
 * conversation's account. Events come back through SyncController.handleEvent into the
 * SyncDelegate methods here, which store server items, record server ids and notify the UI.
 * destroyInstance undoes the registration and the subscriptions.
 */
package com.lanvino.common.controller.remotesync.messaging

import android.app.Application
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.im.IImRemoteStorage
import com.lanvino.common.controller.im.RsImData
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.ImStatusData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.xmpp.XmppConversations
import com.lanvino.common.controller.remotesync.ERemoteSyncState
import com.lanvino.common.controller.remotesync.RemoteSyncData
import com.lanvino.common.controller.remotesync.RemoteSyncKey
import com.lanvino.common.controller.remotesync.RemoteSyncModule
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.remotesync.SyncController
import com.lanvino.common.controller.remotesync.SyncDelegate
import com.lanvino.common.controller.remotesync.SyncRequest
import com.lanvino.common.controller.remotesync.connection.RemoteSync
import com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager
import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable
import com.lanvino.common.util.Log
import com.rendator.sdk.SipPhone
import com.rendator.sdk.SipRemoteSyncApi
import com.rendator.sdk.pb.Remotesync
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

/**
 * Remote sync of instant messages: one connection per XMPP / SMS account with remote sync on, to
 * the server named by the account (RemoteSyncServer). Local changes reach it through
 * IImRemoteStorage (RsImData pushes them here) and go out through SyncController, which keeps
 * them while the connection is down; the connection's events report state, errors, account
 * changes and synced history to the UI.
 */
class RemoteSyncMessagesModule(private val application: Application,
                               private val accounts: IAccounts,
                               private val imData: RsImData)
    : RemoteSyncModule(), SyncDelegate, IImRemoteStorage {

    override val TAG: String = "RemoteSyncMessagesModule"

    /**
     * This module is the delegate, so each connection event passes through the controller and then
     * returns to one of the On methods below.
     */
    private val syncController = SyncController(this)
    private val disposables = CompositeDisposable()
    private var syncApi: SipRemoteSyncApi? = null
    private var inForeground = true

    /**
     * A PublishSubject, so subscribers get only the account-set events raised after they
     * subscribe.
     */
    private val accountSetSubject = PublishSubject.create<Any>()

    /** Emits when a connection's set of accounts was accepted by the server. */
    val accountSetEvent: Observable<Any> = accountSetSubject.hide()

    init {
        // Registered before any subscription, so local changes can arrive before the first
        // connection exists; send then drops them.
        imData.setRemoteStorage(this)
        // The filter keeps out connections of other account types and unknown ones. ownSync is
        // looked up again in the handler, and a connection that has gone in between is skipped.
        disposables += RemoteSyncConnectionManager.getEvents()
                .filter { ownSync(it) != null }
                .subscribe({ event -> ownSync(event)?.let { syncController.handleEvent(event, it) } },
                        { Log.e(TAG, "remote sync event stream failed", it) })
        disposables += SipStackManagerInstanceObservable.getObservable()
                .subscribe({ manager ->
                    syncApi = SipRemoteSyncApi.get(manager.sipPhone as SipPhone)
                    connectAll()
                }, { Log.e(TAG, "stack manager stream failed", it) })
    }

    /**
     * Only XMPP and SMS accounts with RemoteSyncEnabled on take part; other account types get no
     * message sync here.
     */
    override fun Account.isCorrect(): Boolean =
            (type == EAccountType.Xmpp || type == EAccountType.SmsApi) && getBool(EAccountSetting.RemoteSyncEnabled)

    /**
     * Checks only the account type of the connection and not RemoteSyncEnabled.
     */
    private fun ownSync(event: RemoteSyncEventHandler): RemoteSync? =
            RemoteSyncConnectionManager.getRemoteSync(event.sipRemoteSync)?.takeIf {
                it.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSyncData.accountType == EAccountType.SmsApi
            }

    /**
     * The key is the account type plus the server, so two XMPP accounts that name the same server
     * get the same key and therefore the same connection from syncOf.
     */
    private fun keyOf(account: Account) = RemoteSyncKey(account.type, account.getStr(EAccountSetting.RemoteSyncServer))

    private fun syncOf(account: Account): RemoteSync? = RemoteSyncConnectionManager.getRemoteSyncByKey(keyOf(account))

    /**
     * Picks the first syncable account whose userAtDomain equals the conversation's accountId;
     * with no match the result is null and send drops the request.
     */
    private fun syncOf(conversation: ImConversationData): RemoteSync? =
            accounts.getAccounts { it.isCorrect() && it.userAtDomain == conversation.accountId }.firstOrNull()?.let { syncOf(it) }

    /**
     * Unlike syncOf, this does not require the account to be syncable; with no matching account
     * the string is empty.
     */
    private fun accountSyncOf(conversation: ImConversationData): String =
            accounts.getAccounts { it.userAtDomain == conversation.accountId }.firstOrNull()
                    ?.let { RemoteSyncUtil.createAccountSyncString(it) } ?: ""

    /** Opens (or reuses) the connection of every syncable account that has a server. */
    private fun connectAll() {
        // Does nothing until the first stack manager has arrived, or while the feature check
        // fails; handleAppInForeground calls it again later.
        val api = syncApi ?: return
        if (!RemoteSyncUtil.checkFeature()) return
        // Accounts whose RemoteSyncServer is empty are skipped.
        accounts.getAccounts { it.isCorrect() && it.getStr(EAccountSetting.RemoteSyncServer).isNotEmpty() }.forEach { account ->
            val data = RemoteSyncData(keyOf(account))
            data.accountType = account.type
            data.password = account.getStr(EAccountSetting.RemoteSyncPassword)
            data.accountSyncString.add(RemoteSyncUtil.createAccountSyncString(account))
            val sync = RemoteSyncConnectionManager.createRemoteSync(api, data.key, data)
            // The controller's subscription for this connection joins disposables, so
            // destroyInstance ends it.
            disposables += syncController.init(application, sync.remoteSyncData)
            RemoteSyncConnectionManager.connect(sync)
        }
    }

    private fun send(sync: RemoteSync?, request: SyncRequest) {
        // A request with no connection is logged and lost; it is not queued for later.
        if (sync == null) {
            Log.d(TAG, "No remote sync connection for ${request::class.java.simpleName}, dropped")
            return
        }
        syncController.sendRequest(request, sync)
    }

    /**
     * The client id is the local message id as text, which onSyncItemsComplete parses back. A
     * message with any non-zero status goes out as read, and a missing remoteKey becomes an empty
     * string.
     */
    private fun toSyncItem(conversation: ImConversationData, message: InstantMessageData): Remotesync.RemoteSyncItem =
            Remotesync.RemoteSyncItem()
                    .setItemType(Remotesync.RemoteSyncItem.IM)
                    .setAccount(accountSyncOf(conversation))
                    .setConversationID(conversation.remoteKey ?: "")
                    .setClientID(message.id?.toString() ?: "")
                    .setClientTimestamp(message.time)
                    .setContent(message.message ?: "")
                    .setItemRead(message.status != 0)
                    .setItemDeleted(message.deleted)

    /**
     * Searches the conversations of every syncable account in turn; when a message's conversation
     * is not found the result is null, and syncNewMessages skips that message.
     */
    private fun conversationOf(message: InstantMessageData): ImConversationData? =
            accounts.getAccounts { it.isCorrect() }
                    .flatMap { imData.getConversationByAccount(it.userAtDomain) ?: emptyList() }
                    .firstOrNull { it.id == message.conversationId }

    // ---- local changes (IImRemoteStorage and RemoteSyncQueue) ----

    fun syncNewMessages(messages: List<InstantMessageData>) {
        messages.forEach { message -> conversationOf(message)?.let { syncNewMessage(it, message) } }
    }

    override fun syncNewMessage(conversation: ImConversationData, message: InstantMessageData) {
        send(syncOf(conversation), SyncRequest.SyncItemRequest(toSyncItem(conversation, message)))
    }

    override fun updateMessage(conversation: ImConversationData, message: InstantMessageData) {
        // A message that has no server id yet is sent with 0.
        send(syncOf(conversation), SyncRequest.UpdateItemRequest(message.serverId ?: 0L, message.status != 0,
                message.deleted, 0, message.id?.toString() ?: ""))
    }

    /**
     * Chats of the Room store are only logged, here and in the other ChatData overloads.
     */
    override fun syncNewMessage(chat: ChatData, message: Message) {
        Log.d(TAG, "syncNewMessage: chats of the Room store are not synced")
    }

    override fun updateMessage(chat: ChatData, message: Message) {
        Log.d(TAG, "updateMessage: chats of the Room store are not synced")
    }

    override fun updateImConversation(conversation: ImConversationData) {
        send(syncOf(conversation), SyncRequest.UpdateConversationRequest(accountSyncOf(conversation),
                conversation.remoteKey ?: "", conversation.modTime, true, false))
    }

    override fun updateImConversation(chat: ChatData) {
        Log.d(TAG, "updateImConversation: chats of the Room store are not synced")
    }

    override fun fetchConversations(conversations: ArrayList<ImConversationData>) {
        // The cast makes the call resolve to the List overload below instead of to this method.
        fetchConversations(conversations as List<ImConversationData>)
    }

    fun fetchConversations(conversations: List<ImConversationData>) {
        // Sends one request per connection. Conversations are grouped by their connection, those
        // with none fall under null and are dropped by send, and conversations without a remoteKey
        // are left out of their list.
        conversations.groupBy { syncOf(it) }.forEach { (sync, list) ->
            send(sync, SyncRequest.FetchConversationsListRequest(list.mapNotNull { it.remoteKey }))
        }
    }

    override fun fetchChats(chats: ArrayList<ChatData>) {
        Log.d(TAG, "fetchChats: chats of the Room store are not synced")
    }

    /** Fetches the newest conversations of the connection with this key, from offset on. */
    fun fetchConversations(offset: Int, key: RemoteSyncKey) {
        // Asks for up to PAGE_SIZE (50) conversations between timestamp 0 and now, starting at
        // offset.
        send(RemoteSyncConnectionManager.getRemoteSyncByKey(key),
                SyncRequest.FetchConversationsRequest(0, System.currentTimeMillis(), PAGE_SIZE, offset))
    }

    fun fetchRangeRevision(conversation: ImConversationData, offset: Int, numberOfMessages: Int) {
        // Covers every time from 0 to Long.MAX_VALUE and IM items only, asking for
        // numberOfMessages messages starting at offset.
        send(syncOf(conversation), SyncRequest.FetchRangeRevisionRequest(0, Long.MAX_VALUE,
                listOf(Remotesync.RemoteSyncItem.IM), conversation.remoteKey ?: "", accountSyncOf(conversation),
                false, numberOfMessages, offset, false))
    }

    fun getMessageCount(account: Account) {
        send(syncOf(account), SyncRequest.GetMessageCountRequest(RemoteSyncUtil.createAccountSyncString(account),
                arrayListOf(Remotesync.RemoteSyncItem.IM)))
    }

    // ---- app lifecycle ----

    fun handleAppInForeground() {
        inForeground = true
        connectAll()
    }

    fun handleAppInBackground() {
        inForeground = false
        // Only the flag and the connection manager change here; connectAll runs again on return to
        // the foreground.
        RemoteSyncConnectionManager.handleAppInBackground()
    }

    fun destroyInstance() {
        Log.d(TAG, "destroyInstance")
        // Unregistered first, so no new local change reaches a connection that is being closed.
        // The controller state of the message connections is disposed before they are
        // disconnected, and the event subscriptions end last.
        imData.setRemoteStorage(null)
        RemoteSyncConnectionManager.cachedConnections
                .map { it.remoteSync }
                .filter { it.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSyncData.accountType == EAccountType.SmsApi }
                .forEach { syncController.dispose(application, it.remoteSyncData) }
        RemoteSyncConnectionManager.disconnectAllMessageBasedNew()
        disposables.dispose()
    }

    // ---- connection events (SyncDelegate) ----

    override fun onConnectionState(event: RemoteSyncEventHandler.OnConnectionState) {
        val sync = ownSync(event) ?: return
        // The state is read from the connection's data rather than from the event.
        val state = sync.remoteSyncData.state
        notifyStateChanged(state)
        if (state == ERemoteSyncState.Connected) {
            // When the connection reaches Connected, the items queued for it are flushed through
            // this module.
            RemoteSyncConnectionManager.getRemoteSyncQueue(event.sipRemoteSync)?.flushPendingItems(this)
        }
    }

    override fun onConversationUpdate(event: RemoteSyncEventHandler.OnConversationUpdated) {
        notifySynced()
    }

    override fun onError(event: RemoteSyncEventHandler.OnError) {
        // A null code or message becomes an empty string in the pair given to observers.
        notifyErrorOccurred(Pair(event.onErrorEvent.errorCode ?: "", event.onErrorEvent.errorMessage ?: ""))
    }

    override fun onFetchConversationComplete(event: RemoteSyncEventHandler.OnFetchConversationComplete) {
        notifySynced()
    }

    override fun onFetchRangeComplete(event: RemoteSyncEventHandler.OnFetchRangeComplete) {
        notifySynced()
    }

    override fun onItemsUpdated(event: RemoteSyncEventHandler.OnItemsUpdated) {
        notifySynced()
    }

    override fun onMessageCount(event: RemoteSyncEventHandler.OnMessageCount) {
        notifySynced()
    }

    /** Items new on the server (an SMS that arrived) are stored as incoming messages of their conversation. */
    override fun onNotificationUpdate(event: RemoteSyncEventHandler.OnNotificationUpdate) {
        val update = event.notificationUpdateEvent
        // Runs on the IM executor, and notifySynced follows the whole batch even when nothing was
        // stored.
        BriaGraph.imExecutorService.execute {
            // Only undeleted IM items are stored. The account is matched by its sync string, and
            // an item whose account or conversation cannot be found is skipped.
            update.itemsList.filter { it.itemType == Remotesync.RemoteSyncItem.IM && !it.itemDeleted }.forEach { item ->
                val account = accounts.getAccounts { it.isCorrect() && RemoteSyncUtil.createAccountSyncString(it) == item.account }
                        .firstOrNull() ?: return@forEach
                // SmsApi accounts get SMS_API conversations; every other matched account gets XMPP
                // conversations.
                val type = if (account.type == EAccountType.SmsApi) ChatType.SMS_API.typeId else ChatType.XMPP.typeId
                val conversation = XmppConversations.put(imData, type, item.conversationID, account.userAtDomain,
                        item.conversationID, null) ?: return@forEach
                val message = InstantMessageData.InstantMessageDataBuilder()
                        .setConversationId(conversation.id)
                        .setRemoteAddress(item.from)
                        .setStatus(if (item.itemRead) ImStatusData.INCOMING_READ else ImStatusData.INCOMING_UNREAD)
                        .setMessage(item.content)
                        .setExternalId(item.uniqueID)
                        .setServerId(item.serverID)
                        .setSyncRev(update.revision)
                        .setTime(item.clientTimestamp)
                        .setModTime(item.clientTimestamp)
                        .createInstantMessageData()
                // Marked as not needing sync, so the message is not sent back to the server.
                message.setSyncMe(false) // it came from the server
                // An item the app already holds (same server id) is not stored again.
                if (imData.getAllMessagesForConversation(conversation.id).none { it.serverId == item.serverID }) imData.addMessage(message)
            }
            notifySynced()
        }
    }

    override fun onSetAccounts(event: RemoteSyncEventHandler.OnSetAccounts) {
        // The whole event is passed on to the subscribers of accountSetEvent.
        accountSetSubject.onNext(event)
    }

    /** A synced message keeps the server's id (its client id is the message's id). */
    override fun onSyncItemsComplete(event: RemoteSyncEventHandler.OnSyncItemsComplete) {
        BriaGraph.imExecutorService.execute {
            // A client id that is not a number, or that names no stored message, is skipped; the
            // other messages get their server id and are no longer due for sync.
            event.syncItemsCompleteEvent.itemsList.forEach { item ->
                imData.getMessageById(item.clientID.toLongOrNull() ?: return@forEach)?.let { message ->
                    message.setServerId(item.serverID)
                    message.setSyncMe(false)
                    imData.updateMessage(message)
                }
            }
            notifySynced()
        }
    }

    override fun onTimestampDelta(event: RemoteSyncEventHandler.OnTimestampDelta) {
    }

    override fun onUpdateItemComplete(event: RemoteSyncEventHandler.OnUpdateItemComplete) {
    }

    override fun onUpdateItemsComplete(event: RemoteSyncEventHandler.OnUpdateItemsComplete) {
        notifySynced()
    }

    private companion object {
        /**
         * Page size used by fetchConversations(offset, key).
         */
        const val PAGE_SIZE = 50
    }
}
