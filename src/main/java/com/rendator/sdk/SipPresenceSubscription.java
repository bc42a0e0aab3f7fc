package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Presence;

/**
 * One presence subscription of an account, addressed by its handle: either ours to a buddy (made
 * by createSubscription) or a buddy's to us (made when its NewPresenceSubscription event arrives).
 */
public class SipPresenceSubscription {

   private final SipPresenceApi api;
   private final int handle;

   SipPresenceSubscription(SipPresenceApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public SipPresenceApi getApi() {
      return api;
   }

   public void applySubscriptionSettings(com.rendator.sdk.pb.Presence.PresenceSubscriptionSettings settings) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.applySubscriptionSettings = new Presence.PresenceApi.ApplySubscriptionSettings();
      msg.applySubscriptionSettings.subscriptionHandle = handle;
      msg.applySubscriptionSettings.settings = settings.getNano();
      api.send(msg);
   }

   /**
    * Adds the address to subscribe to (a sip: URI).
    */
   public void addParticipant(String targetAddress) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.addParticipant = new Presence.PresenceApi.AddParticipant();
      msg.addParticipant.subscriptionHandle = handle;
      msg.addParticipant.targetAddress = targetAddress;
      api.send(msg);
   }

   /**
    * Sends the SUBSCRIBE.
    */
   public void start() {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.start = new Presence.PresenceApi.Start();
      msg.start.subscriptionHandle = handle;
      api.send(msg);
   }

   /**
    * Ends the subscription.
    */
   public void end() {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.end = new Presence.PresenceApi.End();
      msg.end.subscriptionHandle = handle;
      api.send(msg);
   }

   /**
    * Accepts an incoming subscription, sending our status and note in the first NOTIFY.
    */
   public void accept(int status, String note) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.accept = new Presence.PresenceApi.Accept();
      msg.accept.subscriptionHandle = handle;
      msg.accept.status = status;
      msg.accept.statusUpdate = new Presence.StatusUpdateParameters();
      msg.accept.statusUpdate.note = note == null ? "" : note;
      api.send(msg);
   }

   /**
    * Rejects an incoming subscription with a SIP response code.
    */
   public void reject(int rejectReason) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.reject = new Presence.PresenceApi.Reject();
      msg.reject.subscriptionHandle = handle;
      msg.reject.rejectReason = rejectReason;
      api.send(msg);
   }

   /**
    * Sends our current status and note to the subscriber of an accepted incoming subscription.
    */
   public void notify(int status, String note) {
      Presence.PresenceApi msg = new Presence.PresenceApi();
      msg.notify = new Presence.PresenceApi.Notify();
      msg.notify.subscriptionHandle = handle;
      msg.notify.status = status;
      msg.notify.statusUpdate = new Presence.StatusUpdateParameters();
      msg.notify.statusUpdate.note = note == null ? "" : note;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipPresenceSubscription && ((SipPresenceSubscription) o).api.equals(api) && ((SipPresenceSubscription) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
