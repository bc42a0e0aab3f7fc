/*
 * Declares the single callback through which an observer learns an account's new registration
 * status, together with its status code, error code and error message.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.rendator.sdk.SipAccount;

/**
 * Told when an account's SIP registration status changes.
 */
public interface IRegistrationManagerObserver {
	/**
	 * Receives the new-controller Account alongside the SDK's SipAccount, though the status itself
	 * uses the old controller's EAccountStatus.
	 */
	void onAccountStatusChanged(Account account, SipAccount serviceData, EAccountStatus newAccountStatus,
			int statusCode, int errorCode, String errorMessage);
}
