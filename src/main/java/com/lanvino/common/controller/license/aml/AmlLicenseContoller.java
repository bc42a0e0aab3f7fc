/*
 * Runs the market licensing check for the app and turns its results into a yes/no licence answer
 * with a grace period. Apps without the CHECK_LICENSE permission skip everything and always count
 * as licensed. Otherwise the constructor seeds the result from the policy's cached decision and
 * starts an asynchronous check. The inner callback updates the shared licensed flag and the
 * failure counter kept in settings, and opens the condition variable. Below the failure threshold
 * it schedules a delayed Refresh on the main looper; at the threshold a denial notifies observers.
 * isLicensed waits briefly for the first callback and reports licensed while failures stay under
 * the threshold.
 */
package com.lanvino.common.controller.license.aml;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

public class AmlLicenseContoller implements ILicenseCtrlActions {

	private static final String LOG_TAG = "AmlLicenseContoller";

	private Context mContext;
	private boolean mIsFreeMarketApplication;
	private ISettings<ESetting> mSettings;

	private LicenseChecker licenseChecker = null;
	private AmlLicenseCheckerCallback licenseCheckerCallback = null;
	private boolean licensed = true;
	/**
	 * Starts closed so that isLicensed can wait for the first check result; every callback opens
	 * it.
	 */
	private ConditionVariable firstCallback = new ConditionVariable();
	/**
	 * Bound to the main looper, so scheduled rechecks run on the UI thread whatever thread the
	 * callback arrived on.
	 */
	private Handler mRecheckHandler = new Handler(Looper.getMainLooper());
	private Runnable mRecheckRunnable = new Runnable() {
		@Override
		public void run() {
			Refresh();
		}
	};

