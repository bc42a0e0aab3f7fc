/*
 * Manages one account's watcher-info subscriptions: it creates them, maps each engine handle to a
 * single SipWatcherInfo object, and dispatches events to handlers. get builds the module only if a
 * probe message reports watcher info as available. send stamps every outgoing message with the
 * account and phone handles. onEvents resolves the event's handle through the same map and
 * notifies a snapshot of the handlers. It then drops the mapping once the subscription has ended.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipWatcherInfoSubscriptionHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Watcherinfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Watcher-info (RFC 3857) subscriptions of one SIP account: makes them, keeps them by handle and
 * delivers their events.
 */
public class SipWatcherInfoApi extends ApiModule {

   private final SipAccount account;
   private final Collection<SipWatcherInfoSubscriptionHandler> handlers = new LinkedHashSet<>();
   /**
    * Guarded by synchronizing on the map. getWatcherInfo adds entries, even for handles this
    * object never created, and only a subscriptionEndedEvent removes them.
    */
   private final Map<Integer, SipWatcherInfo> subscriptions = new HashMap<>();

   private SipWatcherInfoApi(SipAccount account) {
      this.account = account;
   }

   public static SipWatcherInfoApi get(final SipAccount account) {
      return account.getModule(SipWatcherInfoApi.class, new ModuleBuilder<SipWatcherInfoApi>() {
         @Override
         public SipWatcherInfoApi build() {
            Message.Api api = new Message.Api();
            api.watcherInfo = new Watcherinfo.WatcherInfoApi();
            api.phoneHandle = account.getPhone().handle();
            // The probe carries only the phone handle and no account handle; an unavailable module
            // gives null.
            return isModuleAvailable(api) ? new SipWatcherInfoApi(account) : null;
         }
      });
   }

   Message.Result send(Watcherinfo.WatcherInfoApi watcherInfo) {
      Message.Api api = new Message.Api();
      api.watcherInfo = watcherInfo;
      // The caller's message is changed in place: any accountHandle it already had is overwritten.
      api.watcherInfo.accountHandle = account.handle();
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public SipAccount getAccount() {
      return account;
   }

   /**
    * Creates a subscription; get its object with getWatcherInfo.
    *
    * @return the subscription handle
    */
   public int createSubscription() {
      Watcherinfo.WatcherInfoApi api = new Watcherinfo.WatcherInfoApi();
      api.createSubscription = new Watcherinfo.WatcherInfoApi.CreateSubscription();
      api.createSubscription.account = account.handle();
      int handle = send(api).handle;
      // Registers the object for the new handle before returning, so later events and
      // getWatcherInfo calls find this same instance.
      getWatcherInfo(handle);
      return handle;
   }

   /**
    * The object of a subscription handle (the same object for the same handle).
    */
   public SipWatcherInfo getWatcherInfo(int handle) {
      // The lookup and insert happen under one lock, so two threads asking for a new handle get
      // the same object.
      synchronized (subscriptions) {
         SipWatcherInfo info = subscriptions.get(handle);
         if (info == null) {
            info = new SipWatcherInfo(this, handle);
            subscriptions.put(handle, info);
         }
         return info;
      }
   }

   public HandlerRegistration addHandler(final SipWatcherInfoSubscriptionHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipWatcherInfoApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipWatcherInfoSubscriptionHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   void onEvents(Watcherinfo.WatcherInfoEvents e) {
      // Resolved before any handler runs. An event for an unknown handle still gives the handlers
      // a non-null object, created and stored here.
      SipWatcherInfo info = getWatcherInfo(e.watcherInfoSubscriptionHandle);
      Collection<SipWatcherInfoSubscriptionHandler> copy;
      synchronized (handlers) {
         copy = new ArrayList<>(handlers);
      }
      // One message may set several event fields. Each handler sees them in the fixed order new,
      // state changed, incoming, success, failure, error, ended.
      for (SipWatcherInfoSubscriptionHandler h : copy) {
         if (e.newSubscription != null) {
            h.onNewSubscription(info, e.newSubscription);
         }
         if (e.subscriptionStateChangedEvent != null) {
            h.onSubscriptionStateChanged(info, e.subscriptionStateChangedEvent);
         }
         if (e.incomingWatcherInfo != null) {
            h.onIncomingWatcherInfo(info, e.incomingWatcherInfo);
         }
         if (e.notifyWatcherInfoSuccess != null) {
            h.onNotifyWatcherInfoSuccess(info, e.notifyWatcherInfoSuccess);
         }
         if (e.notifyWatcherInfoFailure != null) {
            h.onNotifyWatcherInfoFailure(info, e.notifyWatcherInfoFailure);
         }
         if (e.error != null) {
            h.onError(info, e.error);
         }
         if (e.subscriptionEndedEvent != null) {
            h.onSubscriptionEnded(info, e.subscriptionEndedEvent);
         }
      }
      // Removal comes after all handlers have run, so during dispatch the ended subscription is
      // still mapped. Afterwards getWatcherInfo for that handle makes a new instance, equal to the
      // old one but not identical.
      if (e.subscriptionEndedEvent != null) {
         synchronized (subscriptions) {
            subscriptions.remove(e.watcherInfoSubscriptionHandle);
         }
      }
   }
}
