/*
 * Declares thirteen callbacks for a remote-sync connection, each given the SipRemoteSync it
 * concerns and an event from the pb Remotesync module, and a nested adapter that implements every
 * one as an empty method. Code that needs only a few events can extend the adapter and override
 * those, instead of implementing all thirteen. A method added to the interface needs a matching
 * override in the adapter, or a default body, for the adapter to compile.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipRemoteSync;
import com.rendator.sdk.pb.Remotesync.RemoteSyncEvents;

/**
 * Receives the events of one remote-sync (server-side history) connection.
 */
public interface SipRemoteSyncHandler {

   void onConnectionState(SipRemoteSync remoteSync, RemoteSyncEvents.ConnectionStateEvent event);

   void onConversationUpdated(SipRemoteSync remoteSync, RemoteSyncEvents.ConversationUpdatedEvent event);

   void onError(SipRemoteSync remoteSync, RemoteSyncEvents.OnErrorEvent event);

   /**
    * The event type is FetchConversationsCompleteEvent, plural, while the method name is singular.
    */
   void onFetchConversationComplete(SipRemoteSync remoteSync, RemoteSyncEvents.FetchConversationsCompleteEvent event);

   void onFetchRangeComplete(SipRemoteSync remoteSync, RemoteSyncEvents.FetchRangeCompleteEvent event);

   void onItemsUpdated(SipRemoteSync remoteSync, RemoteSyncEvents.ItemsUpdatedEvent event);

   void onMessageCount(SipRemoteSync remoteSync, RemoteSyncEvents.MessageCountEvent event);

   void onNotificationUpdate(SipRemoteSync remoteSync, RemoteSyncEvents.NotificationUpdateEvent event);

   void onSetAccounts(SipRemoteSync remoteSync, RemoteSyncEvents.SetAccountsEvent event);

   void onSyncItemsComplete(SipRemoteSync remoteSync, RemoteSyncEvents.SyncItemsCompleteEvent event);

   void onTimestampDelta(SipRemoteSync remoteSync, RemoteSyncEvents.TimestampDeltaEvent event);

   void onUpdateItemComplete(SipRemoteSync remoteSync, RemoteSyncEvents.UpdateItemCompleteEvent event);

   /**
    * onUpdateItemComplete and this plural form are distinct callbacks with distinct event types,
    * so overriding one does not cover the other.
    */
   void onUpdateItemsComplete(SipRemoteSync remoteSync, RemoteSyncEvents.UpdateItemsCompleteEvent event);

   /**
    * A handler that ignores every event; subclasses override the ones they want.
    */
   class SipRemoteSyncAdapter implements SipRemoteSyncHandler {

      /**
       * Each override below has an empty body, so an event that a subclass does not override is
       * dropped without any effect.
       */
      @Override
      public void onConnectionState(SipRemoteSync remoteSync, RemoteSyncEvents.ConnectionStateEvent event) {
      }

      @Override
      public void onConversationUpdated(SipRemoteSync remoteSync, RemoteSyncEvents.ConversationUpdatedEvent event) {
      }

      /**
       * Errors are dropped too unless a subclass overrides this.
       */
      @Override
      public void onError(SipRemoteSync remoteSync, RemoteSyncEvents.OnErrorEvent event) {
      }

      @Override
      public void onFetchConversationComplete(SipRemoteSync remoteSync, RemoteSyncEvents.FetchConversationsCompleteEvent event) {
      }

      @Override
      public void onFetchRangeComplete(SipRemoteSync remoteSync, RemoteSyncEvents.FetchRangeCompleteEvent event) {
      }

      @Override
      public void onItemsUpdated(SipRemoteSync remoteSync, RemoteSyncEvents.ItemsUpdatedEvent event) {
      }

      @Override
      public void onMessageCount(SipRemoteSync remoteSync, RemoteSyncEvents.MessageCountEvent event) {
      }

      @Override
      public void onNotificationUpdate(SipRemoteSync remoteSync, RemoteSyncEvents.NotificationUpdateEvent event) {
      }

      @Override
      public void onSetAccounts(SipRemoteSync remoteSync, RemoteSyncEvents.SetAccountsEvent event) {
      }

      @Override
      public void onSyncItemsComplete(SipRemoteSync remoteSync, RemoteSyncEvents.SyncItemsCompleteEvent event) {
      }

      @Override
      public void onTimestampDelta(SipRemoteSync remoteSync, RemoteSyncEvents.TimestampDeltaEvent event) {
      }

      @Override
      public void onUpdateItemComplete(SipRemoteSync remoteSync, RemoteSyncEvents.UpdateItemCompleteEvent event) {
      }

      @Override
      public void onUpdateItemsComplete(SipRemoteSync remoteSync, RemoteSyncEvents.UpdateItemsCompleteEvent event) {
      }
   }
}
