package com.lanvino.common.controller.accounts.core.filters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * Picks accounts. Filters passed to IAccounts.getAccounts see stored accounts only, unless they
 * implement IAccountsFilterWithTemporaryAccounts.
 */
public interface IAccountsFilter {

	boolean pass(@NonNull Account account);
}
