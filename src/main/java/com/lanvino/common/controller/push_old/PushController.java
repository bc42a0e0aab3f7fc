/*
 * Coordinates push-driven wake-up for SIP accounts, using a shared timer, a wake lock and
 * settings. Push bundles come from the push message dispatcher on an io thread. A gcmInvite event
 * takes the wake lock, then on the main thread enables accounts and restarts a 40 s timer. When
 * the timer fires and the app is in the background, activatePush calls registerToPushServer and
 * tells remote sync messages that the app is in the background. The call listener restarts the
 * timer when the last call ends and releases the wake lock on each call end. onStartCtrl must run
 * before the listeners and the timer path, because it assigns mSettingsCtrl, which they all read.
 */
package com.lanvino.common.controller.push_old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.IAccountsCtrlActions;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own actions interface, since getEvents returns this, and reaches IPushCtrlObserver
 * instances through notifyObserver.
 */
public class PushController extends RCtrlBase<IPushCtrlObserver,IPushCtrlActions> implements IPushCtrlActions {
	private final static String TAG = "PushController";

	/**
	 * Delay of 10 s before the first timer-driven activation after onStartCtrl.
	 */
	private static  final int PUSH_DELAYED_START_MS = 10000;

	/**
	 * Retry policy for doRegistration: up to 5 posts. The wait starts at 2000 ms plus a random
	 * 0–999 ms and doubles after each failure. With a jitter of 500 the waits are 2500, 5000,
	 * 10000 and 20000 ms, and there is no wait after the fifth attempt.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random RANDOM = new Random();
	/**
	 * Sent as the token in registration bodies. It is loaded from the GcmRegistrationId setting at
	 * start when empty and is replaced by savePushToken.
	 */
	private String mPushToken;
	/**
	 * Wrapped as <urn:uuid:ID> for the sip.instance field.
	 */
	private String mInstanceId;
	private String mApiKey = "";
	private Timer mPushTimer;
	private PowerManager.WakeLock mIncomingCallWakeLock;
	/**
	 * Shutdown bookkeeping. prepareAppShutdown sets this to the number of enabled push SIP
	 * accounts, and each doRegistration completion decrements it.
	 */
	private int mNumOfAccounts;
	private int mNumOfRegisteredAccounts;
	/**
	 * While true, registrations that complete in the foreground still disable their account, and
	 * reaching zero pending accounts notifies observers.
	 */
	private boolean mDoShutdown;
	private Settings mSettingsCtrl;
	private IAccountsCtrlActions mAccountsCtrl;
	private Disposable mPushMessageDisposable;

	public PushController(@NonNull Context context) {
		super(context);
	}

	/**
	 * Added in onStartCtrl and removed in onDestroyCtrl.
	 */
	private final ICallsApiListener mCallsListener = new CallsApiAdapter() {

		/**
		 * Restarts the push timer once all calls have ended, and releases the incoming call wakelock.
		 */
		@Override
		public void onCallEnded(@NonNull CallInfo callInfo, boolean allCallsEnded) {
			// Acts only on the end of the last call and uses the same 3 s delay as
			// onAppInBackground.
			if(allCallsEnded && mSettingsCtrl.getBool(ESetting.FeaturePush)) {
				Log.d(TAG, "Phone state changed to idle, starting the push timer.");
				startPushTimer(3000, null);
			}
			// Runs on every call end, so the wake lock from a gcmInvite push does not stay held
			// for its full 60 s after the call.
			releaseWakeLock();
		}
	};


	// ------------------------------------------------------------------------
	// LIFECYCLE
	// ------------------------------------------------------------------------

