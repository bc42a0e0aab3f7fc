/*
 * Owns the remote-sync connections of one phone. Create sends a create request, wraps the returned
 * handle in a SipRemoteSync and records it, and send wraps every connection request in the phone's
 * API envelope. Incoming event batches reach onEvents, which finds or builds the wrapper for the
 * batch's handle and calls each registered handler once per event kind present. Both maps are
 * guarded by synchronizing on themselves, and forget clears both when a connection is destroyed.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipRemoteSyncHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents;
import com.rendator.sdk.pb.nano.Remotesync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Remote sync of one phone: makes sync connections (each to one server, for a set of accounts)
 * and delivers each connection's events to the handlers registered for its handle.
 */
public class SipRemoteSyncApi extends ApiModule {

   private final SipPhone phone;
   /**
    * Holds one wrapper per connection handle, guarded by synchronizing on the map; it is reused so
    * handlers receive the same object each time for a live handle.
    */
   private final Map<Integer, SipRemoteSync> syncs = new HashMap<>();
   /**
    * Handlers per connection handle. Guarded by synchronizing on the map.
    */
   private final Map<Integer, Collection<SipRemoteSyncHandler>> handlers = new HashMap<>();

   private SipRemoteSyncApi(SipPhone phone) {
      this.phone = phone;
   }

   public static SipRemoteSyncApi get(final SipPhone phone) {
      return phone.getModule(SipRemoteSyncApi.class, new ModuleBuilder<SipRemoteSyncApi>() {
         @Override
         public SipRemoteSyncApi build() {
            Message.Api api = new Message.Api();
            api.remoteSync = new Remotesync.RemoteSyncApi();
            api.phoneHandle = phone.handle();
            // Returns null when the engine rejects the empty remote-sync probe for this phone.
            return isModuleAvailable(api) ? new SipRemoteSyncApi(phone) : null;
         }
      });
   }

   Message.Result send(Remotesync.RemoteSyncApi remoteSync) {
      Message.Api api = new Message.Api();
      api.remoteSync = remoteSync;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * Creates a sync connection with its handler; configure it with ConfigureSettings, then
    * Connect.
    */
   public SipRemoteSync Create(SipRemoteSyncHandler handler) {
      Remotesync.RemoteSyncApi api = new Remotesync.RemoteSyncApi();
      api.create = new Remotesync.RemoteSyncApi.Create();
      // The engine assigns the handle in the send result; the wrapper is recorded before any
      // handler is added.
      SipRemoteSync sync = new SipRemoteSync(this, send(api).handle);
      synchronized (syncs) {
         syncs.put(sync.handle(), sync);
      }
      // A null handler is allowed and skipped; handlers can be added later with addHandler.
      if (handler != null) {
         addHandler(sync.handle(), handler);
      }
      return sync;
   }

   public HandlerRegistration addHandler(final int remoteSyncHandle, final SipRemoteSyncHandler handler) {
      synchronized (handlers) {
         Collection<SipRemoteSyncHandler> list = handlers.get(remoteSyncHandle);
         if (list == null) {
            // LinkedHashSet ignores a second add of the same handler and keeps registration order,
            // which is the order handlers are called in onEvents.
            list = new LinkedHashSet<>();
            handlers.put(remoteSyncHandle, list);
         }
         list.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            // The returned registration removes the handler from every connection, not just
            // remoteSyncHandle, because it delegates to removeHandler.
            SipRemoteSyncApi.this.removeHandler(handler);
         }
      };
   }

   /**
    * Removes the handler from every connection it was added to.
    */
   public void removeHandler(SipRemoteSyncHandler handler) {
      synchronized (handlers) {
         for (Collection<SipRemoteSyncHandler> list : handlers.values()) {
            // Emptied sets stay in the map until forget removes the handle.
            list.remove(handler);
         }
      }
   }

   void forget(int remoteSyncHandle) {
      // The two maps are cleared under separate locks, one after the other.
      synchronized (syncs) {
         syncs.remove(remoteSyncHandle);
      }
      synchronized (handlers) {
         handlers.remove(remoteSyncHandle);
      }
   }

