/*
 * Contract the legacy controller offers for managing accounts: create, change, enable, disable and
 * remove them, and set the primary one. It also covers lookups by id, name, user and domain or
 * filter, and reading and updating push, SMS and voicemail state. Changes that can be refused
 * return EAccountResult. Many queries take EAccountType varargs that narrow the result to those
 * types.
 */
package com.lanvino.common.controller.accounts_old;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts_old.smsapi.IAccountsSmsApi;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;

import java.util.List;

/**
 * What the legacy accounts controller (AccountsCtrl) offers to other controllers.
 */
public interface IAccountsCtrlActions {

	/**
	 * isReloginEnabled is passed along with the changed account; the method returns an
	 * EAccountResult.
	 */
	EAccountResult changeAccount(Account changedAccount, boolean isReloginEnabled);

	EAccountResult createAccount(AccountTemplate newAccountTemplate);

	void disableAccount(Account accountToDisable, boolean isManualDisable);

	void disableAllAccounts();

	EAccountResult enableAccount(Account accountToEnable);

	void enableAllAccounts();

	Account getAccount(int accountId);

	Account getAccount(String displayName);

	/**
	 * Takes user and domain separately, both non-null; getAccountForUserAtDomain takes them joined
	 * into one string.
	 */
	Account getAccountForUserAndDomain(@NonNull String user, @NonNull String domain, EAccountType accType);

	Account getAccountForUserAtDomain(@NonNull String userAtDomain, EAccountType accType);

	List<Account> getAccounts();

	/**
	 * Accepts any IAccountsFilter, such as the constants in AccountsFilter.
	 */
	List<Account> getAccounts(IAccountsFilter filter);

	IAccountsProvider getAccountsProvider();

	IAccountsSmsApi getAccountsSmsApi();

	/**
	 * The EAccountType varargs narrow the list to accounts of those types.
	 */
	List<Account> getAccountsWithActivePush(EAccountType... filterTypes);

	List<Account> getActiveAccounts(EAccountType... accountTypes);

	List<Account> getActiveAccountsWithEnabledSMS(EAccountType... accountTypes);

	List<Account> getActiveImAccountsForDomain(String domain);

	/**
	 * Counts new messages for one non-null account; the next method counts them across all active
	 * accounts.
	 */
	int getCountOfNewMessagesFor(@NonNull Account acc);

	int getCountOfNewMessagesForAllActiveAccounts();

	List<Account> getEnabledAccounts(EAccountType... accountTypes);

	List<Account> getEnabledPushAccounts(EAccountType... filterTypes);

	Account getPrimaryAccount();

	List<Account> getPushRegistrationFailedAccounts(EAccountType... filterTypes);

	int getUnsolicitedVMCountForAllActiveAccounts();

	int getUnsolicitedVMCountForAllPushEnabledAccounts();

	int getVMCountForAllMwiSubscribedActiveAccounts();

	int getVMCountForAllMwiSubscribedPushEnabledAccounts();

	boolean isPrimaryAccount(Account account);

	boolean isThereUnsolicitedVMForActiveAccounts();

	boolean isThereUnsolicitedVMForPushEnabledAccounts();

	boolean isThereVMForActiveAccounts();

	boolean isThereVMForPushEnabledAccounts();

	void reInit();

	void registerSmsApiAcc(Account account);

	EAccountResult removeAccount(Account accountToRemove);

	void setAccountStatus(Account changedAccount, EAccountStatus newStatus);

	void setPrimaryAccount(Account newPrimaryAccount);

	void unregisterAllAccounts();

	void updateAccountPoints(Account accountObject);

	/**
	 * These update methods each set one piece of an account's push state: its UUID, created flag,
	 * failure flag, serving cluster URL, and push flag.
	 */
	void updateAccountPushAccountUUID(Account accountObject, String accountUUID);

	void updateAccountPushCreatedState(Account accountObject, boolean isAccountCreated);

	void updateAccountPushRegistrationFailureState(Account accountObject, boolean isFailure);

	/**
	 * shouldReport is passed along with the URL.
	 */
	void updateAccountPushServingClusterUrl(Account accountObject, String servingClusterUrl, boolean shouldReport);

	void updateAccountPushState(Account accountObject, boolean isPush, boolean shouldNotify);

	void updateMWIFromPush(VoiceMail voiceMail);
}
