package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;

/**
 * One store's billing: set up, asked what the user owns, and asked to buy.
 */
public interface IBillingImpl
{
	/** Connects to the store and starts the first query of owned items; answers go to listener. */
	void create(Context context, ISettingsReader<ESetting> settings, IBillingImplListener listener);

	void destroy();

	/** Title, description and price of an item, once the store has told them; else null. */
	BillingItemInfo getInfo(EBillingItem item);

	/** Hands a purchase flow's activity result over; true when it was the store's. */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	/** Starts buying an item; context must be an Activity. */
	void purchase(EBillingItem item, Context context);

	/** Asks the store again what the user owns. */
	void restoreTransactions();
}
