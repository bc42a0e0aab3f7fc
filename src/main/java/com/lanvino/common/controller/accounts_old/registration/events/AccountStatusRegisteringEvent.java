/*
 * Represents an SDK account status as a state-chart event, created from a plain status or copied
 * from a signaling or XMPP status change.
 */
package com.lanvino.common.controller.accounts_old.registration.events;

import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Xmpp;

public class AccountStatusRegisteringEvent extends BaseAccountStatusEvent {

	public AccountStatusRegisteringEvent(int sdkAccountStatus) {
		super(sdkAccountStatus);
	}

	public AccountStatusRegisteringEvent(Account.AccountEvents.AccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getSignalingStatusCode(),
			aEvent.getAccountReason(),
			aEvent.getSignalingResponseText()
		);
	}
	

	/**
	 * -1 takes the place of the account reason that XMPP status events lack, and the XMPP error
	 * code and text map onto the status code and response.
	 */
	public AccountStatusRegisteringEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
		super(aEvent.getAccountStatus(),
			aEvent.getAccountHandle(),
			aEvent.getErrorStatusCode(),
			-1,
			aEvent.getErrorText());
	}

}
