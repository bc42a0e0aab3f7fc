/*
 * Static two-way lookup between billing items and Google Play product IDs, filled once in a static
 * block.
 */
package com.lanvino.common.controller.billing.google3;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.util.Log;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleBilling3ItemMap
{
	private static final String TAG = "GoogleBilling3ItemMap";

	
	//@formatter:off
  static final String SKU_AMRWB = "amrwb";
  static final String SKU_BROADWORKS = "broadworks";
  static final String SKU_G729AC = "g729ac";
  static final String SKU_IMPS = "imps";
  static final String SKU_VIDEO = "video";

  static final String SKU_SUBMONTHLY = "submonthly";
  static final String SKU_SUBANNUAL  = "subannual";
	//@formatter:on

	private static EnumMap<EBillingItem, String> mSKUs = new EnumMap<EBillingItem, String>(EBillingItem.class);
	/**
	 * Each item maps to a distinct SKU, which getItem relies on to reverse the lookup; items not
	 * put here have no SKU.
	 */
	static
	{
		//@formatter:off
		mSKUs.put(EBillingItem.AMRWBCodec, SKU_AMRWB);
		mSKUs.put(EBillingItem.BroadWorksFeature, SKU_BROADWORKS);
		mSKUs.put(EBillingItem.G729Codec, SKU_G729AC);
		mSKUs.put(EBillingItem.IMPSFeature, SKU_IMPS);
		mSKUs.put(EBillingItem.VideoFeature, SKU_VIDEO);
		
		mSKUs.put(EBillingItem.SubscriptionLicenseMonthly, SKU_SUBMONTHLY);
		mSKUs.put(EBillingItem.SubscriptionLicenseAnnual,  SKU_SUBANNUAL);
		//@formatter:on
	}

	/* package */static Set<String> getAllSkus()
	{
		// Returns a fresh set on each call, so callers may modify it without touching the map.
		return new HashSet<String>(mSKUs.values());
	}

	/* package */static EBillingItem getItem(String sku)
	{
		// Linear scan over seven entries; an unknown or null SKU falls through, is logged and
		// yields null.
		for(Map.Entry<EBillingItem, String> item : mSKUs.entrySet())
		{
			if(item.getValue().equals(sku))
			{
				return item.getKey();
			}
		}

		Log.e(TAG, "getItem - Invalid SKU: " + sku);
		return null;
	}

	/* package */static String getSku(EBillingItem item)
	{
		// Null for any item not registered above.
		return mSKUs.get(item);
	}
}