   void onEvents(Remotesync.RemoteSyncEvents e) {
      SipRemoteSync remoteSync;
      synchronized (syncs) {
         // A batch for a handle with no wrapper, for example after forget, gets a fresh one that
         // is recorded; it equals any earlier wrapper for that handle.
         remoteSync = syncs.get(e.remoteSyncHandle);
         if (remoteSync == null) {
            remoteSync = new SipRemoteSync(this, e.remoteSyncHandle);
            syncs.put(e.remoteSyncHandle, remoteSync);
         }
      }
      Collection<SipRemoteSyncHandler> copy;
      synchronized (handlers) {
         Collection<SipRemoteSyncHandler> list = handlers.get(e.remoteSyncHandle);
         // Handlers are copied under the lock and called outside it, so a handler may add or
         // remove handlers during dispatch without a ConcurrentModificationException; such changes
         // take effect from the next batch.
         copy = list == null ? new ArrayList<SipRemoteSyncHandler>() : new ArrayList<>(list);
      }
      // Each handler receives every non-null event of the batch in this fixed order before the
      // next handler runs. Each call gets a freshly built event wrapper, and an exception from a
      // handler stops the remaining dispatch.
      for (SipRemoteSyncHandler h : copy) {
         if (e.connectionStateEvent != null) {
            h.onConnectionState(remoteSync, new RemoteSyncEvents.ConnectionStateEvent(e.connectionStateEvent));
         }
         if (e.conversationUpdatedEvent != null) {
            h.onConversationUpdated(remoteSync, new RemoteSyncEvents.ConversationUpdatedEvent(e.conversationUpdatedEvent));
         }
         if (e.onErrorEvent != null) {
            h.onError(remoteSync, new RemoteSyncEvents.OnErrorEvent(e.onErrorEvent));
         }
         if (e.fetchConversationsCompleteEvent != null) {
            h.onFetchConversationComplete(remoteSync, new RemoteSyncEvents.FetchConversationsCompleteEvent(e.fetchConversationsCompleteEvent));
         }
         if (e.fetchRangeCompleteEvent != null) {
            h.onFetchRangeComplete(remoteSync, new RemoteSyncEvents.FetchRangeCompleteEvent(e.fetchRangeCompleteEvent));
         }
         if (e.itemsUpdatedEvent != null) {
            h.onItemsUpdated(remoteSync, new RemoteSyncEvents.ItemsUpdatedEvent(e.itemsUpdatedEvent));
         }
         if (e.messageCountEvent != null) {
            h.onMessageCount(remoteSync, new RemoteSyncEvents.MessageCountEvent(e.messageCountEvent));
         }
         if (e.notificationUpdateEvent != null) {
            h.onNotificationUpdate(remoteSync, new RemoteSyncEvents.NotificationUpdateEvent(e.notificationUpdateEvent));
         }
         if (e.setAccountsEvent != null) {
            h.onSetAccounts(remoteSync, new RemoteSyncEvents.SetAccountsEvent(e.setAccountsEvent));
         }
         if (e.syncItemsCompleteEvent != null) {
            h.onSyncItemsComplete(remoteSync, new RemoteSyncEvents.SyncItemsCompleteEvent(e.syncItemsCompleteEvent));
         }
         if (e.timestampDeltaEvent != null) {
            h.onTimestampDelta(remoteSync, new RemoteSyncEvents.TimestampDeltaEvent(e.timestampDeltaEvent));
         }
         if (e.updateItemCompleteEvent != null) {
            h.onUpdateItemComplete(remoteSync, new RemoteSyncEvents.UpdateItemCompleteEvent(e.updateItemCompleteEvent));
         }
         if (e.updateItemsCompleteEvent != null) {
            h.onUpdateItemsComplete(remoteSync, new RemoteSyncEvents.UpdateItemsCompleteEvent(e.updateItemsCompleteEvent));
         }
      }
   }
}
