/*
 * Keeps a local cache of a user's remote telephony service settings: call forwarding always, busy
 * and no answer, do not disturb, remote office, simultaneous ring and anywhere locations. It reads
 * and writes them through BroadWorksConnectionManager on background threads. When provisioning
 * reports a login, the code stores credentials in the account, fetches the list of services the
 * server offers, and then loads each listed service in turn before firing onDataChanged and
 * onReloadDataFinished. Single-service load and set methods each start their own thread and change
 * one cached field, and getters hand out clones of those fields. A logout clears the cache.
 */
package com.lanvino.common.controller.bw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.broadworks.BroadworksModule;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhere;
import com.lanvino.common.util.broadworks.object.BroadWorksAnywhereLocation;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.CallForwardingBusy;
import com.lanvino.common.util.broadworks.object.CallForwardingNoAnswer;
import com.lanvino.common.util.broadworks.object.DoNotDisturb;
import com.lanvino.common.util.broadworks.object.RemoteOffice;
import com.lanvino.common.util.broadworks.object.Service;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Listens to provisioning so that login starts a full reload and logout clears the cache, and to
 * settings so that it can attach or detach its provisioning listener.
 */
public class BWServiceMgtController implements IProvisioningObserver, ISettingsObserver {

	private static final String TAG = "BWServiceMgtController";

	/**
	 * Window in which isEnterpriseCallTimePeriod reports a recent enterprise call. For a call
	 * stamped at 10000 ms, a check at 13000 gives 3000 < 5000 and returns true, while a check at
	 * 16000 gives 6000 and returns false.
	 */
	private static long ENTERPRISE_CALL_TIME_PERIOD = 5000; //Milliseconds

	@NonNull
	private final Context mContext;
	private final ISettingsReader<ESetting> mSettingsCtrl;
	private final IAccounts mAccounts;
	private final BroadworksModule mBroadworksModule;
    private final IProvisioning mProvisioning;
    private SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<IObserver>();
	/**
	 * Services the server reports for the account, searched by name in isServiceSupported. The
	 * loader thread replaces the whole list rather than editing it. It starts empty, so every
	 * support check returns false until the first load finishes.
	 */
	private List<Service> mAvailableServices = new ArrayList<Service>();
	/**
	 * Cached service objects. Each is null until loaded, after a failed load, or after clearData.
	 * Worker threads write them, and the getters clone them for callers.
	 */
	private CallForwardingAlways mCallForwardingAlways = null;
	private CallForwardingBusy mCallForwardingBusy = null ;
	private CallForwardingNoAnswer mCallForwardingNoAnswer = null ;
	private DoNotDisturb mDoNotDisturb = null ;
	private RemoteOffice mRemoteOffice = null ;
	private SimultaneousRingPersonal mSimultaneousRingPersonal = null ;
	private BroadWorksAnywhere mBroadWorksAnywhere = null;
	/**
	 * Time in milliseconds of the last enterprise call the server accepted, or -1 when none is
	 * pending. It is read and written only under this object's monitor, and each
	 * isEnterpriseCallTimePeriod call resets it.
	 */
	private long mLastEnterpriseCallTime = -1; //milliseconds, -1 default value


	private NetworkModule mNetworkModule;
	private final ICoordinatedEventAggregatorPublishSide mCoordinatedEventAggregatorPublishSide;

	/**
	 * onDataChanged follows every single-service load, every failed set or location change and
	 * every full reload. onReloadDataFinished follows only the full reload in reloadData.
	 */
	public interface IObserver {

		void onDataChanged();

		void onReloadDataFinished();
	}

