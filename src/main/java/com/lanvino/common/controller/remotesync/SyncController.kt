/*
 * Keeps per-kind lists of remote sync requests, sends them over a RemoteSync connection, and
 * matches returned events back to them by request id. sendRequest routes each request: changes go
 * out at once when connected, while fetch and message-count requests are held back until pending
 * changes and earlier fetches are gone. handleEvent drops the finished request from its list, may
 * release held updates or the next queued fetch, then forwards the event to the delegate. The
 * seven lists are state shared by all of these methods; dispose persists three of them and clears
 * everything, and init appends the persisted ones back.
 */
package com.lanvino.common.controller.remotesync

import android.content.Context

import com.lanvino.common.controller.remotesync.connection.RemoteSync
import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import com.lanvino.common.util.Log

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The delegate receives each connection event after the request lists have been updated for it.
 */
class SyncController(val delegate: SyncDelegate) {
    private val TAG = javaClass.name


    /**
     * An entry is either in flight, with requestId set from the connection, or waiting to be sent;
     * it leaves its list when an event with its request id arrives or when it is taken out to be
     * resent.
     */
    private val syncItems = ArrayList<SyncRequest.SyncItemRequest>()
    private val updateItems = ArrayList<SyncRequest.UpdateItemRequest>()
    private val updateConversationItems = ArrayList<SyncRequest.UpdateConversationRequest>()
    private val fetchConversationsItems = ArrayList<SyncRequest.FetchConversationsRequest>()
    private val fetchConversationsListItems = ArrayList<SyncRequest.FetchConversationsListRequest>()
    private val fetchRangeItems = ArrayList<SyncRequest.FetchRangeRevisionRequest>()
    private val getMessageCountItems = ArrayList<SyncRequest.GetMessageCountRequest>()

    /**
     * The send function runs only while the connection state is Connected, and its returned Long
     * becomes the id that later events are matched on; otherwise the request comes back unchanged
     * and is still added to a list by the caller, so it waits for a later resend.
     */
    private fun <T : SyncRequest> delegateRequest(req: T, remoteSync: RemoteSync, delegateFunc: (T, RemoteSync) -> Long): T {
        if (remoteSync.remoteSyncData.state == ERemoteSyncState.Connected) {
            req.requestId = delegateFunc(req, remoteSync)
            Log.d(TAG, "Sync item sent. Request id: ${req.requestId}")
        } else {
            Log.d(TAG, "Sync item failed to send. No connection.")
        }

        return req
    }

    /**
     * Only sync, update and conversation-update requests are written to storage; queued fetch,
     * range and message-count requests are dropped by the clears that follow.
     */
    fun dispose(context: Context, data: RemoteSyncData) {
        Log.d(TAG, "SyncController dispose called for ${data.key}")
        Log.d(TAG, "Storing list of: ${syncItems.size} SyncItemRequest to storage")
        Log.d(TAG, "Storing list of: ${updateItems.size} UpdateItemRequest to storage")
        Log.d(TAG, "Storing list of: ${updateConversationItems.size} UpdateConversationRequest to storage")
        RemoteSyncStorage.saveSyncItemPendingList(context, data, syncItems)
        RemoteSyncStorage.saveUpdateItemPendingList(context, data, updateItems)
        RemoteSyncStorage.saveUpdateConversationPendingList(context, data, updateConversationItems)
        syncItems.clear()
        updateItems.clear()
        updateConversationItems.clear()
        fetchConversationsItems.clear()
        fetchConversationsListItems.clear()
        fetchRangeItems.clear()
        getMessageCountItems.clear()
    }

