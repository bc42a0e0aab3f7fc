package com.rendator.sdk.handler;

import com.rendator.sdk.XmppVCard;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents;

/**
 * Receives the outcome of an XMPP account's vCard fetches and updates.
 */
public interface XmppVCardHandler {

   void onVCardFetched(XmppVCard vcard, XmppVCardEvents.VCardFetchedEvent event);

   void onVCardOperationResult(XmppVCard vcard, XmppVCardEvents.VCardOperationResultEvent event);

   void onError(XmppVCard vcard, XmppVCardEvents.ErrorEvent event);
}
