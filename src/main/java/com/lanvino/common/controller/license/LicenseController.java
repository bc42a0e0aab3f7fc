/*
 * Decides whether the app is licensed and runs an SDK license validation against a license server.
 * onStartCtrl must run first: it fetches settings, accounts, billing and network from the graph
 * and attaches the observers. onStackManagerInitialized then obtains the licensing API and
 * registers this object as its handler. A validation starts when the stack comes up with accounts,
 * when an account channel begins registering, or on a storage switch. Its outcome arrives through
 * onValidateLicensesSuccess, onValidateLicensesFailure or onError, which update two shared flags
 * so a new check starts only when none is running or completed since the last reset.
 */
package com.lanvino.common.controller.license;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.UserManagerCompat;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.billing.BillingUtils;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.license.aml.AmlLicenseContoller;
import com.lanvino.common.controller.license.aml.IAmlLicenceObserver;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.license.features.FeatureManager;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.CpLicensingApi;
import com.rendator.sdk.handler.CpLicensingHandler;
import com.rendator.sdk.pb.Licensing;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class LicenseController implements ILicenseCtrlActions, CpLicensingHandler,
		IAccountsChangeObserver, IAccountsStateObserver, IProvisioningObserver, IAmlLicenceObserver,
		INetworkObserver {
	private static final String LOG_TAG = "LicenseController";
	private static final String SDK_LICENSE_CACHE = "LtsCache";

	/**
	 * Last known connection type, compared in onNetworkConnected to detect a transition out of
	 * NONE.
	 */
	private INetworkObserver.ENetworkType mConnType;
	private SyncObservableDelegate<ILicenseCtrlObserver> mObservers = new SyncObservableDelegate<>();
	/**
	 * Created lazily by getAmlLicenseCtrl; destroy shuts it down only if it was ever created.
	 */
	private AmlLicenseContoller mAilLicenseController;
	private IAccounts mAccountsCtrl;
	private Settings mSettingsCtrl;
	private IBillingCtrlActions mBillingController;
    private FeatureManager mFeatureManager;
    /**
     * Stays null until onStackManagerInitialized runs; the referent may later be collected.
     */
    private WeakReference<SipStackManager> mStackManagerRef;
	private CpLicensingApi mLicensingApi;
	@NonNull private final Context mContext;
	private NetworkModule mNetworkModule;
	/**
	 * Set by either validation callback and cleared only when a login brings a different username,
	 * so a failed validation is not retried for the same user.
	 */
	private boolean mSdkLicenseChecked;
	/**
	 * True from the start of validateSdkLicense until a result callback or an early return clears
	 * it.
	 */
	private boolean mSdkLicenseCheckInProgress;
	/**
	 * Username seen at the last LoggedIn state; starts null.
	 */
	private String mUser;

	public LicenseController(@NonNull Context context) {
		mContext = context;
	}

	private void fireOnSdkLicenseValidateFailure(final String title, final String message) {
		notifyObserver(observer -> observer.onSdkLicenseValidateFailure(title, message));
	}

	/**
	 * Passes mSettingsCtrl, so the first call must come after onStartCtrl or the controller
	 * receives null settings.
	 */
	private AmlLicenseContoller getAmlLicenseCtrl() {
		if (mAilLicenseController == null) {
			mAilLicenseController = new AmlLicenseContoller(getContext(), this, mSettingsCtrl);
		}
		return mAilLicenseController;
	}

	private Context getContext() {
		return mContext;
	}

	private IProvisioning getProvisioning() {
		return BriaGraph.INSTANCE.getProvisioning();
	}

	/**
	 * Returns null both before initialization and after the referent is collected; only the first
	 * case is logged.
	 */
	@Nullable
	private SipStackManager getStackManager() {
		if (mStackManagerRef != null) {
			return mStackManagerRef.get();
		} else {
			String msg = "getStackManager: method invocation after the app is destroyed, check your callbacks on " + Thread.currentThread().getName();
			Log.e(getClass().getSimpleName(), msg);
			return null;
		}
	}

	private void notifyObserver(INotificationAction<ILicenseCtrlObserver> action) {
		mObservers.notifyObservers(action);
	}

	private void validateSdkLicense() {
		if (mSdkLicenseCheckInProgress) return;  // avoids overlapping calls to the LTS server
		mSdkLicenseCheckInProgress = true;
		// The in-progress flag is raised before this test, so every early return below must lower
		// it again.
		if (mSdkLicenseChecked) {
			// validateSdkLicense() may be called multiple times,
			// but it's successfully processed just one time (per LTS session)
			mSdkLicenseCheckInProgress = false;
			return;
		}

		// mLicensingApi is only assigned in onStackManagerInitialized.
		if (mLicensingApi == null) {
			Log.e(LOG_TAG, "validateSdkLicense - SDK not initialized");
			mSdkLicenseCheckInProgress = false;
			return;
		}
		Log.d(LOG_TAG, "validateSdkLicense");
		final String licenseKey = mSettingsCtrl.getStr(ESetting.LtsProductionKey);
		// An empty key leaves mSdkLicenseChecked false, so the next trigger tries again.
		if (TextUtils.isEmpty(licenseKey)) {
			Log.d(LOG_TAG, "validateSdkLicense - license key not defined, skipping");
			mSdkLicenseCheckInProgress = false;
			return;
		}
		final CpLicensing licensing = mLicensingApi.CreateLicensing();

		final Licensing.LicensingApi.LicensingClientSettings settings = new Licensing.LicensingApi.LicensingClientSettings();

		settings.setClientVersion(Utils.Build.getFullVersion(getContext()));
		settings.setLicenseUrl(mSettingsCtrl.getStr(ESetting.CpLicenseServerUrl));
		settings.addLicenseKeys(licenseKey);

		for (Account account : mAccountsCtrl.getAccounts()) {
			Licensing.LicensingApi.AccountInfo accountInfo = new Licensing.LicensingApi.AccountInfo();
			accountInfo.setDefaultAccount(mAccountsCtrl.isPrimaryAccount(account));
			accountInfo.setEnabled(account.isEnabled());
			accountInfo.setType(account.getType().toString().toUpperCase(Locale.CANADA));;
			accountInfo.setUser("sip:" + account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain));
			settings.addAccounts(accountInfo);
		}

		File cacheDir;
		// From API 24, before the user first unlocks, credential-protected storage cannot be used,
		// so the cache goes in device-protected storage; after unlock a different directory is
		// chosen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !UserManagerCompat.isUserUnlocked(mContext)) {
			final Context deviceProtectedContext = mContext.createDeviceProtectedStorageContext();
			cacheDir = Factories.getIOFactory().newFile(deviceProtectedContext.getFilesDir(), SDK_LICENSE_CACHE);
		} else {
			cacheDir = Factories.getIOFactory().newFile(mContext.getFilesDir(), SDK_LICENSE_CACHE);
		}
		if (!cacheDir.exists()) {
			// A failed mkdirs is only logged; the path is still handed to the SDK.
			if (!cacheDir.mkdirs()) {
				Log.e(LOG_TAG, "Unable to create directory: " + cacheDir.getAbsolutePath());
			}
		}
		settings.setLicenseDocumentLocation(cacheDir.getAbsolutePath());
		settings.setBrand(mSettingsCtrl.getStr(ESetting.BaseLicenseBrand));
		final String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		// A null username is sent as an empty string.
		settings.setUser(TextUtils.isEmpty(username) ? "" : username);
		settings.setOsVersion("Android " + Utils.getDevice(getContext()).getFirmwareVersion() + " (API Level " + Build.VERSION.SDK_INT + ")");
		licensing.ApplySettings(settings);
		// The result is delivered asynchronously through the handler methods below; until one
		// arrives the in-progress flag stays set.
		licensing.ValidateLicenses();
	}

	@Override
	public boolean checkFeature(@NonNull EFeature feature) {
		return mFeatureManager.check(feature);
	}

	public void destroy() {
		if (mAilLicenseController != null) {
			mAilLicenseController.shutDown();
		}
		mNetworkModule.detachObserver(this);
		mAccountsCtrl.detachStateObserver(this);
		mAccountsCtrl.detachChangeObserver(this);
		getProvisioning().detachObserver(this);
        mFeatureManager.destroy();
        // The handler is removed only while the stack manager is still reachable through the weak
        // reference.
        if (getStackManager() != null) {
			mLicensingApi.removeHandler(this);
        }
	}

	void fireOnRequestedLicenseNotAllowed() {
		notifyObserver(ILicenseCtrlObserver::onLicenseNotAllowed);
	}

	public IObservable<ILicenseCtrlObserver> getObservable() {
		return mObservers;
	}



	@Override
	public boolean isFeatureAvailable(@NonNull EFeature feature) {
		return mFeatureManager.isAvailable(feature);
	}

	@Override
	public boolean isLicensed() {
		// Free and trial builds are always licensed. Market builds need the AML license and, when
		// subscription licensing is enabled, an active subscription as well. Any other type yields
		// false.
		boolean result = false;
		EBaseLicenseType licenseType = LicenseUtil.getAppBaseLicenseType(getContext());

		switch (licenseType) {
		case eFree:
		case eTrial:
			result = true;
			break;

		case eAndroidMarket:
			Log.d(LOG_TAG, licenseType.getLicenseTypeString() + " version, licensed = "
					+ getAmlLicenseCtrl().isLicensed());
			if (isSubscriptionLicensingEnabled())
				result = getAmlLicenseCtrl().isLicensed() && mBillingController.isSubscribed();
			else
				result = getAmlLicenseCtrl().isLicensed();
			break;

		default:
			Log.e(LOG_TAG, "Invalid base license type!");
			break;
		}

		return result;
	}

	public boolean isSubscriptionLicensingEnabled() {
		// Both billing support and the settings flag must hold; this reads settings through
		// Settings.get rather than mSettingsCtrl.
		return BillingUtils.isBillingAvailable() && Settings.get(getContext()).getBool(ESetting.FeatureSubscriptionLicensing);
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo info) {
	}

	@Override
	public void onAllow() {
	}

	@Override
	public void onChannelStateChanged(@NonNull Account acc, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState state) {
		// Only a channel entering Registering triggers a check, and only while none has completed.
		if (!mSdkLicenseChecked && state.getState() == ERegistrationState.Registering) {
			validateSdkLicense();
		}
	}

	@Override
	public void onDontAllow() {
		fireOnRequestedLicenseNotAllowed();
	}

	@Override
	public void onError(CpLicensing licensing, Licensing.LicensingEvents.ErrorEvent errorEvent) {
		String errorText = errorEvent.getErrorText() != null ? errorEvent.getErrorText() : "no error text";
		// Unlike the result callbacks, an error leaves mSdkLicenseChecked false, so a later
		// trigger revalidates.
		mSdkLicenseCheckInProgress = false;
		Log.d(LOG_TAG, "Validate SDK Licenses - onError: " + errorText);
	}

	@Override
	public void onNetworkConnected(@NotNull ENetworkType networkType, @NotNull EMobileType mobileType) {
		// Refreshes only when coming back from no connection while unlicensed; e.g. NONE to WIFI
		// refreshes, WIFI to MOBILE does not.
		if (LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eAndroidMarket
				&& mConnType == ENetworkType.NONE
				&& networkType != ENetworkType.NONE
				&& !getAmlLicenseCtrl().isLicensed())		{
			getAmlLicenseCtrl().Refresh();
		}

		// Save latest type for next time
		this.mConnType = networkType;
	}

	@Override
	public void onNetworkDisconnected() {
		mConnType = ENetworkType.NONE;
	}

	@Override
	public void onProvisioningError(ProvisioningError error) {
	}

	@Override
	public void onProvisioningStateChanged() {
		// Only a LoggedIn state with a changed username resets the checked flag; the next trigger
		// then validates for the new user.
		EProvisioningState loginState = getProvisioning().getLoginState();
		if (loginState == EProvisioningState.LoggedIn) {
			String newUserName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
			if (!TextUtils.equals(newUserName, mUser)) {
				mUser = newUserName;
				mSdkLicenseChecked = false;
			}
		}
	}

	public void onStackManagerInitialized(@NonNull SipStackManager sipStackManager) {
		// An existing, still-live reference is kept; it is replaced only when absent or collected.
		if (mStackManagerRef == null || mStackManagerRef.get() == null) {
			mStackManagerRef = new WeakReference<>(sipStackManager);
		}

		mLicensingApi = CpLicensingApi.get(sipStackManager.getSipPhone());
		mLicensingApi.addHandler(this);

		// With no accounts the check waits until a channel starts registering.
		if (!mAccountsCtrl.getAccounts().isEmpty()) {
			validateSdkLicense();
		}
	}

	public void onStartCtrl() {
		mSettingsCtrl = BriaGraph.INSTANCE.getSettings();
		mAccountsCtrl = BriaGraph.INSTANCE.getAccounts();
		mBillingController = BriaGraph.INSTANCE.getBillingCtrl();
        mFeatureManager = new FeatureManager(mSettingsCtrl, mBillingController, getContext());
        mAccountsCtrl.attachStateObserver(this);
		mAccountsCtrl.attachChangeObserver(this);
		getProvisioning().attachObserver(this);
		mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
		mNetworkModule.attachWeakObserver(this);
		mConnType = mNetworkModule.getConnectionType();
	}

	@Override
	public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
	}

	@Override
	public void onValidateLicensesFailure(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesFailureEvent failureEvent) {
		// Codes below zero read as "no error code"; e.g. 7 becomes "7".
		String errorCode = failureEvent.getErrorCode() > -1 ? "" + failureEvent.getErrorCode() : "no error code";

		Log.d(LOG_TAG, "Validate SDK Licenses - onValidateLicensesFailure " + errorCode);
		// A failure still counts as checked, so it is not retried until a different user logs in.
		mSdkLicenseChecked = true;
		mSdkLicenseCheckInProgress = false;

		// Observers are notified only for statuses 0 to 5 and 12, e.g. 3 notifies while 6 is only
		// logged.
		if(failureEvent.getStatus() > -1 && (failureEvent.getStatus() < 6 || failureEvent.getStatus() == 12)) {
			// The message reads "<no longer valid>: <code>", a newline, then the contact-provider
			// text.
			fireOnSdkLicenseValidateFailure(getContext().getString(R.string.tLicenseErrorTitle),
											getContext().getString(R.string.tLicenseNoLongerValid) + ": " + errorCode + "\n"
											+ getContext().getString(R.string.tContactServiceProvider));
		}
	}

	@Override
	public void onValidateLicensesSuccess(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesSuccessEvent successEvent) {
		Log.d(LOG_TAG, "Validate SDK Licenses - onValidateLicensesSuccess");
		mSdkLicenseChecked = true;
		mSdkLicenseCheckInProgress = false;
	}

	/**
	 * Re-runs validation so the cache directory is chosen by the current unlock state; it has no
	 * effect once a check has completed or while one is running.
	 */
	public void switchStorage(boolean isUserUnlocked) {
		if (mLicensingApi != null) {
			validateSdkLicense();
		}
	}
}
