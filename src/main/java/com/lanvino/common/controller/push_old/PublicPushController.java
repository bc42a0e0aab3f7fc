/*
 * Turns public push events into account wake-ups and decides when the accounts go back to the push
 * service. onReadyCtrl subscribes processPushNotify to the push message stream, and call and
 * message events post enableAccounts to the main thread. A Timer later runs handAccountsToPush,
 * which clears mAccountsEnabled unless an incoming push call is marked. Moving to the background
 * starts that timer after 3 s, returning to the foreground cancels it and wakes the accounts, and
 * prepareAppShutdown hands the accounts over at once.
 */
package com.lanvino.common.controller.push_old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Push controller for the public push service, where the client manages its accounts itself
 * (PushAccountsManagedByClient): the server tunnels events (tunnelInvite for a call,
 * tunnelMessage / xmppIm for messages, cancel when the caller hangs up, pushKeepAlive) and the
 * controller wakes the accounts for them. While the app is in the background the accounts are
 * handed back to push after a delay.
 */
public class PublicPushController extends RCtrlBase<IPushCtrlObserver, IPushCtrlActions> implements IPushCtrlActions {
	private static final String TAG = "PublicPushController";
	private static final int BACKGROUND_DELAY_MS = 3000;
	private static final int AFTER_EVENT_DELAY_MS = 40 * 1000;

	private Settings mSettingsCtrl;
	private Disposable mPushMessageDisposable;
	private Timer mPushTimer;
	/**
	 * Set by tunnelInvite and cleared only by cancel; volatile because the timer thread reads it
	 * in handAccountsToPush.
	 */
	private volatile boolean mPushCallInProgress;
	/**
	 * Starts true: the accounts stay awake until the first timer run hands them over.
	 */
	private volatile boolean mAccountsEnabled = true;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public PublicPushController(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl() {
		super.onStartCtrl();
		mSettingsCtrl = BriaGraph.INSTANCE.getSettings();
	}

	@Override
	@SuppressLint("RxSubscribeOnError")
	public void onReadyCtrl() {
		super.onReadyCtrl();
		// Drops any earlier subscription so that a second ready call does not deliver each push
		// message twice.
		dispose(mPushMessageDisposable);
		mPushMessageDisposable = getPushMessageDispatcher().getObservable()
				.subscribe(this::processPushNotify, e -> Log.e(TAG, "push message failed", e));
	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();
		dispose(mPushMessageDisposable);
		cancelPushTimer();
	}

	@Override
	public IPushCtrlActions getEvents() {
		return this;
	}

	private void processPushNotify(Bundle bundle) {
		// Bundles with a non-empty cpc value are left alone here, as are bundles that have no
		// event.
		if (!TextUtils.isEmpty(bundle.getString("cpc"))) {
			return;
		}
		final String event = bundle.getString("event");
		if (event == null) {
			return;
		}
		Log.d(TAG, "Public push event: " + event);
		switch (event) {
			case "tunnelInvite":
				// Marked before waking, so a timer that fires in the meantime keeps the accounts
				// awake.
				mPushCallInProgress = true;
				wakeAccounts(event);
				break;
			case "cancel":
				// Only clears the mark; the accounts are not handed over until the timer next
				// runs.
				mPushCallInProgress = false;
				break;
			case "tunnelMessage":
			case "xmppIm":
			case "tunnelNotify":
			case "tunnelTest":
				wakeAccounts(event);
				break;
			case "serviceError":
				Log.w(TAG, "Push service error: " + bundle);
				break;
			default:
				// pushKeepAlive and others need nothing
				break;
		}
	}

	private void wakeAccounts(final String event) {
		// Posted to the main looper, so enabling and restarting the timer run there whatever
		// thread delivered the push. In the background the timer restarts with 40 * 1000 = 40 000
		// ms, which gives the event 40 s before the accounts go back.
		mMainHandler.post(() -> {
			enableAccounts(event);
			if (isAppInBackground()) {
				startPushTimer(AFTER_EVENT_DELAY_MS, null);
			}
		});
	}

	@Override
	public boolean checkPlayServices(@NonNull Activity activity) {
		return false;
	}

	@Override
	public synchronized void startPushTimer(int delayMs, Account account) {
		cancelPushTimer();
		// A daemon Timer; because startPushTimer and cancelPushTimer both lock this object and the
		// old timer is cancelled first, at most one hand-over is pending.
		mPushTimer = new Timer(true);
		mPushTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handAccountsToPush();
			}
		}, delayMs);
		Log.i(TAG, "Starting push timer with delay " + delayMs);
	}

	@Override
	public synchronized void cancelPushTimer() {
		if (mPushTimer != null) {
			mPushTimer.cancel();
			mPushTimer = null;
		}
	}

	private void handAccountsToPush() {
		// Runs on the timer thread. During a push call it returns without rescheduling, so the
		// accounts stay awake until something starts the timer again.
		if (mPushCallInProgress) {
			Log.d(TAG, "Push call in progress, accounts stay awake");
			return;
		}
		mAccountsEnabled = false;
		Log.d(TAG, "Accounts handed to the push service");
	}

	@Override
	public void enableAccounts(String event) {
		mAccountsEnabled = true;
		Log.d(TAG, "Accounts are enabled" + (event != null ? " for " + event : ""));
	}

	public boolean areAccountsEnabled() {
		return mAccountsEnabled;
	}

	@Override
	public boolean isPushCallInProgress() {
		return mPushCallInProgress;
	}

	@Override
	public void registerToPushServer(boolean doRegister, boolean forceSend) {
		Log.d(TAG, "registerToPushServer - accounts are managed by the client: " + doRegister);
	}

	@Override
	public void registerToPushServer(boolean doRegister, boolean urgent, Account account) {
		registerToPushServer(doRegister, urgent);
	}

	@Override
	public void initiatePushTest(Account account) {
		Log.d(TAG, "initiatePushTest - the public push service tests itself with tunnelTest");
	}

	public void onAppInForeground() {
		if (isControllerStarted()) {
			cancelPushTimer();
			enableAccounts(null);
		}
	}

	public void onAppInBackground() {
		// mSettingsCtrl is null until onStartCtrl has run, and the timer starts only while the
		// FeaturePush setting is on.
		if (isControllerStarted() && mSettingsCtrl != null && mSettingsCtrl.getBool(ESetting.FeaturePush)) {
			startPushTimer(BACKGROUND_DELAY_MS, null);
		}
	}

	@Override
	public void prepareAppShutdown() {
		cancelPushTimer();
		// Runs on the calling thread without the timer; observers hear of the shutdown even when a
		// push call kept the accounts awake.
		handAccountsToPush();
		notifyObserver(IPushCtrlObserver::onPushInitiatedShutdown);
	}
}
