/*
 * Builds a state-chart event around an SDK account status, taking either the status number or the
 * fields of a signaling or XMPP status change.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusUnregisteredEvent extends BaseAccountStatusEvent {

	public AccountStatusUnregisteredEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusUnregisteredEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}
	/**
	 * With no reason field on the XMPP event, the reason is set to -1, and the error status code
	 * and error text become the code and response.
	 */
	public AccountStatusUnregisteredEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
