/*
 * Keeps one cached remote-sync connection per RemoteSyncKey, creates each one through a
 * SipRemoteSyncApi and tracks its connection state. Each connection gets its own handler adapter,
 * which writes state changes into the cached RemoteSyncData and forwards every SDK callback as a
 * RemoteSyncEventHandler onto a single PublishSubject that getEvents() exposes. createRemoteSync
 * or createRemoteSyncNew must run first, because they store the API that connect and disconnect
 * later use to add and remove handlers. The disconnect and dispose families pick cached
 * connections by account type (Sip, or Xmpp and SmsApi), and only dispose also drops entries from
 * the cache.
 */
package com.lanvino.common.controller.remotesync.connection

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.remotesync.ERemoteSyncState
import com.lanvino.common.controller.remotesync.RemoteSyncData
import com.lanvino.common.controller.remotesync.RemoteSyncKey
import com.lanvino.common.controller.remotesync.RemoteSyncQueue
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.Log
import com.rendator.sdk.SipRemoteSync
import com.rendator.sdk.SipRemoteSyncApi
import com.rendator.sdk.handler.SipRemoteSyncHandler
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only createRemoteSyncInstance and disconnect take mLockOnRemoveHandler; every other member reads
 * and changes cachedConnections without it.
 */
object RemoteSyncConnectionManager {

    private val TAG = RemoteSyncConnectionManager::class.java.name

    /**
     * Set by createRemoteSync and createRemoteSyncNew. While it is still null, the `?.` calls in
     * connect and disconnect skip adding or removing handlers.
     */
    private var mRemoteSyncApi: SipRemoteSyncApi? = null

    /**
     * Held while a handler is created and attached and while one is removed, so those two steps
     * never interleave.
     */
    private val mLockOnRemoveHandler = Any()

    /**
     * Holds one RemoteSyncQueue per SDK instance. Entries are only added, in
     * createRemoteSyncInstance, and getRemoteSyncQueue reads them.
     */
    private val mRemoteSyncQueueMap: HashMap<SipRemoteSync, RemoteSyncQueue> = hashMapOf()

    /**
     * Searched linearly by key. Both create methods check the key first, so creating through them
     * leaves at most one entry per key.
     */
    val cachedConnections: MutableList<ConnectionsCashed> = mutableListOf()

    var isReady: AtomicBoolean = AtomicBoolean(true)

    /**
     * A PublishSubject replays nothing, so a subscriber receives only the events emitted after it
     * subscribes.
     */
    private val subject: PublishSubject<RemoteSyncEventHandler> = PublishSubject.create()

