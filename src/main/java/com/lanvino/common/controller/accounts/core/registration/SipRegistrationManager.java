/*
 * Coordinates the registration channels of one account: a SIP channel, either a public push or a
 * legacy push channel, and any number of stretto tunnel channels keyed by push session id.
 * Lifecycle calls (create, enable, foreground, background, shutdown, delete) and incoming push
 * bundles drive create, register, unregister and delete requests on these channels. Each channel
 * state change comes back through onChannelStateChanged, which balances the channels, for example
 * dropping push once SIP registers in the foreground. A delayed daemon timer, started on going to
 * the background or when calls end, swaps SIP for push. Public entry points serialize on
 * mExternalCallsSyncObj, while timer tasks and the call monitor callback read the shared flags
 * mPushMode, mIsAppInBackground and mShutdownInProgress outside that lock.
 */
package com.lanvino.common.controller.accounts.core.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.IPushTestListener;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.legacy_push.ELegacyPushRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.public_push.EPublicPushRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.public_push.PublicPushRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel.EStrettoTunnelRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel.StrettoTunnelRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.modules.calls.CallMonitor;
import com.lanvino.common.controller.accounts.core.registration.modules.calls.ICallMonitorObserver;
import com.lanvino.common.controller.accounts.core.registration.modules.mwi.MwiHandler;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.phone.CallLogHelper;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EPublicPushType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.android.IncomingCallWakeLock;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.ThreadExecutors;
import com.rendator.sdk.android.SipPhoneAndroid;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class SipRegistrationManager extends AbstractRegistrationManager {
	private static final String TAG = "SipRegistrationManager";

    /**
     * Source-only lint annotation restricting annotated int values to the three MODE_ constants
     * below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NONE, MODE_LEGACY, MODE_PUBLIC})
    public @interface PushMode {}
	/**
	 * Chosen by setupPushMode when the push feature is off, no push server URL is set, or the
	 * account has push notifications turned off.
	 */
	private static final int MODE_NONE = 0;
	/**
	 * Chosen when push is allowed but PushAccountsManagedByClient is false; only the LegacyPush
	 * channel is then driven.
	 */
	private static final int MODE_LEGACY = 1;
	/**
	 * Chosen when push is allowed and PushAccountsManagedByClient is true; only the PublicPush
	 * channel is then driven and mPublicPushType is read from the account.
	 */
	private static final int MODE_PUBLIC = 2;
	/**
	 * Recomputed by setupPushMode in the constructor, onCreate, onSettingsChanged and onUpdate;
	 * every handler reads it to pick which push channel to create, register or unregister.
	 */
	private int mPushMode;
	/**
	 * Only assigned when the mode becomes MODE_PUBLIC, otherwise it keeps its last value (null
	 * until then); compared against DualPersistent to decide whether public push stays registered
	 * alongside SIP.
	 */
	private EPublicPushType mPublicPushType;
	/**
	 * Holds the single pending background switch; startPushTimer cancels any earlier one first,
	 * and PushTimerTask clears this field when it runs.
	 */
	private Timer mPushTimer;
	//The amount of time we wait in background mode  before processing the push mode change request
	private static final int BACKGROUND_DELAY_MS = 5000;
	/**
	 * Used by onPushMessage to restart a push timer that the message cancelled, so a push
	 * postpones the background switch by 10 s instead of 5 s.
	 */
	private static final int PUSH_DELAYED_START_MS = 10000;
	//The amount of time we will listen to a push test
	private static final int PUSH_TEST_TO_SECONDS = 12;
	/**
	 * Added to PUSH_TEST_TO_SECONDS in initiatePushTest, giving a test timeout of 12 + 16 = 28
	 * seconds.
	 */
	private static final int PUSH_TEST_DELAY_SECONDS = 16;
	/**
	 * Separate daemon timer carrying only the push test timeout; replaced on each new test and
	 * cancelled when the test tunnel reports a result.
	 */
	private Timer mPushTestTimer;
	/**
	 * The current push test: its listener, the expected test id and, once the test push arrives,
	 * the session id of the test tunnel. It is not cleared after a result or timeout, so later
	 * tunnel state changes are still compared against it.
	 */
	private PushTestTimerTask mPushTestTimerTask;
    /**
     * Set once by onShutdown and not reset here; makes onBackground, onForeground, repeated
     * onShutdown and PushTimerTask return early.
     */
    private boolean mShutdownInProgress;

    /**
     * Used only to compare the current connection type with WIFI when wifi-only registration is
     * enabled.
     */
    private NetworkModule mNetworkModule;
    @Nullable
    private Disposable mCallLogDisposable;
    /**
     * Lock held by every public lifecycle entry point so two of them never interleave;
     * PushTimerTask and the push test paths do not take it.
     */
    private final Object mExternalCallsSyncObj = new Object();
    /**
     * Receives tunnelNotify push bundles and every channel state change.
     */
    private MwiHandler mMwiHandler;
    /**
     * Fed every channel state change; answers haveCall and reports ended calls back through
     * mCallMonitorObserver.
     */
    private CallMonitor mCallMonitor;
    /**
     * When every call ends, the 5 s background timer restarts; PushTimerTask itself does nothing
     * if the app is in the foreground by then.
     */
    private ICallMonitorObserver mCallMonitorObserver = new ICallMonitorObserver() {
		@Override
		public void onAllCallsEnded() {
			SipRegistrationManager.super.onAllCallsEnded();
			startPushTimer(BACKGROUND_DELAY_MS);
		}

        @Override
		@SuppressLint("CheckResult")
        public void onAllCallsEndedForChannel(RegistrationChannelId keyId) {
            SipRegistrationManager.super.onAllCallsEndedForChannel(keyId);
            // Only tunnel channels are torn down when their calls end; calls on the SIP channel
            // leave all channels in place.
            if(keyId.getChannel() == ERegistrationChannel.StrettoTunnel){
                // Runs 500 ms later on the foreground executor rather than inside the callback;
                // deleting the tunnel fires onChannelDestroyed, which restarts the push timer as
                // well.
                ThreadExecutors.scheduleForegroundWork(() -> {
                    AccountsLog.d(TAG, "Logging out stretto tunnel");
                    deleteStrettoTunnelChannel(keyId, new RegistrationRequestContext(new RegistrationRequestContext.Origin("CallMonitorCallback")));

                    //We need to check whether we are in the background or not and register/unregister accordingly
                    if (mIsAppInBackground) {
                        // Re-running the lifecycle handler reapplies the right registrations for
                        // the current app state: background restarts the push timer, foreground
                        // registers SIP where the push mode calls for it.
                        onBackground();
                    } else {
                        onForeground();
                    }
                }, 500);
            }
        }
	};

	/**
	 * setupPushMode runs right after super, so it uses the context and account references set up
	 * by the base class; the MWI handler and call monitor share the same account data and
	 * observer.
	 */
	public SipRegistrationManager(@NonNull Context appCtx, @NonNull SipPhoneAndroid sipPhone,
                                  @NonNull IRegistrationManagerObserver registrationManagerObserver,
                                  @NonNull AccountData accountData, boolean isAppInBackground) {
		super(appCtx, sipPhone, registrationManagerObserver, accountData, isAppInBackground);
		setupPushMode();
		mMwiHandler = new MwiHandler(accountData, registrationManagerObserver);
        mCallMonitor = new CallMonitor(accountData, mCallMonitorObserver);
        mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
	}
	
	 /**
	  * Stops only the timeout; mPushTestTimerTask is kept, so its listener can still be told the
	  * outcome.
	  */
	 private void cancelPushTestTimer() {
        if (mPushTestTimer != null) {
            mPushTestTimer.cancel();
            mPushTestTimer = null;
            AccountsLog.i(TAG, "Canceling push test timer.");
        }
	}
	
	/**
	 * Returns true only when a background switch was actually pending; onPushMessage uses this to
	 * decide whether to schedule it again.
	 */
	private boolean cancelPushTimer() {
        if (mPushTimer != null) {
            mPushTimer.cancel();
            mPushTimer = null;
            AccountsLog.i(TAG, "Canceling push timer.");
            return true;
        }
        return false;
    }

	/**
	 * Makes the push channels match mPushMode: at most one of PublicPush and LegacyPush is created
	 * and the other is torn down, and in MODE_NONE both are torn down.
	 */
	private void createPushChannels(RegistrationRequestContext ctx) {
        if (mPushMode == MODE_PUBLIC) {
            AccountsLog.d(TAG, "onCreate() - Creating public push channel");
            getChannel(ERegistrationChannel.PublicPush).create(ctx);
        } else {
            deletePublicPushChannel(ctx);
        }
        if (mPushMode == MODE_LEGACY) {
            AccountsLog.d(TAG, "onCreate() - Creating legacy push channel");
            getChannel(ERegistrationChannel.LegacyPush).create(ctx);
        } else {
            deleteLegacyPushChannel(ctx);
        }
    }
	/**
	 * Acts only when the channel and its state are both present. The pending push timer is
	 * cancelled first so PushTimerTask cannot register the channel after it is gone, then the
	 * channel is unregistered, deleted and destroyed in that order.
	 */
	private void deleteLegacyPushChannel(RegistrationRequestContext ctx) {
        if ((getChannel(ERegistrationChannel.LegacyPush) != null) && (getChannelState(ERegistrationChannel.LegacyPush) != null)) {
            cancelPushTimer();
            getChannel(ERegistrationChannel.LegacyPush).unregister(ctx);
            getChannel(ERegistrationChannel.LegacyPush).delete(ctx);
            getChannel(ERegistrationChannel.LegacyPush).destroy(ctx);
        }
	}

    /**
     * Same teardown as the legacy channel, except that the delete step is skipped for temporary
     * accounts while unregister and destroy still run.
     */
    private void deletePublicPushChannel(RegistrationRequestContext ctx) {
        if ((getChannel(ERegistrationChannel.PublicPush) != null) && (getChannelState(ERegistrationChannel.PublicPush) != null)) {
            cancelPushTimer();
            getChannel(ERegistrationChannel.PublicPush).unregister(ctx);
            if (!mAccountDataRef.get().isTemporary()) {
                getChannel(ERegistrationChannel.PublicPush).delete(ctx);
            }
            getChannel(ERegistrationChannel.PublicPush).destroy(ctx);
        }
    }

    /**
     * Unlike the push teardowns, runs with no existence check, so getChannel must yield a usable
     * SIP channel here.
     */
    private void deleteSipChannel(RegistrationRequestContext ctx) {
        getChannel(ERegistrationChannel.Sip).unregister(ctx);
        getChannel(ERegistrationChannel.Sip).delete(ctx);
        getChannel(ERegistrationChannel.Sip).destroy(ctx);
    }

    /**
     * Looks the tunnel up by its session id; when found it is unregistered, deleted and destroyed,
     * then its id is removed from the manager. Nothing happens for an unknown id.
     */
    private void deleteStrettoTunnelChannel(RegistrationChannelId keyId, RegistrationRequestContext ctx) {
        AbstractRegistrationChannel channel = getChannel(ERegistrationChannel.StrettoTunnel, keyId.getId());
        if (channel != null) {
            channel.unregister(ctx);
            channel.delete(ctx);
            channel.destroy(ctx);
            removeChannel(keyId);
        }
    }

    /**
     * Builds a missed call entry for callerURI, which must be non-null because indexOf is called
     * on it directly.
     */
    private void generateCallLog(String callerURI) {
        int endOfCaller = callerURI.indexOf(";tag");
        // Cuts off everything from ";tag": "sip:100@host;tag=ab" becomes "sip:100@host". A string
        // with ";tag" at index 0, or with none, is kept whole.
        final String callerNumber = endOfCaller > 0 ? callerURI.substring(0, endOfCaller) : callerURI;
        // The entity is built and stored on the light-work executor; when the work cannot be
        // queued this returns false and no entry is written.
        boolean pushedToBackground = ThreadExecutors.scheduleLightWork(()->{
            CallLogEntity callLogEntry = new CallLogHelper(mContextRef.get(), BriaGraph.INSTANCE.getSettings(),
                    BriaGraph.INSTANCE.getAccounts(), BriaGraph.INSTANCE.getCallLogApi(), BriaGraph.INSTANCE.getCollaborationController(),
                    BriaGraph.INSTANCE.getPhoneCtrl()).generateMissedCallLogEntity(mAccountDataRef.get(), callerNumber);
            // put(entry, true) is subscribed here; the new row id or the error is only logged.
            mCallLogDisposable = BriaGraph.INSTANCE.getCallLogApi().put(callLogEntry, true)
                    .subscribe(rowID -> AccountsLog.d(TAG, "New call log successfully added, id = " + rowID),
                            throwable -> AccountsLog.d(TAG, "CallLogApi error", throwable));
        });

        if (!pushedToBackground) {
            AccountsLog.e(TAG, "generateCallLog: unable to offload call log generation");
        }
    }

    /**
     * True when both the push feature and client-managed push are on; unlike setupPushMode it
     * ignores the push server URL and the account's own push flag.
     */
    private boolean isPublicPushOn() {
        return (Settings.get(mContextRef.get()).getBool(ESetting.FeaturePush)
                && Settings.get(mContextRef.get()).getBool(ESetting.PushAccountsManagedByClient));
    }

	/**
	 * Wakes the account through SIP: the SIP channel is created and registered and the legacy push
	 * channel is unregistered. The bundle contents are not read.
	 */
	private void processGcmInvitePush(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processGcmInvitePush");
        getChannel(ERegistrationChannel.Sip).create(ctx);
        getChannel(ERegistrationChannel.Sip).register(ctx);
        // turn off service push
        getChannel(ERegistrationChannel.LegacyPush).unregister(ctx);
    }

    /**
     * Does nothing when public push is off. A UUID mismatch tears down the public push channel, a
     * cluster URL mismatch is only logged, and a full match re-registers the public push channel.
     */
    private void processKeepAlivePush(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processKeepAlivePush");
        String accountUUID = data.getString("accountUUID");
        if (isPublicPushOn()) {
            AccountsLog.d(TAG, "accountUUID = " + mAccountDataRef.get().getStr(EAccountSetting.PushAccountUUID)
                    		+ "; account UUID in push msg = " + accountUUID);
            if (accountUUIDsMatch(accountUUID)) {
                String servingClusterURL = data.getString("servingClusterURL");
                if (servingClusterUrlsMatch(servingClusterURL)) {
                    //We got a keep alive message from the serving cluster. Register the channel to update the expires header
                    getChannel(ERegistrationChannel.PublicPush).register(ctx);
                }else{
                    AccountsLog.e(TAG, "Push keep alive from non-serving server url");
                    return;
                }
            } else {
                deletePublicPushChannel(ctx);
            }
        }
    }

    /**
     * After sanityCheck passes, the whole bundle goes to the public push channel's
     * handleExternalEvent; error code and text are only logged here.
     */
    private void processServiceError(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processServiceError");
        String accountUUID = data.getString("accountUUID");
        String servingClusterURL = data.getString("servingClusterURL");
        if (sanityCheck(accountUUID, servingClusterURL)) {
            String errorCode = data.getString("errorCode");
            String errorText = data.getString("errorText");
            AccountsLog.d(TAG, "Service error reported for " + mAccountDataRef.get().getStr(EAccountSetting.AccountName)
                    + " error code = " + errorCode + " error msg = " + errorText);
            getChannel(ERegistrationChannel.PublicPush).handleExternalEvent(ctx, data);
        } else {
            AccountsLog.e(TAG, "Push notification sanity check failure");
        }
    }

    /**
     * Same flow as processServiceError: the status code and text are logged and the bundle is
     * handed to the public push channel.
     */
    private void processSubscriptionStatus(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processSubscriptionStatus");
        String accountUUID = data.getString("accountUUID");
        String servingClusterURL = data.getString("servingClusterURL");
        if (sanityCheck(accountUUID, servingClusterURL)) {
            String statusCode = data.getString("statusCode");
            String statusText = data.getString("statusText");
            AccountsLog.d(TAG, "Subscription status reported for " + mAccountDataRef.get().getStr(EAccountSetting.AccountName)
                    + " code = " + statusCode + " text = " + statusText);
            getChannel(ERegistrationChannel.PublicPush).handleExternalEvent(ctx, data);
        } else {
            AccountsLog.e(TAG, "Push notification sanity check failure");
        }
    }

    /**
     * The session id defaults to "" when absent. The "caller" value becomes the missed call's
     * number even when no tunnel exists for the session, so a repeated cancel writes another
     * entry.
     */
    private void processTunnelCancel(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processTunnelCancel");
        String accountUUID = data.getString("accountUUID");
        String servingClusterURL = data.getString("servingClusterURL");
        String sessionIDInPush = data.getString("sessionId", "");
        String calleeURI = data.getString("caller");
        if (sanityCheck(accountUUID, servingClusterURL)) {
            AccountsLog.d(TAG, "processTunnelCancel, sessionId: " + sessionIDInPush);
            // Checked first because getChannel would create a missing channel.
            if (channelExists(ERegistrationChannel.StrettoTunnel, sessionIDInPush)) {
                deleteStrettoTunnelChannel(new RegistrationChannelId(ERegistrationChannel.StrettoTunnel, sessionIDInPush), ctx);
            }
            //generate a missed call log.
            generateCallLog(calleeURI);
        } else {
            AccountsLog.e(TAG, "Push notification sanity check failure");
        }
    }

    /**
     * Opens a tunnel for an incoming call. onPushMessage does not release the wake lock for this
     * event, so every early return here releases it; on the path that opens a tunnel it is left
     * held.
     */
    private void processTunnelInvitePush(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processTunnelInvitePush");
        if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureWifiOnlyRegistration)) {
            if (mNetworkModule.getConnectionType() != INetworkObserver.ENetworkType.WIFI) {
                releaseWakeLock();
                return;
            }
        }

        String sessionIDInPush;
        String calleeURI = data.getString("callee");
        String callerURI = data.getString("caller");
        sessionIDInPush = data.getString("sessionId");
        String strettoTunnelURL = data.getString("tunnelURL");

        String accountUUID = data.getString("accountUUID");
        String servingClusterURL = data.getString("servingClusterURL");
        if (!sanityCheck(accountUUID, servingClusterURL)) {
            AccountsLog.e(TAG, "Push notification sanity check failure");
            releaseWakeLock();
            return;
        }

        AccountsLog.d(TAG, "processTunnelInvitePush: Call from " + callerURI + " to " + calleeURI + " sessionid = " + sessionIDInPush + " tunnelURL = " + strettoTunnelURL);
        AccountsLog.d(TAG, "Current connection type = " + mNetworkModule.getConnectionType());

        // The SIP registration state only feeds the log line below and does not affect the flow.
        ESipRegistrationState registrationState = (ESipRegistrationState) getChannelState(ERegistrationChannel.Sip);
        boolean isSIPRegistered =  (registrationState != null && registrationState == ESipRegistrationState.Registered);
        AccountsLog.d(TAG, "processTunnelInvitePush acc - " + mAccountDataRef.get().getStr(EAccountSetting.AccountName)
                + " username - " + mAccountDataRef.get().getStr(EAccountSetting.UserName)
                + " domain - " + mAccountDataRef.get().getStr(EAccountSetting.Domain)
                + " SIP registered - " + isSIPRegistered);

        // A second invite with the same session id is ignored, so each session opens one tunnel.
        if (channelExists(ERegistrationChannel.StrettoTunnel, sessionIDInPush)) {
            AccountsLog.e(TAG, "Duplicate call, sessionid " + sessionIDInPush + " has already been handled");
        } else {
            // The URL and session id are set on the new tunnel channel before create and register,
            // which work on those values.
            StrettoTunnelRegistrationChannelImpl tunnelChannel = (StrettoTunnelRegistrationChannelImpl) getChannel(ERegistrationChannel.StrettoTunnel, sessionIDInPush);
            tunnelChannel.setStrettoTunnelUrl(strettoTunnelURL);
            tunnelChannel.setSessionId(sessionIDInPush);
            getChannel(ERegistrationChannel.StrettoTunnel, sessionIDInPush).create(ctx);
            getChannel(ERegistrationChannel.StrettoTunnel, sessionIDInPush).register(ctx);
        }
    }

    /**
     * Answers a push test started by initiatePushTest. Nothing happens when public push is off or
     * no test is pending. A wrong account UUID or test id reports failure to the pending listener,
     * and a match opens a test tunnel.
     */
    private void processTunnelTest(Bundle data, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "processTunnelTest");
        //Tunnel test response
        String sessionIDInPush = data.getString("sessionId", "");
        String accountUUID = data.getString("accountUUID", "");
        String strettoTunnelURL = data.getString("tunnelURL", "");
        String servingClusterURL = data.getString("servingClusterURL");
        String testPushId = data.getString("testPushID", "");
        if (!isPublicPushOn()) {
            AccountsLog.e(TAG, "Received public push notification when the setting is turned off");
            return;
        }

        if (!accountUUIDsMatch(accountUUID)) {
            AccountsLog.e(TAG, "Push test has invalid account id");
            if (mPushTestTimerTask != null) {
                mPushTestTimerTask.mPushTestListener.onPushTestStatus(false, "Test error: invalid account id");
            }
            return;
        }

        if (mPushTestTimerTask != null) {
            if (testPushId.equals(mPushTestTimerTask.mTestPushId)) {
                AccountsLog.d(TAG, "Got a push notification for push test - " + testPushId + " sessionId = " + sessionIDInPush);
                //Open a test tunnel for the session given in the push
                mPushTestTimerTask.mSessionId = sessionIDInPush;
                StrettoTunnelRegistrationChannelImpl tunnelChannel = (StrettoTunnelRegistrationChannelImpl) getChannel(ERegistrationChannel.StrettoTunnel, sessionIDInPush);
                tunnelChannel.setStrettoTunnelUrl(strettoTunnelURL);
                tunnelChannel.setSessionId(sessionIDInPush);
                // Marks the tunnel as a test tunnel before it is created.
                tunnelChannel.setTestTunnel(true);
                tunnelChannel.create(ctx);
                getChannel(ERegistrationChannel.StrettoTunnel, sessionIDInPush).register(ctx);
            } else {
                AccountsLog.e(TAG, "Got a push test notification for an invalid test id");
                mPushTestTimerTask.mPushTestListener.onPushTestStatus(false, "Test error: invalid test id");
            }
        }
    }

    private void acquireWakeLock() {
        // Holds the process awake while a push message is handled; paired with releaseWakeLock in
        // onPushMessage and processTunnelInvitePush.
        IncomingCallWakeLock.INSTANCE.turnProcessorUpToEleven(mContextRef.get(), false);
    }

    private void releaseWakeLock() {
        IncomingCallWakeLock.INSTANCE.releaseWakeLock();
    }

    /**
     * True only when public push is on, the UUID equals the account's PushAccountUUID, and the
     * cluster URL equals the account's ServingClusterUrl. Its log texts mention a push test
     * whatever the caller.
     */
    private boolean sanityCheck(String accountUUID, String servingClusterURL) {
		// sanity check
        if (!isPublicPushOn()) {
            AccountsLog.e(TAG, "Received public push notification when the setting is turned off");
            return false;
        }

		if (accountUUIDsMatch(accountUUID)) {
			if (!servingClusterUrlsMatch(servingClusterURL)) {
                AccountsLog.e(TAG, "Push test from non-serving server url");
                return false;
            }
		} else {
            AccountsLog.e(TAG, "Push test has invalid account id");
            return false;
        }
		return true;
	}

    /**
     * Fails if either URL is null or empty, so an account with no stored serving cluster URL
     * rejects every push that passes through sanityCheck.
     */
    private boolean servingClusterUrlsMatch(String servingClusterURL) {
        String accountServingClusterURL = mAccountDataRef.get().getStr(EAccountSetting.ServingClusterUrl);
        AccountsLog.d(TAG, "Current serving serverurl = " + accountServingClusterURL + ", checking against url = " + servingClusterURL);
        if (!TextUtils.isEmpty(servingClusterURL) && !TextUtils.isEmpty(accountServingClusterURL) && servingClusterURL.equals(accountServingClusterURL)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * A null argument never matches; a non-null argument is compared with equals, so a missing
     * stored UUID also fails.
     */
    private boolean accountUUIDsMatch(String accountUUID) {
        String accountUUIDInAccount = mAccountDataRef.get().getStr(EAccountSetting.PushAccountUUID);
        AccountsLog.d(TAG, "accountUUID = " + accountUUIDInAccount + "; checking against account UUID = " + accountUUID);
        if (accountUUID != null && accountUUID.equals(accountUUIDInAccount)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Example: FeaturePush on, a push server URL set, UsePushNotifications on and
	 * PushAccountsManagedByClient on gives MODE_PUBLIC with the type from the account. Turning any
	 * of the first three off gives MODE_NONE, and turning the last off gives MODE_LEGACY.
	 */
	private void setupPushMode() {
		if (!Settings.get(mContextRef.get()).getBool(ESetting.FeaturePush) ||
				(TextUtils.isEmpty(Settings.get(mContextRef.get()).getStr(ESetting.PushServerUrl))) ||
				(!mAccountDataRef.get().getBool(EAccountSetting.UsePushNotifications))) {
            mPushMode = SipRegistrationManager.MODE_NONE;
        } else {
            if (Settings.get(mContextRef.get()).getBool(ESetting.PushAccountsManagedByClient)) {
                mPushMode = MODE_PUBLIC;
                mPublicPushType = (EPublicPushType) mAccountDataRef.get().getEnum(EAccountSetting.PublicPushMode, EPublicPushType.class);
            } else {
                mPushMode = MODE_LEGACY;
            }
        }
	}

    /**
     * Takes a delay in seconds and schedules it in milliseconds, so initiatePushTest's 28 s
     * becomes 28000 ms. The earlier task is cancelled first so an old test's timeout cannot fire
     * for the new one.
     */
    private void startPushTestTimer(int pushTestToSeconds, IPushTestListener pushTestListener,
                                    String testPushId) {
        cancelPushTestTimer();
        mPushTestTimer = new Timer(true);

        //Incase we have an earlier leftover mPushtestTimerTask. We cancel it first
        if (mPushTestTimerTask != null) {
            mPushTestTimerTask.cancel();
        }
        mPushTestTimerTask = new PushTestTimerTask(pushTestListener, testPushId);
        mPushTestTimer.schedule(mPushTestTimerTask, pushTestToSeconds * 1000);
        AccountsLog.i(TAG, "Starting push test timer with delay " + pushTestToSeconds);
    }

    /**
     * Replaces any pending timer with a new daemon Timer; the timeout is in milliseconds, for
     * example BACKGROUND_DELAY_MS gives 5000.
     */
    private void startPushTimer(int timeout) {
        cancelPushTimer();
        mPushTimer = new Timer(true);
        mPushTimer.schedule(new PushTimerTask(), timeout);
        AccountsLog.i(TAG, "Starting push timer with delay " + timeout);
    }

    /**
     * Public mode only: an enabled DualPersistent account registers public push, and otherwise
     * public push is unregistered only in the foreground. In the background, PushTimerTask takes
     * over.
     */
    private void updatePushChannels(RegistrationRequestContext ctx) {
        if (mPushMode == MODE_PUBLIC) {
            if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)
                    && mPublicPushType == EPublicPushType.DualPersistent) {
                getChannel(ERegistrationChannel.PublicPush).register(ctx);
            } else if (!mIsAppInBackground) {
                getChannel(ERegistrationChannel.PublicPush).unregister(ctx);
            }
        }
    }

	@Override
	public boolean haveCall() {
		return mCallMonitor.haveCall();
	}
	
	/**
	 * The test runs on the heavy-work executor, so the listener may be called from a worker
	 * thread. The PublicPush channel is expected to be the public push implementation. A null test
	 * id reports failure right away, and otherwise the 28 s timeout is armed.
	 */
	@Override
	public void initiatePushTest(IPushTestListener pushTestListener) {
		final RegistrationRequestContext ctx = new RegistrationRequestContext(new RegistrationRequestContext.Origin("PushTest"));
		ThreadExecutors.scheduleHeavyWork(()-> {
            String pushTestId = ((PublicPushRegistrationChannelImpl) getChannel(ERegistrationChannel.PublicPush)).initiatePushTest(mAccountDataRef.get(), ctx);
            if (pushTestId != null) {
                AccountsLog.d(TAG, "Push test command successfully sent");
                //Start the test timer
                startPushTestTimer((PUSH_TEST_TO_SECONDS + PUSH_TEST_DELAY_SECONDS), pushTestListener,
                        pushTestId);
            } else {
                AccountsLog.d(TAG, "Push test command send failure");
                pushTestListener.onPushTestStatus(false, mContextRef.get().getString(R.string.tPushTestErrorDescription));
            }
        });
	}
	
	/**
	 * Ready once SIP, if present, is Unregistered and, unless the mode is MODE_NONE, each existing
	 * push channel is Registered or RegistrationFailed. A missing channel counts as ready.
	 */
	@Override
	public boolean isReadyToShutdown() {
        if (channelExists(ERegistrationChannel.Sip)) {
            // wait for SIP to Unregister:
            if (((ESipRegistrationState) getChannelState(ERegistrationChannel.Sip)).getState() != ERegistrationState.Unregistered) {
                return false;
            }
        }
		if (mPushMode != MODE_NONE) {
            if (channelExists(ERegistrationChannel.PublicPush)) {
                EPublicPushRegistrationState pushState = (EPublicPushRegistrationState) getChannelState(ERegistrationChannel.PublicPush);
                if (!((pushState.getState() == ERegistrationState.Registered) || (pushState.getState() == ERegistrationState.RegistrationFailed))) {
                    return false;
                }
            }
            if (channelExists(ERegistrationChannel.LegacyPush)) {
                ELegacyPushRegistrationState lPushState = (ELegacyPushRegistrationState) getChannelState(ERegistrationChannel.LegacyPush);
                if (!((lPushState.getState() == ERegistrationState.Registered) || (lPushState.getState() == ERegistrationState.RegistrationFailed))) {
                    return false;
                }
            }
		}
		return true;
	}

    @Override
	public RegistrationRequestContext onBackground() {
		synchronized (mExternalCallsSyncObj) {
			RegistrationRequestContext ctx = super.onBackground();
            mIsAppInBackground = true;
            if (mShutdownInProgress) {
                return ctx;
            }

			if (mPushMode != MODE_NONE) {
                startPushTimer(BACKGROUND_DELAY_MS);
            }
			return ctx;
		}
	}

	@Override
    protected void onChannelDestroyed(AbstractRegistrationChannel channel, RegistrationRequestContext ctx) {
        super.onChannelDestroyed(channel, ctx);
        if (channel.getChannel() == ERegistrationChannel.StrettoTunnel) {
            startPushTimer(BACKGROUND_DELAY_MS);
        }
    }

    @Override
    protected void onChannelStateChanged(AbstractRegistrationChannel channel, RegistrationRequestContext ctx) {
        AccountsLog.d(TAG, "123qwe onChannelStateChanged - account: " + mAccountDataRef.get().getStr(EAccountSetting.AccountName)
                + " - channel: " + channel.getChannel().name() + " - state: " + channel.getState().getName()
                + " - origin: " + ctx.getOrigin().getName());
        super.onChannelStateChanged(channel, ctx);

        IRegistrationChannelState channelState = channel.getState();
        if (channel.getChannel() == ERegistrationChannel.Sip) {
            // When SIP registers, public push is re-registered for DualPersistent and otherwise
            // unregistered only in the foreground; legacy push is unregistered only if it is
            // Registered and the app is in the foreground.
            if (channelState.getState() == ERegistrationState.Registered) {
                //We just registered. Let's see whether we need to unregister public push or legacy push or both
                AccountsLog.d(TAG, "mPublicPushType = " + mPublicPushType);
                if (getChannelState(ERegistrationChannel.PublicPush) != null) {
                    //If we've enabled dual mode, keep registered with both
                    if (mPublicPushType == EPublicPushType.DualPersistent) {
                        getChannel(ERegistrationChannel.PublicPush).register(ctx);
                    } else if (!mIsAppInBackground) {
                        //Else unregister from the public push
                        getChannel(ERegistrationChannel.PublicPush).unregister(ctx);
                    }
                }
                if (getChannelState(ERegistrationChannel.LegacyPush) != null) {
                    IRegistrationChannelState state = getChannelState(ERegistrationChannel.LegacyPush);
                    if (state == ELegacyPushRegistrationState.Registered && !mIsAppInBackground) {
                        getChannel(ERegistrationChannel.LegacyPush).unregister(ctx);
                    }
                }
            }
        } else if (channel.getChannel() == ERegistrationChannel.LegacyPush) {
            // Legacy push and SIP take turns: once legacy push registers, SIP is unregistered.
            if (channelState.getState() == ERegistrationState.Registered) {
                // service push has been registered, turn off SIP
                // TODO: what happens if the push fails to trigger SIP registration?
                getChannel(ERegistrationChannel.Sip).unregister(ctx);
            }
        } else if (channel.getChannel() == ERegistrationChannel.PublicPush) {
            // A freshly created public push channel on an enabled account is registered only in
            // the background; in the foreground it stays created until PushTimerTask or another
            // handler registers it.
            EPublicPushRegistrationState state = (EPublicPushRegistrationState) getChannelState(ERegistrationChannel.PublicPush);
            if (state != null && state == EPublicPushRegistrationState.Created && mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                //Register with the public push server only if we we are in the background.
                if (mIsAppInBackground) {
                    getChannel(ERegistrationChannel.PublicPush).register(ctx);
                }
            }
        } else if (channel.getChannel() == ERegistrationChannel.StrettoTunnel) {
            // Only the test tunnel whose id equals the stored test session id matters. Registered
            // reports success and RegistrationFailed reports failure, each after cancelling the
            // timeout and deleting the tunnel so the timeout cannot also fire; any other state is
            // ignored.
            if (mPushTestTimerTask != null) {
                if (mPushTestTimerTask.mSessionId != null && mPushTestTimerTask.mSessionId.equals(channel.getId())) {
                    AccountsLog.d(TAG, "Response received for Stretto test tunnel");
                    IRegistrationChannelState tunnelState = getChannelState(ERegistrationChannel.StrettoTunnel, channel.getId());
                    if (tunnelState != null) {
                        if (tunnelState == EStrettoTunnelRegistrationState.Registered) {
                            AccountsLog.d(TAG, "Tunnel test successful");
                            cancelPushTestTimer();
                            //Delete the tunnel test channel
                            deleteStrettoTunnelChannel(new RegistrationChannelId(channel.getChannel(), channel.getId()), ctx);
                            mPushTestTimerTask.mPushTestListener.onPushTestStatus(true, "");
                        } else if (tunnelState == EStrettoTunnelRegistrationState.RegistrationFailed) {
                            AccountsLog.d(TAG, "Tunnel test failure");
                            cancelPushTestTimer();
                            //Delete the tunnel test channel
                            deleteStrettoTunnelChannel(new RegistrationChannelId(channel.getChannel(), channel.getId()), ctx);
                            mPushTestTimerTask.mPushTestListener.onPushTestStatus(false, mContextRef.get().getString(R.string.tPushTestErrorDescription));
                        }
                    }
                }
            }
        }
        // MWI and call monitor updates run after the branch above for every channel type.
        mMwiHandler.onChannelStateChanged(channel);
        mCallMonitor.onChannelStateChanged(channel);
    }

	@Override
	public RegistrationRequestContext onCreate() {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onCreate();
            setupPushMode();
            createPushChannels(ctx);
            updatePushChannels(ctx);
            AccountsLog.d(TAG, "onCreate() - Creating SIP channel");
            getChannel(ERegistrationChannel.Sip).create(ctx);

            if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                boolean isPushRegistered = false;
                if (mPushMode == MODE_PUBLIC
                        && getChannel(ERegistrationChannel.PublicPush).getState().getState() == ERegistrationState.Registered) {
                    isPushRegistered = true;
                }
                AccountsLog.d(TAG, "123qwe onCreate() - push registered: " + isPushRegistered + ", in background:" + mIsAppInBackground);
                if (!isPushRegistered || !mIsAppInBackground) {
                    getChannel(ERegistrationChannel.Sip).register(ctx);
                }
            }
            startPushTimer(BACKGROUND_DELAY_MS);
            return ctx;
        }
	}
	
	@Override
	public RegistrationRequestContext onDelete() {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onDelete();
            String accountId = mAccountDataRef.get() == null ? "null" : mAccountDataRef.get().getIdentifier();
            AccountsLog.d(TAG, "onDelete [start] " + accountId);
            deleteLegacyPushChannel(ctx);
            deletePublicPushChannel(ctx);
            deleteSipChannel(ctx);
            if (mCallLogDisposable != null && !mCallLogDisposable.isDisposed()) {
                mCallLogDisposable.dispose();
            }
            AccountsLog.d(TAG, "onDelete [end] " + accountId);
            return ctx;
        }
	}

    @Override
    public RegistrationRequestContext onDisable() {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onDisable();
            getChannel(ERegistrationChannel.Sip).unregister(ctx);
            if (mPushMode == MODE_PUBLIC && channelExists(ERegistrationChannel.PublicPush)) {
                getChannel(ERegistrationChannel.PublicPush).unregister(ctx);
            }
            if (mPushMode == MODE_LEGACY && channelExists(ERegistrationChannel.LegacyPush)) {
                getChannel(ERegistrationChannel.LegacyPush).unregister(ctx);
            }
            return ctx;
        }
    }

    @Override
    public RegistrationRequestContext onEnable() {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onEnable();
            if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                getChannel(ERegistrationChannel.Sip).register(ctx);
                updatePushChannels(ctx);
                if (mPushMode == MODE_PUBLIC && channelExists(ERegistrationChannel.PublicPush)) {
                    IRegistrationChannelState state = getChannel(ERegistrationChannel.PublicPush).getState();
                    if (state == EPublicPushRegistrationState.RegistrationFailedServerError) {
                        getChannel(ERegistrationChannel.PublicPush).create(ctx);
                    }
                }
            }
            return ctx;
        }
    }

	@Override
	public RegistrationRequestContext onForeground() {
		synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onForeground();
            mIsAppInBackground = false;
			
			if (mShutdownInProgress) {
				// we don't care about anything if we're shutting down
                return ctx;
			}
			// we don't want to fire push timer
			cancelPushTimer();
			
			if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
	            AbstractRegistrationChannel pushChannel = null;
	            if (mPushMode == MODE_PUBLIC) {
	                pushChannel = getChannel(ERegistrationChannel.PublicPush);
	            } else if (mPushMode == MODE_LEGACY) {
	                pushChannel = getChannel(ERegistrationChannel.LegacyPush);
	            }
				if (pushChannel != null) {
					//We should not just register with SIP here. We need to check whether the stretto tunnel channel is active or not.
                    boolean fireSip = true;
					if (mPushMode == MODE_PUBLIC) {
						//check the user configuration
                        EPublicPushType pushType = (EPublicPushType) mAccountDataRef.get().getEnum(EAccountSetting.PublicPushMode, EPublicPushType.class);
                        boolean haveStrettoTunnels = !getIdsForChannelType(ERegistrationChannel.StrettoTunnel).isEmpty();
                        boolean firePush = !haveStrettoTunnels;

						if (pushType == EPublicPushType.DualAlternate || pushType == EPublicPushType.DualPersistent) {
							if (mPublicPushType == EPublicPushType.DualPersistent) {
								//Leave the push server registered alongside SIP
								firePush = false;
							}
						} else {
							//While stretto tunnels are active, leave both SIP and public push as they are
							fireSip = !haveStrettoTunnels;
						}
						if (fireSip) {
                            getChannel(ERegistrationChannel.Sip).register(ctx);
						}
						if (firePush) {
                            pushChannel.unregister(ctx);
						}
					} else {
						pushChannel.unregister(ctx);
                        getChannel(ERegistrationChannel.Sip).register(ctx);
					}
				}
			}
            return ctx;
		}
	}
	
	@Override
	public RegistrationRequestContext onPushMessage(Bundle pushMessage) {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onPushMessage(pushMessage);
            String cpc = pushMessage.getString("cpc");
            if (TextUtils.isEmpty(cpc)) {
                String eventName = pushMessage.getString("event");
                AccountsLog.d(TAG, "onPushMessage - event: " + eventName);
                if (eventName != null) {
                    try {
                        acquireWakeLock();
                        boolean timerCanceled = cancelPushTimer();
                        if ("tunnelInvite".equals(eventName)) {
                            processTunnelInvitePush(pushMessage, ctx);
                        } else if ("pushKeepAlive".equals(eventName)) {
                            processKeepAlivePush(pushMessage, ctx);
                        } else if ("tunnelNotify".equals(eventName)) {
                            mMwiHandler.onPushMessage(pushMessage);
                        } else if ("cancel".equals(eventName)) {
                            processTunnelCancel(pushMessage, ctx);
                        } else if ("subscriptionStatus".equals(eventName)) {
                            processSubscriptionStatus(pushMessage, ctx);
                        } else if ("serviceError".equals(eventName)) {
                            processServiceError(pushMessage, ctx);
                        } else if ("tunnelTest".equals(eventName)) {
                            processTunnelTest(pushMessage, ctx);
                        } else if ("gcmInvite".equals(eventName)) {
                            processGcmInvitePush(pushMessage, ctx);
                        } else {
                            AccountsLog.d(TAG, "onPushMessage - unhandled push message");
                        }
                        if (timerCanceled) {
                            startPushTimer(PUSH_DELAYED_START_MS);
                        }
                    } finally {
                        if (!"tunnelInvite".equals(eventName)) {
                            releaseWakeLock();
                        }
                    }
                }
            }
            return ctx;
        }
	}

    @Override
    public @NonNull
    RegistrationRequestContext onSettingsChanged(@NotNull Set<ESetting> set) {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onSettingsChanged(set);

            if (set.contains(ESetting.FeaturePush) || set.contains(ESetting.PushAccountsManagedByClient) || set.contains(ESetting.PushServerUrl)) {
                setupPushMode();
                createPushChannels(ctx);
                updatePushChannels(ctx);
            }

            return ctx;
        }
    }

	@Override
	public RegistrationRequestContext onShutdown() {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onShutdown();
            if (mShutdownInProgress) {
                return ctx;
            }
            //we don't want push shutting us down
            mShutdownInProgress = true;

            if (mPushMode == MODE_PUBLIC) {
                cancelPushTimer();
                if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                    getChannel(ERegistrationChannel.PublicPush).register(ctx);
                } else {
                    deletePublicPushChannel(ctx);
                }
            } else if (mPushMode == MODE_LEGACY) {
                cancelPushTimer();
                if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                    getChannel(ERegistrationChannel.LegacyPush).register(ctx);
                } else {
                    deleteLegacyPushChannel(ctx);
                }
            }
            deleteSipChannel(ctx);
            return ctx;
        }
	}

    @Override
    public RegistrationRequestContext onUpdate(Set<EAccountSetting> what) {
        synchronized (mExternalCallsSyncObj) {
            RegistrationRequestContext ctx = super.onUpdate(what);
            if (what.contains(EAccountSetting.UsePushNotifications) ||
                    what.contains(EAccountSetting.PublicPushMode)) {
                setupPushMode();
                createPushChannels(ctx);
                updatePushChannels(ctx);
            }
            return ctx;
        }
    }


	/**
	 * Runs on the timer thread without mExternalCallsSyncObj and clears mPushTimer first. It does
	 * nothing during shutdown, in the foreground or for a disabled account. Public mode drops SIP
	 * and re-registers public push unless a call is active, and then waits for onAllCallsEnded to
	 * re-arm the timer. Legacy mode registers legacy push, and SIP is dropped once that registers.
	 */
	private class PushTimerTask extends TimerTask {
		@Override
		public void run() {
			mPushTimer = null;
            if (mShutdownInProgress) {
                AccountsLog.d(TAG, "Shutdown in progress, ignoring background action");
                return;
            }
            if (!mIsAppInBackground) {
                AccountsLog.d(TAG, "App is not in the background");
                return;
            }
            RegistrationRequestContext ctx = new RegistrationRequestContext(new RegistrationRequestContext.Origin("PushTimerTask"));

            if (mAccountDataRef.get().getBool(EAccountSetting.Enabled)) {
                if (mPushMode == MODE_PUBLIC) {
                    boolean unregisterSip = true;
                    boolean registerPublicPush = true;

                    if (mCallMonitor.haveCall()) {
                        //Have an active call, don't unregister Sip in this case
                        //Delay the unregister till the call ends
                        unregisterSip = false;
                        registerPublicPush = false;
                        AccountsLog.d(TAG, "Ongoing call, deferring push registration till the call ends");
                    }
                    //Unregister SIP if it is registered
                    if (unregisterSip) {
                        getChannel(ERegistrationChannel.Sip).unregister(ctx);
                    }
                    if (registerPublicPush) {
                        //Unregister and register again
                        getChannel(ERegistrationChannel.PublicPush).unregister(ctx);
                        getChannel(ERegistrationChannel.PublicPush).register(ctx);
                    }
                } else if (mPushMode == MODE_LEGACY) {
                    getChannel(ERegistrationChannel.LegacyPush).register(ctx);
                }
            }
		}
	}
	
	/**
	 * Carries one push test. Its run only fires if no tunnel result arrived within the timeout,
	 * and then reports failure with the timeout text. mSessionId is filled in by
	 * processTunnelTest.
	 */
	private class PushTestTimerTask extends TimerTask {
        private final IPushTestListener mPushTestListener;
        private final String mTestPushId;
        private String mSessionId;

        PushTestTimerTask(IPushTestListener pushTestListener, String pushTestId) {
            mPushTestListener = pushTestListener;
            mTestPushId = pushTestId;
        }

        @Override
        public void run() {
            AccountsLog.d(TAG, "Timeout waiting for Push test to complete");
            mPushTestListener.onPushTestStatus(false,
                    mContextRef.get().getString(R.string.tPushTestFailureTimeout));
        }
    }
}