	@Override
	@SuppressLint("RxSubscribeOnError")
	public void onReadyCtrl() {
		super.onReadyCtrl();

		// Bundles are handled on an io scheduler thread. The subscription is kept so onDestroyCtrl
		// can dispose it.
		mPushMessageDisposable = getPushMessageDispatcher().getObservable().observeOn(Schedulers.io())
				.subscribe(this::processPushNotify);
	}

	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager sipStackManager) {
		Log.d(TAG, "onStackManagerInitialized");
		super.onStackManagerInitialized(sipStackManager);
		// Cached here; buildJsonRegistrationObject fetches it lazily if this has not run.
		mInstanceId = sipStackManager.getSipPhone().getInstanceId();
	}

	@Override
	public void onStartCtrl()
	{
		Log.i(TAG, "onStartCtrl");
		super.onStartCtrl();

		// Assigned here and read by the call and settings listeners, the timer path and
		// doRegistration.
		mSettingsCtrl = BriaGraph.INSTANCE.getSettings();
		// A token already set through savePushToken takes precedence over the stored setting.
		if(TextUtils.isEmpty(mPushToken)) {
			mPushToken = mSettingsCtrl.getStr(ESetting.GcmRegistrationId);
		}
		mApiKey = getApiKey();

		PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
		// Created once and reused across restarts; onDestroyCtrl nulls it so the next start builds
		// a new one. ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
		if(mIncomingCallWakeLock == null)
			mIncomingCallWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());

		// activatePush acts only if the app is in the background when this timer fires.
		if(mSettingsCtrl.getBool(ESetting.FeaturePush)) {
			startPushTimer(PUSH_DELAYED_START_MS, null);
		}

		BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().addListener(mCallsListener);

		// Only these two settings reach mSettingsListener.
		mSettingsCtrl.attachWeakObserver(mSettingsListener, EnumSet.of(ESetting.GcmRegistrationId, ESetting.GcmAppVersion));
	}

	@Override
	public void onDestroyCtrl() {
		Log.i(TAG, "onDestroyCtrl");
		super.onDestroyCtrl();

		// Stops new pushes and the timer first, then releases a held lock before dropping the
		// reference.
		dispose(mPushMessageDisposable);
		cancelPushTimer();
		releaseWakeLock();
		mIncomingCallWakeLock = null;
		mSettingsCtrl.detachObserver(mSettingsListener);
		BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().removeListener(mCallsListener);
	}

	// ------------------------------------------------------------------------
	// IPushCtrlActions API
	// ------------------------------------------------------------------------
	
	@Override
	public IPushCtrlActions getEvents() {
		return this;
	}

	@Override
	public boolean checkPlayServices(@NonNull Activity activty) {
		return false;
	}

	@Override
	public void prepareAppShutdown() {
		// With no push accounts, observers are told at once; otherwise onPostExecute fires the
		// event once this count reaches zero.
		mNumOfAccounts = mAccountsCtrl.getEnabledPushAccounts(EAccountType.Sip).size();
		if(mNumOfAccounts > 0) {
			mNumOfRegisteredAccounts = 0;
			mDoShutdown = true;
			registerToPushServer(true, false);
		} else {
			fireOnPushInitiatedShutdown();
		}
	}

	@Override
	public void cancelPushTimer() {
		// Does nothing when no timer exists; cancel discards a task that has not run yet.
		if(mPushTimer != null) {
			mPushTimer.cancel();
			mPushTimer = null;
			Log.i(TAG, "Canceling push timer.");
		}
	}

	@Override
	public void startPushTimer(int pushDelayInMs, Account targetAcc) {
		// Replaces any pending timer, so repeated calls push the activation back instead of
		// stacking tasks. The Timer runs on a daemon thread.
		cancelPushTimer();
		mPushTimer = new Timer(true);
		mPushTimer.schedule(new PushTimerTask(), pushDelayInMs);
		Log.i(TAG, "Starting push timer with delay " + pushDelayInMs);
	}

	@Override
	public void initiatePushTest(Account acc) {
		Log.e(TAG, "initiatePushTest() not implemented");
	}

	public void onAppInForeground() {
		Log.d(TAG, "onAppInForeground");
		// Guarded because mSettingsCtrl is only assigned in onStartCtrl.
		if(isControllerStarted()) {
			// Cancels only when push is enabled but not yet registered. A timer left running is
			// harmless here, because activatePush skips while the app is in the foreground.
			if(mSettingsCtrl.getBool(ESetting.FeaturePush) && !mSettingsCtrl.getBool(ESetting.PushRegistered)) {
				cancelPushTimer();
			}

			enableAccounts(null);
			enableCloudService();

			BriaGraph.INSTANCE.getRemoteSyncMessages().handleAppInForeground();
		}
	}

	public void onAppInBackground() {
		Log.d(TAG, "onAppInBackground");
		// Schedules activation 3 s after the app goes to the background.
		if(isControllerStarted() && mSettingsCtrl.getBool(ESetting.FeaturePush)) {
			startPushTimer(3000, null);
		}
	}

	@Override
	public void registerToPushServer(boolean doRegister, boolean isApnsToken) {
		// A call with doRegister false ends a shutdown in progress.
		if(!doRegister) mDoShutdown = false;
		Log.d(TAG, "RegisterToPushServer called - " + doRegister);
	}
	
	@Override
	public void registerToPushServer(boolean isUnregister, boolean isApnsToken, Account account) {}

	@Override
	public boolean isPushCallInProgress() {
		return false;
	}

	// ------------------------------------------------------------------------
	// Public methods to interact with push notification.
	// ------------------------------------------------------------------------
	public void savePushToken(String regId) {
		Log.i(TAG, "Saving GCM registration ID: regId: " + regId);
		mPushToken = regId;
	}

	@Override
	public void enableAccounts(String event) {
		mDoShutdown = false;
		Log.d(TAG, "Accounts are enabled.");
	}

	// ------------------------------------------------------------------------
	// INTERNAL
	// ------------------------------------------------------------------------


	private void disableCloudService() {
		SipStackManager sipStackMgr = getStackManager();
		if (sipStackMgr == null) {
			Log.e(TAG, "Unable to retrieve SipStackManager, cannot disable cloud service");
			return;
		}
	}

	private void enableCloudService() {
		SipStackManager sipStackMgr = getStackManager();
		if (sipStackMgr == null) {
			Log.e(TAG, "Unable to retrieve SipStackManager, cannot enable cloud service");
			return;
		}
	}

	/**
	 * Handles push messages delivered through the subscription made in onReadyCtrl.
	 */
	private void processPushNotify(final Bundle bundle) {

		// Bundles with a non-empty cpc value are ignored here.
		if( ! TextUtils.isEmpty(bundle.getString("cpc"))) {
			return;
		}

		String key = "event";
		String event = bundle.getString(key);
		if(event != null) {
			// Only gcmInvite is acted on; other events and bundles without an event are dropped.
			if("gcmInvite".equals(bundle.getString(key))) {
				Log.d(TAG, "GCM message - Contents: " + bundle.toString());
				Log.d(TAG, "posting account-enable procedure to queue");

				// Taken on the io thread before the work is posted to the main thread, so the
				// device stays awake until the post runs.
				acquireWakeLock();
				processCallPush(bundle);
			}
		}
	}

	private void processCallPush(final Bundle bundle) {
		Log.d(TAG, "Controllers available, posting account-enable procedure to queue");
		// Read here on the io thread; a Call key makes the runnable pass Call as the event to
		// enableAccounts.
		final boolean hasCall = bundle.containsKey("Call") ? true : false;
		// Account enabling and the timer restart run on the main looper.
		final Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			@Override
			public void run()
			{
				boolean isPushRegistered = BriaGraph.INSTANCE.getSettings().getBool(ESetting.PushRegistered);
				if(BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeaturePush)) {
					Log.d(TAG, "Enabling accounts due to push");
					enableAccounts(hasCall ? "Call" : null);
					// The 40 s delay replaces any shorter pending timer, so activation waits after
					// each push.
					startPushTimer(40 * 1000, null);

				} else {
					Log.d(TAG, "Push message arrived, not enabling accounts");
					Log.d(TAG, String.format(
							"Push enabled: %s, Is push registered (from setting): %s",
							false, isPushRegistered));
				}
			}
		});
	}

	/**
	 * Called from PushTimerTask on the Timer thread.
	 */
	private void activatePush() {
		if(isAppInBackground()) {
			registerToPushServer(true, false);
			disableCloudService();

			BriaGraph.INSTANCE.getRemoteSyncMessages().handleAppInBackground();

		} else {
			Log.d(TAG, "Not activating push since the app is not in the background");
		}
	}

	/**
	 * The timer task which will activate push after the delay
	 */
	private class PushTimerTask extends TimerTask {
		@Override
		public void run() {
			activatePush();
		}
	}
	
	/**
	 * Produces
	 * {"pushRequest":{"type":"gcm","applicationId":key,"token":token,"sipUser":user,"sip.instance":"<urn:uuid:ID>","subscribe":isRegister}}.
	 * It returns an error object instead when the stack manager is missing.
	 */
	private String buildJsonRegistrationObject(String sipUser, boolean isRegister)
	{
		SipStackManager sipStackMgr = getStackManager();
		if (sipStackMgr == null) {
			return "{ \"error\": \"SipStackManager not initialized\"}";
		}

		if(mInstanceId == null) {
			mInstanceId = sipStackMgr.getSipPhone().getInstanceId();
		}
		String sipInstance = "<urn:uuid:" + mInstanceId + ">";

		JSONObject jsonContent = new JSONObject();
		try {
		    JSONObject pushRequest = new JSONObject();
			jsonContent.put("pushRequest", pushRequest);
			pushRequest.put("type", "gcm");
			pushRequest.put("applicationId", mApiKey);
			pushRequest.put("token", mPushToken);
			pushRequest.put("sipUser", sipUser);
			pushRequest.put("sip.instance", sipInstance);
			pushRequest.put("subscribe", isRegister);
		} catch (JSONException e) {
			Log.e(TAG, "Error parsing JSON request: " + e.getMessage());
		}

		return jsonContent.toString();
	}

	/**
	 * Posts with retries in doInBackground, then applies the outcome on the main thread in
	 * onPostExecute; auth becomes the Basic credential.
	 */
	private void doRegistration(final String sipUser, final String auth, final String jsonBody, final boolean isRegister) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... arg0)
			{
				boolean res = false;

				// With no token nothing is posted and the result is false, which still decrements
				// mNumOfAccounts afterwards.
				if(mPushToken == null || mPushToken.isEmpty()) {
					Log.i(TAG, "Register to backend failed, regId is NULL.");
					return false;
				}

				Log.d(TAG, "Push " + (isRegister ? "registering" : "un-registering") + " device (regId = " + mPushToken + ")");
				
				final String url = mSettingsCtrl.getStr(ESetting.PushServerUrl);
				long backoff = BACKOFF_MILLI_SECONDS + RANDOM.nextInt(1000);

				for (int i = 1; i <= MAX_ATTEMPTS; i++) {
					Log.d(TAG, "Attempt #" + i + " to register account: " + sipUser);
					try {	
						post(url, auth, jsonBody); 
						res = true;
						break;
					} catch (Exception e) {
						Log.i(TAG, "Failed to register account: " + sipUser + " , on attempt " + i + "/" + MAX_ATTEMPTS, e);
					}
					if (i == MAX_ATTEMPTS) {
						break;
					}
					try {
						Thread.sleep(backoff);
					} catch (InterruptedException e1) {
						// Restores the interrupt flag and stops retrying, leaving res false.
						Thread.currentThread().interrupt();
						break;
					}
					backoff *= 2;
				} 
				return res;
			}

			@Override
			protected void onPostExecute(Boolean res)
			{
				boolean isBackground = isAppInBackground();
				if(res) {
					Log.i(TAG, "Registered to push server: " + isRegister + ",  account: " + sipUser);
					// Records the direction of the last successful request: true after a register,
					// false after an unregister.
					mSettingsCtrl.set(ESetting.PushRegistered, Boolean.valueOf(isRegister));
					if(isRegister) {
						mNumOfRegisteredAccounts++;
						// isBackground is read once, before this branch, and also decides the
						// enableAccounts call below.
						if(isBackground || mDoShutdown) {
							if(isBackground){
								Log.i(TAG, "App still in background, disabling account");
							} else {
								Log.i(TAG, "App not in background anymore but being shutdown, disabling account");
							}
							disableAccount(sipUser);
						} else {
							Log.i(TAG, "App not in background anymore, leaving the account in enabled state");
						}
					} else {
						// Keeps the counter from going below zero.
						if(mNumOfRegisteredAccounts > 0) {
							mNumOfRegisteredAccounts--;
						}
					}
				} else {
					Log.e(TAG, "Registration to push server failed.");
				}
				// Runs after success and failure alike, so a foreground completion outside
				// shutdown re-enables accounts.
				if(!isBackground && !mDoShutdown) enableAccounts(null);
				// Failed requests are counted too. During shutdown the observer fires when the
				// last counted account finishes, for example on the third completion with 3
				// accounts.
				mNumOfAccounts--;
				if(mDoShutdown && mNumOfAccounts == 0) {
					fireOnPushInitiatedShutdown();
				}
			}

		}.execute(null, null, null);
	}
	
	/**
	 * Any failure, including a status other than 200, is thrown as an Exception wrapping the
	 * cause, and doRegistration counts it as a failed attempt.
	 */
	private void post(String endpoint, String auth, String jsonBody) throws Exception {
		CpcHttpConnection conn = null;
		try {
			Log.d(TAG, "Sending push request to: " + endpoint);
			URL url = new URL(endpoint);
			conn = Factories.getHttpClientFactory().newHttpConnection(url);
			conn.setCustomCpcCertValidation(true);
			// Redirects are not followed, so a 3xx reply fails the status check below.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Authorization", "Basic " + auth);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			if(jsonBody != null && !jsonBody.isEmpty()) {
				Log.d(TAG, "Adding body to server registration request: " + jsonBody);
				// The fixed length is the default-charset byte count of the same body written
				// below.
				conn.setFixedLengthStreamingMode(jsonBody.getBytes().length);
			}

			OutputStream out = new BufferedOutputStream(conn.getOutputStream());
			// A null body is sent as {}.
			out.write(jsonBody == null ? "{}".getBytes() : jsonBody.getBytes());
			out.flush();
			out.close();

			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "Registration to push server failed. Response code: " + status);
				Log.i(TAG, "Registration to push server failed: " + conn.getResponseMessage());
				throw new Exception();
			}
		} catch(Exception e) {
			throw new Exception(e);
		}
		finally {
			// Disconnects on success and failure alike.
			if (conn != null) {
				Log.d(TAG, "Push request - Closing connection.");
				conn.disconnect();
			}
		}
	}

	/**
	 * A timed 60 s acquire; a push that arrives while the lock is held does not extend it.
	 */
	private void acquireWakeLock() {
		if(mIncomingCallWakeLock != null) {
			if(!mIncomingCallWakeLock.isHeld()) {
				Log.d(TAG, "Acquiring incoming wakelock");
				mIncomingCallWakeLock.acquire(1000 * 60);
			}
			else {
				Log.d(TAG, "Incoming wakelock already held");
			}
		}
		else {
			Log.d(TAG, "Incoming wakelock N/A");
		}
	}

	/**
	 * Called on every call end and on destroy, and tolerates a lock that is missing or not held.
	 */
	private void releaseWakeLock() {
		if(mIncomingCallWakeLock != null) {
			if(mIncomingCallWakeLock.isHeld()) {
				Log.d(TAG, "Releasing incoming wakelock");
				mIncomingCallWakeLock.release();
			}
			else {
				Log.d(TAG, "Incoming wakelock already released");
			}
		}
		else {
			Log.d(TAG, "Incoming wakelock N/A");
		}
	}

	private void fireOnPushInitiatedShutdown() {
		// Tells each observer that the shutdown can proceed.
		notifyObserver(new INotificationAction<IPushCtrlObserver>() {
			@Override
			public void execute(IPushCtrlObserver observer) {
				observer.onPushInitiatedShutdown();
			}
		});
	}

	private String getApiKey() {
		return mSettingsCtrl.getStr(ESetting.PushGcmApiKey);
	}

	/**
	 * Looks the account up by SIP user. The push state is updated before the account is disabled,
	 * and an unknown user skips both steps.
	 */
	private void disableAccount(String sipUser) {
		Account acc = mAccountsCtrl.getAccount(sipUser);
		if(acc != null) {
			Log.d(TAG, "Disabling account: " + acc.getStr(EAccountSetting.Nickname));

			// Update the push state and disable the account
			mAccountsCtrl.updateAccountPushState(acc, true, false);
			mAccountsCtrl.disableAccount(acc, false);
		}
		
		for (Account account: mAccountsCtrl.getActiveAccounts(EAccountType.Sip)) {
			if (account.getBool(EAccountSetting.UsePushNotifications)) {
				break;
			}
		}
		Log.d(TAG, "Accounts are disabled.");
	}
	
	/**
	 * Reloads the token through PushMessageHelper when either GCM setting changes; savePushToken
	 * changes only the in-memory value.
	 */
	private final ISettingsObserver mSettingsListener = new ISettingsObserver() {
		@Override
		public void onSettingsChanged(Set<ESetting> changedSettings)
		{
			if (changedSettings.contains(ESetting.GcmRegistrationId) || changedSettings.contains(ESetting.GcmAppVersion)) {
				savePushToken(PushMessageHelper.getPushToken(getContext()));
			}
		}
	};

}
