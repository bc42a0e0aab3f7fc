/*
 * Bridges the main screen and the app-wide controllers taken from BriaGraph. It attaches
 * controller observers in onCreate and onSubscribe, detaches them in onDestroy and onUnsubscribe,
 * and turns their callbacks into presenter events from Events for the view to act on. Three pieces
 * of shared state drive the flows: mPendingTask holds a deferred action that the view runs through
 * executePendingTask after a dialog, mPendingEmergencyCall keeps an intent-initiated call until an
 * account can dial it, and mIsShutDownScheduled marks a shutdown that ends by killing the
 * application. Shutdown runs through shutDown(interactive, firstTime), which can wait for calls to
 * drop or for push accounts to unregister before closing. Tab badges are computed on request by
 * getTabBadgeInfo.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.Accounts;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsShutdownReadyListener;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.AndFilter;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventListener;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.CallIntentParseResult;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.power.PowerCtrl;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.provisioning.core.ProvisioningRequest.ERequestState;
import com.lanvino.common.controller.provisioning.core.ProvisioningRequest.ERequestType;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugController;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EPushNagState;
import com.lanvino.common.controller.settings.branding.ProvisioningRequestInfo;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.ssm.SsmController;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.INetworkObserver.ENetworkType;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.helpers.badges.BadgeId;
import com.lanvino.common.uiframework.helpers.badges.BadgeUpdateListenerAdapter;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.DeviceFeatures;
import com.lanvino.common.util.ISendLogObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.SendLog;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.VerificationUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.shared.SplashActivity;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses inherit this observer lifecycle. The class is itself the settings observer for chat
 * visibility, the badge change listener for BadgeUpdateListenerAdapter, and the remote exit
 * command listener.
 */
public abstract class AbstractMainCoordinatorPresenter extends AbstractPresenter implements ISettingsObserver, BadgeUpdateListenerAdapter.BadgeChangeListener, IRemoteDebugCtrlActions.HdaAppExitCommandListener {

	private static final String TAG = "PhoneCoordinatorPresent";
	/**
	 * Subscription to the app-rating prompt, created in onCreate and disposed in onDestroy.
	 */
	@Nullable
	private Disposable mAppRatingDisposable;
	/**
	 * Holds only the latest mark-read request, because clearMissedCalls disposes the previous one
	 * before replacing it.
	 */
	@Nullable
	private Disposable mClearMissedCallsDisposable;
	/**
	 * Exactly the three settings that checkIsChatAllowed reads. They are registered in onCreate so
	 * that a change to any of them reaches onSettingsChanged.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.FeatureImps, ESetting.ImPresence, ESetting.Sms);
	/**
	 * Cached result of checkIsChatAllowed. It is compared with a fresh value so that
	 * CHAT_VISIBILITY_CHANGED fires only when visibility actually flips.
	 */
	private boolean mIsChatAllowed;
	/**
	 * Single slot for a deferred action. A new assignment silently replaces any earlier task that
	 * has not run yet.
	 */
	private Runnable mPendingTask;
	/**
	 * Set while the activity is closing for shutdown, or while push accounts unregister.
	 * onUnsubscribe kills the app when it is set, and onSubscribe clears it, so a returning screen
	 * cancels a pending kill.
	 */
	private boolean mIsShutDownScheduled;
	/**
	 * Holds any intent-initiated call, emergency or not, from attemptIntentCall until it is dialed
	 * or given up. The accounts listener reads it on each registration change.
	 */
	private IntentCallInfo mPendingEmergencyCall;

