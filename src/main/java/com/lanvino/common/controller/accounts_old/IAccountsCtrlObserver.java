/*
 * Callbacks from the legacy accounts controller. They cover one account's status, a voicemail
 * number, the set of accounts, and which account is primary.
 */
package com.lanvino.common.controller.accounts_old;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observer of the legacy accounts controller.
 */
public interface IAccountsCtrlObserver extends IRealCtrlObserver {

	void onAccountStatusChanged(Account account, boolean isPushTunnel);

	void onAccountVMNumberChanged(VoiceMail voiceMail);

	void onAccountsChanged(AccountsChangeInfo info);

	void onPrimaryAccountChanged(Account account);
}