    /**
     * Single-thread scheduled executor, so tasks submitted to it run one at a time in submission
     * order.
     */
    val remoteSyncExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * The handler captures the key, not the connection, and looks up the cached entry on each
     * state callback. If that entry has been removed from the cache, the state update is skipped
     * but the event is still emitted.
     */
    private fun createHandler(key: RemoteSyncKey): SipRemoteSyncHandler.SipRemoteSyncAdapter {
        return object : SipRemoteSyncHandler.SipRemoteSyncAdapter() {
            override fun onConnectionState(sipRemoteSync: SipRemoteSync,
                                           connectionStateEvent: RemoteSyncEvents.ConnectionStateEvent) {
                super.onConnectionState(sipRemoteSync, connectionStateEvent)
                val item: ConnectionsCashed? = cachedConnections.find { it.remoteSync.remoteSyncData.key == key }
                item?.let { rSync ->
                    Log.d(TAG, "State changed on remote sync connection for accounts: ${rSync.remoteSync.remoteSyncData.accountSyncString}. Previous state: ${connectionStateEvent.previousState} - current state : ${connectionStateEvent.currentState}")
                    // Maps the SDK's numeric state. For example, currentState 2 becomes Connected,
                    // and an unlisted value such as 7 is logged and treated as Failed.
                    rSync.remoteSync.remoteSyncData.state = when (connectionStateEvent.currentState) {
                        0 -> ERemoteSyncState.Disconnected
                        1 -> ERemoteSyncState.Connecting
                        2 -> ERemoteSyncState.Connected
                        3 -> ERemoteSyncState.Failed
                        else -> {
                            Log.d(TAG, "This type of Remotesync.RemoteSyncTypes is not handled in when clause.")
                            ERemoteSyncState.Failed
                        }
                    }
                }


                // Emitted after the state is written and whether or not an entry was found, so a
                // subscriber that reads the state by key sees the new value.
                emit(RemoteSyncEventHandler.OnConnectionState(sipRemoteSync, connectionStateEvent))
            }

            /**
             * This override and all those below call super, then forward the event unchanged as
             * the matching RemoteSyncEventHandler subtype.
             */
            override fun onConversationUpdated(sipRemoteSync: SipRemoteSync, conversationUpdatedEvent: RemoteSyncEvents.ConversationUpdatedEvent) {
                super.onConversationUpdated(sipRemoteSync, conversationUpdatedEvent)
                emit(RemoteSyncEventHandler.OnConversationUpdated(sipRemoteSync, conversationUpdatedEvent))
            }

            override fun onError(sipRemoteSync: SipRemoteSync, onErrorEvent: RemoteSyncEvents.OnErrorEvent) {
                super.onError(sipRemoteSync, onErrorEvent)
                emit(RemoteSyncEventHandler.OnError(sipRemoteSync, onErrorEvent))
            }

            override fun onFetchConversationComplete(sipRemoteSync: SipRemoteSync,
                                                     fetchConversationsCompleteEvent: RemoteSyncEvents.FetchConversationsCompleteEvent) {
                super.onFetchConversationComplete(sipRemoteSync, fetchConversationsCompleteEvent)
                emit(RemoteSyncEventHandler.OnFetchConversationComplete(sipRemoteSync, fetchConversationsCompleteEvent))
            }

            override fun onFetchRangeComplete(sipRemoteSync: SipRemoteSync, fetchRangeCompleteEvent: RemoteSyncEvents.FetchRangeCompleteEvent) {
                super.onFetchRangeComplete(sipRemoteSync, fetchRangeCompleteEvent)
                emit(RemoteSyncEventHandler.OnFetchRangeComplete(sipRemoteSync, fetchRangeCompleteEvent))
            }

            override fun onItemsUpdated(sipRemoteSync: SipRemoteSync, itemsUpdatedEvent: RemoteSyncEvents.ItemsUpdatedEvent) {
                super.onItemsUpdated(sipRemoteSync, itemsUpdatedEvent)
                emit(RemoteSyncEventHandler.OnItemsUpdated(sipRemoteSync, itemsUpdatedEvent))
            }

            override fun onMessageCount(sipRemoteSync: SipRemoteSync, messageCountEvent: RemoteSyncEvents.MessageCountEvent) {
                super.onMessageCount(sipRemoteSync, messageCountEvent)
                emit(RemoteSyncEventHandler.OnMessageCount(sipRemoteSync, messageCountEvent))
            }

            override fun onNotificationUpdate(sipRemoteSync: SipRemoteSync, notificationUpdateEvent: RemoteSyncEvents.NotificationUpdateEvent) {
                super.onNotificationUpdate(sipRemoteSync, notificationUpdateEvent)
                emit(RemoteSyncEventHandler.OnNotificationUpdate(sipRemoteSync, notificationUpdateEvent))
            }

            override fun onSetAccounts(sipRemoteSync: SipRemoteSync, setAccountsEvent: RemoteSyncEvents.SetAccountsEvent) {
                super.onSetAccounts(sipRemoteSync, setAccountsEvent)
                emit(RemoteSyncEventHandler.OnSetAccounts(sipRemoteSync, setAccountsEvent))
            }

            override fun onSyncItemsComplete(sipRemoteSync: SipRemoteSync, syncItemsCompleteEvent: RemoteSyncEvents.SyncItemsCompleteEvent) {
                super.onSyncItemsComplete(sipRemoteSync, syncItemsCompleteEvent)
                emit(RemoteSyncEventHandler.OnSyncItemsComplete(sipRemoteSync, syncItemsCompleteEvent))
            }

            override fun onTimestampDelta(sipRemoteSync: SipRemoteSync, timestampDeltaEvent: RemoteSyncEvents.TimestampDeltaEvent) {
                super.onTimestampDelta(sipRemoteSync, timestampDeltaEvent)
                emit(RemoteSyncEventHandler.OnTimestampDelta(sipRemoteSync, timestampDeltaEvent))
            }

            override fun onUpdateItemComplete(sipRemoteSync: SipRemoteSync, updateItemCompleteEvent: RemoteSyncEvents.UpdateItemCompleteEvent) {
                super.onUpdateItemComplete(sipRemoteSync, updateItemCompleteEvent)
                emit(RemoteSyncEventHandler.OnUpdateItemComplete(sipRemoteSync, updateItemCompleteEvent))
            }

            override fun onUpdateItemsComplete(sipRemoteSync: SipRemoteSync, updateItemsCompleteEvent: RemoteSyncEvents.UpdateItemsCompleteEvent) {
                super.onUpdateItemsComplete(sipRemoteSync, updateItemsCompleteEvent)
                emit(RemoteSyncEventHandler.OnUpdateItemsComplete(sipRemoteSync, updateItemsCompleteEvent))
            }
        }
    }

