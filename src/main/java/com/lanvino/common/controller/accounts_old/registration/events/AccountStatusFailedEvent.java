/*
 * Carries an SDK account status as a state-chart event, built from a bare status, a signaling
 * account event or an XMPP account event.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusFailedEvent extends BaseAccountStatusEvent {

	public AccountStatusFailedEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusFailedEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}

	/**
	 * The XMPP event has no account-reason field, so -1 fills the reason slot, while its error
	 * code and error text take the status-code and response slots.
	 */
	public AccountStatusFailedEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
