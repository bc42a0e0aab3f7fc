/*
 * Pairs each event that a remote-sync connection raises with the SDK connection object that raised
 * it. The base class holds sipRemoteSync, and receivers use it to find their RemoteSync through
 * RemoteSyncConnectionManager and to drop events of other modules' connections. Each subclass adds
 * one typed SDK event. Because the class is sealed, a when over the subclasses can be exhaustive,
 * with one branch for each SyncDelegate method.
 */
package com.lanvino.common.controller.remotesync.connection

import com.rendator.sdk.SipRemoteSync
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents

/**
 * One event of a remote-sync connection, as RemoteSyncConnectionManager emits it: the SDK
 * object that raised it and the SDK's event. SyncController hands each kind to its SyncDelegate.
 */
sealed class RemoteSyncEventHandler(val sipRemoteSync: SipRemoteSync) {

    /**
     * RemoteSyncMessagesModule does not read this event's payload; it takes the state from the
     * data of its RemoteSync.
     */
    class OnConnectionState(sipRemoteSync: SipRemoteSync, val connectionStateEvent: RemoteSyncEvents.ConnectionStateEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnConversationUpdated(sipRemoteSync: SipRemoteSync, val conversationUpdatedEvent: RemoteSyncEvents.ConversationUpdatedEvent) : RemoteSyncEventHandler(sipRemoteSync)

    /**
     * RemoteSyncMessagesModule reads errorCode and errorMessage with a fallback to an empty
     * string.
     */
    class OnError(sipRemoteSync: SipRemoteSync, val onErrorEvent: RemoteSyncEvents.OnErrorEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnFetchConversationComplete(sipRemoteSync: SipRemoteSync, val fetchConversationsCompleteEvent: RemoteSyncEvents.FetchConversationsCompleteEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnFetchRangeComplete(sipRemoteSync: SipRemoteSync, val fetchRangeCompleteEvent: RemoteSyncEvents.FetchRangeCompleteEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnItemsUpdated(sipRemoteSync: SipRemoteSync, val itemsUpdatedEvent: RemoteSyncEvents.ItemsUpdatedEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnMessageCount(sipRemoteSync: SipRemoteSync, val messageCountEvent: RemoteSyncEvents.MessageCountEvent) : RemoteSyncEventHandler(sipRemoteSync)

    /**
     * Carries the items that are new on the server and the revision that each stored message
     * records.
     */
    class OnNotificationUpdate(sipRemoteSync: SipRemoteSync, val notificationUpdateEvent: RemoteSyncEvents.NotificationUpdateEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnSetAccounts(sipRemoteSync: SipRemoteSync, val setAccountsEvent: RemoteSyncEvents.SetAccountsEvent) : RemoteSyncEventHandler(sipRemoteSync)

    /**
     * Its items pair the client id that was sent with a server id, which RemoteSyncMessagesModule
     * writes back to the local message.
     */
    class OnSyncItemsComplete(sipRemoteSync: SipRemoteSync, val syncItemsCompleteEvent: RemoteSyncEvents.SyncItemsCompleteEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnTimestampDelta(sipRemoteSync: SipRemoteSync, val timestampDeltaEvent: RemoteSyncEvents.TimestampDeltaEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnUpdateItemComplete(sipRemoteSync: SipRemoteSync, val updateItemCompleteEvent: RemoteSyncEvents.UpdateItemCompleteEvent) : RemoteSyncEventHandler(sipRemoteSync)

    class OnUpdateItemsComplete(sipRemoteSync: SipRemoteSync, val updateItemsCompleteEvent: RemoteSyncEvents.UpdateItemsCompleteEvent) : RemoteSyncEventHandler(sipRemoteSync)
}
