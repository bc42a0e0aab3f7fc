package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Xmpproster;

/**
 * Rosters (contact lists with presence) of one XMPP account: makes the roster object and delivers its events to the handlers.
 */
public class XmppRoster {

   private final XmppApiRoster api;
   private final int handle;

   XmppRoster(XmppApiRoster api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public XmppApiRoster getApi() {
      return api;
   }

   /**
    * Allows the contact that asked to subscribe to this account's presence (a
    * SubscriptionRequest event); the roster answers with an update of its item.
    */
   public void acceptSubscriptionRequest(String address) {
      Xmpproster.XmppRosterApi msg = new Xmpproster.XmppRosterApi();
      msg.acceptSubscriptionRequest = new Xmpproster.XmppRosterApi.AcceptSubscriptionRequest();
      msg.acceptSubscriptionRequest.rosterHandle = handle;
      msg.acceptSubscriptionRequest.address = address;
      api.send(msg);
   }

   /**
    * Refuses the contact's request to subscribe to this account's presence.
    */
   public void rejectSubscriptionRequest(String address) {
      Xmpproster.XmppRosterApi msg = new Xmpproster.XmppRosterApi();
      msg.rejectSubscriptionRequest = new Xmpproster.XmppRosterApi.RejectSubscriptionRequest();
      msg.rejectSubscriptionRequest.rosterHandle = handle;
      msg.rejectSubscriptionRequest.address = address;
      api.send(msg);
   }

   /**
    * Adds a contact to the roster with its display name and groups; it arrives as an added item
    * of a roster update event.
    */
   public void addRosterItem(String address, String displayName, String[] groups) {
      Xmpproster.XmppRosterApi msg = new Xmpproster.XmppRosterApi();
      msg.addRosterItem = new Xmpproster.XmppRosterApi.AddRosterItem();
      msg.addRosterItem.rosterHandle = handle;
      msg.addRosterItem.address = address;
      msg.addRosterItem.displayName = displayName == null ? "" : displayName;
      msg.addRosterItem.groups = groups == null ? new String[0] : groups;
      api.send(msg);
   }

   /**
    * Renames a roster contact or changes its groups; it arrives as an updated item.
    */
   public void updateRosterItem(String address, String displayName, String[] groups) {
      Xmpproster.XmppRosterApi msg = new Xmpproster.XmppRosterApi();
      msg.updateRosterItem = new Xmpproster.XmppRosterApi.UpdateRosterItem();
      msg.updateRosterItem.rosterHandle = handle;
      msg.updateRosterItem.address = address;
      msg.updateRosterItem.displayName = displayName == null ? "" : displayName;
      msg.updateRosterItem.groups = groups == null ? new String[0] : groups;
      api.send(msg);
   }

   /**
    * Removes a contact from the roster (and both presence subscriptions with it); it arrives as a
    * removed address, or an update failed event when it wasn't in the roster.
    */
   public void removeRosterItem(String address) {
      Xmpproster.XmppRosterApi msg = new Xmpproster.XmppRosterApi();
      msg.removeRosterItem = new Xmpproster.XmppRosterApi.RemoveRosterItem();
      msg.removeRosterItem.rosterHandle = handle;
      msg.removeRosterItem.address = address;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppRoster && ((XmppRoster) o).api.equals(api) && ((XmppRoster) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
