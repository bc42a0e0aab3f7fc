/*
 * Stands for one engine watcher-info subscription, identified by its SipWatcherInfoApi and the
 * handle the engine gave it. Each request builds a WatcherInfoApi message with one command field
 * and this handle as the subscription. It hands the message to api.send, which adds the account
 * and phone handles.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Watcherinfo;

/**
 * One watcher-info subscription of an account, addressed by its handle.
 */
public class SipWatcherInfo {

   private final SipWatcherInfoApi api;
   /**
    * The handle is fixed for the object's life.
    */
   private final int handle;

   /**
    * Package-private, so callers normally get instances from SipWatcherInfoApi.getWatcherInfo,
    * which keeps one object per handle.
    */
   SipWatcherInfo(SipWatcherInfoApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public SipWatcherInfoApi getApi() {
      return api;
   }

   public void applySubscriptionSettings(Watcherinfo.WatcherInfoEventSubscriptionSettings settings) {
      Watcherinfo.WatcherInfoApi msg = new Watcherinfo.WatcherInfoApi();
      msg.applySubscriptionSettings = new Watcherinfo.WatcherInfoApi.ApplySubscriptionSettings();
      msg.applySubscriptionSettings.subscription = handle;
      msg.applySubscriptionSettings.watcherInfoEventSubscriptionSettings = settings;
      api.send(msg);
   }

   /**
    * The resource whose watchers we want to know (our own address).
    */
   public void addParticipant(String targetAddress) {
      Watcherinfo.WatcherInfoApi msg = new Watcherinfo.WatcherInfoApi();
      msg.addParticipant = new Watcherinfo.WatcherInfoApi.AddParticipant();
      msg.addParticipant.subscription = handle;
      msg.addParticipant.targetAddress = targetAddress;
      api.send(msg);
   }

   public void start() {
      Watcherinfo.WatcherInfoApi msg = new Watcherinfo.WatcherInfoApi();
      msg.start = new Watcherinfo.WatcherInfoApi.Start();
      msg.start.subscription = handle;
      api.send(msg);
   }

   /**
    * After end the object stays in the api's map until a subscriptionEndedEvent for this handle
    * arrives and onEvents removes it.
    */
   public void end() {
      Watcherinfo.WatcherInfoApi msg = new Watcherinfo.WatcherInfoApi();
      msg.end = new Watcherinfo.WatcherInfoApi.End();
      msg.end.subscription = handle;
      api.send(msg);
   }

   /**
    * Accepts (authorises) watchers: the state names the watchers and their new status.
    */
   public void accept(Watcherinfo.WatcherInfoEventState state) {
      Watcherinfo.WatcherInfoApi msg = new Watcherinfo.WatcherInfoApi();
      msg.accept = new Watcherinfo.WatcherInfoApi.Accept();
      msg.accept.subscription = handle;
      msg.accept.watcherInfoEventState = state;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      // A handle alone is not enough, because different accounts can each have their own api, so
      // both the api and the handle must match. Two distinct instances for the same subscription
      // are therefore equal.
      return o instanceof SipWatcherInfo && ((SipWatcherInfo) o).api.equals(api) && ((SipWatcherInfo) o).handle == handle;
   }

   @Override
   public int hashCode() {
      // Hashes the same two fields that equals compares, keeping the two consistent.
      return HashUtil.hash(api, handle);
   }
}
