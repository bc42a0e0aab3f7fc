/*
 * Parses one purchase from the service's JSON and keeps that JSON and its signature unchanged, so
 * the pair can be verified later. The JSON is parsed once, in the constructor.
 */
package com.lanvino.common.controller.billing.google3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase the billing service reports, from its JSON purchase data and signature.
 */
public class GoogleBilling3Purchase
{
	private final String mItemType;
	private final String mOrderId;
	private final String mPackageName;
	private final String mSku;
	private final long mPurchaseTime;
	private final int mPurchaseState;
	private final String mDeveloperPayload;
	private final String mToken;
	private final String mOriginalJson;
	private final String mSignature;

	public GoogleBilling3Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException
	{
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		// Input that is not a JSON object throws JSONException, which the helper reports as a bad
		// response; missing fields read as an empty string or 0.
		JSONObject o = new JSONObject(mOriginalJson);
		mOrderId = o.optString("orderId");
		mPackageName = o.optString("packageName");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		// A missing purchaseState reads as 0, the value the helper's inventory query counts as
		// purchased.
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// "token" is used when present, else "purchaseToken", else an empty string.
		mToken = o.optString("token", o.optString("purchaseToken"));
		mSignature = signature;
	}

	/** "inapp" or "subs". */
	public String getItemType() { return mItemType; }
	public String getOrderId() { return mOrderId; }
	public String getPackageName() { return mPackageName; }
	public String getSku() { return mSku; }
	public long getPurchaseTime() { return mPurchaseTime; }
	/** 0 purchased, 1 cancelled, 2 refunded. */
	public int getPurchaseState() { return mPurchaseState; }
	public String getDeveloperPayload() { return mDeveloperPayload; }
	public String getToken() { return mToken; }
	public String getOriginalJson() { return mOriginalJson; }
	public String getSignature() { return mSignature; }

	@Override
	public String toString() { return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson; }
}
