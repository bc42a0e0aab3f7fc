package com.lanvino.common.controller.accounts_old;

/**
 * Told by an IAccountsProvider when accounts or their registration status change.
 */
public interface IAccountsProviderObserver {

	void onAccountStatusChanged(Account account);

	void onAccountsChanged(AccountsChangeInfo changes);
}