    /**
     * The caller owns the returned Disposable; disposing it stops the loading before all three
     * lists have been appended.
     */
    fun init(context: Context, data: RemoteSyncData): Disposable {
        Log.d(TAG, "SyncController init called for ${data.key}")
        // Single.merge yields a Flowable, so the first subscribe callback is onNext and runs once
        // per loaded list, not once at the end; each stored list is deleted only after its items
        // were appended to memory.
        val disposable = Single.merge(
                RemoteSyncStorage.retrieveUpdateItemPendingList(context, data)
                        .doOnSuccess { updateItems.addAll(it); Log.d(TAG, "List of: $it UpdateItemsRequest is returned from RemoteSyncStorage") }.doOnSuccess { RemoteSyncStorage.removeAllUpdateItems(context, data) }
                        .doOnError { Log.d(TAG, "Error occurred while retrieving update items from storage. Error :$it") },
                RemoteSyncStorage.retrieveRemoteSyncPendingList(context, data)
                        .doOnSuccess { syncItems.addAll(it); Log.d(TAG, "List of: $it SyncItemRequest is returned from RemoteSyncStorage") }.doOnSuccess { RemoteSyncStorage.removeAllSyncItems(context, data) }
                        .doOnError { Log.d(TAG, "Error occurred while retrieving sync items from storage. Error :$it") },
                RemoteSyncStorage.retrieveUpdateConversationPendingList(context, data)
                        .doOnSuccess { updateConversationItems.addAll(it); Log.d(TAG, "List of: $it UpdateConversationRequest is returned from RemoteSyncStorage") }.doOnSuccess { RemoteSyncStorage.removeAllUpdateConversationItems(context, data) }
                        .doOnError { Log.d(TAG, "Error occurred while retrieving update conversation items from storage. Error :$it") }
        ).subscribe({ Log.d(TAG, "Fetching data from remote sync storage and populating local fields completed") }, {
            Log.d(TAG, "Error occurred while retrieving sync items from storage. Error :$it")
        })
        return disposable
    }

    /**
     * Use this method to handle generic events.
     * @param event Remote sync event
     */
    fun handleEvent(event: RemoteSyncEventHandler, sync: RemoteSync) {
        if (event is RemoteSyncEventHandler.OnConnectionState) {
            delegate.onConnectionState(event)
            if (sync.remoteSyncData.state == ERemoteSyncState.Connected) {
                // On reconnect every sync item is copied, the list cleared, and each one resent;
                // sendRequest adds it back with a new request id, so the list ends with the same
                // items.
                syncItems.toList()
                        .also { syncItems.clear() }
                        .forEach { sendRequest(it, sync) }
            }
        } else if (event is RemoteSyncEventHandler.OnTimestampDelta) {
            delegate.onTimestampDelta(event)
        } else if (event is RemoteSyncEventHandler.OnMessageCount) {
            Log.d(TAG, "OnMessageCount response returned with request id: ${event.messageCountEvent.requestID}")
            // Every entry whose id matches the response is removed, which closes that in-flight
            // request.
            getMessageCountItems.removeAll { it.requestId == event.messageCountEvent.requestID }
            Log.d(TAG, "GetMessageCountRequest list count: ${getMessageCountItems.size}")
            delegate.onMessageCount(event)
        } else if (event is RemoteSyncEventHandler.OnConversationUpdated) {
            Log.d(TAG, "OnConversationUpdated response returned with request id: ${event.conversationUpdatedEvent.requestID}")
            updateConversationItems.removeAll { it.requestId == event.conversationUpdatedEvent.requestID }
            // A finished change may unblock held fetches, so one queued fetch is tried now.
            sendAnyPendingFetchRequests(sync)
            Log.d(TAG, "UpdateConversationRequest list count: ${updateConversationItems.size}")
            delegate.onConversationUpdate(event)
        } else if (event is RemoteSyncEventHandler.OnUpdateItemComplete) {
            Log.d(TAG, "OnUpdateItemComplete response returned with request id: ${event.updateItemCompleteEvent.requestID}")
            updateItems.removeAll { it.requestId == event.updateItemCompleteEvent.requestID }
            sendAnyPendingFetchRequests(sync)
            Log.d(TAG, "UpdateItemRequest list count: ${updateItems.size}")
            delegate.onUpdateItemComplete(event)
        } else if (event is RemoteSyncEventHandler.OnUpdateItemsComplete) {
            Log.d(TAG, "OnUpdateItemsComplete response returned with request id: ${event.updateItemsCompleteEvent.requestID}")
            // Unlike the single-item case, no queued fetch is tried here.
            updateItems.removeAll { it.requestId == event.updateItemsCompleteEvent.requestID }
            delegate.onUpdateItemsComplete(event)
        } else if (event is RemoteSyncEventHandler.OnFetchRangeComplete) {
            Log.d(TAG, "OnFetchRangeComplete response returned with request id: ${event.fetchRangeCompleteEvent.requestID}")
            fetchRangeItems.removeAll { it.requestId == event.fetchRangeCompleteEvent.requestID }

            // Read, non-deleted updates are checked against the returned range: if no returned
            // deleted item has the same server id the update is resent, otherwise it is just
            // dropped.
            if (updateItems.isNotEmpty()) {
                val deleteItems = updateItems.filter { it.isDeleted.not() && it.isRead }
                val removedItems = event.fetchRangeCompleteEvent.itemsList.filter { it.itemDeleted }

                if (deleteItems.isNotEmpty()) {
                    deleteItems.forEach {
                        removedItems.firstOrNull { removedItem -> removedItem.serverID == it.serverId } ?: run {
                            sendRequest(it, sync)
                        }
                        // remove drops the first equal entry, which is the original; a resent
                        // request was appended at the end by sendRequest and stays in the list.
                        updateItems.remove(it)
                    }
                }
            }

            Log.d(TAG, "FetchRangeRevisionRequest list count: ${fetchRangeItems.size}")
            delegate.onFetchRangeComplete(event)
        } else if (event is RemoteSyncEventHandler.OnFetchConversationComplete) {
            Log.d(TAG, "OnFetchConversationComplete response returned with request id: ${event.fetchConversationsCompleteEvent.requestID}")
            fetchConversationsListItems.removeAll { it.requestId == event.fetchConversationsCompleteEvent.requestID }
            fetchConversationsItems.removeAll { it.requestId == event.fetchConversationsCompleteEvent.requestID }
            Log.d(TAG, "FetchConversationsRequest list count: ${fetchConversationsItems.size}")
            Log.d(TAG, "FetchConversationsListRequest list count: ${fetchConversationsListItems.size}")
            delegate.onFetchConversationComplete(event)
        } else if (event is RemoteSyncEventHandler.OnNotificationUpdate) {
            delegate.onNotificationUpdate(event)
        } else if (event is RemoteSyncEventHandler.OnSyncItemsComplete) {
            Log.d(TAG, "OnSyncItemsComplete response returned with request id: ${event.syncItemsCompleteEvent.requestID}")
            syncItems.removeAll { it.requestId == event.syncItemsCompleteEvent.requestID }
            if (updateItems.isNotEmpty()) {
                // Updates with server id 0 or -1 were held because the item had no server id yet;
                // e.g. a held update with clientId 7, matched to a returned item with clientID 7
                // and serverID 42, is replaced by an update sent with server id 42.
                val localUpdateItems = updateItems.filter { it.serverId == 0L || it.serverId == -1L }
                if (localUpdateItems.isNotEmpty()) {
                    event.syncItemsCompleteEvent.itemsList.forEach { updateItem ->
                        localUpdateItems.firstOrNull { it.clientId == updateItem.clientID }?.also {
                            updateItems.remove(it)
                            sendRequest(SyncRequest.UpdateItemRequest(updateItem.serverID, it.isRead, it.isDeleted, updateItem.itemState, it.clientId, updateItem.callDuration), sync)
                        }
                    }
                }
            } else {
                // Held fetches are tried only when no update requests remain at all.
                sendAnyPendingFetchRequests(sync)
            }
            Log.d(TAG, "SyncItemRequest list count: ${syncItems.size}")
            delegate.onSyncItemsComplete(event)
        } else if (event is RemoteSyncEventHandler.OnSetAccounts) {
            delegate.onSetAccounts(event)
        } else if (event is RemoteSyncEventHandler.OnError) {
            delegate.onError(event)
        } else if (event is RemoteSyncEventHandler.OnItemsUpdated) {
            delegate.onItemsUpdated(event)
        }
    }

