/*
 * Packs an SDK account status into a state-chart event, built from just the status or from the
 * fields of a signaling or XMPP status-change message.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusUnregisteringEvent extends BaseAccountStatusEvent {

	public AccountStatusUnregisteringEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusUnregisteringEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}
	
	/**
	 * The XMPP message offers no account reason, so -1 is stored in its place, and its error code
	 * and error text fill the status code and response.
	 */
	public AccountStatusUnregisteringEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}
	
	

}
