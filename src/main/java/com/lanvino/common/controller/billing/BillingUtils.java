package com.lanvino.common.controller.billing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.billing.google3.GoogleBilling3Impl;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

/**
 * Which store, if any, the build sells through (string app_billing_type: "google" or "none").
 */
public final class BillingUtils
{
	private static final String TAG = "BillingUtils";

	public static final String BILLING_TYPE_GOOGLE = "google";
	public static final String BILLING_TYPE_NONE = "none";

	private BillingUtils()
	{
	}

	/** Whether the application's build sells through a store. */
	public static boolean isBillingAvailable()
	{
		Context context;
		try
		{
			context = BriaGraph.INSTANCE.getApplication();
		}
		catch (RuntimeException e)
		{
			// The graph has no application yet: nothing can be sold before start-up.
			Log.w(TAG, "isBillingAvailable - application not known yet");
			return false;
		}
		return isBillingAvailable(context);
	}

	public static boolean isBillingAvailable(@NonNull Context context)
	{
		return BILLING_TYPE_GOOGLE.equalsIgnoreCase(Utils.Build.getBillingType(context));
	}

	/** The store implementation of the build, or null when it sells through none. */
	@Nullable
	public static IBillingImpl createImpl(@NonNull Context context)
	{
		if (isBillingAvailable(context))
		{
			return new GoogleBilling3Impl();
		}
		return null;
	}
}
