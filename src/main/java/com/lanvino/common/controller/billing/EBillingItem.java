/*
 * Lists the items the store sells. Each item is fixed to one kind: five feature and codec unlocks
 * bought once, and two licence subscriptions. isSubscription tells the two apart for callers.
 */
package com.lanvino.common.controller.billing;

/**
 * The items sold through the store: feature unlocks (managed) and the licence subscriptions.
 */
public enum EBillingItem
{
	AMRWBCodec(EBillingItemType.Managed),
	BroadWorksFeature(EBillingItemType.Managed),
	G729Codec(EBillingItemType.Managed),
	IMPSFeature(EBillingItemType.Managed),
	VideoFeature(EBillingItemType.Managed),

	SubscriptionLicenseMonthly(EBillingItemType.Subscription),
	SubscriptionLicenseAnnual(EBillingItemType.Subscription);

	private final EBillingItemType mItemType;

	EBillingItem(EBillingItemType itemType)
	{
		mItemType = itemType;
	}

	public EBillingItemType getItemType()
	{
		return mItemType;
	}

	public boolean isSubscription()
	{
		// True only for SubscriptionLicenseMonthly and SubscriptionLicenseAnnual, because they are
		// the only constants built with the Subscription type.
		return mItemType == EBillingItemType.Subscription;
	}
}
