/*
 * Declares seven callbacks for watcher-info subscriptions, each given the SipWatcherInfo and an
 * event from the nano Watcherinfo module. They cover the subscription's lifecycle, incoming
 * watcher lists, the outcome of notifies, and errors.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipWatcherInfo;
import com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents;

/**
 * Receives the events of an account's watcher-info subscriptions (who watches our presence).
 */
public interface SipWatcherInfoSubscriptionHandler {

   void onNewSubscription(SipWatcherInfo watcherInfo, WatcherInfoEvents.NewSubscriptionEvent event);

   void onSubscriptionEnded(SipWatcherInfo watcherInfo, WatcherInfoEvents.SubscriptionEndedEvent event);

   void onSubscriptionStateChanged(SipWatcherInfo watcherInfo, WatcherInfoEvents.SubscriptionStateChangedEvent event);

   void onIncomingWatcherInfo(SipWatcherInfo watcherInfo, WatcherInfoEvents.IncomingWatcherInfoEvent event);

   /**
    * Success and failure of a notify arrive through separate callbacks, and onError is declared
    * apart from both.
    */
   void onNotifyWatcherInfoSuccess(SipWatcherInfo watcherInfo, WatcherInfoEvents.NotifyWatcherInfoSuccessEvent event);

   void onNotifyWatcherInfoFailure(SipWatcherInfo watcherInfo, WatcherInfoEvents.NotifyWatcherInfoFailureEvent event);

   void onError(SipWatcherInfo watcherInfo, WatcherInfoEvents.ErrorEvent event);
}
