/*
 * Declares the callbacks of one address-book client module: personal book and group updates,
 * global search results, three user-list queries, and errors. Each callback takes the api object
 * and an event class nested in GenbandSopiEvents, and answers an int status.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipGenbandSopiApi;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents;

/**
 * Receives the answers of a Genband SOPI (address book) client. Each method answers an int status
 * (0 when handled).
 */
public interface SipGenbandSopiHandler {

   int onPersonalAddressBookUpdated(SipGenbandSopiApi api, GenbandSopiEvents.PersonalAddressBookUpdated event);

   int onPersonalAddressBookGroupsUpdated(SipGenbandSopiApi api, GenbandSopiEvents.PersonalAddressBookGroupsUpdated event);

   int onGlobalAddressBookSearchResult(SipGenbandSopiApi api, GenbandSopiEvents.GlobalAddressBookSearchResult event);

   int onGetAuthorizedUsers(SipGenbandSopiApi api, GenbandSopiEvents.GetAuthorizedUsers event);

   int onGetBannedUsers(SipGenbandSopiApi api, GenbandSopiEvents.GetBannedUsers event);

   int onGetPoliteBlockedUsers(SipGenbandSopiApi api, GenbandSopiEvents.GetPoliteBlockedUsers event);

   /**
    * The event type here is spelled onErrorEvent, in lower camel case unlike its siblings, so code
    * naming it must use that exact spelling.
    */
   int onError(SipGenbandSopiApi api, GenbandSopiEvents.onErrorEvent event);
}
