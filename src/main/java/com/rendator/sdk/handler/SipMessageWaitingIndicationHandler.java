/*
 * Declares four callbacks for an account's message-waiting subscriptions: creation, status
 * notices, state changes and the end. Each one is given the subscription it concerns and an event
 * from the pb Mwi module.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipMwiSubscription;
import com.rendator.sdk.pb.Mwi.MwiEvents.IncomingMWIStatusEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionEndedEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionStateChangedEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.NewMWISubscriptionEvent;

/**
 * Receives the events of an account's message-waiting (voicemail) subscriptions.
 */
public interface SipMessageWaitingIndicationHandler {

   void onNewMWISubscriptionEvent(SipMwiSubscription subscription, NewMWISubscriptionEvent event);

   /**
    * Carries the status itself; the other three callbacks concern the subscription's lifecycle.
    */
   void onIncomingMWIStatusEvent(SipMwiSubscription subscription, IncomingMWIStatusEvent event);

   void onMWISubscriptionStateChangedEvent(SipMwiSubscription subscription, MWISubscriptionStateChangedEvent event);

   void onMWISubscriptionEndedEvent(SipMwiSubscription subscription, MWISubscriptionEndedEvent event);
}
