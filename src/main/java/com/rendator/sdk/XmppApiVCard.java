/*
 * Connects one XMPP account to its vCard manager in the engine. createVCard sends a create request
 * stamped with the account and phone handles and keeps the resulting XmppVCard by handle. onEvents
 * finds or creates the object for each event's handle and delivers each set event field, wrapped
 * in its event class, to every handler. Entries are added but never removed in this class.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppVCardHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents;
import com.rendator.sdk.pb.nano.Xmppvcard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * vCards of one XMPP account: makes the vCard manager object and delivers its events to the handlers.
 */
public class XmppApiVCard extends ApiModule {

   private final XmppAccount account;
   /**
    * Handlers are kept in registration order without duplicates.
    */
   private final Collection<XmppVCardHandler> handlers = new LinkedHashSet<>();
   /**
    * Holds vCard objects by handle, locked on itself because createVCard and onEvents both add to
    * it.
    */
   private final Map<Integer, XmppVCard> objects = new HashMap<>();

   private XmppApiVCard(XmppAccount account) {
      this.account = account;
   }

   public static XmppApiVCard get(final XmppAccount account) {
      // build probes with an empty vCard request and yields null when the module is unavailable.
      return account.getModule(XmppApiVCard.class, new ModuleBuilder<XmppApiVCard>() {
         @Override
         public XmppApiVCard build() {
            Message.Api api = new Message.Api();
            api.xmppVCard = new Xmppvcard.XmppVCardApi();
            api.phoneHandle = account.getPhone().handle();
            return isModuleAvailable(api) ? new XmppApiVCard(account) : null;
         }
      });
   }

   Message.Result send(Xmppvcard.XmppVCardApi msg) {
      Message.Api api = new Message.Api();
      api.xmppVCard = msg;
      // Overwrites the account on the caller's message, so XmppVCard requests target this account.
      api.xmppVCard.accountHandle = account.handle().get();
      api.phoneHandle = account.getPhone().handle();
      return SipSdk.send(api);
   }

   public XmppAccount getAccount() {
      return account;
   }

   /**
    * Creates the account's vCard manager; fetched vCards arrive as VCardFetched events.
    */
   public XmppVCard createVCard() {
      Xmppvcard.XmppVCardApi api = new Xmppvcard.XmppVCardApi();
      api.create = new Xmppvcard.XmppVCardApi.Create();
      api.create.accountHandle = account.handle().get();
      // The reply's handle keys the object, so VCardFetched events for it reach this instance.
      XmppVCard object = new XmppVCard(this, send(api).handle);
      synchronized (objects) {
         objects.put(object.handle(), object);
      }
      return object;
   }

   public HandlerRegistration addHandler(final XmppVCardHandler handler) {
      synchronized (handlers) {
         handlers.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            XmppApiVCard.this.removeHandler(handler);
         }
      };
   }

   public void removeHandler(XmppVCardHandler handler) {
      synchronized (handlers) {
         handlers.remove(handler);
      }
   }

   public Collection<XmppVCardHandler> getHandlers() {
      synchronized (handlers) {
         return new ArrayList<>(handlers);
      }
   }

   void onEvents(Xmppvcard.XmppVCardEvents events) {
      XmppVCard object;
      synchronized (objects) {
         object = objects.get(events.vcardHandle);
         // An unknown handle gets a new XmppVCard stored under it before dispatch.
         if (object == null) {
            object = new XmppVCard(this, events.vcardHandle);
            objects.put(events.vcardHandle, object);
         }
      }
      // Handlers run outside the map lock and see fetched, result and error fields in that order.
      for (XmppVCardHandler h : getHandlers()) {
         if (events.vCardFetched != null) {
            h.onVCardFetched(object, new XmppVCardEvents.VCardFetchedEvent(events.vCardFetched));
         }
         if (events.vCardOperationResult != null) {
            h.onVCardOperationResult(object, new XmppVCardEvents.VCardOperationResultEvent(events.vCardOperationResult));
         }
         if (events.error != null) {
            h.onError(object, new XmppVCardEvents.ErrorEvent(events.error));
         }
      }
   }
}
