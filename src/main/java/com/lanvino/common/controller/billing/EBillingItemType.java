package com.lanvino.common.controller.billing;

/**
 * Kinds of store items: bought once and kept (managed), or renewed until cancelled.
 */
public enum EBillingItemType
{
	Managed,
	Subscription
}