    /**
     * Change requests are added to their list whether or not they could be sent; fetch-type
     * requests first flush pending changes and may be queued behind them.
     */
    fun sendRequest(request: SyncRequest, remoteSync: RemoteSync) {
        Log.d(TAG, "SendRequest called for remote sync connection with key: ${remoteSync.remoteSyncData.key}}")
        Log.d(TAG, "Sending ${request::class.java.name} item")
        when (request) {
            is SyncRequest.SyncItemRequest -> {
                syncItems.add(delegateRequest(request, remoteSync, sendSyncItem))
                Log.d(TAG, "SyncItemRequest list count: ${syncItems.size}")
            }
            is SyncRequest.UpdateItemRequest -> {
                // Server id 0 or -1 marks an item the server has not confirmed yet, so it cannot
                // be updated; it is held until OnSyncItemsComplete supplies the real id.
                if (request.serverId == 0L || request.serverId == -1L) {
                    Log.d(TAG, "Update item is not synced so it will be stored to update list")
                    updateItems.add(request)
                } else {
                    updateItems.add(delegateRequest(request, remoteSync, sendUpdateItem))
                    Log.d(TAG, "UpdateItemRequest list count: ${updateItems.size}")
                }
            }
            is SyncRequest.UpdateConversationRequest -> {
                updateConversationItems.add(delegateRequest(request, remoteSync, sendConversationUpdateItem))
                Log.d(TAG, "UpdateConversationRequest list count: ${updateConversationItems.size}")
            }
            is SyncRequest.FetchConversationsRequest -> {
                // Sent only if the change flush had nothing to resend; unlike the other fetch
                // kinds, it is not held behind queued fetches.
                if (sendAllPendingChangeRequests(remoteSync)) {
                    fetchConversationsItems.add(delegateRequest(request, remoteSync, sendFetchConversationsItem))
                } else {
                    Log.d("Sending FetchConversationsRequest item failed there are pending requests that have higher priority")
                    fetchConversationsItems.add(request)
                }

                Log.d(TAG, "FetchConversationsRequest list count: ${fetchConversationsItems.size}")
            }
            is SyncRequest.FetchConversationsListRequest -> {
                val anyUpdates = sendAllPendingChangeRequests(remoteSync)
                // The flush runs before sendFetchRequests, and sendFetchRequests always runs; the
                // new request goes out only if nothing had to be flushed and all three fetch
                // queues were empty, otherwise the oldest queued fetch is sent instead and this
                // one waits at the end.
                if (sendFetchRequests(remoteSync) && anyUpdates) {
                    fetchConversationsListItems.add(delegateRequest(request, remoteSync, sendFetchConversationsListItem))
                } else {
                    Log.d("Sending FetchConversationsListRequest item failed there are pending requests that have higher priority")
                    fetchConversationsListItems.add(request)
                }

                Log.d(TAG, "FetchConversationsRequest list count: ${fetchConversationsItems.size}")
            }
            is SyncRequest.GetMessageCountRequest -> {
                val anyUpdates = sendAllPendingChangeRequests(remoteSync)

                // E.g. with one queued count request A, a new request B finds A first: A is resent
                // through sendRequest, finds the queues empty and goes out, while B is queued.
                if (sendFetchRequests(remoteSync) && anyUpdates) {
                    getMessageCountItems.add(delegateRequest(request, remoteSync, sendGetMessagesCountListItem))
                } else {
                    Log.d("Sending GetMessageCountRequest item failed there are pending requests that have higher priority")
                    getMessageCountItems.add(request)
                }

                Log.d(TAG, "GetMessageCountRequest list count: ${getMessageCountItems.size}")
            }
            is SyncRequest.FetchRangeRevisionRequest -> {
                val anyUpdates = sendAllPendingChangeRequests(remoteSync)
                // Range requests also pass through sendFetchRequests, so they wait behind queued
                // conversation, conversation-list and count requests.
                if (sendFetchRequests(remoteSync) && anyUpdates) {
                    fetchRangeItems.add(delegateRequest(request, remoteSync, sendFetchRangeItem))
                } else {
                    Log.d(TAG, "Sending FetchRangeRevisionRequest item failed there are pending requests that have higher priority")
                    fetchRangeItems.add(request)
                }
                Log.d(TAG, "FetchRangeRevisionRequest list count: ${fetchRangeItems.size}")
            }
        }
    }

