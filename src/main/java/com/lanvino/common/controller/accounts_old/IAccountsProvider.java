package com.lanvino.common.controller.accounts_old;

import android.support.annotation.NonNull;

import com.lanvino.common.util.IObservable;

import java.util.List;

/**
 * Read access to the legacy accounts, with change notifications.
 */
public interface IAccountsProvider extends IObservable<IAccountsProviderObserver> {

	@NonNull
	List<Account> getAccounts(@NonNull IAccountsFilter filter);
}
