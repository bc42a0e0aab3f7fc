package com.rendator.sdk.handler;

import com.rendator.sdk.SipPresenceSubscription;
import com.rendator.sdk.pb.Presence.PresenceEvents;

/**
 * Receives the events of an account's presence subscriptions, outgoing (our SUBSCRIBE to a buddy)
 * and incoming (a buddy's SUBSCRIBE to us).
 */
public interface SipPresenceSubscriptionHandler {

   void onNewPresenceSubscriptionEvent(SipPresenceSubscription subscription, PresenceEvents.NewPresenceSubscriptionEvent event);

   void onPresenceSubscriptionEndedEvent(SipPresenceSubscription subscription, PresenceEvents.PresenceSubscriptionEndedEvent event);

   void onIncomingPresenceStatusEvent(SipPresenceSubscription subscription, PresenceEvents.IncomingPresenceStatusEvent event);

   void onPresenceSubscriptionStateChangedEvent(SipPresenceSubscription subscription, PresenceEvents.PresenceSubscriptionStateChangedEvent event);

   void onPresenceReadyToSendEvent(SipPresenceSubscription subscription, PresenceEvents.PresenceReadyToSendEvent event);
}
