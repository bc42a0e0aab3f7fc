package com.lanvino.common.controller.push_old;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts_old.Account;

/**
 * What the push controllers offer.
 */
public interface IPushCtrlActions {

	/** Whether Play services (needed for push) are usable; may show the library's fix dialog. */
	boolean checkPlayServices(@NonNull Activity activity);

	/** (Re)starts the timer after which the accounts are handed to the push server. */
	void startPushTimer(int delayMs, Account account);

	void cancelPushTimer();

	/** Takes the accounts back from the push server (event: the push event that woke the app). */
	void enableAccounts(String event);

	boolean isPushCallInProgress();

	void registerToPushServer(boolean doRegister, boolean forceSend);

	void registerToPushServer(boolean doRegister, boolean urgent, Account account);

	void initiatePushTest(Account account);

	/** Hands the accounts to the push server, then tells observers onPushInitiatedShutdown. */
	void prepareAppShutdown();
}
