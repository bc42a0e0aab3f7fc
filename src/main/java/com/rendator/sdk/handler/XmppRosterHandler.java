/*
 * Declares six callbacks for an XMPP account's roster, each given the XmppRoster and an event from
 * the pb Xmpproster module. They cover roster and presence updates, subscription and
 * unsubscription requests, failed updates and errors.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.XmppRoster;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents;

/**
 * Receives the roster (contact list) and presence events of an XMPP account.
 */
public interface XmppRosterHandler {

   void onXmppRosterUpdateEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUpdateEvent event);

   void onXmppRosterPresenceEvent(XmppRoster roster, XmppRosterEvents.XmppRosterPresenceEvent event);

   void onXmppRosterSubscriptionRequestEvent(XmppRoster roster, XmppRosterEvents.XmppRosterSubscriptionRequestEvent event);

   void onXmppRosterUnsubscriptionRequestEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent event);

   /**
    * A failed roster update has its own callback, apart from onXmppRosterErrorEvent.
    */
   void onXmppRosterUpdateFailedEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUpdateFailedEvent event);

   void onXmppRosterErrorEvent(XmppRoster roster, XmppRosterEvents.XmppRosterErrorEvent event);
}
