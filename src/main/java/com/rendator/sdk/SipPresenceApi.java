/*
 * Runs presence for one SIP account: publications of the local status, and subscriptions that are
 * either created here or first seen in events. Each create method gets a handle from the engine
 * through send and stores the new object under it. onEvents looks up or creates the object for
 * each event's handle and calls either the publication handlers or the subscription handlers.
 * Publications and subscriptions live in separate maps with separate locks; remove and ended
 * events drop their entries after dispatch.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipPresencePublicationHandler;
import com.rendator.sdk.handler.SipPresenceSubscriptionHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Presence.PresenceEvents;
import com.rendator.sdk.pb.nano.Presence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * SIP presence of one account: publications of our own status and subscriptions to (and from)
 * buddies. Keeps both by handle and delivers their events to the two kinds of handlers.
 */
public class SipPresenceApi extends ApiModule {

   private final SipAccount account;
   /**
    * Publication and subscription handlers are kept in separate sets, each with its own lock, and
    * each receives only its own kind of event.
    */
   private final Collection<SipPresencePublicationHandler> publicationHandlers = new LinkedHashSet<>();
   private final Collection<SipPresenceSubscriptionHandler> subscriptionHandlers = new LinkedHashSet<>();
   /**
    * Publication objects by engine handle. createPublication and publication events fill the map;
    * a remove event empties an entry.
    */
   private final Map<Integer, SipPresencePublication> publications = new HashMap<>();
   /**
    * Subscription objects by engine handle. createSubscription and subscription events fill the
    * map; an ended event empties an entry.
    */
   private final Map<Integer, SipPresenceSubscription> subscriptions = new HashMap<>();

   private SipPresenceApi(SipAccount account) {
      this.account = account;
   }

   public static SipPresenceApi get(final SipAccount account) {
      return account.getModule(SipPresenceApi.class, new ModuleBuilder<SipPresenceApi>() {
         @Override
         public SipPresenceApi build() {
            Message.Api api = new Message.Api();
            api.presence = new Presence.PresenceApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new SipPresenceApi(account) : null;
         }
      });
   }

   /**
    * Every presence request goes out through here, with the account's phone handle added.
    */
   Message.Result send(Presence.PresenceApi presence) {
      Message.Api api = new Message.Api();
      api.presence = presence;
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public SipAccount getAccount() {
      return account;
   }

   /**
    * Creates a publication of our status on this account; publish() sends it.
    *
    * @param expiresSeconds how long each PUBLISH is valid before the engine refreshes it
    */
   public SipPresencePublication createPublication(int expiresSeconds) {
      Presence.PresenceApi api = new Presence.PresenceApi();
      api.createPublication = new Presence.PresenceApi.CreatePublication();
      api.createPublication.accountHandle = account.handle();
      // A fresh settings object in which only expiresSeconds is set; every other setting keeps its
      // default.
      api.createPublication.settings = new Presence.PresencePublicationSettings();
      api.createPublication.settings.expiresSeconds = expiresSeconds;
      // The object is recorded before it is returned, so an event for this handle delivers the
      // same instance.
      SipPresencePublication publication = new SipPresencePublication(this, send(api).handle);
      synchronized (publications) {
         publications.put(publication.handle(), publication);
      }
      return publication;
   }

   /**
    * Creates an outgoing subscription; set it up with applySubscriptionSettings and addParticipant,
    * then start() it.
    */
   public SipPresenceSubscription createSubscription() {
      Presence.PresenceApi api = new Presence.PresenceApi();
      api.createSubscription = new Presence.PresenceApi.CreateSubscription();
      api.createSubscription.accountHandle = account.handle();
      SipPresenceSubscription subscription = new SipPresenceSubscription(this, send(api).handle);
      synchronized (subscriptions) {
         subscriptions.put(subscription.handle(), subscription);
      }
      return subscription;
   }

   public HandlerRegistration addPublicationHandler(final SipPresencePublicationHandler handler) {
      synchronized (publicationHandlers) {
         publicationHandlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            // Delegates to this module's remover, so removing twice, or after a direct removal,
            // has no further effect.
            removePublicationHandler(handler);
         }
      };
   }

   public void removePublicationHandler(SipPresencePublicationHandler handler) {
      synchronized (publicationHandlers) {
         publicationHandlers.remove(handler);
      }
   }

