/*
 * Wraps an SDK account status as a state-chart event, from a bare status number or from a
 * signaling or XMPP status change.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRefreshingEvent extends BaseAccountStatusEvent {

	public AccountStatusRefreshingEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusRefreshingEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);		
	}

	/**
	 * Because XMPP status changes carry no account reason, -1 is passed for it; the XMPP error
	 * code and error text stand in for the signaling code and response.
	 */
	public AccountStatusRefreshingEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
