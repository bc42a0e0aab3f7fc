/*
 * Shared IAccountsFilter instances written as lambdas, for use with getAccounts(filter). They
 * select legacy accounts by enabled flag, by account type, or by both.
 */
package com.lanvino.common.controller.accounts_old;

import com.lanvino.common.controller.settings.branding.EAccountType;

/**
 * Ready-made filters over legacy accounts.
 */
public class AccountsFilter {

	public static final IAccountsFilter ALL = account -> true;

	public static final IAccountsFilter ENABLED = account -> account.isEnabled();

	public static final IAccountsFilter SIP = account -> account.getType() == EAccountType.Sip;

	public static final IAccountsFilter XMPP = account -> account.getType() == EAccountType.Xmpp;

	/**
	 * Passes only accounts that are both enabled and of type Sip, which is ENABLED and SIP
	 * together.
	 */
	public static final IAccountsFilter ENABLED_SIP = account -> account.isEnabled() && account.getType() == EAccountType.Sip;
}