    /**
     * Each of these adapts one request kind to its RemoteSync call and returns the request id that
     * delegateRequest stores.
     */
    private val sendConversationUpdateItem = fun(request: SyncRequest.UpdateConversationRequest, sync: RemoteSync) =
            sync.updateConversation(request.accountSync, request.conversationID, request.hiClientCreatedTime, request.areItemsRead, request.isDeleted)

    private val sendFetchConversationsItem = fun(request: SyncRequest.FetchConversationsRequest, sync: RemoteSync) =
            sync.fetchConversations(request.lowestClientCreatedTime, request.highestClientCreatedTime, request.count, request.offset)

    private val sendFetchConversationsListItem = fun(request: SyncRequest.FetchConversationsListRequest, sync: RemoteSync) =
            sync.fetchConversations(request.list)

    private val sendFetchRangeItem = fun(request: SyncRequest.FetchRangeRevisionRequest, sync: RemoteSync) =
            sync.fetchRangeRevision(request.lowestRevision, request.highestRevision, request.listItemTypes, request.conversationID, request.accountSync, request.includeDeleted, request.numberOfMessages, request.offset, request.ascending)

    private val sendGetMessagesCountListItem = fun(request: SyncRequest.GetMessageCountRequest, sync: RemoteSync) =
            sync.getMessageCount(request.accountSyncString, request.list)

