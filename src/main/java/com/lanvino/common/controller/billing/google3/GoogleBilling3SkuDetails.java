/*
 * Parses one item's store details from the service's JSON and keeps the JSON for toString. Missing
 * fields read as empty strings, except type.
 */
package com.lanvino.common.controller.billing.google3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store details of one item, from the JSON the billing service returns.
 */
public class GoogleBilling3SkuDetails
{
	private final String mItemType;
	private final String mSku;
	private final String mType;
	private final String mPrice;
	private final String mTitle;
	private final String mDescription;
	private final String mJson;

	public GoogleBilling3SkuDetails(String itemType, String jsonSkuDetails) throws JSONException
	{
		mItemType = itemType;
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(mJson);
		mSku = o.optString("productId");
		// Falls back to the item type the query used when the JSON has no "type".
		mType = o.optString("type", itemType);
		mPrice = o.optString("price");
		mTitle = o.optString("title");
		mDescription = o.optString("description");
	}

	public String getItemType() { return mItemType; }
	public String getSku() { return mSku; }
	/** "inapp" or "subs". */
	public String getType() { return mType; }
	public String getPrice() { return mPrice; }
	public String getTitle() { return mTitle; }
	public String getDescription() { return mDescription; }

	@Override
	public String toString() { return "SkuDetails:" + mJson; }
}
