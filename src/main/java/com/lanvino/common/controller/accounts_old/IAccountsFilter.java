/*
 * A single-method predicate over a non-null legacy account.
 */
package com.lanvino.common.controller.accounts_old;

import android.support.annotation.NonNull;

/**
 * Picks legacy accounts.
 */
public interface IAccountsFilter {

	boolean pass(@NonNull Account account);
}
