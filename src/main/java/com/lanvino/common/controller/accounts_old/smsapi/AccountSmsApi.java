/*
 * Keeps observers of SmsApi account connection changes and forwards attach, detach and notify
 * straight to one SyncObservableDelegate, so notifyObserver runs the given action on the observers
 * still attached.
 */
package com.lanvino.common.controller.accounts_old.smsapi;

import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.SyncObservableDelegate;

/**
 * Keeps the SmsApi connection observers (weakly) and notifies them synchronously.
 */
public class AccountSmsApi implements IAccountsSmsApi {

	private final SyncObservableDelegate<IAccountsSmsApiObserver> mObservers = new SyncObservableDelegate<>();

	@Override
	public void attachWeakObserver(IAccountsSmsApiObserver observer) {
		mObservers.attachWeakObserver(observer);
	}

	@Override
	public void detachObserver(IAccountsSmsApiObserver observer) {
		mObservers.detachObserver(observer);
	}

	@Override
	public void notifyObserver(INotificationAction<IAccountsSmsApiObserver> action) {
		mObservers.notifyObservers(action);
	}
}
