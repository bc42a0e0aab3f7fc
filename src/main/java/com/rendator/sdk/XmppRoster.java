package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

/**
 * Rosters (contact lists with presence) of one XMPP account: makes the roster object and delivers its events to the handlers.
 */
public class XmppRoster {

   private final XmppApiRoster api;
   private final int handle;

   XmppRoster(XmppApiRoster api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   public int handle() {
      return handle;
   }

   public XmppApiRoster getApi() {
      return api;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof XmppRoster && ((XmppRoster) o).api.equals(api) && ((XmppRoster) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }
}
