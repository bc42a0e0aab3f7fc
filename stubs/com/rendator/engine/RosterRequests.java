package com.rendator.engine;

import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpproster;
import com.rendator.sdk.pb.nano.Xmppvcard;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * STAND-IN (part of {@link EngineStandIn}, the stand-in for the native engine): the roster and vCard
 * requests after Create. They are read by the names of their fields (request name, "address" or
 * "jid", "displayName", "groups", the roster or vCard handle), so the stand-in follows the
 * messages of com.rendator.sdk.pb.nano.Xmpproster / Xmppvcard as they are defined. Each roster
 * change is stored for the account and acknowledged with a roster update event, as the server
 * does; a subscription refusal is acknowledged with nothing to report. Callers hold EngineStandIn's
 * lock.
 */
final class RosterRequests {

   // com.rendator.sdk.pb.Xmpproster.SubscriptionState_*
   static final int SUBSCRIPTION_NONE = 0;
   static final int SUBSCRIPTION_TO = 1;
   static final int SUBSCRIPTION_FROM = 2;
   static final int SUBSCRIPTION_BOTH = 3;

   private RosterRequests() {
   }

   static Message.Result handle(int phone, Xmpproster.XmppRosterApi api) {
      Field requestField = EngineStandIn.requestField(api);
      if (requestField == null) {
         return null;
      }
      String name = requestField.getName().toLowerCase();
      MessageNano request = (MessageNano) EngineStandIn.get(requestField, api);
      EngineStandIn.Roster roster = EngineStandIn.roster(intField(request, "rosterHandle", "xmppRosterHandle", "handle"));
      if (roster == null) {
         return null;
      }
      String address = stringField(request, "address", "jid", "bareJid", "remoteAddress");
      if (address == null) {
         return null;
      }
      Map<String, Xmpproster.RosterItem> items = EngineStandIn.rosterItems(roster.account);
      Xmpproster.RosterItem item = items.get(address);
      Message.Events events = EngineStandIn.rosterEvents(roster);
      events.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
      if (name.startsWith("add") || name.startsWith("update")) {
         boolean added = item == null;
         if (added) {
            item = new Xmpproster.RosterItem();
            item.address = address;
            item.subscription = SUBSCRIPTION_NONE;
            items.put(address, item);
         }
         String displayName = stringField(request, "displayName", "name");
         if (displayName != null) {
            item.displayName = displayName;
         }
         Object groups = value(request, "groups");
         if (groups instanceof String[]) {
            item.groups = (String[]) groups;
         }
         if (added) {
            events.xmppRoster.rosterUpdate.added = new Xmpproster.RosterItem[] {EngineStandIn.copy(item, new Xmpproster.RosterItem())};
         } else {
            events.xmppRoster.rosterUpdate.updated = new Xmpproster.RosterItem[] {EngineStandIn.copy(item, new Xmpproster.RosterItem())};
         }
      } else if (name.startsWith("remove")) {
         if (items.remove(address) == null) {
            Message.Events failed = EngineStandIn.rosterEvents(roster);
            failed.xmppRoster.rosterUpdateFailed = new Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent();
            failed.xmppRoster.rosterUpdateFailed.address = address;
            failed.xmppRoster.rosterUpdateFailed.errorText = "Not in the roster";
            EngineStandIn.post(failed, 1);
            return success();
         }
         events.xmppRoster.rosterUpdate.removed = new String[] {address};
      } else if (name.startsWith("accept")) {
         // The requester may now see this account's presence.
         if (item == null) {
            return success();
         }
         item.subscription = item.subscription == SUBSCRIPTION_TO || item.subscription == SUBSCRIPTION_BOTH ? SUBSCRIPTION_BOTH : SUBSCRIPTION_FROM;
         events.xmppRoster.rosterUpdate.updated = new Xmpproster.RosterItem[] {EngineStandIn.copy(item, new Xmpproster.RosterItem())};
      } else if (name.startsWith("reject")) {
         return success();
      } else if (name.startsWith("subscribe") || name.startsWith("unsubscribe")) {
         if (item == null) {
            return null;
         }
         boolean on = name.startsWith("subscribe");
         boolean from = item.subscription == SUBSCRIPTION_FROM || item.subscription == SUBSCRIPTION_BOTH;
         item.subscription = on ? (from ? SUBSCRIPTION_BOTH : SUBSCRIPTION_TO) : (from ? SUBSCRIPTION_FROM : SUBSCRIPTION_NONE);
         events.xmppRoster.rosterUpdate.updated = new Xmpproster.RosterItem[] {EngineStandIn.copy(item, new Xmpproster.RosterItem())};
      } else {
         return null;
      }
      EngineStandIn.post(events, 1);
      return success();
   }

   /**
    * vCard requests after Create: a fetch answers with the card stored for that address (one this
    * account stored for itself, or an empty card); a store keeps the card and reports success.
    */
   static Message.Result handleVCard(int phone, Xmppvcard.XmppVCardApi api, Map<String, Xmppvcard.XmppVCardDetail> cards,
                                     EngineStandIn.VCardOwner owner) {
      Field requestField = EngineStandIn.requestField(api);
      if (requestField == null || owner == null) {
         return null;
      }
      String name = requestField.getName().toLowerCase();
      MessageNano request = (MessageNano) EngineStandIn.get(requestField, api);
      Message.Events events = EngineStandIn.events(owner.phone);
      events.xmppVCard = new Xmppvcard.XmppVCardEvents();
      events.xmppVCard.phoneHandle = owner.phone;
      events.xmppVCard.accountHandle = owner.account;
      events.xmppVCard.vcardHandle = owner.handle;
      if (name.startsWith("fetch")) {
         String jid = stringField(request, "jid", "address");
         if (jid == null) {
            return null;
         }
         events.xmppVCard.vCardFetched = new Xmppvcard.XmppVCardEvents.VCardFetchedEvent();
         events.xmppVCard.vCardFetched.jid = jid;
         Xmppvcard.XmppVCardDetail detail = cards.get(jid);
         events.xmppVCard.vCardFetched.detail = detail != null ? EngineStandIn.copy(detail, new Xmppvcard.XmppVCardDetail()) : new Xmppvcard.XmppVCardDetail();
      } else if (name.startsWith("store") || name.startsWith("publish") || name.startsWith("update")) {
         Object detail = value(request, "detail", "vcard");
         if (!(detail instanceof Xmppvcard.XmppVCardDetail)) {
            return null;
         }
         cards.put(owner.jid, EngineStandIn.copy((Xmppvcard.XmppVCardDetail) detail, new Xmppvcard.XmppVCardDetail()));
         events.xmppVCard.vCardOperationResult = new Xmppvcard.XmppVCardEvents.VCardOperationResultEvent();
         events.xmppVCard.vCardOperationResult.jid = owner.jid;
         events.xmppVCard.vCardOperationResult.result = 0;
      } else {
         return null;
      }
      EngineStandIn.post(events, 1);
      return success();
   }

   private static Message.Result success() {
      Message.Result r = new Message.Result();
      r.success = true;
      return r;
   }

   static Object value(Object message, String... names) {
      for (String n : names) {
         Field f = EngineStandIn.field(message.getClass(), n);
         if (f != null) {
            return EngineStandIn.get(f, message);
         }
      }
      return null;
   }

   static String stringField(Object message, String... names) {
      Object v = value(message, names);
      return v instanceof String ? (String) v : null;
   }

   static int intField(Object message, String... names) {
      Object v = value(message, names);
      return v instanceof Integer ? (Integer) v : 0;
   }
}
