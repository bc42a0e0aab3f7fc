/*
 * Wraps the store's in-app billing service for one application. startSetup binds the service and
 * checks support; after that, queryInventoryAsync and the purchase flows may be used until
 * dispose. Inventory queries page through owned purchases on a new thread and post the result to
 * the main thread. A purchase is launched on an Activity, and its outcome comes back through
 * handleActivityResult, which that Activity must call with the same request code. A purchase is
 * reported with an OK result, or counted in an inventory, only when its signature verifies against
 * the constructor's public key.
 */
package com.lanvino.common.controller.billing.google3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingStore;
import com.lanvino.common.util.Log;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (version 3): set-up, inventory queries and purchase
 * flows. Queries run on a worker thread; every listener is called on the main thread. Purchases
 * are accepted only with a signature that verifies against the application's public key.
 */
public class GoogleBilling3Helper
{
	private static final String TAG = "GoogleBilling3Helper";
	/**
	 * Version sent with every service call; setup checks support of this version for both item
	 * types.
	 */
	private static final int API_VERSION = 3;

	// Store response codes
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Store codes 0 to 8 as the service reports them; getResponseDesc finds their text at the
	 * index equal to the code.
	 */
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// Helper result codes
	public static final int IABHELPER_ERROR_BASE = -1000;
	/**
	 * Helper codes count down from the base so that getResponseDesc can index them as base minus
	 * code, e.g. -1003 gives index 3.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;
	public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
	/** The helper was disposed or not set up: no store answer, nothing to tell the user. */
	public static final int IABHELPER_NOT_SET_UP = -1999;