    private val sendSyncItem = fun(request: SyncRequest.SyncItemRequest, sync: RemoteSync) =
            sync.syncItem(request.item)


    private val sendUpdateItem = fun(request: SyncRequest.UpdateItemRequest, sync: RemoteSync) =
            sync.updateItem(request.serverId, request.clientId, request.isRead, request.isDeleted, request.state)

    /**
     * Returns true only when no deleted update, deleted conversation update or sync item had to be
     * resent. Resent requests go back through sendRequest and return to their lists, so they still
     * block fetches until their completion events arrive.
     */
    private fun sendAllPendingChangeRequests(remoteSync: RemoteSync): Boolean {
        var pendingChangesSent = true

        if (updateItems.isNotEmpty()) {
            val updateItemRequests = updateItems.filter { it.isDeleted }
            updateItems.removeAll(updateItemRequests)
            updateItemRequests.forEach { sendRequest(it, remoteSync) }
            // Assigned directly, so any deleted update resent here makes the result false.
            pendingChangesSent = updateItemRequests.isEmpty()
        }

        if (updateConversationItems.isNotEmpty()) {
            val updateConversationRequests = updateConversationItems.filter { it.isDeleted }
            updateConversationItems.removeAll(updateConversationRequests)
            updateConversationRequests.forEach { sendRequest(it, remoteSync) }
            if (updateConversationRequests.isNotEmpty()) {
                pendingChangesSent = false
            }
        }

        if (syncItems.isNotEmpty()) {
            // A copy is iterated because sendRequest appends each item back to syncItems.
            ArrayList(syncItems).also {
                syncItems.clear()
            }.forEach { sendRequest(it, remoteSync) }
            pendingChangesSent = false
        }

        return pendingChangesSent
    }

    /**
     * At most one request is sent per call, and conversation fetches take priority over range
     * fetches.
     */
    private fun sendAnyPendingFetchRequests(sync: RemoteSync) {
        if (shouldFetchConversations()) {
            sendFetchRequests(sync)
        } else if (shouldFetchRangeRevision()) {
            sendFetchRangeRevisionRequests(sync)
        }
    }

    /**
     * Sends the oldest range request through sendRequest, which applies the same checks again and
     * may queue it once more; the returned flag is not used by the caller shown here.
     */
    private fun sendFetchRangeRevisionRequests(remoteSync: RemoteSync): Boolean {
        return if (fetchRangeItems.isEmpty()) {
            true
        } else {
            val first = fetchRangeItems.first()
            fetchRangeItems.remove(first)
            sendRequest(first, remoteSync)
            false
        }
    }

    /**
     * Sends the oldest request from the first non-empty queue, in the order conversations,
     * conversation list, message count, and returns true only when all three are empty.
     */
    private fun sendFetchRequests(remoteSync: RemoteSync): Boolean {

        when {
            this.fetchConversationsItems.isNotEmpty() -> {
                val first = this.fetchConversationsItems.first()
                this.fetchConversationsItems.remove(first)
                sendRequest(first, remoteSync)
            }
            this.fetchConversationsListItems.isNotEmpty() -> {
                val first = this.fetchConversationsListItems.first()
                this.fetchConversationsListItems.remove(first)
                sendRequest(first, remoteSync)
            }
            this.getMessageCountItems.isNotEmpty() -> {
                val first = this.getMessageCountItems.first()
                this.getMessageCountItems.remove(first)
                sendRequest(first, remoteSync)
            }
            else -> {
                return true
            }
        }

        return false
    }

    /**
     * Fetching waits until no sync item and no deleted update or deleted conversation update is
     * pending, the same conditions sendAllPendingChangeRequests flushes.
     */
    private fun shouldFetchConversations(): Boolean {
        return (fetchConversationsItems.isEmpty().not() || fetchConversationsListItems.isEmpty().not())
                && syncItems.isEmpty()
                && updateItems.none { it.isDeleted }
                && updateConversationItems.none { it.isDeleted }
    }

    /**
     * Same gate as shouldFetchConversations, applied to the range queue; conversation fetches are
     * checked first by the caller.
     */
    private fun shouldFetchRangeRevision(): Boolean {
        return fetchRangeItems.isEmpty().not() && syncItems.isEmpty() && updateItems.none { it.isDeleted }
                && updateConversationItems.none { it.isDeleted }
    }


}
