package com.rendator.sdk.handler;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent;

/**
 * Receives the connection status changes of an XMPP account.
 */
public interface XmppAccountHandler {

   void onAccountStatusChanged(XmppAccount account, XmppAccountStatusChangedEvent event);
}