	/**
	 * Item type strings the service takes to tell one-time items from subscriptions; each purchase
	 * and details object keeps the one it was queried with.
	 */
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * Keys of the Bundles and Intent extras the service returns; they must match the service's
	 * names exactly.
	 */
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	/**
	 * Present in a getPurchases answer while more owned items remain; it drives the paging loop in
	 * queryPurchases.
	 */
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	/**
	 * Key under which querySkuDetails passes the list of item ids to the service.
	 */
	private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	/**
	 * Called on the main thread through post, including when setup fails.
	 */
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(GoogleBilling3Result result); }

	/**
	 * Called directly on the calling thread, either from launchPurchaseFlow when the launch fails
	 * or from handleActivityResult; purchase is null unless purchase data was parsed.
	 */
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(GoogleBilling3Result result, GoogleBilling3Purchase purchase); }

	/**
	 * Posted to the main thread; inventory is null whenever the result is a failure.
	 */
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(GoogleBilling3Result result, GoogleBilling3Inventory inventory); }

	/**
	 * Application context, so the helper does not hold an Activity; used for binding and for the
	 * package name sent to the service.
	 */
	private final Context mContext;
	/**
	 * Base64 public key used by verifyPurchase; when empty, no purchase verifies.
	 */
	private final String mSignatureBase64;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until startSetup binds it, and null again after dispose.
	 */
	private IInAppBillingService mService;
	/**
	 * Set only by a successful setup; it blocks a second setup and lets queries and purchases run.
	 */
	private boolean mSetupDone;
	/**
	 * Never reset once set, so after dispose queries and purchases report IABHELPER_NOT_SET_UP,
	 * and a query already running drops its result.
	 */
	private boolean mDisposed;
	/**
	 * Decided during setup; when false, inventories skip subscriptions and subscription purchases
	 * fail at once.
	 */
	private boolean mSubscriptionsSupported;
	private boolean mDebugLog;

	/**
	 * State of the one purchase in flight; a second launch before the first result replaces these,
	 * and the first listener is then never called.
	 */
	private int mRequestCode;
	private String mPurchasingItemType;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public GoogleBilling3Helper(Context context, String base64PublicKey)
	{
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		mDebugLog = enable;
	}

	private void debug(String msg)
	{
		if (mDebugLog) Log.d(TAG, msg);
	}

	private void post(Runnable r)
	{
		mMainHandler.post(r);
	}

	/**
	 * Binds and checks support synchronously on the calling thread, then posts the result. After a
	 * failure mSetupDone stays false, so setup may be retried; after a success, a second call
	 * throws.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
		debug("Starting in-app billing setup.");
		// Null when the service cannot be bound, which is reported as BILLING_UNAVAILABLE.
		mService = InAppBillingStore.bind(mContext);
		GoogleBilling3Result result;
		if (mService == null)
		{
			result = new GoogleBilling3Result(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		}
		else
		{
			try
			{
				String packageName = mContext.getPackageName();
				int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
				if (response != BILLING_RESPONSE_RESULT_OK)
				{
					result = new GoogleBilling3Result(response, "Error checking for billing v3 support.");
				}
				else
				{
					// Subscriptions are checked only after in-app support is confirmed, and their
					// absence does not fail setup.
					mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
					mSetupDone = true;
					result = new GoogleBilling3Result(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
				}
			}
			catch (Exception e)
			{
				// Any exception from the service calls is reported as IABHELPER_REMOTE_EXCEPTION.
				result = new GoogleBilling3Result(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
			}
		}
		final GoogleBilling3Result r = result;
		// Posted even when called on the main thread, so the listener always runs after startSetup
		// returns.
		if (listener != null) post(() -> listener.onIabSetupFinished(r));
	}

	public void dispose()
	{
		mDisposed = true;
		mSetupDone = false;
		if (mService != null) InAppBillingStore.unbind(mContext, mService);
		mService = null;
		// Dropping the pending listener makes later activity results return false.
		mPurchaseListener = null;
	}

	public boolean subscriptionsSupported()
	{
		return mSubscriptionsSupported;
	}

	// ------------------------------------------------------------------------
	// Purchases
	// ------------------------------------------------------------------------

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
	}

	/**
	 * Each early failure is reported through finishPurchase and returns before the pending
	 * purchase state is touched.
	 */
	private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		if (!mSetupDone || mDisposed)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_NOT_SET_UP, "Billing not set up."), null);
			return;
		}
		if (ITEM_TYPE_SUBS.equals(itemType) && !mSubscriptionsSupported)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
			return;
		}
		try
		{
			debug("Constructing buy intent for " + sku + ", item type: " + itemType);
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
			// A bundle without a response code counts as OK.
			int response = getResponseCodeFromBundle(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				finishPurchase(listener, new GoogleBilling3Result(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			if (pendingIntent == null)
			{
				finishPurchase(listener, new GoogleBilling3Result(IABHELPER_BAD_RESPONSE, "No buy intent"), null);
				return;
			}
			// The pending state is set just before launching and only once a buy intent exists, so
			// handleActivityResult can match the request code.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			mPurchasingItemType = itemType;
			// The outcome arrives in the Activity's onActivityResult, which must pass it to
			// handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
		catch (Exception e)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Not posted: the listener runs on the current thread; a null listener is skipped.
	 */
	private void finishPurchase(final OnIabPurchaseFinishedListener listener, final GoogleBilling3Result result, final GoogleBilling3Purchase purchase)
	{
		Log.d(TAG, "Purchase finished: " + result);
		if (listener != null) listener.onIabPurchaseFinished(result, purchase);
	}

	/**
	 * Hands over the result of the purchase flow's activity. Returns false for a request code
	 * that is not the purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both the request code and a pending listener must match; with no purchase in flight
		// every code returns false.
		if (requestCode != mRequestCode || mPurchaseListener == null)
		{
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before reporting so each purchase is reported once; a repeated result returns
		// false.
		mPurchaseListener = null;
		if (data == null)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int responseCode = getResponseCodeFromIntent(data);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// Success needs both the Activity result and the service code to be OK; e.g. RESULT_OK
		// with code 7 reaches the last branch as IABHELPER_UNKNOWN_PURCHASE_RESPONSE.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK)
		{
			if (purchaseData == null || dataSignature == null)
			{
				finishPurchase(listener, new GoogleBilling3Result(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			try
			{
				// Parsed before verifying so that a failed result can still name the item and
				// carry the purchase.
				GoogleBilling3Purchase purchase = new GoogleBilling3Purchase(mPurchasingItemType, purchaseData, dataSignature);
				if (!verifyPurchase(purchaseData, dataSignature))
				{
					finishPurchase(listener, new GoogleBilling3Result(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
					return true;
				}
				finishPurchase(listener, new GoogleBilling3Result(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
			catch (JSONException e)
			{
				finishPurchase(listener, new GoogleBilling3Result(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		else
		{
			finishPurchase(listener, new GoogleBilling3Result(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/** Whether the signature of the purchase data verifies against the public key. */
	boolean verifyPurchase(String signedData, String signature)
	{
		// An empty key, data or signature fails without any cryptography.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(signature))
		{
			Log.e(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try
		{
			byte[] keyBytes = android.util.Base64.decode(mSignatureBase64, android.util.Base64.DEFAULT);
			// The key is rebuilt from Base64 on each call; an error in decoding, key parsing or
			// verifying returns false.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the JSON string as received, so that
			// string must be passed on unchanged.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
		}
		catch (Exception e)
		{
			Log.e(TAG, "Purchase verification failed: " + e.getMessage());
			return false;
		}
	}

	// ------------------------------------------------------------------------
	// Inventory
	// ------------------------------------------------------------------------

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener)
	{
		// Before setup or after dispose, the listener still gets a posted IABHELPER_NOT_SET_UP
		// with a null inventory.
		if (!mSetupDone || mDisposed)
		{
			final GoogleBilling3Result r = new GoogleBilling3Result(IABHELPER_NOT_SET_UP, "Billing not set up.");
			if (listener != null) post(() -> listener.onQueryInventoryFinished(r, null));
			return;
		}
		// Each call starts its own thread, so concurrent queries run in parallel and each listener
		// gets its own inventory.
		new Thread(() -> {
			GoogleBilling3Result result;
			GoogleBilling3Inventory inventory = null;
			try
			{
				inventory = queryInventory(querySkuDetails, moreSkus);
				result = new GoogleBilling3Result(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
			}
			catch (GoogleBilling3Exception e)
			{
				result = e.getResult();
			}
			final GoogleBilling3Result r = result;
			final GoogleBilling3Inventory inv = inventory;
			// mDisposed is read after the query, so a helper disposed meanwhile never calls the
			// listener.
			if (!mDisposed && listener != null) post(() -> listener.onQueryInventoryFinished(r, inv));
		}, "inventory-query").start();
	}

	/**
	 * Runs synchronously on the caller's thread, in this order: in-app purchases, in-app details,
	 * then the same two for subscriptions when they are supported. JSON errors become
	 * IABHELPER_BAD_RESPONSE and other exceptions become IABHELPER_REMOTE_EXCEPTION.
	 */
	GoogleBilling3Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws GoogleBilling3Exception
	{
		GoogleBilling3Inventory inv = new GoogleBilling3Inventory();
		try
		{
			queryPurchases(inv, ITEM_TYPE_INAPP);
			if (querySkuDetails) querySkuDetails(ITEM_TYPE_INAPP, inv, moreSkus);
			if (mSubscriptionsSupported)
			{
				queryPurchases(inv, ITEM_TYPE_SUBS);
				if (querySkuDetails) querySkuDetails(ITEM_TYPE_SUBS, inv, moreSkus);
			}
		}
		catch (JSONException e)
		{
			throw new GoogleBilling3Exception(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
		}
		catch (GoogleBilling3Exception e)
		{
			// Rethrown unchanged so that store response codes are not turned into
			// IABHELPER_REMOTE_EXCEPTION by the catch below.
			throw e;
		}
		catch (Exception e)
		{
			throw new GoogleBilling3Exception(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
		}
		return inv;
	}

	/**
	 * Fetches page after page until no continuation token remains; on each page, purchase i pairs
	 * with signature i.
	 */
	private void queryPurchases(GoogleBilling3Inventory inv, String itemType) throws Exception
	{
		String continueToken = null;
		do
		{
			Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
			int response = getResponseCodeFromBundle(ownedItems);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				throw new GoogleBilling3Exception(response, "Error refreshing inventory (querying owned items).");
			}
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
			if (purchaseDataList == null || signatureList == null)
			{
				throw new GoogleBilling3Exception(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
			}
			for (int i = 0; i < purchaseDataList.size(); ++i)
			{
				String purchaseData = purchaseDataList.get(i);
				// When the signature list is shorter, the purchase gets a null signature, fails
				// verification and is not counted.
				String signature = i < signatureList.size() ? signatureList.get(i) : null;
				GoogleBilling3Purchase purchase = new GoogleBilling3Purchase(itemType, purchaseData, signature);
				// Only verified purchases in state 0 count; e.g. a refunded purchase (state 2) is
				// logged and skipped.
				if (verifyPurchase(purchaseData, signature) && purchase.getPurchaseState() == 0)
				{
					// Keyed by item id, so a later purchase of the same id replaces the earlier
					// one.
					inv.addPurchase(purchase);
				}
				else
				{
					Log.w(TAG, "Purchase not counted (signature or state): " + purchase.getSku());
				}
			}
			continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
		}
		while (!TextUtils.isEmpty(continueToken));
	}

	/**
	 * Asks only for the ids in moreSkus, with the same list for both item types; a null or empty
	 * list makes no service call and adds no details.
	 */
	private void querySkuDetails(String itemType, GoogleBilling3Inventory inv, List<String> moreSkus) throws Exception
	{
		ArrayList<String> skuList = new ArrayList<>();
		if (moreSkus != null) skuList.addAll(moreSkus);
		if (skuList.isEmpty()) return;
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
		Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, querySkus);
		int response = getResponseCodeFromBundle(skuDetails);
		if (response != BILLING_RESPONSE_RESULT_OK)
		{
			throw new GoogleBilling3Exception(response, "Error getting SKU details.");
		}
		ArrayList<String> responseList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
		// A missing details list adds nothing and is not an error.
		if (responseList == null) return;
		for (String thisResponse : responseList)
		{
			inv.addSkuDetails(new GoogleBilling3SkuDetails(itemType, thisResponse));
		}
	}

	// ------------------------------------------------------------------------
	// Response codes
	// ------------------------------------------------------------------------

	static int getResponseCodeFromBundle(Bundle b)
	{
		// A null bundle or a missing code counts as OK; a Long is narrowed to int, and any other
		// type gives IABHELPER_BAD_RESPONSE.
		Object o = b == null ? null : b.get(RESPONSE_CODE);
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer) return (Integer) o;
		if (o instanceof Long) return (int) ((Long) o).longValue();
		return IABHELPER_BAD_RESPONSE;
	}

	static int getResponseCodeFromIntent(Intent i)
	{
		// Same rules as getResponseCodeFromBundle, read from the Intent's extras.
		Object o = i.getExtras() == null ? null : i.getExtras().get(RESPONSE_CODE);
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer) return (Integer) o;
		if (o instanceof Long) return (int) ((Long) o).longValue();
		return IABHELPER_BAD_RESPONSE;
	}

	/** Readable description of a store or helper response code. */
	public static String getResponseDesc(int code)
	{
		// Entries are "code:text", each at the index equal to its store code 0 to 8.
		String[] storeMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
		// "0:OK" sits at index 0 and codes -1001 to -1009 at indexes 1 to 9.
		String[] helperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
				+ "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
				+ "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
				+ "-1009:Subscriptions not available").split("/");
		// Checked first because the range test below would give index 999 and report an unknown
		// helper error.
		if (code == IABHELPER_NOT_SET_UP)
		{
			return "-1999:Billing not set up";
		}
		if (code <= IABHELPER_ERROR_BASE)
		{
			// E.g. -1003 gives index 3, "-1003:Purchase signature verification failed"; -1010
			// gives index 10, past the 10 entries, so it reads "-1010:Unknown IAB Helper Error".
			int index = IABHELPER_ERROR_BASE - code;
			if (index >= 0 && index < helperMsgs.length) return helperMsgs[index];
			return code + ":Unknown IAB Helper Error";
		}
		// E.g. 7 returns "7:Item Already Owned", while 9 or -5 returns "9:Unknown" or
		// "-5:Unknown".
		if (code < 0 || code >= storeMsgs.length)
		{
			return code + ":Unknown";
		}
		return storeMsgs[code];
	}
}