    /**
     * Inside the lock, builds the handler, creates the SDK instance with it, and stores the same
     * handler object on the data so that connect and disconnect can re-add and remove exactly that
     * object. It then caches the connection.
     */
    private fun createRemoteSyncInstance(key: RemoteSyncKey,
                                         remoteSyncApi: SipRemoteSyncApi,
                                         remoteSyncData: RemoteSyncData): RemoteSync {
        Log.d(TAG, "Create remote sync for accounts: ${remoteSyncData.accountSyncString}")
        return synchronized(mLockOnRemoveHandler) {
            val handler = createHandler(key)
            val remoteSync = remoteSyncApi.Create(handler)
            remoteSyncData.remoteSyncHandler = handler

            val sRemoteSync = RemoteSync(remoteSync, remoteSyncData)
            val cashedConnect = ConnectionsCashed(sRemoteSync)

            cachedConnections.add(cashedConnect)
            // The guard keeps any queue already mapped to this SDK instance instead of replacing
            // it.
            if (!mRemoteSyncQueueMap.containsKey(remoteSync)) {
                val items = RemoteSyncQueue()
                mRemoteSyncQueueMap.put(remoteSync, items)
            }
            return sRemoteSync
        }
    }

    /**
     * Internal, so other classes in the module can push events onto the same stream that callbacks
     * use.
     */
    internal fun emit(event: RemoteSyncEventHandler) {
        subject.onNext(event)
    }

    private fun filterByType(connections: MutableList<ConnectionsCashed>, type: EAccountType): MutableList<ConnectionsCashed> {
        // Returns a new list, so changing the result leaves the cache untouched.
        return connections.filter { it.remoteSync.remoteSyncData.accountType == type }.toMutableList()
    }

    /**
     * If several connections contain the account, the first in cache order wins; with none, the
     * result is null.
     */
    private fun getRemoteSyncForAccount(connections: MutableList<ConnectionsCashed>, account: Account): RemoteSync? {
        val item = connections.firstOrNull { it.remoteSync.containsAccount(account) }
        return item?.remoteSync
    }

    /**
     * Each account maps to true only when its connection exists and is Connected, and the results
     * are combined with &&. For example, Connected plus Connecting gives false, and an account
     * with no connection gives false. The empty check comes first because reduce throws on an
     * empty collection.
     */
    fun areAllConnected(accounts: List<Account>): Boolean {
        if (accounts.isEmpty()) {
            Log.v(TAG, "Empty account list is passed in areAllConnected()  method. This should not happened.")
            return false
        }

        return accounts.map { account ->
            val remoteSync = getRemoteSyncForAccount(cachedConnections, account)
            remoteSync?.remoteSyncData?.let { rSyncData ->
                rSyncData.state == ERemoteSyncState.Connected
            } ?: false
        }.reduce { b1, b2 -> b1 && b2 }
    }

    /**
     * Uses the cached instance found by key, not the argument itself; if nothing is cached under
     * that key, nothing happens.
     */
    fun connect(remoteSync: RemoteSync) {
        Log.d(TAG, "Connect remote sync for accounts: ${remoteSync.remoteSyncData.accountSyncString}")
        val rSync = getRemoteSyncByKey(remoteSync.remoteSyncData.key)

        rSync?.let { rSync ->
            rSync.connect()
            // Registers the connection's own handler again (disconnect() removes it); one already
            // registered is not added twice, so each event is handled once.
            mRemoteSyncApi?.addHandler(rSync.sipRemoteSync.handle(), rSync.remoteSyncData.remoteSyncHandler)
        }
    }

