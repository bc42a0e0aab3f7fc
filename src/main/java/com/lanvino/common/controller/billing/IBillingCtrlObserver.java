package com.lanvino.common.controller.billing;

/**
 * Hears the billing controller.
 */
public interface IBillingCtrlObserver
{
	/** A notification for the user is waiting: fetch it with getPendingNotification(). */
	void onBillingNotificationPending();

	void onInitialisationFinished();

	void onItemPurchasedStateChange(EBillingItem item, boolean purchased);

	/** A subscription item was bought or lapsed. */
	void onSubscriptionStateChanged();
}
