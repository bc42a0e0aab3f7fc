package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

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

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppVCard && ((XmppVCard) o).api.equals(api) && ((XmppVCard) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
