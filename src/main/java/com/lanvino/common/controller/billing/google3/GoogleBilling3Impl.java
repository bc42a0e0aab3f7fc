package com.lanvino.common.controller.billing.google3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.billing.BillingNotification.EBillingNotificationType;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.EBillingItemType;
import com.lanvino.common.controller.billing.IBillingImpl;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.EnumMap;

public class GoogleBilling3Impl implements IBillingImpl
{
	private static final String TAG = "GoogleBilling3Impl";

	// Time interval (ms) between two inventory queries
	private static final long QUERY_INVENTORY_THRESHOLD = 10 * 60 * 1000;

	// The helper object
	private GoogleBilling3Helper mHelper;
	private IBillingImplListener mListener;

	private static final int BILLING_NOT_SUPPORTED_NOTIFICATION_DELAY = 10 * 1000;
	private static final int MSG_BILLING_NOT_SUPPORTED = 1;
	private EnumMap<EBillingItem, BillingItemInfo> mItemsInfo = new EnumMap<EBillingItem, BillingItemInfo>(EBillingItem.class); 


	/* package */public long mLastQueryInventoryTimestamp = 0;

	private void sendNotification(BillingNotification notification)
	{
		if(mListener != null)
		{
			mListener.onBillingNotification(notification);
		}
	}

