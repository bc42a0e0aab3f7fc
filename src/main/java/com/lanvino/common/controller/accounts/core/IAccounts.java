package com.lanvino.common.controller.accounts.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.controller.accounts.core.mwi.IMwi;
import com.lanvino.common.controller.settings.branding.AccountTemplate;

import java.util.List;

/**
 * All accounts of the application and their registrations. Get it with Accounts.get(context).
 */
public interface IAccounts {

	/**
	 * Result of creating an account: the account (may be null when creation failed) and the
	 * error, null on success.
	 */
	class CreateAccountResult {
		/** The account; null only when it could not be made */
		public final Account account;
		/** Null on success */
		public final IAccountError error;

		public CreateAccountResult(Account account, IAccountError error) {
			this.account = account;
			this.error = error;
		}
	}

	IMwi getMwi();

	void attachChangeObserver(@NonNull IAccountsChangeObserver observer);

	void attachStateObserver(@NonNull IAccountsStateObserver observer);

	void detachChangeObserver(@NonNull IAccountsChangeObserver observer);

	void detachStateObserver(@NonNull IAccountsStateObserver observer);

	/** Creates and stores an account with the template's settings, and starts its registration. */
	@NonNull
	CreateAccountResult createAccount(@NonNull AccountTemplate accountTemplate);

	/** Creates an account that is never stored, with an id counting down from Integer.MAX_VALUE. */
	@NonNull
	CreateAccountResult createTemporaryAccount(@NonNull AccountTemplate accountTemplate);

	void deleteAccount(@NonNull Account account);

	void disableAccount(@NonNull Account account);

	void disableAllAccounts();

	void enableAccount(@NonNull Account account);

	void enableAllAccounts();

	@Nullable
	Account getAccount(int accountId);

	/** The first account passing the filter, or null */
	@Nullable
	Account getAccount(@NonNull IAccountsFilter filter);

	@Nullable
	Account getAccount(String identifier);

	@Deprecated
	@Nullable
	Account getAccountByNickname(String nickname);

	/** The stored accounts (temporary ones excluded), as a new list */
	@NonNull
	List<Account> getAccounts();

	@NonNull
	List<Account> getAccounts(@NonNull IAccountsFilter filter);

	@Nullable
	Account getPrimaryAccount();

	boolean isPrimaryAccount(@NonNull Account account);

	/**
	 * Asks every registration to get ready for shutdown.
	 *
	 * @return true if already ready; otherwise the listener is called once it is
	 */
	boolean prepareShutdown(IAccountsShutdownReadyListener listener, boolean notifyIfReady);

	void setPrimaryAccount(@NonNull Account account);

	void updateAccount(@NonNull Account account, @NonNull AccountData.Transaction t);

	void updateAccountPoints(Account account);
}
