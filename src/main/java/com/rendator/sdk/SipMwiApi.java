/*
 * Keeps the message-waiting subscriptions of one SIP account and dispatches their events.
 * createSubscription asks the engine for a handle and records a SipMwiSubscription under it; start
 * and end on that object go back through send, which adds the phone handle. onEvents maps each
 * event's subscription handle back to the recorded object, creating one for handles first seen in
 * an event. It forgets the object once an ended event has been delivered.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipMessageWaitingIndicationHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Mwi.MwiEvents;
import com.rendator.sdk.pb.nano.Mwi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Message-waiting indication (voicemail counts) for one SIP account: makes subscriptions and
 * delivers their events.
 */
public class SipMwiApi extends ApiModule {

   private final SipAccount account;
   private final Collection<SipMessageWaitingIndicationHandler> handlers = new LinkedHashSet<>();
   /**
    * Subscription objects by engine handle, guarded by the map's own lock. This map is why
    * handlers receive the same object that createSubscription returned.
    */
   private final Map<Integer, SipMwiSubscription> subscriptions = new HashMap<>();

   private SipMwiApi(SipAccount account) {
      this.account = account;
   }

   public static SipMwiApi get(final SipAccount account) {
      return account.getModule(SipMwiApi.class, new ModuleBuilder<SipMwiApi>() {
         @Override
         public SipMwiApi build() {
            Message.Api api = new Message.Api();
            api.mwi = new Mwi.MwiApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new SipMwiApi(account) : null;
         }
      });
   }

   Message.Result send(Mwi.MwiApi mwi) {
      Message.Api api = new Message.Api();
      api.mwi = mwi;
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public SipAccount getAccount() {
      return account;
   }

   /**
    * Creates a subscription on this account; start() sends it.
    */
   public SipMwiSubscription createSubscription() {
      Mwi.MwiApi api = new Mwi.MwiApi();
      api.createSubscription = new Mwi.MwiApi.CreateSubscription();
      api.createSubscription.accountHandle = account.handle();
      // The result's handle names the subscription. The object is recorded before it is returned,
      // so a later event for that handle finds this instance.
      SipMwiSubscription subscription = new SipMwiSubscription(this, send(api).handle);
      synchronized (subscriptions) {
         subscriptions.put(subscription.handle(), subscription);
      }
      return subscription;
   }

   public HandlerRegistration addHandler(final SipMessageWaitingIndicationHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            SipMwiApi.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(SipMessageWaitingIndicationHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   private Collection<SipMessageWaitingIndicationHandler> handlers() {
      synchronized (handlers) {
         return new ArrayList<>(handlers);
      }
   }

   /**
    * Lookup and creation run in one locked block, so two events for a new handle store a single
    * object.
    */
   void onEvents(Mwi.MwiEvents events) {
      SipMwiSubscription sub;
      synchronized (subscriptions) {
         sub = subscriptions.get(events.subscriptionHandle);
         if (sub == null) {
            sub = new SipMwiSubscription(this, events.subscriptionHandle);
            subscriptions.put(events.subscriptionHandle, sub);
         }
      }
      // handlers() returns a copy, so the callbacks run without the lock and may change the
      // handler set.
      for (SipMessageWaitingIndicationHandler h : handlers()) {
         if (events.newMWISubscription != null) {
            h.onNewMWISubscriptionEvent(sub, new MwiEvents.NewMWISubscriptionEvent(events.newMWISubscription));
         }
         if (events.incomingMWIStatus != null) {
            h.onIncomingMWIStatusEvent(sub, new MwiEvents.IncomingMWIStatusEvent(events.incomingMWIStatus));
         }
         if (events.mWISubscriptionStateChanged != null) {
            h.onMWISubscriptionStateChangedEvent(sub, new MwiEvents.MWISubscriptionStateChangedEvent(events.mWISubscriptionStateChanged));
         }
         if (events.mWISubscriptionEnded != null) {
            h.onMWISubscriptionEndedEvent(sub, new MwiEvents.MWISubscriptionEndedEvent(events.mWISubscriptionEnded));
         }
      }
      // Removal comes after the loop, so every handler gets the ended event with the tracked
      // object; a later event for the same handle would create a new, equal object.
      if (events.mWISubscriptionEnded != null) {
         synchronized (subscriptions) {
            subscriptions.remove(events.subscriptionHandle);
         }
      }
   }
}