	/**
	 * Registered in onSubscribe and removed in onUnsubscribe, so coordinated events arrive only
	 * while a screen is subscribed.
	 */
	private CoordinatedEventListener mCoordinatedEventListener = new CoordinatedEventListener() {
		@Override
		public void onCoordinatedEvent(CoordinatedEventType event, @Nullable Bundle data) {
			Log.d(TAG, "Received event " + event + ". Data: " + data);
			// Events listed here get dedicated handling. Every other event type is wrapped with
			// its bundle in a Pair and forwarded as COORDINATED_EVENT.
			switch (event) {
				case SHOW_TOAST_EVENT:
					// No toast is fired without a bundle. A bundle missing the key produces an
					// empty toast text instead.
					if (data != null) {
						firePresenterEvent(Events.SHOW_TOAST, data.getString("SHOW_TOAST_KEY", ""));
					}
					break;
				case COORDINATED_RUNTIME_BRANDING:
					firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tBrandingComplete));
					break;
				case DND_PRIORITY_PERMISSION_REQUIRED:
					// The service getter can return null, and then the call UI is not shown at
					// all.
					BriaVoipService briaVoipService = BriaVoipService.get();
					if (briaVoipService != null) {
						briaVoipService.showCallUi("DND_STATE_CHANGED");
					}
					break;
				case GENBAND_REQUEST_DIALOG:
					firePresenterEvent(Events.FIRE_TO_CALL_MODE_SCREEN, data);
					break;
				case GENBAND_REQUEST_MOBILE_DN:
					firePresenterEvent(Events.GENBAND_REQUEST_MOBILE_DN, data);
					break;
				case COORDINATED_SUBSCRIPTION_STATE_CHANGED:
					// Re-runs the licence and subscription check, which can send the user to the
					// wizard and close this activity.
					checkSubscription();
					break;
				case COLLAB_PIN_REQUIRED:
					firePresenterEvent(Events.PIN_REQUIRED_DIALOG);
					break;
				default:
					firePresenterEvent(Events.COORDINATED_EVENT, new Pair<>(event, data));
					break;
			}
		}
	};

	/**
	 * Both license failures only toast. The second shows the SDK code and description joined, for
	 * example code "E1" and description "expired" give "E1: expired".
	 */
	private ILicenseCtrlObserver mLicenseObserver = new ILicenseCtrlObserver() {
		@Override
		public void onLicenseNotAllowed() {
			String message = getString(R.string.tLicenseErrorGeneric);
			firePresenterEvent(Events.SHOW_TOAST, message);
		}

		@Override
		public void onSdkLicenseValidateFailure(String code, String description) {
			String message = code + ": " + description;
			firePresenterEvent(Events.SHOW_TOAST, message);
		}
	};

	/**
	 * Attached only when LogoutWhenCharging is on at creation. It just tells the view to refresh.
	 */
	private PowerCtrl.IObserver mPowerObserver = new PowerCtrl.IObserver() {
		@Override
		public void onPowerConnectionStateChanged(boolean plugged) {
			firePresenterEvent(Events.POWER_STATE_CHANGED);
		}
	};

	/**
	 * Attached as a weak observer in onCreate. It translates phone controller callbacks into
	 * presenter events.
	 */
	private PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {

		@Override
		public void onFallbackCallToNative(String number) {
			super.onFallbackCallToNative(number);
			// Passes the number along so that the view can offer fallbackCallToNative for it.
			firePresenterEvent(Events.NO_VOIP_CONNECTION, number);
		}

		@Override
		public void onNoAudioFix(CallData callData, INetworkObserver.ENetworkType networkType) {
			super.onNoAudioFix(callData, networkType);

			// A missing call still yields a bundle, with an empty nickname. The network type is
			// stored as a Serializable for the view to read back.
			String accountNickname = callData != null
					? callData.getAccountNickname()
					: "";

			Bundle bundle = new Bundle(2);
			bundle.putString("KEY_AUDIO_FIX_ACCOUNT", accountNickname);
			bundle.putSerializable("KEY_AUDIO_FIX_NETWORK", networkType);

			firePresenterEvent(Events.NO_AUDIO_FIX, bundle);
		}

		@Override
		public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState) {
			// An idle phone means the calls dropped only when no collaboration connection is
			// active. During a conference, an idle SIP phone alone does not count.
			if (newState == IPhoneCtrlEvents.EPhoneState.eIdle && !getCollaborationController().hasVccsConnection()) {
				firePresenterEvent(Events.CALLS_DROPPED);
			}
		}

	};

	/**
	 * Invoked once accounts are ready after prepareShutdown. The flag is cleared first, so that
	 * onUnsubscribe does not schedule a second kill.
	 */
	private IAccountsShutdownReadyListener mShutdownListener = () -> {
		setShutDownScheduled(false);
		post(this::killApplication);
	};

	/**
	 * Drives the pending intent call. Only channel state changes are acted on, and only while
	 * mPendingEmergencyCall is set.
	 */
	private IAccountsStateObserver mAccountsListener = new IAccountsStateObserver() {

		@Override
		public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
			// NOTE: Not used yet
		}

		@Override
		public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState channel) {
			Log.d(TAG, "onAccountStatusChanged: acc status = " + account.getState().toString());
			// Local copy, because makeIntentCall below may clear the field while this method still
			// needs the info.
			IntentCallInfo callInfo = mPendingEmergencyCall;
			if (callInfo != null) {
				int nEnabledSipAccounts = getAccounts().getAccounts(AccountsFilter.ENABLED_SIP).size();
				// On full registration, the call is dialed only if the SIP channel is also
				// registered and the call names no account or names this one. For example, a call
				// for "work" ignores the registration of "home".
				if (account.getState() == ERegistrationState.Registered) {
					boolean firedromPrimary = account.getChannelState(ERegistrationChannel.Sip).getState() == ERegistrationState.Registered
											&& callInfo.parseResult.getHasValue();
					if (firedromPrimary) {
						String nickname = callInfo.parseResult.getValue().getAccountName();
						if (TextUtils.isEmpty(nickname) || nickname.equals(account.getNickname())) {
							makeIntentCall(false);
						}
					}
				} else if (account.getState() == ERegistrationState.RegistrationFailed || account.getState() == ERegistrationState.Unregistered) {
					if (callInfo.parseResult.getHasValue()) {
						String pendingNickname = callInfo.parseResult.getValue().getAccountName();
						if (TextUtils.isEmpty(pendingNickname)) {
							// With exactly one enabled SIP account, a failure report is treated as
							// final. The pending call is dropped with a toast.
							if (nEnabledSipAccounts == 1) {
								Log.e(TAG, "PrimarySIP account failed to register, unable to dial out");
								mPendingEmergencyCall = null;
								firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSipAccount));
							} else if (nEnabledSipAccounts > 1) {
								// With several enabled SIP accounts, the call is given up only
								// when every one of them is RegistrationFailed. For example, two
								// failed accounts plus one Unregistered keep the call waiting.
								boolean allAccountsFailed = true;
								for (Account sipAccount : getAccounts().getAccounts(AccountsFilter.ENABLED_SIP)) {
									if (sipAccount.getState() != ERegistrationState.RegistrationFailed) {
										allAccountsFailed = false;
										break;
									}
								}
								if (allAccountsFailed) {
									Log.e(TAG, "All SIP accounts failed to register, unable to dial out");
									mPendingEmergencyCall = null;
									firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSipAccount));
								}
							}
						} else if (pendingNickname.equals(account.getNickname())) {
							Log.e(TAG, "Account to be used failed to register, unable to dial out");
							mPendingEmergencyCall = null;
							firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tAccountRegistrationFailed));
						}
					}
				}
			}
		}
	};

	/**
	 * Attached in onSubscribe only when FeatureProvisioning is on. Errors are ignored, and only
	 * the transition to LoggedOut is handled.
	 */
	private IProvisioningObserver mProvisioningCtrlObserver = new IProvisioningObserver() {
		@Override
		public void onProvisioningError(ProvisioningError error) {
		}

		@Override
		public void onProvisioningStateChanged() {
			if (getProvisioning().getLoginState() == EProvisioningState.LoggedOut) {
				Settings settings = Settings.get(getContext());
				// With wipe-on-logout enabled, all app data is wiped through the package manager,
				// and the view gets no LOGGED_OUT event.
				if (settings.getBool(ESetting.FeatureWarningDialogAndWipeOnLogout)) {
					Log.i(TAG, "Handle wipe data ");

					MdmUtils.wipeAllDataWithPackageManager(getContext());

				} else {
					firePresenterEvent(Events.LOGGED_OUT);
				}
			}
		}
	};


	/**
	 * Non-null while a silent log upload started by silentSendLog is in progress. Each terminal
	 * callback nulls it, and onDestroy cancels it if it is still set.
	 */
	private SendLog mSendLog;
	private ISendLogObserver mSendLogObserver = new ISendLogObserver() {
		@Override
		public void onSendLogSuccess(String fileName) {
			Log.d(TAG, "onSendLogSuccess()");
			// disable "Send Log on next launch"
			Utils.setAutoSendLog(getContext(), false);
			mSendLog = null;
		}

		@Override
		public void onSendLogFailed() {
			// Routes to the description variant, so both failure callbacks clear mSendLog the same
			// way.
			onSendLogFailed(null);
		}

		@Override
		public void onSendLogFailed(String description) {
			Log.d(TAG, "onSendLogFailed()");
			mSendLog = null;
		}

		@Override
		public void onSendLogArchiveCreated() {
			Log.d(TAG, "onSendLogArchiveCreated()");
		}

		@Override
		public void onSendLogArchiveCreationFailed() {
			Log.d(TAG, "onSendLogArchiveCreationFailed()");
			mSendLog = null;
		}

		@Override
		public void onSendLogCanceled() {
			Log.d(TAG, "onSendLogCanceled()");
			mSendLog = null;
		}
	};

	/**
	 * Attached in onSubscribe and detached in onUnsubscribe. Collaboration failures become toasts.
	 */
	private ICollaborationObserver mCollabObserver = new CollabObserverAdapter() {

		@Override
		public void OnCollabSubscribeFail(@NonNull String failReason) {
			firePresenterEvent(Events.SHOW_TOAST, failReason);
		}

		@Override
		public void onCollabCallError(@NonNull BriaError error) {
			firePresenterEvent(Events.SHOW_TOAST, error.getDescription());
		}

		@Override
		public void onCollabError(@StringRes int error) {
			firePresenterEvent(Events.SHOW_TOAST, getString(error));
		}

		@Override
		public void onCollabKillActivity() {
			// The collaboration kill request is reported like a dropped phone call, so the view
			// handles both the same way.
			firePresenterEvent(Events.CALLS_DROPPED);
		}
	};

	/**
	 * Assigned in onCreate. isPushDialogRequired dereferences it, so any shutdown path needs
	 * onCreate to have run first.
	 */
	private NetworkModule mNetworkModule;
	/**
	 * Created in onCreate with this presenter as the listener, and destroyed in onDestroy. Its
	 * changes arrive in onBadgeInfoChanged.
	 */
	private BadgeUpdateListenerAdapter mBadgeListener;

	/**
	 * @return Last successful login UTC timestamp in milliseconds, or -1 if no such event is known.
	 */
	private long getLastSuccessLoginTimeMillis() {
		// Only a stored request of type Login that reached FinishedSuccess yields a timestamp. A
		// missing record, another request type, or no success timestamp all give -1.
		ProvisioningRequestInfo request = getSettings().getObject(ESetting.ProvisioningLastSuccessRequest, ProvisioningRequestInfo.class);

		if (request != null
				&& request.type == ERequestType.Login
				&& request.stateTimestamps.containsKey(ERequestState.FinishedSuccess)) {
			return request.stateTimestamps.get(ERequestState.FinishedSuccess);
		}

		return -1;
	}

	private boolean checkIsChatAllowed() {
		boolean isImpsFeatureEnabled = getSettings().getBool(ESetting.FeatureImps);
		boolean isImpsEnabled = getSettings().getBool(ESetting.ImPresence);
		boolean isSmsEnabled = getSettings().getBool(ESetting.Sms);
		// The IMPS feature flag gates everything. For example, FeatureImps true, ImPresence false,
		// Sms true gives true, while FeatureImps false gives false whatever the others are.
		return isImpsFeatureEnabled && (isImpsEnabled || isSmsEnabled);
	}

	/**
	 * Runs on each subscribe. PendingNextLaunch moves to Pending without a dialog, so the nag
	 * appears from the following subscribe on.
	 */
	private void checkPushNag() {
		if (!getSettings().getBool(ESetting.FeaturePushNag))
			return;

		// No candidate means either no SIP account exists or one already uses push, so there is
		// nothing to nag about.
		Account candidateAcc = getPushNagAccountCandidate();
		if (candidateAcc == null)
			return;

		EPushNagState nagState = getSettings().getEnum(ESetting.PushNagState, EPushNagState.class);
		// Because && binds tighter than ||, the dialog shows for Pending, or for ResponseLater
		// once PushNagLaterTime has passed.
		if (nagState == EPushNagState.PendingNextLaunch)
			getSettings().set(ESetting.PushNagState, EPushNagState.Pending);
		else if (nagState == EPushNagState.Pending ||
				nagState == EPushNagState.ResponseLater &&
				System.currentTimeMillis() > getSettings().getLong(ESetting.PushNagLaterTime))
			firePresenterEvent(Events.SHOW_PUSH_NAG_DIALOG);
	}

	/**
	 * @return the first SIP account, or null if any SIP account already uses push notifications
	 */
	@Nullable
	public Account getPushNagAccountCandidate() {
		// Returns null at the first push-enabled SIP account, and otherwise keeps the first
		// account seen. For example, A without push and B with push give null, and A and C both
		// without push give A.
		Account autoPushCandidateAcc = null;

		for (Account acc : getAccounts().getAccounts(AccountsFilter.SIP)) {
			boolean usePN = acc.getBool(EAccountSetting.UsePushNotifications);
			if (usePN)
				return null;

			if (autoPushCandidateAcc == null)
				autoPushCandidateAcc = acc;
		}

		return autoPushCandidateAcc;
	}

	private void checkSubscription() {
		BillingCtrl billingCtrl = getBillingCtrl();

		// Only subscription licensing without a valid licence matters here. A user who was
		// subscribed before is only logged, while everyone else is sent to the wizard and the
		// activity closes.
		if (billingCtrl.isSubscriptionLicensingEnabled() && !getLicenseController().isLicensed()) {
			if (getSettings().getBool(ESetting.BillingWasSubscribed)) {
				Log.d(TAG, "checkSubscription: BillingWasSubscribed");
			} else {
				firePresenterEvent(Events.START_WIZARD_ACTIVITY);
				firePresenterEvent(Events.CLOSE_ACTIVITY);
			}
		}
	}

	// ------------------------------------------------
	//	Public API
	// ------------------------------------------------

	@Override
	@MainThread
	public void onCreate() {
		// Observers attached here are detached in onDestroy. Phone, license and settings use weak
		// observers, while accounts use a state observer.
		super.onCreate();

		// Observe phone controller
		getPhoneCtrl().getObservable().attachWeakObserver(mPhoneListener);
		// Observe accounts controller
		Accounts.get(getContext()).attachStateObserver(mAccountsListener);
		// Observe license controller
		getLicenseController().getObservable().attachWeakObserver(mLicenseObserver);
		// Observe settings
		getSettings().attachWeakObserver(this, mObservedSettings);

		// onDestroy re-reads the same setting to decide whether to detach.
		if (getSettings().getBool(ESetting.LogoutWhenCharging)) {
			getPowerCtrl().getObservable().attachWeakObserver(mPowerObserver);
		}

		// The adapter watches the listed sources and reports changes back through
		// onBadgeInfoChanged.
		mBadgeListener = new BadgeUpdateListenerAdapter(this,
				getSettings(),
				getAccounts(),
				BriaGraph.INSTANCE.getBuddyRequests(),
				getCallLogApi(),
				getOwnPresenceManager(),
				getImData(),
				getSsmController());

		// Baseline for the visibility flip check in onSettingsChanged.
		mIsChatAllowed = checkIsChatAllowed();
		if (getPhoneCtrl().isAddGpsHeaderEnabled()) {
			getPhoneCtrl().connectLocationTracker();
		}
		// Enables the remote exit command, which ends in onHdaAppExitCommand and a non-interactive
		// shutdown.
		if (getSettings().getBool(ESetting.FeatureRemoteDebug)) {
			getRemoteDebugController().setHdaAppExitCommandListener(this);
		}

		Context context = getContext();
		// A silent log upload is attempted only on the generic build or either of the two named
		// beta brands, and only when the auto-send flag is set.
		if (Utils.Brands.isGeneric(context) ||
				Utils.Brands.isBrand(context, "Bria-Beta") ||
				Utils.Brands.isBrand(context, "BriaStretto-Beta")) {

			if (Utils.checkAutoSendLog(context))
				silentSendLog(getContext().getApplicationContext());
		}

		// Stored here because shutDown paths check connectivity through isPushDialogRequired.
		mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();

		// Each emission asks the view for the review prompt. Stream errors go to CrashInDebug
		// instead of crashing the subscription.
		mAppRatingDisposable = BriaGraph.INSTANCE.getGoodReviewDriver().getShowAppRatingDialogObservable().subscribe(
				aVoid -> firePresenterEvent(Events.SHOW_GOOD_REVIEW_PROMPT),
				e -> CrashInDebug.with(TAG, e));
	}

	@Override
	@MainThread
	public void onDestroy() {
		// Mirrors onCreate, detaching the same observers and releasing the helpers created there.
		super.onDestroy();
		// Detach from observer
		getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
		Accounts.get(getContext()).detachStateObserver(mAccountsListener);
		getLicenseController().getObservable().detachObserver(mLicenseObserver);
		getSettings().detachObserver(this);

		if (getSettings().getBool(ESetting.LogoutWhenCharging)) {
			getPowerCtrl().getObservable().detachObserver(mPowerObserver);
		}

		// mBadgeListener exists only after onCreate, so this relies on the usual
		// create-then-destroy order.
		mBadgeListener.destroy();

		if (getSettings().getBool(ESetting.FeatureAddGpsSipHeader)) {
			getPhoneCtrl().disconnectLocationTracker();
		}
		if (getSettings().getBool(ESetting.FeatureRemoteDebug)) {
			getRemoteDebugController().setHdaAppExitCommandListener(null);
		}

		// Cancels an upload still in flight, so that it does not outlive the presenter.
		if (mSendLog != null) {
			mSendLog.cancel();
		}

		// Releases both subscriptions, the one from onCreate and the one from the last
		// clearMissedCalls.
		dispose(mAppRatingDisposable);
		dispose(mClearMissedCallsDisposable);
	}

	/**
	 * Ask for permission result according code.
	 *
	 * @param requestCode result code
	 * @param permissions permissions to be asked
	 * @param grantResults grantResults
	 */
	@Override
	@MainThread
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array is ignored. Codes 106 and 107 retry the native dial only if the
		// first permission was granted, and code 120 goes whole to the phone controller.
		if (grantResults.length > 0) {
			switch (requestCode) {
				case 106:
				case 107:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						getPhoneCtrl().dialNative();
					break;
				case 120:
					getPhoneCtrl().microphonePermissionResult(requestCode, permissions, grantResults);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Of the work here, only the call asking the SSM controller to cancel its operations changes
	 * any state.
	 */
	public void detachComponents() {
		Utils.Build.isHockeyAppEnabled(getContext());

		boolean isTrial = LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eTrial;

		getSsmController().cancelAllOperations();
	}

	/**
	 * Picks what to end in priority order: a live conference, then SIP calls, then a started but
	 * not yet live conference. With none of these, CALLS_DROPPED fires at once so a waiting UI can
	 * continue.
	 */
	public void dropCalls() {
		if (isConferenceLive()) {
			getCollaborationController().leaveConference();
		} else {
			int callCount = getPhoneCtrl().getCallCount();

			if (callCount > 0) {
				getPhoneCtrl().hangupAll();
			} else if (hasStartedConference()) {
				getCollaborationController().leaveConference();
			} else {
				firePresenterEvent(Events.CALLS_DROPPED);
			}
		}
	}

	/**
	 * Used by handleVccsIntent to tell whether an incoming link is the conference already running.
	 */
	public boolean equalsVccsLink(String link) {
		return getCollaborationController().equalsVccsLink(link);
	}

	/**
	 * Runs the pending task and clears it, unless the task set a new one.
	 */
	public void executePendingTask() {
		// The identity check after run lets a task defer itself again. Each shutDown call builds a
		// new Runnable, so a rerun that still finds active calls leaves its new task stored
		// instead of being cleared.
		Log.d(TAG, "executePendingTask:");
		if (mPendingTask != null) {
			Runnable oldTask = mPendingTask;
			mPendingTask.run();
			if (oldTask == mPendingTask) {
				Log.d(TAG, "Same Task, clearing it");
				mPendingTask = null;
			} else {
				Log.d(TAG, "Different Task, leaving it");
			}
			Log.d(TAG, "Task was executed successfully");
		} else {
			Log.d(TAG, "No pending task");
		}
	}

	public void fallbackCallToNative(String destinationNumber) {
		// Places the number through the native dialer with the flag false. The view calls this
		// after NO_VOIP_CONNECTION.
		getPhoneCtrl().dialNative(destinationNumber, false);
	}

	/**
	 * Kills the own process, with a kill signal if forced.
	 *
	 * @param forceExit true to send SIGNAL_KILL, false to use killProcess
	 */
	public void forceStop(final boolean forceExit) {

		// Neither branch returns, because both end the current process.
		if (forceExit)
			Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL);
		else
			Process.killProcess(Process.myPid());
	}

	void logOut() {
		// Only starts the provisioning logout. The result arrives through
		// mProvisioningCtrlObserver as the LoggedOut state.
		getProvisioning().logOut();
	}

	/**
	 * Mutes only while the active call is still ringing, in the incoming or early state. The
	 * return value tells the caller whether anything was silenced.
	 */
	public boolean silenceRingtone() {
		CallData activeCall = getPhoneCtrl().getActiveCall();
		if (activeCall != null && (activeCall.getCallState() == ECallStates.STATE_INCOMING || activeCall.getCallState() == ECallStates.STATE_EARLY)) {
			getPhoneCtrl().muteRingtone();
			return true;
		}

		return false;
	}

	/**
	 * Sets if shut down is scheduled.
	 *
	 * @param shutDownScheduled true if scheduled, false otherwise
	 */
	public void setShutDownScheduled(boolean shutDownScheduled) {
		mIsShutDownScheduled = shutDownScheduled;
	}

	/**
	 * Begins interactive shutdown process
	 */
	public void shutDown() {
		// The public entry point is interactive and marked as the first pass, so the user may be
		// asked to drop calls or handle push first.
		shutDown(true, true);
	}

	/**
	 * With calls or a started conference, sign-out is stored as the pending task and the user is
	 * asked to drop calls. Running the task later repeats the check.
	 */
	void signOut() {
		if (hasActiveCalls() || hasStartedConference()) {

			mPendingTask = this::signOut;
			firePresenterEvent(Events.CALL_DROP_DIALOG_REQUIRED);
		} else {
			Settings settings = Settings.get(getContext());
			boolean checkLogOutOption = settings.getBool(ESetting.FeatureWarningDialogAndWipeOnLogout);
			// With wipe-on-logout, the view shows a warning dialog instead of logging out
			// immediately.
			if (checkLogOutOption) {
				firePresenterEvent(Events.WARNING_DIALOG_AND_WIPE_ON_LOGOUT);
			} else {
				logOut();
			}
		}
	}

	public void clearData() {
		try {
			// Runs the package manager clear command for this package. If it throws, the error is
			// only logged, and the toast and exit still follow.
			Runtime.getRuntime().exec("pm clear " + getContext().getPackageName());
		} catch (IOException e) {
			Log.e(TAG, "The clear command failed.", e);
		}

		String message = getString(R.string.tWipedMessage);
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
		// The process exits 2000 ms later, leaving time for the toast to appear.
		post(() -> System.exit(0), 2000);
	}

	public void clearMissedCalls() {
		// Disposes the previous request first, so that only the latest mark-all-read subscription
		// is kept.
		dispose(mClearMissedCallsDisposable);
		mClearMissedCallsDisposable = getCallLogApi().markAllRead(true).subscribe(
				aVoid -> {
					// do nothing
		}, e -> Log.e(TAG, "CallLogApi error", e));
	}

	public void attemptIntentCall(@Nullable IntentCallInfo callInfo) {
		// Stored first, so that makeIntentCall and the accounts listener both work from this info.
		// Passing null clears any earlier pending call.
		mPendingEmergencyCall = callInfo;
		boolean showTheDialog = getSettings().getBool(ESetting.ShowUrlHandlerOptions);
		boolean deviceHasPhone = getdDeviceFeatures().getHasTelephony();
		boolean provisioningLoginAllowed = getSettings().getBool(ESetting.FeatureProvisioning);
		boolean isProvisioningLoggedIn = getProvisioning().getLoginState() == EProvisioningState.LoggedIn;

		// The prompt needs the URL handler setting, telephony hardware, and either no provisioning
		// or a provisioned login. For example, provisioning on but logged out skips the prompt and
		// dials without forcing.
		if ((!provisioningLoginAllowed || isProvisioningLoggedIn) && showTheDialog && deviceHasPhone) {
			firePresenterEvent(Events.CALL_PROMPT_REQUIRED);
		} else {
			makeIntentCall(false);
		}
	}

	public void handleVccsIntent(String action, Uri data) {
		// The same link as a running conference just brings up the call UI. Any other link goes to
		// tryToJoinConference with killAfterJoin true.
		if (hasConferenceCall() && equalsVccsLink(data.toString())) {
			BriaVoipService.get().showCallUi("COLLABORATION_CALL_ORIGIN");
		} else {
			tryToJoinConference(action, data, true);
		}
	}

	public void makeIntentCall(boolean forceCall) {
		// Reads the call stored by attemptIntentCall. Without one there is nothing to dial.
		IntentCallInfo callInfo = mPendingEmergencyCall;
		if (callInfo == null) {
			Log.e(TAG, "Cannot make call with null call info");
			return;
		}
		// Missed calls are marked read before dialing, whatever the outcome of the dial.
		if (callInfo.clearMissedCalls)
			this.clearMissedCalls();
		// Without a parsed clean number nothing is attempted, and the call info stays pending.
		if (mPendingEmergencyCall.parseResult.getHasValue()
				&& mPendingEmergencyCall.parseResult.getValue().getCleanNumber() != null) {
			// Tries the emergency route first. True from either helper means the call is done
			// with, and it may have ended in a toast instead of a call. False from both leaves it
			// pending for the accounts listener.
			if (tryEmergencyDial(mPendingEmergencyCall, forceCall) ||
					tryNormalDial(mPendingEmergencyCall)) {
				// clear the pending call, successfully dialed out
				mPendingEmergencyCall = null;
			} else {
				Log.d(TAG, "Account not registered yet, will dial out when it gets registered");
			}
		}
	}

	/**
	 * Schedules SplashActivity to start shortly and exits the process
	 */
	public void restart() {
		// Schedules SplashActivity through the alarm manager 3500 ms after now and then exits the
		// process. Without an AlarmManager, neither the restart nor the exit happens.
		AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			Intent intent = new Intent(getContext(), SplashActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d(TAG, "Start SplashActivity from restart");
			alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3500, pendingIntent);
			System.exit(0);
		}
	}

	/**
	 * Drops the deferred action, for example when the user cancels the dialog that would have run
	 * it.
	 */
	public void resetPendingTask() {
		Log.d(TAG, "resetPendingTask");
		mPendingTask = null;
	}

	public void setPushNagState(EPushNagState state) {
		getSettings().set(ESetting.PushNagState, state);

		// Snoozing sets the next nag time to 86,400,000 ms from now. For example, a snooze at noon
		// shows the dialog on the first subscribe after noon the next day.
		if(state == EPushNagState.ResponseLater) {
			getSettings().set(ESetting.PushNagLaterTime, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
		}
	}

	public void cancelLogout() {
		getPowerCtrl().cancelLogout();
	}

	/**
	 * Stop fixing audio.
	 *
	 * @param destinationNumber account nickname passed to the phone controller
	 * @param networkType network type
	 */
	public void stopFixingAudio(@NonNull String destinationNumber, @NonNull INetworkObserver.ENetworkType networkType) {
		getPhoneCtrl().doNotFixAudio(networkType, destinationNumber);
	}

	/**
	 * Try to fix audio.
	 *
	 * @param networkType new network type
	 * @return result of the phone controller's attempt
	 */
	public boolean tryToFixAudio(@NonNull INetworkObserver.ENetworkType networkType) {
		return getPhoneCtrl().tryToFixAudio(networkType);
	}

	public void revertAudioFix() {
		getPhoneCtrl().revertFixAudio();
	}

	/**
	 * Flips strict mode. Turning it on passes the four activity classes to ClientConfig.
	 */
	public void toggleStrictMode() {
		ClientConfig config = ClientConfig.get();

		if (!config.isStrictMode()) {
			Log.i(TAG, "Strict mode turning on...");
			config.enableStrictMode(new Class[]{MainActivity.class, LoginActivity.class, SplashActivity.class, CallActivity.class});
		} else {
			Log.i(TAG, "Strict mode turning off...");
			config.disableStrictMode();
		}
	}

	@Nullable
	public BadgeInfo getTabBadgeInfo(@NonNull EScreenSet tabId) {
		// Builds the badge for one tab on demand. createTextBadge maps every count to text or to
		// no badge.
		switch (tabId) {
			case DIALER: {
				// MWI count across active accounts. A value of -1 becomes the short voicemail
				// label in createTextBadge.
				int mwiCount = getAccounts().getMwi().getCountOfNewMessagesForAllActiveAccounts();
				return createTextBadge(mwiCount);
			}
			case CONTACTS: {
				int requestsCount = BriaGraph.INSTANCE.getBuddyRequests().getNewRequestsCount();
				return createTextBadge(requestsCount);
			}
			case HISTORY: {
				int missedCallCount = getCountOfUnreadMissedCalls();
				return createTextBadge(missedCallCount);
			}
			case CHAT: {
				// Adds the unread chat counts from both message stores. For example, 2 plus 1
				// shows "3".
				int unreadMsgsCount = getImData().getNumberOfChatsWithUnreadMessages() + getImData().getChatRepo().getNumberOfChatsWithUnreadMessages();

				// Unread messages take precedence. Without them, a do-not-disturb presence shows
				// its status text, and otherwise no badge is shown because createTextBadge(0)
				// returns null.
				if (unreadMsgsCount > 0) {
					return createTextBadge(unreadMsgsCount);
				} else {
					OwnPresence presence = getOwnPresenceManager().getPresence();
					if (presence != null && presence.getStatus() == EPresenceStatus.DoNotDisturb) {
						String dndText = getString(R.string.pr_status_dnd);
						return new BadgeInfo(dndText);
					} else {
						return createTextBadge(0);
					}
				}
			}
			// The text and the icon are chosen independently, and null comes back only when
			// neither applies.
			case SETTINGS: {
				String text = null;
				BadgeInfo badgeInfo = null;

				// Forwarding with a non-empty target number wins over the "!" shown for an unread
				// service announcement.
				if (getSettings().getBool(ESetting.ForwardCalls) &&
						!getSettings().getStr(ESetting.ForwardToNumber).isEmpty()) {

					text = getString(R.string.tForwardCallsShort);
				} else if (getSsmController().areSimplifiedServiceMessagesEnabled() && !getSsmController().isAnnouncementRead()) {
					text = "!";
				}
				Drawable icon = null;
				// A sync error icon appears only with remote sync enabled and either the message
				// sync or the call history sync having a disconnected account.
				if (getSettings().getBool(ESetting.FeatureRemoteSync)) {
					boolean isMessageSyncedError = false;
					// A message sync error counts only when at least one account has message sync
					// enabled.
					if (getMessageSync().enabledSyncAccountsPresent()) {
						isMessageSyncedError = !getMessageSync().areAllAccountsConnected();
					}

					boolean isCallHistorySyncedError = false;
					if (getSettings().getBool(ESetting.UseCallHistoryStrettoSync)) {
						isCallHistorySyncedError = !getCallLogSync().areAllAccountsConnected();
					}

					if (isMessageSyncedError || isCallHistorySyncedError) {
						icon = getResources().getDrawable(R.drawable.ic_tab_im_sync_indicator);
					}
				}

				if (text != null || icon != null) {
					badgeInfo = new BadgeInfo(text, icon);
				}

				return badgeInfo;
			}
			// Other tabs carry no badge.
			default:
				return null;
		}
	}

	public boolean hasActiveCalls() {
		return getPhoneCtrl().getCallCount() > 0;
	}

	public boolean hasConferenceCall() {
		return getCollaborationController().hasConferenceCall();
	}

	/**
	 * A monitored conference that is not live yet counts as started, so that it can be left before
	 * it goes live.
	 */
	public boolean hasStartedConference() {
		return getCollaborationController().getMonitoredConference() != null && !getCollaborationController().isConferenceLive();
	}

	/**
	 * Recomputes from the settings instead of returning the cached mIsChatAllowed.
	 */
	public boolean isChatAllowed() {
		return checkIsChatAllowed();
	}

	public boolean isClearDataAllowed() {
		boolean runtimeBrandingSettingEnabled = getSettings().getBool(ESetting.FeatureRuntimeBranding);
		EProvisioningState provisioningState = getProvisioning().getLoginState();
		boolean provisioningLoggedIn = (provisioningState == EProvisioningState.LoggedIn);
		boolean debugMode = ClientConfig.get().isDebugMode();

		// For example, runtime branding on while logged out gives false unless debug mode is on,
		// and debug mode alone always gives true.
		return (runtimeBrandingSettingEnabled && provisioningLoggedIn) || debugMode;
	}

	public boolean isLogOutAllowed() {
		final ClientConfig clientConfig = ClientConfig.get();
		boolean isLogoutGuiVisible = clientConfig.getGuiVisibility(EGuiElement.ProvisionLogout) != EGuiVisibility.Hidden;
		boolean isProvisioningEnabled = getSettings().getBool(ESetting.FeatureProvisioning);
		boolean isProvisioningLoginAllowed = getSettings().getBool(ESetting.FeatureProvisioningLoginOptions);

		boolean resultValue;
		// Provisioning with login options gives true, login options without provisioning give
		// false, and any other mix follows the logout GUI visibility.
		// ShowLogOutOnSettingsAndSystemMenu turns any result into true.
		if (isProvisioningEnabled && isProvisioningLoginAllowed) {
			resultValue = true;
		} else if (!isProvisioningEnabled && isProvisioningLoginAllowed) {
			resultValue = false;
		} else {
			resultValue = isLogoutGuiVisible;
		}
		return getSettings().getBool(ESetting.ShowLogOutOnSettingsAndSystemMenu) || resultValue;
	}

	public boolean isLoginRequired() {
		boolean provisioningLoginAllowed = getSettings().getBool(ESetting.FeatureProvisioning);
		boolean isProvisioningLoggedIn = getProvisioning().getLoginState() == EProvisioningState.LoggedIn;

		// Login is required only when provisioning is enabled and its state is not LoggedIn.
		return provisioningLoginAllowed && !isProvisioningLoggedIn;
	}

	public boolean isLogoutScheduled() {
		return getPowerCtrl().isLogoutScheduled();
	}

	/**
	 * Checks license, billing, call grab and crashes.
	 * @param screens screen ids of main tabs
	 * @return next screen, or null if the license is invalid
	 */
	@Nullable
	public IScreenEnum verifyComponents(@NonNull AppCompatActivity activity, @Size(4) @NonNull IScreenEnum[] screens) {
		IScreenEnum value = null;
		// On an invalid licence, the dialog's action runs a non-interactive shutdown, and null is
		// returned so the caller stops.
		if (!VerificationUtils.checkLicense(activity, R.string.tMainActivityLicenceExpired, R.string.tMainActivityTrialExpired, () -> shutDown(false, true))) {
			Log.e(TAG, "onCreate: License invalid");
			return value;
		}

		// The billing and call-grab checks only have their results logged here.
		debug("Billing allowed: " + VerificationUtils.checkBilling(activity));
		debug("Call grab possible: " + VerificationUtils.checkCallGrab(activity, R.string.tGrabNativeCallPrompt));
		// The screen returned by the crash check becomes the result, but the log line notes it is
		// not used yet.
		value = VerificationUtils.checkCrashes(activity, screens);
		debug("Next screen: " + value.name() + ", not using it yet..");
		return value;
	}

	@Override
	@SuppressLint("NewApi")
	@MainThread
	protected void onSubscribe() {
		// Runs every time a screen subscribes, in contrast to onCreate, so these checks repeat
		// when the view comes back.
		super.onSubscribe();
		// CoordinatedEventListener
		BriaGraph.INSTANCE.getCoordinatedEventAggregatorListenerSide().setCoordinatedEventListener(mCoordinatedEventListener);
		getCollaborationController().getObservable().attachWeakObserver(mCollabObserver);

		// A shutdown still flagged when the screen returns is reported to the view, and the flag
		// is then cleared so onUnsubscribe will not kill the app.
		if (mIsShutDownScheduled) {
			firePresenterEvent(Events.GO_TO_SETTINGS);
			firePresenterEvent(Events.PUSH_REGISTERING_DIALOG_REQUIRED);
		}

		setShutDownScheduled(false);

		checkSubscription();

		boolean featureProvisioning = getSettings().getBool(ESetting.FeatureProvisioning);
		if (featureProvisioning) {
			getProvisioning().attachObserver(mProvisioningCtrlObserver);
		}

		// With provisioning, the popup shows only if the last successful login finished less than
		// 1000 ms ago. For example, login at t and subscribe at t+400 shows it, while t+1500 does
		// not. Without provisioning, it is considered on every subscribe.
		if (getSettings().getBool(ESetting.FeatureEmergencyPopUp) || getSettings().getBool(ESetting.FeatureWebPopUp)) {
			boolean appJustLoggedIn = false;

			if (featureProvisioning) {
				long currentMillis = System.currentTimeMillis();
				long loginCompletedTimeMillis = getLastSuccessLoginTimeMillis();
				// only display this popup if user just logged in
				final long MAX_ALLOWABLE_POPUP_DELAY_MILLIS = 1000;
				
				if (loginCompletedTimeMillis != -1 && currentMillis - loginCompletedTimeMillis < MAX_ALLOWABLE_POPUP_DELAY_MILLIS)
					appJustLoggedIn = true;
			} else {
				appJustLoggedIn = true;
			}

			if (appJustLoggedIn)
				showEmergencyPopUp();
		}

		getSsmController().scheduleCheck();

		boolean dataCollectionFeatureEnabled = getSettings().getBool(ESetting.FeatureBusinessIntel);

		// The data collection dialog needs a release build, the feature flag on, the screen not
		// completed yet, and a provisioned login.
		if (!ClientConfig.get().isDebugMode() && dataCollectionFeatureEnabled && !getSettings().getBool(ESetting.DataCollectionScreenComplete)
				&& getProvisioning().getLoginState() == EProvisioningState.LoggedIn) {
			firePresenterEvent(Events.FIRE_DATA_COLLECTION_DIALOG);
		}

		// Runs last, after the other dialogs have been requested.
		checkPushNag();
	}

	@Override
	@MainThread
	protected void onUnsubscribe() {
		// Counterpart of onSubscribe. Detaching here stops coordinated and collaboration events
		// while no screen is attached.
		super.onUnsubscribe();
		BriaGraph.INSTANCE.getCoordinatedEventAggregatorListenerSide().removeCoordinatedEventListener(mCoordinatedEventListener);
		getCollaborationController().getObservable().detachObserver(mCollabObserver);

		// The CLOSE_ACTIVITY step of shutDown leads here. The flag is cleared before the kill is
		// posted 150 ms later, so the kill is not scheduled twice.
		if (mIsShutDownScheduled) {
			setShutDownScheduled(false);
			post(this::killApplication, 150);
		}
	}

	public void prepareShutdown() {
		// The flag is set before the accounts start shutting down, so the kill is scheduled if the
		// screen detaches first. mShutdownListener clears it and kills once accounts are ready.
		setShutDownScheduled(true);
		getAccounts().prepareShutdown(mShutdownListener, true);
	}

	public void tryToJoinConference(@NonNull String action, @NonNull Uri data, boolean killAfterJoin) {
		// With collaboration disabled, only an invalid-account toast is shown.
		if (!getSettings().getBool(ESetting.CollaborationEnabled)) {
			firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tCollab_Error_InvalidAccount));
			return;
		}

		// With killAfterJoin and a conference already running, the action and URI are packed into
		// a bundle so the view can ask before switching. Otherwise collaboration starts at once,
		// and a failed parse toasts.
		if (killAfterJoin && getCollaborationController().hasConferenceCall()) {
			Bundle bundle = new Bundle(2);
			bundle.putString("KEY_VCCS_INTENT_ACTION", action);
			bundle.putParcelable("KEY_VCCS_INTENT_URI", data);
			firePresenterEvent(Events.REQUEST_VCCS_PROMPT, bundle);
		} else {
			boolean success = getCollaborationController().startCollaboration(data);
			if (!success) {
				String message = getString(R.string.tCollab_CannotParseLink);
				firePresenterEvent(Events.SHOW_TOAST, message);
			}
		}
	}

	private void showEmergencyPopUp() {
		// is message displayed to user (can be configured via gui)
		if (!getSettings().getBool(ESetting.ShowDlgPopUp)) {
			return;
		}

		// The tablet text is used only when device type checking is on and the device is not a
		// smartphone.
		CharSequence body = getResources().getString(R.string.tDialogMsgAfterLoggedIn);
		if (getSettings().getBool(ESetting.CheckDeviceType)) {
			if (!Utils.System.isSmartPhoneDevice(getContext())) {
				body = getResources().getString(R.string.tDialogMsgAfterLoggedInTablet);
			}
		}

		// An empty body suppresses the popup. The payload is a two-element array of title and
		// body.
		if (!TextUtils.isEmpty(body)) {
			String title = getResources().getString(R.string.tDialogTitleAfterLoggedIn);
			firePresenterEvent(Events.SHOW_EMERGENCY_MESSAGE, new String[] {title, body.toString()});
			// With the once-only setting, ShowDlgPopUp is turned off, so later subscribes return
			// at the first check.
			if (getSettings().getBool(ESetting.ShowDlgOnceAfterProvLoggedin)) {
				getSettings().set(ESetting.ShowDlgPopUp, false);
			}
		}
	}

	private void killApplication() {
		// The extra post lets the current callback return before the application dies.
		post(() -> ((BriaApplication) getContext().getApplicationContext()).die());
	}

	private void shutDown(boolean interactive, boolean firstTime) {
		Log.d(TAG, "shutDown:  interactive = " + interactive + ", firstTime = " + firstTime);
		// The retry keeps the same interactive mode but marks later passes, so dropCalls runs only
		// on the first pass.
		Runnable task = () -> shutDown(interactive, false);

		// Interactive mode never drops calls itself. It stores the retry and asks the user, and
		// the view runs it through executePendingTask.
		if (interactive && hasActiveCalls()) {
			mPendingTask = task;
			firePresenterEvent(Events.CALL_DROP_DIALOG_REQUIRED);
			return;
		} else if (interactive && isPushDialogRequired()) {
			if (getSettings().getBool(ESetting.DisablePushOnExit)) {
				Log.d(TAG, "Exit without displaying push dialog");
				setShutDownScheduled(true);
				getAccounts().prepareShutdown(mShutdownListener, true);
			} else {
				firePresenterEvent(Events.PUSH_DIALOG_REQUIRED);
			}
			return;
		}

		if (!interactive) {
			if (hasActiveCalls()) {
				// When mObserver is set, the view shows progress and holds the retry. When it is
				// null, the log treats the screen as unsubscribed and the method reposts itself
				// every 1000 ms until the calls are gone.
				if (mObserver != null) {
					mPendingTask = task;
					firePresenterEvent(Events.PROGRESS_DIALOG_REQUIRED);
				} else {
					Log.d(TAG, "Coordinator screen was unsubscribed from its presenter, reruns itself again every second until call(s) will be dropped.");
					post(task, 1000);
				}
				if (firstTime) {
					dropCalls();
				}
				return;
			} else if (isPushDialogRequired()) {
				firePresenterEvent(Events.PUSH_REGISTERING_DIALOG_REQUIRED);
				setShutDownScheduled(true);
				getAccounts().prepareShutdown(mShutdownListener, true);
				return;
			}
		}

		// With a subscribed screen, the flag is set and the activity is closed, and onUnsubscribe
		// finishes the kill. Without one, the kill is posted after 100 ms.
		if (mObserver != null) {
			setShutDownScheduled(true);
			firePresenterEvent(Events.CLOSE_ACTIVITY);
		} else {
			post(this::killApplication, 100);
		}
	}

	private boolean isPushDialogRequired() {
		// All four must hold. For example, push on and connected but with an empty push server URL
		// gives false, and so does having no push-enabled SIP account.
		return getSettings().getBool(ESetting.FeaturePush)
				&& mNetworkModule.getConnectionType() != ENetworkType.NONE
				&& !TextUtils.isEmpty(getSettings().getStr(ESetting.PushServerUrl))
				&& !getAccounts().getAccounts(AndFilter.get(AccountsFilter.SIP, AccountsFilter.PUSH_ENABLED(getSettings()
						.getBool(ESetting.PushAccountsManagedByClient)))).isEmpty();
	}

	private void silentSendLog(Context context) {
		Stopwatch timer = new Stopwatch("silentSendLog");

		LogUtils.logGeneralInfo(context);

		// Without a primary account, the fixed placeholders "default" and "domain" stand in for
		// the user name and domain.
		Account pa = getAccounts().getPrimaryAccount();
		String username = pa == null ? "default" : pa.getStr(EAccountSetting.UserName);
		String domain = pa == null ? "domain" : pa.getStr(EAccountSetting.Domain);
		String userAgent = getSettings().getStr(ESetting.HttpUserAgent);
		// The stored instance lets onDestroy cancel the upload. The observer clears the field when
		// the upload ends.
		mSendLog = new SendLog(context, username, domain, userAgent, false, false, false);
		mSendLog.setObserver(mSendLogObserver);

		Log.closeFile();
		Log.closeSimplifiedFile();

		mSendLog.sendLog();

		timer.stop();
	}

	/**
	 * Directs the call to the native dialer if the number is an emergency number or the call is forced.
	 *
	 * @param callInfo Information about emergency call to be placed
	 * @return true if the call was directed to the native dialer, false otherwise
	 */
	private boolean tryEmergencyDial(@NonNull IntentCallInfo callInfo, boolean forceCall) {
		if (callInfo == null) {
			Log.w(TAG, "callInfo is null");
			return false;
		}

		// An empty parse result falls through to tryNormalDial as not an emergency.
		if (!callInfo.parseResult.getHasValue()) {
			Log.w(TAG, "parseResult missing");
			return false;
		}

		String destination = callInfo.parseResult.getValue().getCleanNumber();
		Log.i(TAG, "Attempting Intent-initiated call to number " + destination);

		List<String> emergencyNumbers = getSettings().getList(ESetting.EmergencyNumbers, String.class);

		// A number found in the EmergencyNumbers setting, or a forced call, goes to the native
		// dialer instead of the SIP accounts.
		boolean direct = getSettings().getBool(ESetting.EmergencyNumbersFiltering) && Validator.isEmergencyNumber(emergencyNumbers, destination);
		boolean fallback = Validator.isEmergencyNumber(emergencyNumbers, destination);

		if (direct || fallback || forceCall) {
			// Kept in mPendingTask so that the dial can run later, once the phone permission is
			// granted. It also closes this activity after handing off.
			mPendingTask = () -> {
				PhoneController.directCallToNativeDialer(getContext(), destination, true);
				firePresenterEvent(Events.CLOSE_ACTIVITY);
				Log.i(TAG, "Emergency number directed to native: " + destination);
			};

			// Telephony hardware without CALL_PHONE means waiting for the user. Otherwise the task
			// runs now, and executePendingTask clears it.
			if (getdDeviceFeatures().getHasTelephony() &&
					!PermissionHandler.checkPermission(getContext(), Manifest.permission.CALL_PHONE)) {
				firePresenterEvent(Events.EMERGENCY_PHONE_PERMISSION);
				debug("Emergency permission required, waiting for user...");
			} else {
				executePendingTask();
			}
			// True even while waiting for permission, so makeIntentCall stops tracking the call.
			return true;
		}
		return false;
	}

	/**
	 * Tries to directly place a non-emergency call or chooses the dialer screen.
	 *
	 * @param callInfo Information about non-emergency call to be placed
	 * @return false if the call should wait for an account to register, true otherwise
	 */
	private boolean tryNormalDial(@NonNull IntentCallInfo callInfo) {
		if (callInfo == null || !callInfo.parseResult.getHasValue()) {
			Log.e(TAG, "tryNormalDial - CallInfo is invalid or null");
			return false;
		}

		String number = callInfo.parseResult.getValue().getCleanNumber();
		String nickname = callInfo.parseResult.getValue().getAccountName();
		String displayName = callInfo.parseResult.getValue().getDisplayName();
		boolean isPhoneCallRequest = callInfo.parseResult.getValue().isDialRequested();
		boolean isVideoCall = callInfo.parseResult.getValue().isVideoRequested();

		// first try and find out if primary account can be selected
		Account primaryAccount = getAccounts().getPrimaryAccount();
		// try and find explicitly specified account, if any
		Account accountFromAccountNickname = getAccounts().getAccountByNickname(nickname);

		int sipAccountsCount = getAccounts().getAccounts(AccountsFilter.ENABLED_SIP).size();

		// An account is usable only when both its overall state and its SIP channel are
		// Registered. A null account counts as unusable.
		boolean isPrimaryAccountInvalid =
				primaryAccount == null
						|| (primaryAccount.getState() != ERegistrationState.Registered
						|| (primaryAccount.getChannelState(ERegistrationChannel.Sip).getState()) != ERegistrationState.Registered);
		boolean isAccountFromNicknameInvalid =
				accountFromAccountNickname == null
						|| (accountFromAccountNickname.getState() != ERegistrationState.Registered
						|| (accountFromAccountNickname.getChannelState(ERegistrationChannel.Sip).getState()) != ERegistrationState.Registered);

		boolean nonRegisteredAcct = isPrimaryAccountInvalid && isAccountFromNicknameInvalid;

		// Dials only when a dial was requested, an account is usable, and some SIP account is
		// enabled. For example, an unregistered primary with a registered "work" account dials
		// through "work".
		if (isPhoneCallRequest && !nonRegisteredAcct && sipAccountsCount != 0) {
			String finalNickname;

			if (isPrimaryAccountInvalid) { // accountToUse
				finalNickname = accountFromAccountNickname.getNickname();
			} else {
				finalNickname = primaryAccount.getNickname();
			}

			boolean callPlaced;
			if (isVideoCall) {
				callPlaced = getPhoneCtrl().callVideo(number, finalNickname, displayName);
			} else {
				callPlaced = getPhoneCtrl().call(number, finalNickname, displayName, CallData.ECallType.Generic);
			}

			// A failed call attempt is reported with the controller's last error but still returns
			// true, so the call is not retried.
			if (!callPlaced) {
				final BriaError briaError = getPhoneCtrl().getLastError();
				firePresenterEvent(Events.SHOW_TOAST, briaError.getDescription());
			}
			return true;
		} else {
			// Every other case opens the dialer with the number. The checks below decide only the
			// toast and whether to keep waiting.
			firePresenterEvent(Events.GO_TO_DIALER, number);

			if (sipAccountsCount == 0) { // no enabled SIP accounts
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPrimaryAccountDisabled));
				return true;
			}

			if (accountFromAccountNickname != null && !accountFromAccountNickname.isEnabled()) {
				// Account is disabled.
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPrimaryAccountDisabled));
				return true;
			}

			// Only this case returns false, which leaves the call pending for the accounts
			// listener to dial after registration.
			if (nonRegisteredAcct) {
				firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPrimaryAccountTryingToRegister));
				return false;
			} else {
				Log.d(TAG, "dial param is missing to dial out");
			}

			return true;
		}
	}

	private int getCountOfUnreadMissedCalls() {
		// Blocks the calling thread until the count stream emits, and gives 0 if it completes
		// without a value.
		return getCallLogApi().getCountOfUnreadMissedCalls().blockingFirst(0);
	}

	@Nullable
	private BadgeInfo createTextBadge(int intValue) {
		// For example, 12 gives "9+", 3 gives "3", 0 gives no badge, and -1 gives the voicemail
		// label. Any other negative value is shown as its digits.
		if (intValue > 9) {
			return new BadgeInfo("9+");
		} else if (intValue == 0) {
			return null;
		} else if (intValue == -1) {
			return new BadgeInfo(getString(R.string.tVoicemailShort));
		}
		return new BadgeInfo(String.valueOf(intValue));
	}

	/**
	 * These accessors read the BriaGraph singleton on each call and cache nothing.
	 */
	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}

	private BillingCtrl getBillingCtrl() {
		return BriaGraph.INSTANCE.getBillingCtrl();
	}

	private CallLogApi getCallLogApi() {
		return BriaGraph.INSTANCE.getCallLogApi();
	}

	private RemoteSyncCallLogModule getCallLogSync() {
		return BriaGraph.INSTANCE.getRemoteSyncCallLog();
	}

	private RemoteSyncMessagesModule getMessageSync() {
		return BriaGraph.INSTANCE.getRemoteSyncMessages();
	}

	private PowerCtrl getPowerCtrl() {
		return BriaGraph.INSTANCE.getPowerCtrl();
	}

	private OwnPresenceManager getOwnPresenceManager() {
		return BriaGraph.INSTANCE.getOwnPresenceManager();
	}

	private IImData getImData() {
		return BriaGraph.INSTANCE.getImData();
	}

	private IChatApi getChatApi() {
		return BriaGraph.INSTANCE.getChatApi();
	}

	private PhoneController getPhoneCtrl() {
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	private Settings getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	private CollaborationController getCollaborationController() {
		return BriaGraph.INSTANCE.getCollaborationController();
	}

	private LicenseController getLicenseController() {
		return BriaGraph.INSTANCE.getLicenseController();
	}

	private SsmController getSsmController() {
		return BriaGraph.INSTANCE.getSsmController();
	}

	private RemoteDebugController getRemoteDebugController() {
		return BriaGraph.INSTANCE.getRemoteDebugController();
	}

	private IProvisioning getProvisioning() {
		return BriaGraph.INSTANCE.getProvisioning();
	}

	private DeviceFeatures getdDeviceFeatures() {
		return BriaGraph.INSTANCE.getDeviceFeatures();
	}

	private boolean isConferenceLive() {
		return getCollaborationController().isConferenceLive();
	}

	public int getLogoutTimeInterval() {
		return getSettings().getInt(ESetting.LogoutWhenChargingTimeInterval);
	}

	/**
	 * Event types fired to the view. Some carry payloads: SHOW_TOAST a String, BADGE_INFO_CHANGED
	 * a BadgeId, GO_TO_DIALER a number, NO_AUDIO_FIX and REQUEST_VCCS_PROMPT a Bundle, and
	 * SHOW_EMERGENCY_MESSAGE a title-and-body array.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		SHOW_TOAST,
		SHOW_EMERGENCY_MESSAGE,
		CLOSE_ACTIVITY,
		COORDINATED_EVENT,
		CALL_DROP_DIALOG_REQUIRED,
		CALLS_DROPPED,
		LOGGED_OUT,
		CALL_PROMPT_REQUIRED,
		EMERGENCY_PHONE_PERMISSION,
		GO_TO_DIALER,
		GO_TO_PREMIUM,
		GO_TO_SETTINGS,
		REQUEST_VCCS_PROMPT,
		NO_AUDIO_FIX,
		SHOW_GOOD_REVIEW_PROMPT,
		NO_VOIP_CONNECTION,
		CHAT_VISIBILITY_CHANGED,
		BADGE_INFO_CHANGED,
		PUSH_DIALOG_REQUIRED,
		PUSH_REGISTERING_DIALOG_REQUIRED,
		PROGRESS_DIALOG_REQUIRED,
		PRESENCE_UPDATED,
		ACCOUNT_INFO_UPDATED,
		OUTPUT_BUTTON_UPDATED,
		MUTE_BUTTON_UPDATED,
		ACTIVE_CALL_CHANGED,
		FIRE_TO_CALL_MODE_SCREEN,
		GENBAND_REQUEST_MOBILE_DN,
		START_WIZARD_ACTIVITY,
		PUSH_ALERT_DIALOG,
		PIN_REQUIRED_DIALOG,
		POWER_STATE_CHANGED,
		FIRE_DATA_COLLECTION_DIALOG,
		SHOW_PUSH_NAG_DIALOG,
		WARNING_DIALOG_AND_WIPE_ON_LOGOUT
	}

	@Override
	public void onHdaAppExitCommand() {
		// Remote exit skips the user prompts: it is non-interactive, and as the first pass it
		// drops any calls.
		shutDown(false, true);
	}

	/**
	 * Callback to report whether a setting has changed
	 *
	 * @param changed the settings that have been changed from their old value
	 */
	@Override
	public void onSettingsChanged(@Nullable Set<ESetting> changed) {
		// A null set is logged and ignored. Only the three chat settings can change the cached
		// visibility.
		if (changed == null) {
			Log.e(TAG, "Changed settings are null");
			return;
		}

		boolean chatSettingsChanged = changed.contains(ESetting.FeatureImps) || changed.contains(ESetting.ImPresence) || changed.contains(ESetting.Sms);
		if (chatSettingsChanged) {
			boolean isChatAllowedAfterChange = checkIsChatAllowed();
			if (mIsChatAllowed != isChatAllowedAfterChange) {
				Log.i(TAG, "Changed chat visibility");
				// Since the two values differ, toggling stores the new visibility. For example,
				// turning Sms off while ImPresence is off hides chat and fires the event.
				mIsChatAllowed = !mIsChatAllowed;
				firePresenterEvent(Events.CHAT_VISIBILITY_CHANGED);
			}
		}
	}

	@Override
	public void onBadgeInfoChanged(BadgeId screenId) {
		// Forwards badge changes to the view, which can then call getTabBadgeInfo.
		firePresenterEvent(Events.BADGE_INFO_CHANGED, screenId);
	}

	/**
	 * The fields are package-private so that the presenter reads them directly. parseResult may be
	 * an empty Optional, which every dial path checks before use.
	 */
	public static final class IntentCallInfo {
		@NonNull
		Optional<CallIntentParseResult> parseResult;
		boolean clearMissedCalls;

		public IntentCallInfo(@NonNull Optional<CallIntentParseResult> parseResult, boolean clearMissedCalls) {
			this.parseResult = parseResult;
			this.clearMissedCalls = clearMissedCalls;
		}
	}
}
