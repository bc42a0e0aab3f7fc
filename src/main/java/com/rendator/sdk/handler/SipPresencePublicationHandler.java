/*
 * Declares three callbacks for a presence publication: success, failure and removal. Each one is
 * given the publication and its event.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipPresencePublication;
import com.rendator.sdk.pb.Presence.PresenceEvents;

/**
 * Receives the outcome of an account's presence publications (PUBLISH).
 */
public interface SipPresencePublicationHandler {

   void onPublicationSuccess(SipPresencePublication publication, PresenceEvents.PresencePublicationSuccessEvent event);

   /**
    * Failure has its own callback apart from removal, so a handler implements both.
    */
   void onPublicationFailure(SipPresencePublication publication, PresenceEvents.PresencePublicationFailureEvent event);

   void onPublicationRemove(SipPresencePublication publication, PresenceEvents.PresencePublicationRemoveEvent event);
}