    /**
     * Reuses the cached connection for this key when there is one. Only the given data's account
     * sync strings are added to it, and accounts are re-sent only while Connected. Otherwise a new
     * instance is created and cached.
     */
    fun createRemoteSync(remoteSyncApi: SipRemoteSyncApi,
                         key: RemoteSyncKey,
                         remoteSyncData: RemoteSyncData): RemoteSync {
        // Overwritten on each call, so connect and disconnect use the API passed most recently.
        mRemoteSyncApi = remoteSyncApi
        var item: ConnectionsCashed? = cachedConnections.find { it.remoteSync.remoteSyncData.key == key }

        return item?.let { rsConnection ->
            rsConnection.remoteSync.remoteSyncData.accountSyncString.addAll(remoteSyncData.accountSyncString)
            if (rsConnection.remoteSync.remoteSyncData.state == ERemoteSyncState.Connected) {
                rsConnection.remoteSync.setAccounts()
            }
            rsConnection.remoteSync
        } ?: createRemoteSyncInstance(key, remoteSyncApi, remoteSyncData)

    }

    /**
     * Unlike createRemoteSync, an existing entry is returned as is. The passed data's accounts are
     * not merged and setAccounts is not called. The key comes from data.key.
     */
    fun createRemoteSyncNew(remoteSyncApi: SipRemoteSyncApi,
                            data: RemoteSyncData): RemoteSync {
        mRemoteSyncApi = remoteSyncApi
        var item: ConnectionsCashed? = cachedConnections.find { it.remoteSync.remoteSyncData.key == data.key }

        return item?.let { rsConnection ->
            Log.d(TAG, "There is already remote sync created with that key")
            rsConnection.remoteSync
        } ?: createRemoteSyncInstance(data.key, remoteSyncApi, data)
    }

    /**
     * Removes the handler before disconnecting, under the lock. The entry stays cached so that
     * connect() can find it by key and register the handler again.
     */
    fun disconnect(remoteSync: RemoteSync) {
        Log.d(TAG, "Disconnect remote sync for accounts: ${remoteSync.remoteSyncData.accountSyncString}")
        synchronized(mLockOnRemoveHandler) {
            mRemoteSyncApi?.removeHandler(remoteSync.remoteSyncData.remoteSyncHandler)
            remoteSync.disconnect()
        }
    }

    /**
     * Calls each connection's own disconnect directly, without removing its handler through the
     * API, then empties the cache. The queue map is left as it is.
     */
    fun disconnectAll() {
        for (sync in cachedConnections) {
            sync.remoteSync.disconnect()
        }
        cachedConnections.clear()
    }

    /**
     * Disconnects only Xmpp and SmsApi connections, and removes only those entries from the
     * cache.
     */
    fun disconnectAllMessageBased() {
        // filter builds a separate list, so disconnecting iterates a copy and the cache is changed
        // only by the removeAll that follows.
        cachedConnections.filter { it.remoteSync.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSync.remoteSyncData.accountType == EAccountType.SmsApi }
                .forEach { it.remoteSync.disconnect() }

        cachedConnections.removeAll { it.remoteSync.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSync.remoteSyncData.accountType == EAccountType.SmsApi }
    }

    /**
     * Goes through disconnect(), so each handler is removed through the API. The entries stay
     * cached and can be reconnected.
     */
    fun disconnectAllMessageBasedNew() {
        Log.d(TAG, "Disconnect all message based remote sync instances")
        cachedConnections.filter { it.remoteSync.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSync.remoteSyncData.accountType == EAccountType.SmsApi }
                .forEach { disconnect(it.remoteSync) }
    }

    /**
     * Same as above for every cached connection, whatever its type.
     */
    fun disconnectAllNew() {
        Log.d(TAG, "Disconnect all remote sync instances")
        cachedConnections.forEach { disconnect(it.remoteSync) }
    }

    /**
     * Same as above, limited to Sip connections.
     */
    fun disconnectAllSipBasedNew() {
        Log.d(TAG, "Disconnect all sip based remote sync instances")
        cachedConnections.filter { it.remoteSync.remoteSyncData.accountType == EAccountType.Sip }
                .forEach { disconnect(it.remoteSync) }
    }

    fun handleAppInBackground() {
    }

