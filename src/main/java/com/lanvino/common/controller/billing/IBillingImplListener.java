package com.lanvino.common.controller.billing;

/**
 * What a store implementation reports back to the billing controller.
 */
public interface IBillingImplListener
{
	/** Whether the store supports in-app billing on this device. */
	void onBillingSupportedResult(boolean supported);

	/** The store's answer for one item: bought (and still valid) or not. */
	void onItemPurchasedStateChange(EBillingItem item, boolean purchased);

	/** The first query of the store has ended, successfully or not. */
	void onInitialisationFinished();

	void onBillingNotification(BillingNotification notification);
}
