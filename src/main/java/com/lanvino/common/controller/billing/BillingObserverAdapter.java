/*
 * Does nothing for every billing event, so an observer can extend it and override only the
 * callbacks it needs.
 */
package com.lanvino.common.controller.billing;

/**
 * IBillingCtrlObserver that does nothing; override what is needed.
 */
public class BillingObserverAdapter implements IBillingCtrlObserver
{
	@Override
	public void onBillingNotificationPending()
	{
	}

	@Override
	public void onInitialisationFinished()
	{
	}

	@Override
	public void onItemPurchasedStateChange(EBillingItem item, boolean purchased)
	{
	}

	@Override
	public void onSubscriptionStateChanged()
	{
	}
}