	/**
	 * The constructor attaches to provisioning only when FeatureBroadWorks is on. Otherwise
	 * login-driven loading stays off unless onSettingsChanged attaches this instance later.
	 */
	public BWServiceMgtController(@NonNull final Context context, final ISettingsReader<ESetting> settingsCtrl,
	                              final IAccounts accountsCtrl, final BroadworksModule broadworksModule,
								  final IProvisioning provisioning, NetworkModule networkModule,
								  ICoordinatedEventAggregatorPublishSide coordinatedEventAggregatorPublishSide) {
		mContext = context ;
		mSettingsCtrl = settingsCtrl ;
		mAccounts = accountsCtrl ;
		mBroadworksModule = broadworksModule;
		mProvisioning= provisioning;
		mNetworkModule = networkModule;
        mCoordinatedEventAggregatorPublishSide = coordinatedEventAggregatorPublishSide;

		if (mSettingsCtrl.getBool(ESetting.FeatureBroadWorks)) {
			mProvisioning.attachObserver(this);
		}
	}

	/**
	 * Drops the cached service objects only. mAvailableServices and mLastEnterpriseCallTime are
	 * kept, so support checks still answer from the last service list.
	 */
	private void clearData() {

		mCallForwardingAlways = null ;
		mCallForwardingBusy = null ;
		mCallForwardingNoAnswer = null ;
		mDoNotDisturb = null ;
		mRemoteOffice = null ;
		mSimultaneousRingPersonal = null ;
		mBroadWorksAnywhere = null;
    }

