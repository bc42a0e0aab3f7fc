package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;

import com.lanvino.common.controller.billing.BillingNotification.EBillingNotificationType;
import com.lanvino.common.util.IObservable;

/**
 * What the billing controller offers.
 */
public interface IBillingCtrlActions
{
	IObservable<IBillingCtrlObserver> getObservable();

	/** Whether the store has confirmed the item as bought. */
	boolean isPurchased(EBillingItem item);

	/** Whether a licence subscription (monthly or annual) is bought. */
	boolean isSubscribed();

	boolean isSubscriptionLicensingEnabled();

	BillingItemInfo getInfo(EBillingItem item);

	void purchase(EBillingItem item, Context activityContext);

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void restoreTransactions();

	/** The notification waiting for the user, taken off the queue; null when none. */
	BillingNotification getPendingNotification();

	/** Stops (or resumes) showing notifications of this type. */
	void suppressNotifications(EBillingNotificationType type, boolean suppress);
}