    /**
     * The connection is found by key, and the entry removed is the one holding that
     * connection.
     */
    fun dispose(remoteSync: RemoteSync) {
        Log.d(TAG, "Dispose remote sync for accounts: ${remoteSync.remoteSyncData.accountSyncString}")
        val rSync = getRemoteSyncByKey(remoteSync.remoteSyncData.key)
        rSync?.let { rSync ->
            rSync.disconnect()
            val index = cachedConnections.indexOfFirst { it.remoteSync == rSync }
            cachedConnections.removeAt(index)
        }
    }

    /**
     * Handlers are removed through disconnectAllNew before the cache is cleared.
     */
    fun disposeAll() {
        Log.d(TAG, "Dispose all remote sync instances")
        disconnectAllNew()
        cachedConnections.clear()
    }

    /**
     * Disconnects through disconnect(), which removes handlers, then drops the Xmpp and SmsApi
     * entries from the cache.
     */
    fun disposeAllMessageBasedNew() {
        Log.d(TAG, "Dispose all message remote sync instances")
        disconnectAllMessageBasedNew()
        cachedConnections.removeAll { it.remoteSync.remoteSyncData.accountType == EAccountType.Xmpp || it.remoteSync.remoteSyncData.accountType == EAccountType.SmsApi }
    }

    fun disposeAllSipBasedNew() {
        Log.d(TAG, "Dispose all sip remote sync instances")
        // Calls each connection's own disconnect directly, without removing its handler through
        // the API, then drops the Sip entries.
        cachedConnections.filter { it.remoteSync.remoteSyncData.accountType == EAccountType.Sip }
                .forEach { it.remoteSync.disconnect() }
        cachedConnections.removeAll { it.remoteSync.remoteSyncData.accountType == EAccountType.Sip }
    }

    fun failedConnectionsPresent(accounts: List<Account>): Boolean {
        // Returns early because reduce throws on an empty collection.
        if (accounts.isEmpty()) {
            Log.v(TAG, "Empty account list is passed in failedConnectionsPresent()  method. This should not happened.")
            return false
        }

        // reduce with || returns true when any account's connection is Failed. For example,
        // Failed and Connected give true, and an account with no connection gives false.
        return accounts.map { account ->
            val remoteSync = getRemoteSyncForAccount(cachedConnections, account)
            remoteSync?.remoteSyncData?.let {
                it.state == ERemoteSyncState.Failed
            } ?: false
        }.reduce { b1, b2 -> b1 || b2 }
    }

    fun getEvents(): Observable<RemoteSyncEventHandler> {
        // Returned typed as Observable, so callers can subscribe but not push events.
        return subject
    }

    /**
     * Matches on the SDK instance, which lets code that receives a SipRemoteSync in an event find
     * the connection that wraps it.
     */
    fun getRemoteSync(sipRemoteSync: SipRemoteSync): RemoteSync? {
        return cachedConnections.find { it.remoteSync.sipRemoteSync == sipRemoteSync }?.remoteSync
    }

    fun getRemoteSyncByKey(key: RemoteSyncKey): RemoteSync? {
        return cachedConnections.find { it.remoteSync.remoteSyncData.key == key }?.remoteSync
    }

    fun getRemoteSyncQueue(remoteSync: SipRemoteSync): RemoteSyncQueue? {
        // Null for an SDK instance that was not created through createRemoteSyncInstance.
        return mRemoteSyncQueueMap[remoteSync]
    }

    fun getRemoteSyncState(remoteSyncData: RemoteSyncData?): ERemoteSyncState {
        // A null data object counts as Disconnected.
        return remoteSyncData?.state ?: ERemoteSyncState.Disconnected
    }

    fun isConnected(account: Account): Boolean {
        val type: EAccountType = account.type
        // Only connections of the account's own type are searched. An account listed in a
        // connection of another type therefore counts as not connected, and so does one with no
        // connection at all.
        val remoteSyncFiltered: MutableList<ConnectionsCashed> = filterByType(cachedConnections, type)
        val remoteSync = getRemoteSyncForAccount(remoteSyncFiltered, account)

        val state = remoteSync?.remoteSyncData?.state ?: ERemoteSyncState.Disconnected
        return state == ERemoteSyncState.Connected
    }

    fun isConnected(rs: RemoteSync): Boolean {
        // Reads the passed object's state directly, without checking whether it is still in the
        // cache.
        return rs.remoteSyncData.state == ERemoteSyncState.Connected
    }
}
