package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.nano.Xmppvcard;

/**
 * vCards of one XMPP account: makes the vCard manager object and delivers its events to the handlers.
 */
public class XmppVCard {

   private final XmppApiVCard api;
   private final int handle;

   XmppVCard(XmppApiVCard api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public XmppApiVCard getApi() {
      return api;
   }

   /**
    * Asks the server for the vCard of a contact (bare JID); it arrives as a VCardFetched event.
    */
   public void fetchVCard(String jid) {
      Xmppvcard.XmppVCardApi msg = new Xmppvcard.XmppVCardApi();
      msg.fetchVCard = new Xmppvcard.XmppVCardApi.FetchVCard();
      msg.fetchVCard.vcardHandle = handle;
      msg.fetchVCard.jid = jid;
      api.send(msg);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppVCard && ((XmppVCard) o).api.equals(api) && ((XmppVCard) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
