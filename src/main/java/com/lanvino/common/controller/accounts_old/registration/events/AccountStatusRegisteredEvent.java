/*
 * Turns an SDK account status into a state-chart event, either from the status alone or from a
 * signaling or XMPP status-change message.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRegisteredEvent extends BaseAccountStatusEvent {

	public AccountStatusRegisteredEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusRegisteredEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}

	/**
	 * An XMPP status change has no reason value, so -1 is stored there, and its error status code
	 * and error text fill the code and response fields.
	 */
	public AccountStatusRegisteredEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