	// Callback for when a purchase is finished
	GoogleBilling3Helper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new GoogleBilling3Helper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(GoogleBilling3Result result, GoogleBilling3Purchase purchase)
		{
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if(result.isFailure())
			{
				Log.d(TAG, "Error purchasing: " + result);
				return;
			}
			if(!verifyDeveloperPayload(purchase))
			{
				Log.d(TAG, "Error purchasing. Authenticity verification failed.");
				return;
			}

			EBillingItem item = GoogleBilling3ItemMap.getItem(purchase.getSku());
			if(item == null)
			{
				Log.d(TAG, "purchaseResponse - Invalid SKU: " + purchase.getSku());
				return;
			}
			
			Analytics.send("subscription_started");

			Log.d(TAG, "Purchase successful.");

			if(mListener != null)
			{
				mListener.onItemPurchasedStateChange(item, true);
			}
		}
	};

	// Listener that's called when we finish querying the items and subscriptions we own
	GoogleBilling3Helper.QueryInventoryFinishedListener mInventoryListener = new GoogleBilling3Helper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(GoogleBilling3Result result, GoogleBilling3Inventory inventory)
		{
			Log.d(TAG, "Query inventory finished.");

			if(result.isFailure())
			{
				Log.d(TAG, "Error querying inventory: " + result);

				if(result.getResponse() != -1999)
				{
					sendNotification(new BillingNotification(EBillingNotificationType.GoogleCouldNotRestoreTransactions, -1, ""));
				}
				
				if(mListener != null)
				{
					mListener.onInitialisationFinished();
				}
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			for(String sku : GoogleBilling3ItemMap.getAllSkus())
			{
				// Do we own this item?
				GoogleBilling3Purchase premiumPurchase = inventory.getPurchase(sku);
				boolean purchased = premiumPurchase != null && verifyDeveloperPayload(premiumPurchase);

				EBillingItem item = GoogleBilling3ItemMap.getItem(sku);
				if(item == null)
				{
					Log.d(TAG, "purchaseResponse - Invalid SKU: " + sku);
					continue;
				}
				
				GoogleBilling3SkuDetails skuDetails = inventory.getSkuDetails(sku);
				if(skuDetails!=null)
				{
					EBillingItemType itemType = null;
					if("inapp".equals(skuDetails.getType()))
					{
						itemType = EBillingItemType.Managed;
					}
					else if("subs".equals(skuDetails.getType()))
					{
						itemType = EBillingItemType.Subscription;
					}
					else
					{
						Log.w(TAG, "getInfo() - Unknown item type: " + skuDetails.getType() + ", for item: " + item.name());
					}
					
					mItemsInfo.put(item, new BillingItemInfo(itemType, skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice()));
				}
				
				TrialOrPaidHeuristics.setSubscribedUserPropertyInFirebase(premiumPurchase);

				if(purchased)
				{
					if(mListener != null)
					{
						mListener.onItemPurchasedStateChange(item, true);
					}
				}
				else
				{
					if(mListener != null)
					{
						mListener.onItemPurchasedStateChange(item, false);
					}
				}
			}
			if(mListener != null)
			{
				mListener.onInitialisationFinished();
			}
		}
	};

	private Handler.Callback mHandlerCallback = new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			if(msg.what == MSG_BILLING_NOT_SUPPORTED)
			{
				sendNotification(new BillingNotification(EBillingNotificationType.GoogleBillingNotSupported, -1, ""));
			}

			return true;
		}
	};
	private Handler mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);

	private boolean verifyDeveloperPayload(GoogleBilling3Purchase purchase)
	{
		purchase.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It will be the same one that you sent when
		 * initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase and verifying it here might seem like a
		 * good approach, but this will fail in the case where the user purchases an item on one device and then uses
		 * your app on a different device, because on the other device you will not have access to the random string you
		 * originally generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different between them, so that one user's purchase
		 * can't be replayed to another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app wasn't the one who initiated the
		 * purchase flow (so that items purchased by the user on one device work on other devices owned by the user).
		 * 
		 * Using your own server to store and verify developer payloads across app installations is recommended.
		 */

		return true;
	}

	@Override
	public void create(Context context, ISettingsReader<ESetting> settings, IBillingImplListener listener)
	{
		mListener = listener;

		// compute your public key and store it in base64EncodedPublicKey
		String base64EncodedPublicKey = !TextUtils.isEmpty(settings.getStr(ESetting.PublicKey)) ?
				settings.getStr(ESetting.PublicKey) :
				"YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new GoogleBilling3Helper(context, base64EncodedPublicKey);

		// enable debugging only for non good dynamics builds
		if(!Utils.Build.isGoodDynamicsBuild(context))
		{
			mHelper.enableDebugLogging(true);
		}

		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new GoogleBilling3Helper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(GoogleBilling3Result result)
			{
				Log.d(TAG, "Setup finished.");

				if(mListener != null)
				{
					mListener.onBillingSupportedResult(result.isSuccess());
				}

				if(!result.isSuccess())
				{
					if(!mHandler.hasMessages(MSG_BILLING_NOT_SUPPORTED))
					{
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_BILLING_NOT_SUPPORTED),
								BILLING_NOT_SUPPORTED_NOTIFICATION_DELAY);
					}
					
					if(mListener != null)
					{
						mListener.onInitialisationFinished();
					}
					
					return;
				}
				else
				{
					mHandler.removeMessages(MSG_BILLING_NOT_SUPPORTED);
				}

				// Is setup successful? If so, query for the current iTems and subscriptions we own
				Log.d(TAG, "Setup successful. Querying inventory.");

				mLastQueryInventoryTimestamp = System.currentTimeMillis();
				mHelper.queryInventoryAsync(true, new ArrayList<String>(GoogleBilling3ItemMap.getAllSkus()), mInventoryListener);
			}
		});
	}

	@Override
	public void destroy()
	{
	}

	@Override
	public BillingItemInfo getInfo(EBillingItem item)
	{
		return mItemsInfo.get(item);
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	static final int RC_REQUEST = 10001; // arbitrary code

	@Override
	public void purchase(EBillingItem item, Context context)
	{
		if(context == null)
		{
			Log.e(TAG, "purchase - activity context is null.");
			return;
		}

		if(mHelper == null)
		{
			Log.e(TAG, "purchase - not initialized.");
			return;
		}

		if(item.getItemType() == EBillingItemType.Managed)
		{
			mHelper.launchPurchaseFlow((Activity) context, GoogleBilling3ItemMap.getSku(item), RC_REQUEST, mPurchaseFinishedListener, "");
		}
		else if(item.getItemType() == EBillingItemType.Subscription)
		{
			mHelper.launchSubscriptionPurchaseFlow((Activity) context, GoogleBilling3ItemMap.getSku(item), RC_REQUEST,
					mPurchaseFinishedListener, "");
		}
		else
		{
			Log.w(TAG, "purchase() - Invalid item type: " + item.getItemType().name());
		}
	}

	@Override
	public void restoreTransactions()
	{
		long currTs = System.currentTimeMillis();
		Log.d(TAG, "restoreTransactions - last query time: " + mLastQueryInventoryTimestamp + " current time: " + currTs);

		// restore transactions every 10 minutes only
		if((mLastQueryInventoryTimestamp + QUERY_INVENTORY_THRESHOLD) < currTs)
		{
			mLastQueryInventoryTimestamp = currTs;

			mHelper.queryInventoryAsync(true, new ArrayList<String>(GoogleBilling3ItemMap.getAllSkus()), mInventoryListener);
		}
	}
}
