/*
 * Forwards push actions and lifecycle calls to one of two push controllers: the public-push
 * controller when the flag is true, the plain one when it is false. The flag is first read from
 * the PushAccountsManagedByClient setting in onStartCtrl. It changes when that setting changes, or
 * when an incoming push message belongs to the other kind. On a switch, the outgoing controller is
 * destroyed and loses its observers. The incoming one then gets every remembered observer, is
 * started, is made ready if the proxy already is, and receives the stack manager if one has
 * arrived. onStartCtrl must run before onReadyCtrl, which subscribes to the push dispatcher on the
 * main thread.
 */
package com.lanvino.common.controller.push_old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class PushControllerProxy extends RCtrlBase<IPushCtrlObserver,IPushCtrlActions> implements IPushCtrlActions, ISettingsObserver {
	private static final String TAG = "PushControllerProxy";
	/**
	 * Request code handed to the Play Services error dialog, so the activity result it produces
	 * can be matched to this check.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * True means mPublicPushCtrl is active and false means mPushCtrl is. It is volatile because
	 * the forwarding methods may read it from their callers' threads.
	 */
	private volatile boolean mIsPublicPush;

	/**
	 * Holds at most one token fetch. fetchPushToken disposes any earlier fetch before replacing
	 * it, and onDestroyCtrl disposes it.
	 */
	private Disposable mTokenFetchDisposable;
	/**
	 * Main-thread subscription to the push dispatcher, created in onReadyCtrl and disposed in
	 * onDestroyCtrl.
	 */
	private Disposable mPushDispatcherDisposable;

	private PushController mPushCtrl;
	private PublicPushController mPublicPushCtrl;

	private Settings mSettingsCtrl;
	
	/**
	 * Copy of every observer attached through the proxy, kept so a switch can detach them from one
	 * controller and attach them to the other.
	 */
	private List<IPushCtrlObserver> mIPushCtrlObservers = new ArrayList<>(3);

	/**
	 * The only setting this proxy watches, passed to the settings attach call in onStartCtrl.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
			ESetting.PushAccountsManagedByClient
	);

	/**
	 * With provisioning on and no "cpc" value, an event in this list switches to the public-push
	 * controller and any other event switches to the plain one.
	 */
	private final List<String> mPublicPushMessages = Arrays.asList("tunnelInvite", "pushKeepAlive", "tunnelNotify",
			"cancel", "serviceError", "tunnelMessage", "xmppIm", "tunnelTest");

	/**
	 * Remembered so that a controller recreated after the stack came up still receives it.
	 */
	private SipStackManager mStackManager;

	/**
	 * Both controllers are built here, but only the one chosen in onStartCtrl gets started.
	 */
	public PushControllerProxy(@NonNull final Context context) {
		super(context);
		mPublicPushCtrl = new PublicPushController(context);
		mPushCtrl = new PushController(context);
	}

	@SuppressLint("RxSubscribeOnError")
	private void fetchPushToken() {
		if (TextUtils.isEmpty(PushMessageHelper.getPushToken(getContext()))) {
			dispose(mTokenFetchDisposable);
			if (AndroidUtils.isThisMainThread()) {
				mTokenFetchDisposable = PushMessageHelper.fetchPushToken(getContext())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(s -> PushMessageHelper.savePushToken(getContext(), s));
			} else {
				mTokenFetchDisposable = PushMessageHelper.fetchPushToken(getContext())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(s -> PushMessageHelper.savePushToken(getContext(), s));
			}
		}
	}

	private boolean isPublicPushMessage(String event) {
		return mPublicPushMessages.contains(event);
	}

	/**
	 * Example: with no "cpc" value, provisioning on and the flag false, event "tunnelInvite" sets
	 * the flag and recreates the public-push controller. Any message with a non-empty "cpc" forces
	 * the plain controller.
	 */
	private void processPushNotify(Bundle msg) {
		// Messages that arrive before onStartCtrl are dropped, not queued.
		if (!isControllerStarted()) {
			Log.e(TAG, "Dropping the push message, controller not started yet");
			return;
		}

		Log.d(TAG, "processPushNotify");

		boolean isReset = false;

		final String event = msg.getString("event");

		if (TextUtils.isEmpty(msg.getString("cpc"))) {
			// A null event, provisioning being off, or an "xmppIm" or "remoteSyncMessages" event
			// leaves the current controller unchanged.
			if (event != null && BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureProvisioning) &&
					!"xmppIm".equals(event) &&
					!"remoteSyncMessages".equals(event)) {

				if (isPublicPushMessage(event)) {
					if (!mIsPublicPush) {
						mIsPublicPush = true;
						isReset = true;
					}
				} else {
					if (mIsPublicPush) {
						mIsPublicPush = false;
						isReset = true;
					}
				}
			}
		} else {
			if (mIsPublicPush) {
				mIsPublicPush = false;
				isReset = true;
			}
		}

		// Recreation happens only when the flag actually flipped, so a run of same-kind messages
		// leaves the running controller alone.
		if (isReset) {
			if (mIsPublicPush) {
				recreatePublicPushController();
			} else {
				recreatePushController();
			}
		}
	}

	/**
	 * Tears down the plain controller first, then ensures a token fetch and attaches the
	 * remembered observers. It starts the public controller, readies it only if the proxy is
	 * ready, and passes on any stored stack manager.
	 */
	private void recreatePublicPushController() {
		if (mPushCtrl != null) {
			mPushCtrl.onDestroyCtrl();
			for (IPushCtrlObserver observer : mIPushCtrlObservers) {
				mPushCtrl.detachObserver(observer);
			}
		}
		fetchPushToken();
		if (mPublicPushCtrl == null) {
			mPublicPushCtrl = new PublicPushController(getContext());
		}
		for (IPushCtrlObserver observer : mIPushCtrlObservers) {
			mPublicPushCtrl.attachWeakObserver(observer);
		}
		mPublicPushCtrl.onStartCtrl();
		if (isControllerReady()) {
			mPublicPushCtrl.onReadyCtrl();
		}
		if (mStackManager != null) {
			mPublicPushCtrl.onStackManagerInitialized(mStackManager);
		}
	}

	//Public push controller destroyed
	private void recreatePushController() {
		// Same sequence as recreatePublicPushController, with the two controllers' roles swapped.
		if(mPublicPushCtrl != null) {
			mPublicPushCtrl.onDestroyCtrl();
			for (IPushCtrlObserver observer : mIPushCtrlObservers) {
				mPublicPushCtrl.detachObserver(observer);
			}
		}
		fetchPushToken();
		if(mPushCtrl == null) {
			mPushCtrl = new PushController(getContext());
		}
		for(IPushCtrlObserver observer : mIPushCtrlObservers) {
			mPushCtrl.attachWeakObserver(observer);
		}
		mPushCtrl.onStartCtrl();
		if (isControllerReady()) {
			mPushCtrl.onReadyCtrl();
		}
		if (mStackManager != null) {
			mPushCtrl.onStackManagerInitialized(mStackManager);
		}
	}

	@Override
	public void attachWeakObserver(IPushCtrlObserver observer) {
		// Only the active controller receives the observer. The list copy lets a later switch move
		// it to the other controller.
		if (mIsPublicPush) {
			mPublicPushCtrl.attachWeakObserver(observer);
		} else {
			mPushCtrl.attachWeakObserver(observer);
		}
		mIPushCtrlObservers.add(observer);
	}

	@Override
	public void detachObserver(IPushCtrlObserver observer) {
		if (mIsPublicPush) {
			mPublicPushCtrl.detachObserver(observer);
		} else {
			mPushCtrl.detachObserver(observer);
		}
		mIPushCtrlObservers.remove(observer);
	}

	@Override
	public boolean checkPlayServices(@NonNull final Activity activity) {
		// Returns true only when Play Services reports success. Otherwise it returns false, after
		// showing a resolution dialog when the error is user-resolvable. The else branch does the
		// same with the older static utility calls and logs any failure to show the dialog.
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		if(googleAPI != null) {
			int result = googleAPI.isGooglePlayServicesAvailable(activity);
			if (result != ConnectionResult.SUCCESS) {
				if (googleAPI.isUserResolvableError(result)) {
					googleAPI.getErrorDialog(activity, result,
							PLAY_SERVICES_RESOLUTION_REQUEST).show();
				}
				return false;
			}
			return true;
		} else {
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					try {
						GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
					} catch (Exception e) {
						Log.e(TAG, "Failed to show Play Services error resolution dialog: ", e);
					}
				} else {
					Log.i(TAG, "This device is not supported.");
				}
				return false;
			}
			return true;
		}
	}

	@Override
	public IPushCtrlActions getEvents() {
		// The proxy is its own action interface and observable, so callers always go through the
		// forwarding methods here.
		return this;
	}

	@Override
	public IObservable<IPushCtrlObserver> getObservable() {
		return this;
	}

	@Override
	public void startPushTimer(int periodSec, Account account) {
		// Like each forwarding method below, this reads the flag once and calls the matching
		// method on the active controller only.
		if (mIsPublicPush) {
			mPublicPushCtrl.startPushTimer(periodSec, account);
		} else {
			mPushCtrl.startPushTimer(periodSec, account);
		}
	}

	@Override
	public void enableAccounts(String event) {
		if (mIsPublicPush) {
			mPublicPushCtrl.enableAccounts(event);
		} else {
			mPushCtrl.enableAccounts(event);
		}
	}

	@Override
	public void cancelPushTimer() {
		if (mIsPublicPush) {
			mPublicPushCtrl.cancelPushTimer();
		} else {
			mPushCtrl.cancelPushTimer();
		}
	}

	@Override
	public boolean isPushCallInProgress() {
		if (mIsPublicPush) {
			return mPublicPushCtrl.isPushCallInProgress();
		} else {
			return mPushCtrl.isPushCallInProgress();
		}
	}

	@Override
	public void registerToPushServer(boolean prefer, boolean forceSend) {
		if (mIsPublicPush) {
			mPublicPushCtrl.registerToPushServer(prefer, forceSend);
		} else {
			mPushCtrl.registerToPushServer(prefer, forceSend);
		}
	}

	@Override
	public void registerToPushServer(boolean prefer, boolean urgent, Account mDefaultAccount) {
		if (mIsPublicPush) {
			mPublicPushCtrl.registerToPushServer(prefer, urgent, mDefaultAccount);
		} else {
			mPushCtrl.registerToPushServer(prefer, urgent, mDefaultAccount);
		}
	}

	@Override
	public void initiatePushTest(Account acc) {
		if (mIsPublicPush) {
			mPublicPushCtrl.initiatePushTest(acc);
		} else {
			mPushCtrl.initiatePushTest(acc);
		}
	}

	public void onAppInBackground() {
		if (mIsPublicPush) {
			mPublicPushCtrl.onAppInBackground();
		} else {
			mPushCtrl.onAppInBackground();
		}
	}

	public void onAppInForeground() {
		if (mIsPublicPush) {
			mPublicPushCtrl.onAppInForeground();
		} else {
			mPushCtrl.onAppInForeground();
		}
	}

	@Override
	public void prepareAppShutdown() {
		if (mIsPublicPush) {
			mPublicPushCtrl.prepareAppShutdown();
		} else {
			mPushCtrl.prepareAppShutdown();
		}
	}

	@Override
	public void onDestroyCtrl() {
		Log.d(TAG, "onDestroyCtrl");

		super.onDestroyCtrl();

		// Disposing both subscriptions stops further message handling and token saves after
		// destruction.
		dispose(mPushDispatcherDisposable);
		dispose(mTokenFetchDisposable);

		if (mIsPublicPush) {
			mPublicPushCtrl.onDestroyCtrl();
		} else {
			mPushCtrl.onDestroyCtrl();
		}

		// Relies on onStartCtrl having set mSettingsCtrl.
		mSettingsCtrl.detachObserver(this);
	}

	@Override
	@SuppressLint("RxSubscribeOnError")
	public void onReadyCtrl() {
		super.onReadyCtrl();
		Log.d(TAG, "onReadyCtrl");
		if (mIsPublicPush) {
			// A recreation may already have started and readied the public controller, so it is
			// readied only when started and not yet ready.
			if (mPublicPushCtrl.isControllerStarted() && !mPublicPushCtrl.isControllerReady()) {
				mPublicPushCtrl.onReadyCtrl();
			}
		} else {
			mPushCtrl.onReadyCtrl();
		}
		// Covers the case where no token was stored when the proxy became ready.
		fetchPushToken();

		// Push messages are handled on the main thread, so controller recreation in processPushNotify
		// happens on the same thread as observer changes and forwarded calls.
		mPushDispatcherDisposable = getPushMessageDispatcher()
				.getObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(msg -> processPushNotify(msg));
	}

	@Override
	public void onSettingsChanged(Set<ESetting> changed) {
		if (changed.contains(ESetting.PushAccountsManagedByClient)) {
			Log.d(TAG, "onSettingsChanged PushAccountsManagedByClient = " +
					mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient));

			if (mIsPublicPush) {
				//Public push controller is already initialized
				if (mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {
					Log.d(TAG, "No change, PublicPushController initialized");
					return;
				}
				recreatePushController();
			} else {
				//Push controller is already initialized
				if (!mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {
					Log.d(TAG, "No change, PushController initialized");
					return;
				}
				recreatePublicPushController();
			}
			mIsPublicPush = mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient);
		}
	}

	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
		super.onStackManagerInitialized(stackManager);
		// Stored before forwarding so a later recreation can hand it to the other controller.
		mStackManager = stackManager;
		if(mIsPublicPush) {
			mPublicPushCtrl.onStackManagerInitialized(stackManager);
		} else {
			mPushCtrl.onStackManagerInitialized(stackManager);
		}
	}

	@Override
	public void onStartCtrl() {
		Log.d(TAG, "onStartCtrl");

		super.onStartCtrl();

		// The settings object is taken here, so onDestroyCtrl and onSettingsChanged depend on this
		// having run.
		mSettingsCtrl = BriaGraph.INSTANCE.getSettings();

		// The flag is read before the observer is attached, and the matching controller is started
		// below.
		mIsPublicPush = mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient);
		mSettingsCtrl.attachWeakObserver(this, mObservedSettings);

		if (mIsPublicPush) {
			mPublicPushCtrl.onStartCtrl();
		} else {
			mPushCtrl.onStartCtrl();
		}
	}
}
