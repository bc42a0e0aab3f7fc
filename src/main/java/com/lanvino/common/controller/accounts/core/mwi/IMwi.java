/*
 * Read-only view of voicemail counts and waiting flags, each method scoped to a set of accounts:
 * one account, all, the active ones, the push-enabled ones, or those subscribed to MWI, with
 * unsolicited voicemail counted apart from subscribed.
 */
package com.lanvino.common.controller.accounts.core.mwi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * Voicemail (message waiting) counts and flags over the accounts.
 */
public interface IMwi {

	/**
	 * Observers get onMwiCountChanged with the account whose count or flag changed.
	 */
	void attachObserver(IMwiObserver observer);

	void detachObserver(IMwiObserver observer);

	int getCountOfNewMessagesFor(@NonNull Account account);

	int getCountOfNewMessagesForAllActiveAccounts();

	int getTotalVMCount();

	int getUnsolicitedVMCountForAllActiveAccounts();

	int getUnsolicitedVMCountForAllPushEnabledAccounts();

	int getVMCountForAllMwiSubscribedAccounts();

	int getVMCountForAllMwiSubscribedActiveAccounts();

	int getVMCountForAllMwiSubscribedPushEnabledAccounts();

	@Nullable
	String getVoicemailNumber();

	boolean isThereUnsolicitedVMForActiveAccounts();

	boolean isThereUnsolicitedVMForPushEnabledAccounts();

	boolean isThereVM();

	boolean isThereVMForActiveAccounts();

	boolean isThereVMForPushEnabledAccounts();
}
