/*
 * Connects one XMPP account to its roster in the engine. createRoster sends a create request
 * stamped with the account and phone handles and wraps the reply's handle in an XmppRoster kept in
 * a map. onEvents looks up or creates the roster for each event's handle and passes every set
 * event field, wrapped in its event class, to each handler in turn. Nothing in this class removes
 * map entries, so a roster stays mapped once seen.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents;
import com.rendator.sdk.pb.nano.Xmpproster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Rosters (contact lists with presence) of one XMPP account: makes the roster object and delivers its events to the handlers.
 */
public class XmppApiRoster extends ApiModule {

   private final XmppAccount account;
   /**
    * Handlers are called in registration order, and a handler added twice is stored once.
    */
   private final Collection<XmppRosterHandler> handlers = new LinkedHashSet<>();
   /**
    * Holds rosters by handle and is locked on itself. createRoster and onEvents both add entries
    * here.
    */
   private final Map<Integer, XmppRoster> objects = new HashMap<>();

   private XmppApiRoster(XmppAccount account) {
      this.account = account;
   }

   public static XmppApiRoster get(final XmppAccount account) {
      // build checks for the roster module with an empty request and yields null when it is
      // unavailable.
      return account.getModule(XmppApiRoster.class, new ModuleBuilder<XmppApiRoster>() {
         @Override
         public XmppApiRoster build() {
            Message.Api api = new Message.Api();
            api.xmppRoster = new Xmpproster.XmppRosterApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new XmppApiRoster(account) : null;
         }
      });
   }

   Message.Result send(Xmpproster.XmppRosterApi msg) {
      Message.Api api = new Message.Api();
      api.xmppRoster = msg;
      // Sets the account on the caller's message, so XmppRoster requests are always tied to this
      // account.
      api.xmppRoster.accountHandle = account.handle().get();
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public XmppAccount getAccount() {
      return account;
   }

   /**
    * Creates the account's roster; its contents arrive as roster update events.
    */
   public XmppRoster createRoster() {
      Xmpproster.XmppRosterApi api = new Xmpproster.XmppRosterApi();
      api.create = new Xmpproster.XmppRosterApi.Create();
      api.create.accountHandle = account.handle().get();
      // The engine's reply handle keys the roster, so update events for that handle find this
      // object.
      XmppRoster object = new XmppRoster(this, send(api).handle);
      synchronized (objects) {
         objects.put(object.handle(), object);
      }
      return object;
   }

   public HandlerRegistration addHandler(final XmppRosterHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppApiRoster.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppRosterHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppRosterHandler> getHandlers() {
      synchronized (handlers) {
         // Copied under the lock so dispatch can iterate while handlers are added or removed.
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmpproster.XmppRosterEvents events) {
      XmppRoster object;
      synchronized (objects) {
         // An unknown handle gets a new XmppRoster, so events can arrive before or without
         // createRoster on this side.
         object = objects.get(events.rosterHandle);
         if (object == null) {
            object = new XmppRoster(this, events.rosterHandle);
            objects.put(events.rosterHandle, object);
         }
      }
      // Each set field reaches each handler in this fixed order, outside the map lock.
      for (XmppRosterHandler h : getHandlers()) {
         if (events.rosterUpdate != null) {
            h.onXmppRosterUpdateEvent(object, new XmppRosterEvents.XmppRosterUpdateEvent(events.rosterUpdate));
         }
         if (events.rosterPresence != null) {
            h.onXmppRosterPresenceEvent(object, new XmppRosterEvents.XmppRosterPresenceEvent(events.rosterPresence));
         }
         if (events.subscriptionRequest != null) {
            h.onXmppRosterSubscriptionRequestEvent(object, new XmppRosterEvents.XmppRosterSubscriptionRequestEvent(events.subscriptionRequest));
         }
         if (events.unsubscriptionRequest != null) {
            h.onXmppRosterUnsubscriptionRequestEvent(object, new XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent(events.unsubscriptionRequest));
         }
         if (events.rosterUpdateFailed != null) {
            h.onXmppRosterUpdateFailedEvent(object, new XmppRosterEvents.XmppRosterUpdateFailedEvent(events.rosterUpdateFailed));
         }
         if (events.rosterError != null) {
            h.onXmppRosterErrorEvent(object, new XmppRosterEvents.XmppRosterErrorEvent(events.rosterError));
         }
      }
   }
}