	// Generate 20 random bytes, and put them here.
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0 };

	public static final String BASE64_PUBLIC_KEY_BRIA = "BASE64_PUBLIC_KEY_PLACEHOLDER";

	public AmlLicenseContoller(Context pContext,
			IAmlLicenceObserver pLicenseObserver,
			ISettings<ESetting> pSettings) {
		mContext = pContext;
		mSettings = pSettings;
		// The flag is true when the permission is NOT granted, so a true value disables all market
		// licensing below.
		mIsFreeMarketApplication = mContext
				.checkCallingOrSelfPermission("com.android.vending.CHECK_LICENSE") != PackageManager.PERMISSION_GRANTED;
		
		Log.d(LOG_TAG, "Constructor - free market application: "
				+ mIsFreeMarketApplication);

		if (!mIsFreeMarketApplication) {
			
			// Caps the stored settings rather than the locals: a threshold of 20 becomes 12, and
			// an interval of 10800 s becomes 7200 s (2 hours).
			int maxFailures = mSettings.getInt(ESetting.MarketLicenseFailuresTreshold); 
			int maxRechekSecs = mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval); 
			if(maxFailures > 12) mSettings.set(ESetting.MarketLicenseFailuresTreshold, 12); //< maximum 12 rechecks till licence 
			if(maxRechekSecs > 2 * 60 * 60) mSettings.set(ESetting.MarketLicenseFailuresRecheckInterval, 2*60*60); //< maximum 2 hours between rechecks
			
			// ANDROID_ID is a single point of attack.
			String deviceId = android.provider.Settings.Secure.getString(
					pContext.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

			String key = BASE64_PUBLIC_KEY_BRIA; // Default
			// A non-empty PublicKey setting replaces the built-in default key.
			if (mSettings != null && !mSettings.getStr(ESetting.PublicKey).equals("")) {
				key = mSettings.getStr(ESetting.PublicKey);
			}
			
			ServerManagedPolicyWrapper pPolicy = new ServerManagedPolicyWrapper(mContext,
					new AESObfuscator(SALT, mContext.getPackageName(),
							deviceId));

			// Uses the policy's previously stored decision, so a device that was allowed before
			// starts as licensed before the new check returns.
			licensed = pPolicy.allowAccess();
			
			Log.d(LOG_TAG, "Constructor - package:" + mContext.getPackageName() + " licensed:" + licensed);
			
			// With a cached allow the variable is opened at once and isLicensed does not wait.
			// Otherwise it stays closed until a callback arrives.
			firstCallback.close();
			if(licensed) firstCallback.open();
			
			licenseChecker = new LicenseChecker(mContext, pPolicy, key);
			// Construct the LicenseCheckerCallback. The library calls this when
			// done.
			licenseCheckerCallback = new AmlLicenseCheckerCallback();
			licenseCheckerCallback.getObservable().attachWeakObserver(
					pLicenseObserver);
			// Returns before the result is known; the outcome arrives later through one of the
			// callback methods.
			licenseChecker.checkAccess(licenseCheckerCallback);
		}
	}

	/**
	 * Called directly and by the scheduled runnable. Does nothing in free-market mode, where
	 * licenseChecker is null.
	 */
	public void Refresh() {
		if(!mIsFreeMarketApplication) {
			// try remove any scheduled rechecks
			mRecheckHandler.removeCallbacks(mRecheckRunnable);
			
			// Removing the pending runnable first means a manual refresh leaves no extra delayed
			// recheck queued behind it.
			licenseChecker.checkAccess(licenseCheckerCallback);
		}
	}

	/**
	 * Is both the licensing callback and the observable for licence events; observers are held
	 * weakly through the delegate.
	 */
	private class AmlLicenseCheckerCallback implements LicenseCheckerCallback,
			IObservable<IAmlLicenceObserver> {

		private static final String LOG_TAG = "AmlLicenseCheckerCallback";

		protected SyncObservableDelegate<IAmlLicenceObserver> m_observableAdapter = new SyncObservableDelegate<IAmlLicenceObserver>();

		@Override
		public void allow() {
			// Should allow user access.
			licensed = true;
			// Resetting the counter gives any later denial the full number of rechecks again.
			mSettings.set(ESetting.MarketLicenseFailures, 0);
			firstCallback.open();
			Log.d(LOG_TAG, "allow { licenced = true }");
		}

		private void fireOnDontAllow() {
			notifyObserver(new INotificationAction<IAmlLicenceObserver>() {
				@Override
				public void execute(IAmlLicenceObserver pObservable) {
					pObservable.onDontAllow();
				}
			});
		}

		@Override
		public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
			// Errors count as failures like denials, but they never notify observers and never
			// change the licensed flag.
			mSettings.set(ESetting.MarketLicenseFailures, mSettings.getInt(ESetting.MarketLicenseFailures)+1); // increment failures count
			firstCallback.open();

			// Example with a threshold of 3: a count of 2 becomes 3, and 3 < 3 is false, so no
			// further recheck is scheduled. The interval is in seconds, so 7200 becomes a
			// 7,200,000 ms delay.
			if(mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {				
				// Schedule a recheck
				mRecheckHandler.postDelayed(mRecheckRunnable, mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval)*1000);
				Log.d(LOG_TAG, "applicationError - recheck scheduled in " + mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) + " seconds.");
			}

			switch (errorCode) {
			case INVALID_PACKAGE_NAME:
				Log.d(LOG_TAG, 
					"applicationError: INVALID_PACKAGE_NAME (Package is not installed.)");
				break;
			case NON_MATCHING_UID:
				Log.d(LOG_TAG, 
					"applicationError: NON_MATCHING_UID (Requested for a package that is not the current app.)");
				break;
			case NOT_MARKET_MANAGED:
				Log.d(LOG_TAG, 
					"applicationError: NOT_MARKET_MANAGED (Market does not know about the package.)");
				break;
			case CHECK_IN_PROGRESS:
				Log.d(LOG_TAG, 
					"applicationError: CHECK_IN_PROGRESS (A previous check request is already in progress. Only one check is allowed at a time.)");
				break;
			case INVALID_PUBLIC_KEY:
				Log.d(LOG_TAG, 
					"applicationError: INVALID_PUBLIC_KEY (Supplied public key is invalid.)");
				break;
			case MISSING_PERMISSION:
				Log.d(LOG_TAG, 
					"applicationError: MISSING_PERMISSION (App must request com.android.vending.CHECK_LICENSE permission.)");
				break;
			default:
				Log.d(LOG_TAG, 
					"applicationError: Unknown application error code.)");
				break;
			}
		}

		@Override
		public void dontAllow() {
			// Should not allow access.
			licensed = false;
			// Example with a threshold of 3: the first and second denials schedule rechecks. The
			// third denial fails the check and notifies observers through onDontAllow.
			mSettings.set(ESetting.MarketLicenseFailures, mSettings.getInt(ESetting.MarketLicenseFailures)+1); // increment failures count
			firstCallback.open();

			// fire event only when the failures threshold is reached
			if(mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {
				// Schedule a recheck
				mRecheckHandler.postDelayed(mRecheckRunnable, mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval)*1000);
				Log.d(LOG_TAG, "dontAllow - recheck scheduled in " + mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) + " seconds.");
			} else {
				fireOnDontAllow();
			}
			
			Log.d(LOG_TAG, "dontAllow { licenced = false }");
		}

		@Override
		public void attachWeakObserver(IAmlLicenceObserver pObserver) {
			m_observableAdapter.attachWeakObserver(pObserver);
		}

		@Override
		public void detachObserver(IAmlLicenceObserver pObserver) {
			m_observableAdapter.detachObserver(pObserver);
		}

		public IObservable<IAmlLicenceObserver> getObservable() {
			return this;
		}

		private void notifyObserver(
				INotificationAction<IAmlLicenceObserver> pNotificationAction) {
			m_observableAdapter.notifyObservers(pNotificationAction);
		}
	}

	@Override
	public boolean isLicensed() {
		if (!mIsFreeMarketApplication) {
			// Returns at once if a callback or a cached allow has opened the variable. Otherwise
			// it waits up to 2000 ms and then goes on with whatever licensed holds.
			firstCallback.block(2000);
			
			// Grace period: while failures stay below the threshold, a denial is still reported as
			// licensed.
			if(!licensed && mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {
				// not licensed but stil in failures treshold
				Log.d(LOG_TAG, "isLicensed() - not licensed but stil in failures treshold.");				
				return true;
			}
			
			return licensed;
		}
		return true;
	}

	public void shutDown() {
		// The checker exists only when the permission was granted.
		if (licenseChecker != null) {
			licenseChecker.onDestroy();
		}
	}

	/**
	 * Always reports unavailable, whatever feature is asked for.
	 */
	@Override
	public boolean isFeatureAvailable(@NonNull EFeature feature) {
		return false;
	}

	/**
	 * Always fails, whatever feature is asked for.
	 */
	@Override
	public boolean checkFeature(@NonNull EFeature feature) {
		return false;
	}
}
