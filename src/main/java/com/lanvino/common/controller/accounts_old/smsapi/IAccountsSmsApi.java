/*
 * Observable of SmsApi connection changes; notifyObserver lets the owner push an action to run on
 * each attached observer.
 */
package com.lanvino.common.controller.accounts_old.smsapi;

import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;

/**
 * The SmsApi accounts' connection notifications.
 */
public interface IAccountsSmsApi extends IObservable<IAccountsSmsApiObserver> {

	void notifyObserver(INotificationAction<IAccountsSmsApiObserver> action);
}
