package com.lanvino.common.controller.billing.google3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a query of the store found: the purchases the user owns and the items' details.
 */
public class GoogleBilling3Inventory
{
	private final Map<String, GoogleBilling3SkuDetails> mSkuMap = new HashMap<>();
	private final Map<String, GoogleBilling3Purchase> mPurchaseMap = new HashMap<>();

	GoogleBilling3Inventory()
	{
	}

	/** Details of the item, or null when the store gave none. */
	public GoogleBilling3SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }

	/** The user's purchase of the item, or null when the user does not own it. */
	public GoogleBilling3Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

	public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }

	public boolean hasDetails(String sku) { return mSkuMap.containsKey(sku); }

	public List<GoogleBilling3Purchase> getAllPurchases() { return new ArrayList<>(mPurchaseMap.values()); }

	void addSkuDetails(GoogleBilling3SkuDetails d) { mSkuMap.put(d.getSku(), d); }

	void addPurchase(GoogleBilling3Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
