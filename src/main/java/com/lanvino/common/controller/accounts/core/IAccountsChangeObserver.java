package com.lanvino.common.controller.accounts.core;

/**
 * Told on the main thread when accounts were added, removed or updated, or the primary account
 * changed.
 */
public interface IAccountsChangeObserver {

	void onAccountsChanged(AccountsChangeInfo info);
}