   public HandlerRegistration addSubscriptionHandler(final SipPresenceSubscriptionHandler handler) {
      synchronized (subscriptionHandlers) {
         subscriptionHandlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            removeSubscriptionHandler(handler);
         }
      };
   }

   public void removeSubscriptionHandler(SipPresenceSubscriptionHandler handler) {
      synchronized (subscriptionHandlers) {
         subscriptionHandlers.remove(handler);
      }
   }

   /**
    * Get-or-create runs under the map lock, so a publication event whose handle is not yet
    * recorded still hands handlers an object, and later events for that handle get the same one.
    */
   private SipPresencePublication publication(int handle) {
      synchronized (publications) {
         SipPresencePublication p = publications.get(handle);
         if (p == null) {
            p = new SipPresencePublication(this, handle);
            publications.put(handle, p);
         }
         return p;
      }
   }

   /**
    * Same get-or-create as publication, using the subscription map and its lock.
    */
   private SipPresenceSubscription subscription(int handle) {
      synchronized (subscriptions) {
         SipPresenceSubscription s = subscriptions.get(handle);
         if (s == null) {
            s = new SipPresenceSubscription(this, handle);
            subscriptions.put(handle, s);
         }
         return s;
      }
   }

   /**
    * Delivers one presence event container: publication events to the publication handlers,
    * subscription events (a new incoming subscription gets its object here) to the subscription
    * handlers. An ended subscription is forgotten after its handlers saw the event.
    */
   void onEvents(Presence.PresenceEvents e) {
      // Both handler sets are copied under their locks before any callback runs, so a handler that
      // registers or removes others affects only the next container.
      Collection<SipPresencePublicationHandler> pubs;
      synchronized (publicationHandlers) {
         pubs = new ArrayList<>(publicationHandlers);
      }
      Collection<SipPresenceSubscriptionHandler> subs;
      synchronized (subscriptionHandlers) {
         subs = new ArrayList<>(subscriptionHandlers);
      }
      // The checks run in this fixed order. A container holding, say, a publication success and a
      // state change calls every publication handler first, then every subscription handler.
      if (e.presencePublicationSuccess != null) {
         SipPresencePublication p = publication(e.presencePublicationSuccess.publicationHandle);
         for (SipPresencePublicationHandler h : pubs) {
            h.onPublicationSuccess(p, new PresenceEvents.PresencePublicationSuccessEvent(e.presencePublicationSuccess));
         }
      }
      if (e.presencePublicationFailure != null) {
         SipPresencePublication p = publication(e.presencePublicationFailure.publicationHandle);
         for (SipPresencePublicationHandler h : pubs) {
            h.onPublicationFailure(p, new PresenceEvents.PresencePublicationFailureEvent(e.presencePublicationFailure));
         }
      }
      if (e.presencePublicationRemove != null) {
         SipPresencePublication p = publication(e.presencePublicationRemove.publicationHandle);
         for (SipPresencePublicationHandler h : pubs) {
            h.onPublicationRemove(p, new PresenceEvents.PresencePublicationRemoveEvent(e.presencePublicationRemove));
         }
         // The entry is dropped only after all handlers have seen the remove event; a later event
         // for the same handle would create a new object.
         synchronized (publications) {
            publications.remove(e.presencePublicationRemove.publicationHandle);
         }
      }
      if (e.newPresenceSubscription != null) {
         // An outgoing subscription that createSubscription already recorded keeps its object
         // here, because the lookup finds it first.
         SipPresenceSubscription s = subscription(e.newPresenceSubscription.subscriptionHandle);
         for (SipPresenceSubscriptionHandler h : subs) {
            h.onNewPresenceSubscriptionEvent(s, new PresenceEvents.NewPresenceSubscriptionEvent(e.newPresenceSubscription));
         }
      }
      if (e.presenceSubscriptionStateChanged != null) {
         SipPresenceSubscription s = subscription(e.presenceSubscriptionStateChanged.subscriptionHandle);
         for (SipPresenceSubscriptionHandler h : subs) {
            h.onPresenceSubscriptionStateChangedEvent(s, new PresenceEvents.PresenceSubscriptionStateChangedEvent(e.presenceSubscriptionStateChanged));
         }
      }
      if (e.incomingPresenceStatus != null) {
         SipPresenceSubscription s = subscription(e.incomingPresenceStatus.subscriptionHandle);
         for (SipPresenceSubscriptionHandler h : subs) {
            h.onIncomingPresenceStatusEvent(s, new PresenceEvents.IncomingPresenceStatusEvent(e.incomingPresenceStatus));
         }
      }
      if (e.presenceReadyToSend != null) {
         SipPresenceSubscription s = subscription(e.presenceReadyToSend.subscriptionHandle);
         for (SipPresenceSubscriptionHandler h : subs) {
            h.onPresenceReadyToSendEvent(s, new PresenceEvents.PresenceReadyToSendEvent(e.presenceReadyToSend));
         }
      }
      if (e.presenceSubscriptionEnded != null) {
         SipPresenceSubscription s = subscription(e.presenceSubscriptionEnded.subscriptionHandle);
         for (SipPresenceSubscriptionHandler h : subs) {
            h.onPresenceSubscriptionEndedEvent(s, new PresenceEvents.PresenceSubscriptionEndedEvent(e.presenceSubscriptionEnded));
         }
         // As with publications, the entry is removed only after every subscription handler has
         // seen the ended event.
         synchronized (subscriptions) {
            subscriptions.remove(e.presenceSubscriptionEnded.subscriptionHandle);
         }
      }
   }
}