	/**
	 * Fetches the anywhere settings using the account's username, domain and password plus the
	 * configured XSI server. On a BroadWorksException the cache becomes null and a toast event is
	 * published, so no stale value survives and that exception does not leave this method.
	 */
	private void doLoadBroadWorksAnywhere(final Account account) {

		try {
			mBroadWorksAnywhere = BroadWorksConnectionManager.loadBroadWorksAnywhere(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer));
		}
		catch (final BroadWorksException e) {
			mBroadWorksAnywhere = null;
			showMessage(e.getLocalizedMessage());
		}
    }

	/**
	 * Same fetch-or-null pattern as doLoadBroadWorksAnywhere, applied to call forwarding always.
	 */
	private void doLoadCallForwardingAlways(final Account account) {
		try {
			mCallForwardingAlways = BroadWorksConnectionManager.loadCallForwardingAlways(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mCallForwardingAlways = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Same fetch-or-null pattern, applied to call forwarding busy.
	 */
	private void doLoadCallForwardingBusy(final Account account) {
		try {
			mCallForwardingBusy = BroadWorksConnectionManager.loadCallForwardingBusy(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mCallForwardingBusy = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Same fetch-or-null pattern, applied to call forwarding no answer.
	 */
	private void doLoadCallForwardingNoAnswer(final Account account) {
		try {
			mCallForwardingNoAnswer = BroadWorksConnectionManager.loadCallForwardingNoAnswer(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mCallForwardingNoAnswer = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Same fetch-or-null pattern, applied to do not disturb.
	 */
	private void doLoadDoNotDisturb(final Account account) {
		try {
			mDoNotDisturb = BroadWorksConnectionManager.loadDoNotDisturb(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mDoNotDisturb = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Same fetch-or-null pattern, applied to remote office.
	 */
	private void doLoadRemoteOffice(final Account account) {
		try {
			mRemoteOffice = BroadWorksConnectionManager.loadRemoteOffice(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mRemoteOffice = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Same fetch-or-null pattern, applied to simultaneous ring personal.
	 */
	private void doLoadSimultaneousRingPersonal(final Account account) {
		try {
			mSimultaneousRingPersonal = BroadWorksConnectionManager.loadSimultaneousRingPersonal(
					account.getStr(EAccountSetting.BwUserName),
					account.getStr(EAccountSetting.Domain),
					account.getStr(EAccountSetting.BwPassword),
					mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;
		}
		catch (final BroadWorksException e) {
			mSimultaneousRingPersonal = null ;
			showMessage(e.getLocalizedMessage());
		}
	}

	/**
	 * Wraps the callback in an INotificationAction so that mObservers can apply it to each
	 * registered observer. It is called from worker threads.
	 */
	private void fireOnDataChanged() {
		notifyObserver(new INotificationAction<IObserver>() {
            @Override
            public void execute(IObserver observer) {
                observer.onDataChanged();
            }
        });
	}

	private void fireOnReloadDataFinished() {
		notifyObserver(new INotificationAction<IObserver>() {
			@Override
			public void execute(IObserver observer) {
				observer.onReloadDataFinished();
			}
		});
	}

	/**
	 * Fetches the service list on a new thread. onAvailableServicesLoaded then runs on that same
	 * thread, and it starts the per-service reload on yet another thread.
	 */
	private void loadAvailableServices() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
					mAvailableServices = BroadWorksConnectionManager.loadAvailableServices(
							account.getStr(EAccountSetting.BwUserName),
							account.getStr(EAccountSetting.Domain),
							account.getStr(EAccountSetting.BwPassword),
							mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer));
				} catch (final BroadWorksException e) {
					Log.w(TAG, e.getMessage());
					// On failure the previous list is replaced by an empty one, not kept. Every
					// service then counts as unsupported, and reloadData loads nothing.
					mAvailableServices = new ArrayList<Service>();
				}

				// Runs after a failure too. In that case the list is empty, reloadData loads
				// nothing, and observers still receive onReloadDataFinished with an empty cache.
				onAvailableServicesLoaded();
			}
		};

		new Thread(runnable, "LoadAvailableServicesThread").start();
	}

    private void notifyObserver(final INotificationAction<IObserver> action) {
        mObservers.notifyObservers(action);
    }

	/**
	 * Provisioning errors are ignored, and the cache keeps whatever it holds.
	 */
	@Override
	public void onProvisioningError(ProvisioningError error) { }

	/**
	 * Only LoggedIn and LoggedOut are handled, and every other login state leaves the cache as it
	 * is.
	 */
	@Override
	public void onProvisioningStateChanged() {
		if (mProvisioning.getLoginState() == EProvisioningState.LoggedIn) {
			// The XSI-specific credentials take priority. Each field falls back on its own to the
			// provisioning credential when it is null or empty. For example, an empty XSI username
			// with an XSI password set yields the provisioning username paired with the XSI
			// password.
			String bwUserName = mSettingsCtrl.getStr(ESetting.BroadWorksXsiUsername);
			String bwPassword = mSettingsCtrl.getStr(ESetting.BroadWorksXsiPassword);
			if (TextUtils.isEmpty(bwUserName)) {
				bwUserName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
			}
			if (TextUtils.isEmpty(bwPassword))
			{
				bwPassword = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
			}
			// Skips the account update and the reload when either value is still null after the
			// fallback.
			if (bwUserName != null && bwPassword != null) {
				try
				{
					Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
					AccountData accountData = account.getData();
					AccountData.Transaction transaction = accountData.getTransaction();
					transaction.set(EAccountSetting.BwUserName, bwUserName);
					transaction.set(EAccountSetting.BwPassword, bwPassword);
					// The credentials must be in the account before the reload starts, because
					// every loader reads BwUserName and BwPassword from the account.
					mAccounts.updateAccount(account, transaction);
					reloadAllBroadWorksData();
				}
				catch (BroadWorksException e)
				{
					// reloadAllBroadWorksData declares no checked exception, so this
					// BroadWorksException comes from the account lookup or update. Failures in the
					// background loads are reported through showMessage instead.
					Log.i(TAG, e.getMessage());
				}
			}
		}
		else if (mProvisioning.getLoginState() == EProvisioningState.LoggedOut) {
			// Only the service objects are cleared. The available-service list stays until the
			// next reload replaces it.
			clearData();
		}
	}

	@Override
	public void onSettingsChanged(Set<ESetting> changed) {
		if (changed.contains(ESetting.BroadWorksEnabled)) {
			// Attach and detach follow the module's full-enabled check, not the FeatureBroadWorks
			// flag that the constructor tested.
			if (BriaGraph.INSTANCE.getBroadWorksModule().isBroadworksFullEnabled()) {
				mProvisioning.attachObserver(this);
			} else {
				mProvisioning.detachObserver(this);
			}
		}
	}

	/**
	 * Runs on the service-list thread after mAvailableServices has been assigned, so the support
	 * checks inside reloadData see the new list.
	 */
	private void onAvailableServicesLoaded() {
		this.reloadData();

		// The call-log insert runs only when the BroadWorksEnterpriseCallLog setting is on.
		if(mSettingsCtrl.getBool(ESetting.BroadWorksEnterpriseCallLog)) {
			CallLogEntity mockCallLogEntity = new CallLogEntity();
			BriaGraph.INSTANCE.getCallLogApi().put(mockCallLogEntity, false);
		}

		// Contact data is reloaded only when the module reports full enablement, and this happens
		// after the service reload thread has been started.
		if(BriaGraph.INSTANCE.getBroadWorksModule().isBroadworksFullEnabled()) {
			BriaGraph.INSTANCE.getBroadWorksModule().reloadContactData();
		}
	}

    /**
     * Clears the cache on the calling thread before the worker starts, so the getters return null
     * during the reload instead of stale values.
     */
    private void reloadData() {
        this.clearData();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // The loads run one after another in a fixed order on this single thread. A
                    // service missing from mAvailableServices stays null after clearData.
                    final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();

					if (isBroadWorksAnywhereSupported()) {
						doLoadBroadWorksAnywhere(account);
					}
                    if (isCallForwardingAlwaysSupported()) {
                        doLoadCallForwardingAlways(account);
                    }
                    if (isCallForwardingBusySupported()) {
                        doLoadCallForwardingBusy(account);
                    }
                    if (isCallForwardingNoAnswerSupported()) {
                        doLoadCallForwardingNoAnswer(account);
                    }
                    if (isDoNotDisturbSupported()) {
                        doLoadDoNotDisturb(account);
                    }
                    if (isRemoteOfficeSupported()) {
                        doLoadRemoteOffice(account);
                    }
                    if (isSimultaneousRingPersonalSupported()) {
                        doLoadSimultaneousRingPersonal(account);
                    }
                } catch (final BroadWorksException e) {
                    // Each doLoad call handles its own BroadWorksException, so this catch covers
                    // the account lookup. When the device has no data network, the server's
                    // message is replaced by the localized no-network string.
                    String eError = e.getLocalizedMessage();

                    if (mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.NONE)
                    {
                        eError = mContext.getString(R.string.tNoDataNetworkAvailable);
                    }
                    showMessage(eError);
                }
                // Both events fire after success and after failure, so an observer waiting for
                // onReloadDataFinished is released in either case.
                fireOnDataChanged();
				fireOnReloadDataFinished();
            }
        };

        new Thread(runnable, "ReloadAllBroadWorksDataThread").start();
	}

	/**
	 * Logs the message, then publishes it as a SHOW_TOAST_EVENT under SHOW_TOAST_KEY. The Bundle
	 * is sized for that single entry.
	 */
	private void showMessage(final String message) {
		Log.w(TAG, message);

        Bundle bundle = new Bundle(1);
        bundle.putString("SHOW_TOAST_KEY", message);
        mCoordinatedEventAggregatorPublishSide.sendCoordinatedEvent(CoordinatedEventType.SHOW_TOAST_EVENT, bundle);
	}

	/**
	 * The account is looked up on the caller's thread, where its BroadWorksException can reach the
	 * caller, and the call itself is placed from a worker. Success stamps the time for
	 * isEnterpriseCallTimePeriod, failure resets it to -1 and shows a toast, and observers are not
	 * notified either way.
	 */
	public void callEnterpriseNumber(final String num) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.callEnterpriseNumber(num,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer));
					// Synchronized on this instance because isEnterpriseCallTimePeriod reads and
					// resets the same field under the same monitor.
					synchronized (BWServiceMgtController.this) { mLastEnterpriseCallTime = System.currentTimeMillis(); }
				} catch (final BroadWorksException e) {
					synchronized (BWServiceMgtController.this) { mLastEnterpriseCallTime = -1; }
					showMessage(e.getLocalizedMessage());
				}
			}
		};

		new Thread(runnable, "CallEnterpriseNumberThread").start();
	}

	/**
	 * A one-shot check that reads and resets the stamp under the monitor, so only the first check
	 * after an accepted call can return true. If the call was stamped at 10000 ms and checked at
	 * 13000 ms, the first check returns true and a second check sees -1 and returns false.
	 */
	public synchronized boolean isEnterpriseCallTimePeriod(){
		long lastEnterpriseCallTime = mLastEnterpriseCallTime;
		//Set last enterprise call time to default value for next use
		mLastEnterpriseCallTime = -1;
		//Check if an enterprise call happened
		if(lastEnterpriseCallTime < 0){
			return false;
		}
		boolean bResult = false;
		if(System.currentTimeMillis() - lastEnterpriseCallTime < ENTERPRISE_CALL_TIME_PERIOD){
			bResult = true;
		}

		return bResult;
	}

	/**
	 * On success no event fires directly. loadBroadWorksAnywhere starts another thread that
	 * refetches the locations, picks up the new location's id and fires onDataChanged. On failure
	 * observers get onDataChanged with the cache unchanged.
	 */
	public void createBWBroadWorksAnywhereLocation(final BroadWorksAnywhereLocation location) throws BroadWorksException {

		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.createBroadWorksAnywhereLocation(location,
							account.getStr(EAccountSetting.BwUserName),
							account.getStr(EAccountSetting.Domain),
							account.getStr(EAccountSetting.BwPassword),
							mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer));

					// Reload all the locations to get newly created BroadWorksAnywhereLocation id
					loadBroadWorksAnywhere();

				} catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		};

		new Thread(runnable, "CreateBroadWorksAnywhereLocationThread").start();
	}


	/**
	 * The location id is passed after the credentials and server, unlike the location argument of
	 * the create call. Success and failure notify observers the same way as
	 * createBWBroadWorksAnywhereLocation.
	 */
	public void deleteBWBroadWorksAnywhereLocation(final String locationIdString ) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.deleteBroadWorksAnywhereLocation(account.getStr(EAccountSetting.BwUserName),
							account.getStr(EAccountSetting.Domain),
							account.getStr(EAccountSetting.BwPassword),
							mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer),
							locationIdString);

					// Reload all the locations
					loadBroadWorksAnywhere();

				} catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		};

		new Thread(runnable, "DeleteBroadWorksAnywhereLocationThread").start();
	}

	/**
	 * Reads the field once into a local, so the null check and the clone act on the same reference
	 * even if a worker thread replaces the field in between.
	 */
	public BroadWorksAnywhere getBroadWorksAnywhere() {
		final BroadWorksAnywhere broadWorksAnywhere = mBroadWorksAnywhere;
		if (broadWorksAnywhere != null) {
			return broadWorksAnywhere.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	/**
	 * Same single-read pattern as getBroadWorksAnywhere. It returns null until the service is
	 * loaded or when the last load failed.
	 */
	public CallForwardingAlways getCallForwardingAlways() {
		final CallForwardingAlways callForwardingAlways = mCallForwardingAlways;
		if (callForwardingAlways != null) {
			return callForwardingAlways.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	public CallForwardingBusy getCallForwardingBusy() {
		final CallForwardingBusy callForwardingBusy = mCallForwardingBusy;
		if (callForwardingBusy != null) {
			return callForwardingBusy.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	public CallForwardingNoAnswer getCallForwardingNoAnswer() {
		final CallForwardingNoAnswer callForwardingNoAnswer = mCallForwardingNoAnswer;
		if (callForwardingNoAnswer != null) {
			return callForwardingNoAnswer.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	public DoNotDisturb getDoNotDisturb() {
		final DoNotDisturb doNotDisturb = mDoNotDisturb;
		if (doNotDisturb != null) {
			return doNotDisturb.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	/**
	 * Observers register through this delegate and receive the events that the worker threads
	 * fire.
	 */
	public IObservable<IObserver> getObservable() {
		return mObservers;
	}

	public RemoteOffice getRemoteOffice() {
		final RemoteOffice remoteOffice = mRemoteOffice;
		if (remoteOffice != null) {
			return remoteOffice.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	public SimultaneousRingPersonal getSimultaneousRingPersonal() {
		final SimultaneousRingPersonal simultaneousRingPersonal = mSimultaneousRingPersonal;
		if (simultaneousRingPersonal != null) {
			return simultaneousRingPersonal.clone() ;     // return copy for immutability
		}
		else {
			return null ;
		}
	}

	/**
	 * Neither basic nor enhanced call logs is consulted by reloadData. These checks only report
	 * what the last service list contained.
	 */
	public boolean isBasicCallLogsSupported() {
		return isServiceSupported("Basic Call Logs") ;
	}

	public boolean isBroadWorksAnywhereSupported() {
		return isServiceSupported("BroadWorks Anywhere") ;
	}
	public boolean isCallForwardingAlwaysSupported() {
		return isServiceSupported("Call Forwarding Always") ;
	}
	public boolean isCallForwardingBusySupported() {
		return isServiceSupported("Call Forwarding Busy") ;
	}
	public boolean isCallForwardingNoAnswerSupported() {
		return isServiceSupported("Call Forwarding No Answer") ;
	}
	public boolean isDoNotDisturbSupported() {
		return isServiceSupported("Do Not Disturb") ;
	}
	public boolean isEnhancedCallLogsSupported() {
		return isServiceSupported("Enhanced Call Logs") ;
	}
	public boolean isRemoteOfficeSupported() {
		return isServiceSupported("Remote Office") ;
	}
	/**
	 * Matches case-insensitively on the whole name, using the default-locale toLowerCase. A
	 * service named "Do Not Disturb" matches "do not disturb", but one named "Do Not Disturb "
	 * with a trailing space does not. An empty list returns false.
	 */
	public boolean isServiceSupported(final String serviceName) {
		final String lowerCaseName = serviceName.toLowerCase() ;
		for (final Service service : mAvailableServices) {
			if (service.getName().toLowerCase().equals(lowerCaseName)) {
				return true ;
			}
		}
		return false ;
	}
	public boolean isSimultaneousRingPersonalSupported() {
		return isServiceSupported("Simultaneous Ring Personal") ;
	}

	/**
	 * The account lookup runs on the caller's thread, so its BroadWorksException is thrown to the
	 * caller, while the fetch and onDataChanged run on a new thread. Unlike reloadData, this
	 * method does not check isBroadWorksAnywhereSupported first.
	 */
	public void loadBroadWorksAnywhere() throws BroadWorksException {

		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadBroadWorksAnywhere(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadBroadWorksAnywhereThread").start();
    }

	/**
	 * Same split as loadBroadWorksAnywhere: lookup on the caller's thread, then fetch and
	 * onDataChanged on a worker.
	 */
	public void loadCallForwardingAlways() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadCallForwardingAlways(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadCallForwardingAlwaysThread").start();
	}

	/**
	 * Same split as loadBroadWorksAnywhere, applied to call forwarding busy.
	 */
	public void loadCallForwardingBusy() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadCallForwardingBusy(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadCallForwardingBusyThread").start();
	}

	/**
	 * Same split as loadBroadWorksAnywhere, applied to call forwarding no answer.
	 */
	public void loadCallForwardingNoAnswer() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadCallForwardingNoAnswer(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadCallForwardingNoAnswerThread").start();
	}

	/**
	 * Same split as loadBroadWorksAnywhere, applied to do not disturb.
	 */
	public void loadDoNotDisturb() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadDoNotDisturb(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadDoNotDisturbThread").start();
	}

	/**
	 * Same split as loadBroadWorksAnywhere, applied to remote office.
	 */
	public void loadRemoteOffice() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadRemoteOffice(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadRemoteOfficeThread").start();
	}

	/**
	 * Same split as loadBroadWorksAnywhere, applied to simultaneous ring personal.
	 */
	public void loadSimultaneousRingPersonal() throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLoadSimultaneousRingPersonal(account);
				fireOnDataChanged();
			}
		};

		new Thread(runnable, "LoadSimultaneousRingPersonalThread").start();
	}

	/**
	 * Entry point for a full reload: the service list first, then each listed service. It returns
	 * as soon as the first thread has started.
	 */
	public void reloadAllBroadWorksData() {
		this.loadAvailableServices();
	}

	/**
	 * Sends the object to the server on a worker. The cache is set only after the server accepts
	 * it, and it holds the caller's own object, so later changes by the caller show up in the
	 * cache. Success fires no event, while failure shows a toast and fires onDataChanged so that
	 * views can re-read the unchanged cache.
	 */
	public void setBroadWorksAnywhere(final BroadWorksAnywhere broadWorksAnywhere) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setBroadWorksAnywhere(broadWorksAnywhere,
							account.getStr(EAccountSetting.BwUserName),
							account.getStr(EAccountSetting.Domain),
							account.getStr(EAccountSetting.BwPassword),
							mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mBroadWorksAnywhere = broadWorksAnywhere ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetBroadWorksAnywhereThread").start();
	}

	/**
	 * Same write-then-cache pattern as setBroadWorksAnywhere, applied to call forwarding always.
	 */
	public void setCallForwardingAlways(final CallForwardingAlways callForwardingAlways) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setCallForwardingAlways(callForwardingAlways,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mCallForwardingAlways = callForwardingAlways ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetCallForwardingAlwaysThread").start();
	}

	/**
	 * Same write-then-cache pattern, applied to call forwarding busy.
	 */
	public void setCallForwardingBusy(final CallForwardingBusy callForwardingBusy) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setCallForwardingBusy(callForwardingBusy,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mCallForwardingBusy = callForwardingBusy ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetCallForwardingBusyThread").start();
	}

	/**
	 * Same write-then-cache pattern, applied to call forwarding no answer.
	 */
	public void setCallForwardingNoAnswer(final CallForwardingNoAnswer callForwardingNoAnswer) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setCallForwardingNoAnswer(callForwardingNoAnswer,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mCallForwardingNoAnswer = callForwardingNoAnswer ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetCallForwardingNoAnswerThread").start();
	}

	/**
	 * Same write-then-cache pattern, applied to do not disturb.
	 */
	public void setDoNotDisturb(final DoNotDisturb doNotDisturb) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setDoNotDisturb(doNotDisturb,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mDoNotDisturb = doNotDisturb ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetDoNotDisturbThread").start();
	}

	/**
	 * Same write-then-cache pattern, applied to remote office.
	 */
	public void setRemoteOffice(final RemoteOffice remoteOffice) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setRemoteOffice(remoteOffice,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mRemoteOffice = remoteOffice ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetRemoteOfficeThread").start();
	}

	/**
	 * Same write-then-cache pattern, applied to simultaneous ring personal.
	 */
	public void setSimultaneousRingPersonal(final SimultaneousRingPersonal simultaneousRingPersonal) throws BroadWorksException {
		final Account account = BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					BroadWorksConnectionManager.setSimultaneousRingPersonal(simultaneousRingPersonal,
							 account.getStr(EAccountSetting.BwUserName),
							 account.getStr(EAccountSetting.Domain),
							 account.getStr(EAccountSetting.BwPassword),
							 mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)) ;

					mSimultaneousRingPersonal = simultaneousRingPersonal ;
				}
				catch (final BroadWorksException e) {
					showMessage(e.getLocalizedMessage());
					fireOnDataChanged();
				}
			}
		} ;

		new Thread(runnable, "SetSimultaneousRingPersonalThread").start();
	}
}
