/*
 * Makes a state-chart event from an SDK account status, using either a bare status number or the
 * contents of a signaling or XMPP status-change event.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusWaitingToRegisterEvent extends BaseAccountStatusEvent {

	public AccountStatusWaitingToRegisterEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusWaitingToRegisterEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}
	
	/**
	 * Since XMPP status changes have no account reason, -1 is stored instead, and the XMPP error
	 * status code and error text supply the code and response.
	 */
	public AccountStatusWaitingToRegisterEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
