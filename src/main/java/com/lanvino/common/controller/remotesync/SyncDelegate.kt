package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler

/**
 * What a remote-sync module (call history, messages) does with each event of its connection;
 * SyncController first settles its own request queues, then calls the matching method.
 */
interface SyncDelegate {
    fun onConnectionState(event: RemoteSyncEventHandler.OnConnectionState)
    fun onConversationUpdate(event: RemoteSyncEventHandler.OnConversationUpdated)
    fun onError(event: RemoteSyncEventHandler.OnError)
    fun onFetchConversationComplete(event: RemoteSyncEventHandler.OnFetchConversationComplete)
    fun onFetchRangeComplete(event: RemoteSyncEventHandler.OnFetchRangeComplete)
    fun onItemsUpdated(event: RemoteSyncEventHandler.OnItemsUpdated)
    fun onMessageCount(event: RemoteSyncEventHandler.OnMessageCount)
    fun onNotificationUpdate(event: RemoteSyncEventHandler.OnNotificationUpdate)
    fun onSetAccounts(event: RemoteSyncEventHandler.OnSetAccounts)
    fun onSyncItemsComplete(event: RemoteSyncEventHandler.OnSyncItemsComplete)
    fun onTimestampDelta(event: RemoteSyncEventHandler.OnTimestampDelta)
    fun onUpdateItemComplete(event: RemoteSyncEventHandler.OnUpdateItemComplete)
    fun onUpdateItemsComplete(event: RemoteSyncEventHandler.OnUpdateItemsComplete)
}
