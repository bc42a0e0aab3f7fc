/*
 * Runs one collaboration conference session from start to teardown. A link or an empty request
 * becomes a conference, a dedicated VCCS account is created and enabled, and the conference is
 * subscribed once that account reports REGISTERED. A direct SIP account is then created, and the
 * bridge is dialled once it registers; teardown happens when the call ends or the account
 * unregisters. Shared state lives in mVccsAccount, mMonitoredConference, one waiting
 * mScheduledConference and mPendingAction, which runs once against the next matched conference
 * list from the server. Events come from SDK conference callbacks, the account-state stream built
 * in onStackManagerInitialized, and the call and account listeners attached in the constructor.
 * onStackManagerInitialized must run before startCollaboration or any conference command, because
 * it creates every API those use.
 */
package com.lanvino.common.controller.collaboration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.collaboration.account.EAccountState;
import com.lanvino.common.controller.collaboration.account.SimpleVccsAccount;
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi;
import com.lanvino.common.controller.collaboration.rx.api.ConferenceEntityManager;
import com.lanvino.common.controller.collaboration.rx.api.ISipVccsConferenceApi;
import com.lanvino.common.controller.collaboration.rx.api.ReactiveCollabApi;
import com.lanvino.common.controller.collaboration.rx.entities.LinkInfo;
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest;
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceFailure;
import com.lanvino.common.controller.collaboration.rx.impl.CollabAccountsSdkApiImpl;
import com.lanvino.common.controller.collaboration.rx.impl.ConferenceEntityManagerImpl;
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager;
import com.lanvino.common.controller.collaboration.rx.impl.ReactiveCollabApiImpl;
import com.lanvino.common.controller.collaboration.rx.impl.SipVccsConferenceApiImpl;
import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.ScreenShareConfig;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.reactive.impl.SchedulerProviderProduction;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.SipVccsConferenceApi;
import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.VccsConference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Commands from the UI arrive through ICollaborationActions. The INetworkObserver callbacks only
 * touch screen share state and never end a conference.
 */
public class CollaborationController implements ICollaborationActions, INetworkObserver {

    public static final String COLLAB_ACCOUNT_NAME = "Collab SIP";
    private static final String TAG = "CollaborationController";
    /**
     * Window, in milliseconds, inside which startCollaboration drops a new start request measured
     * from the last accepted one (4 * 1000 = 4000 ms).
     */
    private static final long DOUBLE_TAP_START_TIMEOUT = 4 * 1000;
    /**
     * Observers registered through getObservable; every fire* helper below goes through
     * notifyObserver to this delegate.
     */
    private SyncObservableDelegate<ICollaborationObserver> mObservers = new SyncObservableDelegate<>();
    private final ICoordinatedEventAggregatorPublishSide mCoordinatedEventAggregatorPublishSide;
    private IAccounts mAccountsC;
    private IPhoneCtrlEvents mPhoneC;
    private Settings mSettingsC;
    private final Context mContext;
    private NetworkModule mNetworkModule;
    private CollabAccountsSdkApi mAccountsApi;
    /**
     * Callback-style SDK conference API. Like the other APIs below, it stays null until
     * onStackManagerInitialized runs, which is why several methods check it with Preconditions
     * before use.
     */
    private SipVccsConferenceApi mVccsConferenceApi_old;
    /**
     * Reactive wrapper around mVccsConferenceApi_old, built in onStackManagerInitialized; command
     * methods subscribe to its Completables and Observables and keep the Disposable in the
     * matching field.
     */
    private ISipVccsConferenceApi mVccsConferenceApi_rx;
    private ReactiveCollabApi mRxApi;
    /**
     * Factory and helper for accounts, conferences and subscription requests; also supplies the
     * primary account for screen share display names and the chat account for XMPP.
     */
    private ConferenceEntityManager mEntityManager;
    /**
     * Conference currently being joined or attended. Its details stay null until the first
     * matching conference list arrives in onConferenceListUpdated, and many methods treat null
     * details as "no active conference".
     */
    @Nullable
    private SimpleVccsConference mMonitoredConference;
    /**
     * At most one conference waiting while another is active; a newer request overwrites it, and
     * onPersistentAccountUnregistered promotes it to mMonitoredConference after the old account is
     * removed.
     */
    @Nullable
    private SimpleVccsConference mScheduledConference;
    /**
     * The single collaboration account. It is set in enableCollabAccount and cleared only by
     * removeAccount, and hasVccsConnection reports whether it is present.
     */
    @Nullable
    private SimpleVccsAccount mVccsAccount;
    /**
     * One-shot action fed the matched ConferenceDetails in onConferenceListUpdated and then
     * cleared. Each new assignment replaces any action still waiting, so only the latest queued
     * step runs.
     */
    @Nullable
    private Consumer<VccsConference.ConferenceDetails> mPendingAction;
    /**
     * Recording request deferred by setRecordingCall until a moderator is in the conference;
     * setLocalRecording runs it once and clears it.
     */
    private Runnable mPendingActiveConference;
    /**
     * Latest screen share state from the server, or null when nothing is shared or the conference
     * was unsubscribed.
     */
    @Nullable
    private ScreenShareConfig mScreenshareConfig;
    /**
     * Chat room credentials, stored only after the collaboration chat was initialised
     * successfully; leaveGroupChat uses them to leave or delete the room.
     */
    @Nullable
    private CollabXmppChatInfo mCollabXmppChatInfo;
    /**
     * Latest voice activity event per participant handle; a newer event for the same handle
     * replaces the older one.
     */
    private SparseArray<VccsConference.OnVoiceActivityChanged> mVoiceActivityChanges;
    /**
     * Starts at construction time, so a start request within 4000 ms of creating the controller is
     * also dropped by the double-tap check.
     */
    private long mLastStartRequest = System.currentTimeMillis();
    /**
     * True from enabling the collaboration account until the conference call appears or the
     * account is disabled; exposed through isCollabStatusConnecting.
     */
    private Boolean mCollabConnecting = false;

    // reactive
    private Disposable mSubscribeConferenceDisposable;
    /**
     * Each command keeps only its latest subscription here; most commands dispose the previous one
     * before starting a new one, and destroy disposes them all.
     */
    private Disposable mUnsubscribeConferenceDisposable;
    private Disposable mConferenceConnectionInfoDisposable;
    private Disposable mAccountTrackerDisposable;
    private Disposable mKickParticipantDisposable;
    private Disposable mMuteParticipantDisposable;
    private Disposable mMuteOthersParticipantDisposable;
    private Disposable mChimeDisposable;
    private Disposable mLockConferenceDisposable;
    private Disposable mRecordingCallDisposable;
    private Disposable mSetVideoLayoutDisposable;
    private Disposable mSetVideoFloorDisposable;
    private Disposable mLockBridgeMuteDisposable;
    private Disposable mNetworkRecordingDisposable;
    private Disposable mXmppAccountInfoDisposable;
    private Disposable mScreenSharePresenterDisposable;
    private Disposable mInitCollabChatDisposable;

    /**
     * Failure reason markers; subscription and connection-info errors are matched against these
     * with contains, so a reason text only has to include the marker.
     */
    private static final String ERROR_CONFERENCE_LOCKED = "CONFERENCE_LOCKED";
    private static final String ERROR_PIN_REQUIRED = "PIN_REQUIRED";
    private static final String ERROR_CONFERENCE_NOT_FOUND = "CONFERENCE_NOT_FOUND";

    /**
     * Watches the direct SIP account that subscribeToConference creates, and dials the bridge or
     * gives up depending on its registration result.
     */
    private IAccountsStateObserver mAccountsListener = new IAccountsStateObserver() {
        @Override
        public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {

        }

        @Override
        public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId id, @NonNull IRegistrationChannelState iRegistrationChannelState) {
            // Without a collaboration account there is no direct account to match, so every other
            // account change is ignored.
            if (mVccsAccount == null) {
                return;
            }
            Integer directAccountId = mVccsAccount.getDirectAccountId();
            // Acts only on the SIP channel of the account whose id was stored as the direct
            // account; changes on other accounts or channels fall through.
            if (directAccountId != null &&
                    account.getId() == directAccountId &&
                    id.getChannel() == ERegistrationChannel.Sip) {
                Log.d(TAG, "onChannelStateChanged Collab: Direct account status changed: " + iRegistrationChannelState);
                // Both full and outbound-only registration are enough to place the call, so either
                // state dials the bridge through this account's direct number.
                if (iRegistrationChannelState == ESipRegistrationState.Registered || iRegistrationChannelState == ESipRegistrationState.RegisteredOutboundOnly) {
                    dialConference(account);
                } else if (account.getState() == ERegistrationState.RegistrationFailed) {
                    Log.e(TAG, "Direct account registration failed");
                    mVccsAccount.setDirectAccountId(null);
                    mVccsAccount.setDirectNumber("");
                    mAccountsC.deleteAccount(account);
                    leaveConference();
                }
            }
        }
    };

    /**
     * Links phone call events to the conference: the conference call appearing ends the connecting
     * phase, and its ending starts leave or unsubscribe.
     */
    private ICallsApiListener mCallsApiListener = new CallsApiAdapter() {
        @Override
        @SuppressLint("RxSubscribeOnError")
        public void onNewCall(@NonNull CallInfo callInfo, boolean videoEnabled) {
            if (!isCollabAvailable()) {
                Log.d(TAG, "Not VCCS-capable, ignoring..");
                return;
            }

            // A conference call can only be recognised once conference details exist, because
            // isConferenceCall compares against the SIP address in those details.
            if (mVccsAccount == null || mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
                Log.w(TAG, "No conference active, cannot end subscription");
                return;
            }
            // Once the new call is matched as the conference call, the connecting phase is over
            // and XMPP account info for the conference chat is requested. The subscriber ignores
            // the result and only logs failures.
            if (isConferenceCall(callInfo.getCallId())) {
                mCollabConnecting = false;
                dispose(mXmppAccountInfoDisposable);
                mXmppAccountInfoDisposable = mVccsConferenceApi_rx.getXmppAccountInfo(mVccsAccount == null ? -1 : mVccsAccount.getId(), mMonitoredConference.getHandle(), false)
                        .subscribe(info -> {
                        }, e -> Log.e(TAG, "XMPP account info request failed. Reason: " + e));
            }
        }

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean onheldCallFound) {
            if (!isCollabAvailable()) {
                Log.d(TAG, "Not VCCS-capable, ignoring..");
                return;
            }

            // Only calls flagged as VCCS calls can be the conference call, so other endings return
            // early without logging.
            if (!endedCall.isVccsCall()) {
                return;
            }

            if (mVccsAccount == null || mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
                Log.w(TAG, "No conference active, cannot end subscription");
                return;
            }
            CallData conferenceCall = getConferenceCall();
            Log.d(TAG, "onCallEnded: Conference call = " + conferenceCall + ", endedCall = " + endedCall);
            Log.d(TAG, "onCallEnded: VccsAccount State = " + mVccsAccount.getState());


            // The ended call is handled only when it is the current conference call. Three cases
            // follow: account not registered and not host is treated as being removed by the host;
            // registered stops recording and leaves with force; anything else force-unsubscribes
            // without the kicked event.
            if (conferenceCall != null && endedCall.getCallId() == conferenceCall.getCallId()) {
                if(mVccsAccount.getState() != EAccountState.REGISTERED && !mMonitoredConference.isHost()){
                    Log.d(TAG, "onCallEnded: host removed you from the conference");
                    fireOnSelfKicked();
                    Log.d(TAG, "onCallEnded: vccs acc state is not registered,call force unsubscribe");
                    forceUnsubscribe(null);
                } else if(mVccsAccount.getState() == EAccountState.REGISTERED){
                    // Recording is switched off while the account is still registered, then
                    // leaveConference(true) skips the hang-up step, since the call has already
                    // ended, and unsubscribes.
                    setRecordingCall(false);
                    leaveConference(true);
                } else{
                    Log.d(TAG, "onCallEnded: vccs acc state is not registered,call force unsubscribe");
                    forceUnsubscribe(null);
                }
            }
        }
    };

    /**
     * SDK callbacks for the conference. Each handler returns 0 and reports problems to observers
     * instead of throwing, except onSetConferenceConfigFailure in debug mode.
     */
    private SipVccsConferenceHandler mConferenceListener = new SipVccsConferenceHandler.SipVccsConferenceAdapter() { // sdk callbacks
        @Override
        public int onParticipantListUpdated(SipVccsConferenceApi cp, VccsConference.OnParticipantListUpdated ParticipantListUpdate) {
            Log.d(TAG, "Participant list updated! Changes: " + ParticipantListUpdate.getParticipantListUpdatedEvent().getParticipantListChangeCount());
            int confHandle = ParticipantListUpdate.getVccsConferenceHandle();
            // Updates for any conference other than the monitored one are rejected with an error
            // event rather than merged into the participant list.
            if (mMonitoredConference == null || confHandle != mMonitoredConference.getHandle()) {
                Log.w(TAG, "Participant conference mismatch");
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateParticipants);
                return 0;
            }
            List<VccsConference.ParticipantListChange> changes = ParticipantListUpdate.getParticipantListUpdatedEvent().getParticipantListUpdatedEvent();
            // An update with no changes is reported as an update error and leaves the participant
            // list untouched.
            if (changes.isEmpty()) {
                Log.w(TAG, "Participants updated, changes value is " + changes);
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateParticipants);
                return 0;
            }
            // Only the participant statuses are passed on; ParticipantManager diffs them against
            // its stored list, and updateParticipants fires the resulting events.
            List<VccsConference.ParticipantStatus> statuses = new ArrayList<>();
            for (VccsConference.ParticipantListChange change : changes) {
                statuses.add(change.getParticipantStatus());
            }
            updateParticipants(statuses);
            return 0;
        }

        @Override
        public int onQueryConferenceListFailure(SipVccsConferenceApi cp, VccsConference.OnQueryConferenceListFailure OnQueryConferenceListFailure) {
            Log.e(TAG, "Failed to get conference list update. Reason: " + OnQueryConferenceListFailure.getOnQueryConferenceListFailureReason());
            fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateFailed);
            return 0;
        }

        @Override
        @SuppressWarnings("PMD.AvoidUsingShortType")
        public int onConferenceListUpdated(SipVccsConferenceApi cp, VccsConference.OnConferenceListUpdated ConferenceListUpdated) {
            int accountId = ConferenceListUpdated.getVccsAccountHandle();
            List<VccsConference.ConferenceListChange> changes = ConferenceListUpdated.getConferenceListUpdatedEvent().getConferenceListChange();
            // A list update with no collaboration account is unexpected: it crashes in debug
            // builds, logs, and reports an invalid update otherwise.
            if (mVccsAccount == null) {
                CrashInDebug.with(TAG, "Account [" + accountId + "] is null");
                Log.w(TAG, "Cannot find account with ID " + accountId);
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
                return 0;
            }

            // Lists for any other account handle are ignored, so a stale account's callbacks
            // cannot overwrite the current conference.
            if (mVccsAccount.getId() != accountId) {
                Log.d(TAG, "Ignoring conference list update for account " + accountId);
                return 0;
            }

            // An empty list means the server knows no conference for this account. With no
            // conference requested, the account is disabled. If no login is required, the
            // subscription code is retried through connection info. Otherwise only an error is
            // shown.
            if (changes == null || changes.isEmpty()) {
                Log.w(TAG, "No conference changes from server");
                if (mMonitoredConference == null) {
                    fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
                    disableCollabAccount();
                    return 0;
                }
                if (!mVccsAccount.getIsLoginRequired()) {
                    Log.w(TAG, "trying to subscribe conference hosted on different server environment");
                    getConferenceConnectionInfo(mVccsAccount.getId(), mMonitoredConference.getSubscriptionCode());
                } else {
                    fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
                }
                return 0;
            }

            // Picks the first change where this client is the socket moderator or whose id equals
            // the monitored conference id. fromIterable is synchronous, so blockingFirst does not
            // wait, and it returns null when nothing matches. For example, with changes for ids 7
            // then 9 and a monitored id of 9, the id 9 entry is taken unless the id 7 entry marks
            // this client as moderator.
            VccsConference.ConferenceListChange matchingChange = Observable.fromIterable(changes)
                    .filter(change -> change.getConferenceDetails().getSocketModerator() ||
                            change.getConferenceDetails().getId() == mMonitoredConference.getId())
                    .blockingFirst(null);
            VccsConference.ConferenceDetails details = matchingChange == null ? null : matchingChange.getConferenceDetails();
            // No matching conference in a non-empty list is treated as invalid data, and the
            // conference is left.
            if (details == null) {
                Log.e(TAG, "Conference details are not available from server");
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
                leaveConference();
                return 0;
            }

            //CollabActivity heuristics
            if (mMonitoredConference != null) {
                // Server details are copied onto the local conference. The handle is set from the
                // details id as well, so later commands use the server id until
                // subscribeToConference sets the subscription handle.
                mMonitoredConference.setDetails(details);
                mMonitoredConference.setId(details.getId());
                mMonitoredConference.setHandle(details.getId());
                mMonitoredConference.setBridgeSip(details.getBridgeNumber());
                mMonitoredConference.setVideoLayout(details.getCurrentVideoLayout());
                mMonitoredConference.setConferenceLock(details.getParticipantLocked());
                // Chime is shown as on only when both the entry and the exit tone are enabled.
                mMonitoredConference.setChime(details.getEntryTone() && details.getExitTone());
                mMonitoredConference.setHost(details.getSocketModerator());
                mMonitoredConference.setIsModerated(details.getHosted());
                mMonitoredConference.setHostInConference(details.getHostInConference());
                // The recording event fires only when the server value differs from the stored
                // one, so repeated lists with the same flag stay silent.
                if(mMonitoredConference.isNetworkRecording() != details.getisRecording()){
                    mMonitoredConference.setIsNetworkRecording(details.getisRecording());
                    fireOnNetworkRecordingChanged(details.getisRecording());
                }
                //CollabActivityEnd
            }

            
            
            Log.d(TAG, "Executing pending action");
            // The pending action runs after the copy above, so it sees the updated conference. A
            // checked exception is rethrown unchecked before the field is cleared, so a failing
            // action stays queued.
            if (mPendingAction != null) {
                try {
                    mPendingAction.accept(details);
                    Log.d(TAG, "Pending action executed");
                } catch (Exception exc) {
                    throw new RuntimeException(exc);
                }
                mPendingAction = null;
            }

            // A null conference can only reach here through the moderator match above; only the
            // pending action applies then.
            if (mMonitoredConference == null) {
                Log.d(TAG, "Conference is null in host scenario, skipping updates");
                return 0;
            }

            // After unsubscribing, list updates may still arrive, and they must not bring
            // participants or conference events back.
            if (mMonitoredConference.isUnsubscribed()) {
                Log.i(TAG, "Conference is already unsubscribed");
                return 0;
            }

            if (mMonitoredConference.getDetails() == null) {
                Log.w(TAG, "Matching conference not found");
                fireOnCollabError(R.string.tCollab_Error_ConferenceChangesZero);
                return 0;
            }

            Log.d(TAG, "Conference match found");
            // Observers get the same mutable conference instance that this controller keeps
            // updating.
            fireOnConferenceChanged(mMonitoredConference);

            Log.d(TAG, "Updating participants...");
            // The full participant list from the details replaces the incremental view;
            // ParticipantManager works out who joined, left or changed.
            updateParticipants(mMonitoredConference.getDetails().getParticipiants());
            Log.d(TAG, "Participants updated!");
            return 0;
        }

        @Override
        public int onQueryConferenceConfig(SipVccsConferenceApi cp, VccsConference.OnQueryConferenceConfig OnQueryConferenceConfig) {
            // Dropbox availability is derived from a non-empty token, and auto-recording is copied
            // as given; without a monitored conference the config is dropped.
            if (mMonitoredConference == null || OnQueryConferenceConfig.getConferenceConfigEvent() == null) {
                return 0;
            }
            String dropBoxToken = OnQueryConferenceConfig.getConferenceConfigEvent().getDropBoxToken();
            mMonitoredConference.setHasDropBox(!dropBoxToken.isEmpty());
            mMonitoredConference.setIsAutoRecording(OnQueryConferenceConfig.getConferenceConfigEvent().getAutoRecord());
            return 0;
        }

        @Override
        public int onQueryConferenceConfigFailure(SipVccsConferenceApi cp, VccsConference.OnQueryConferenceConfigFailure OnQueryConferenceConfigFailure) {
            Log.e(TAG, "Query Conference Config failed. Reason: " + OnQueryConferenceConfigFailure.getOnQueryConferenceConfigFailureReason());
            return 0;
        }

        @Override
        public int onSetConferenceConfigFailure(SipVccsConferenceApi cp, VccsConference.OnSetConferenceConfigFailure OnSetConferenceConfigFailure) {
            // In debug builds a failed config change throws so it surfaces at once; release builds
            // log it instead.
            if (ClientConfig.get().isDebugMode()) {
                throw new IllegalStateException(OnSetConferenceConfigFailure.getOnSetConferenceConfigFailureReason());
            }
            Log.e(TAG, "Set conference config failed. Reason: " + OnSetConferenceConfigFailure.getOnSetConferenceConfigFailureReason());
            // The account is disabled only when no conference call exists; a running call keeps
            // the account.
            if (getConferenceCall() == null) {
                disableCollabAccount();
            }
            return 0;
        }

        @Override
        public int onUnsubscribe(SipVccsConferenceApi cp, VccsConference.OnUnsubscribe onUnsubscribe) {
            // Server-side unsubscribe uses the same cleanup as the local fallback timer;
            // forceUnsubscribe ignores a second call once the conference is marked unsubscribed.
            return forceUnsubscribe(onUnsubscribe);
        }

        @Override
        public int onUnsubscribeFailure(SipVccsConferenceApi cp, VccsConference.OnUnsubscribeFailure onUnsubscribeFailure) {
            Preconditions.checkNotNull(mVccsConferenceApi_old, "Conference API is not available");
            Log.e(TAG, "Failed to unsubscribe from conference. Reason: " + onUnsubscribeFailure.getUnsubscribeFailureReason());
            if (ClientConfig.get().isDebugMode()) {
                fireOnCollabError(R.string.tCollab_Error_UnsubscriptionFailed);
            }
            if (mVccsAccount == null) {
                Log.w(TAG, "Unsubscribe failed from conference with no active account");
            } else {
                Log.d(TAG, "Unsubscribe failed from conference with account " + mVccsAccount.getDisplayName());
            }

            if (mMonitoredConference == null) {
                Log.w(TAG, "Conference is null in #onUnsubscribeFailure()");
                return 0;
            }
            // Even a failed unsubscribe is treated locally as done: participants and screen share
            // are cleared and the account is disabled. Unlike forceUnsubscribe, this runs again
            // even if the conference was already marked unsubscribed.
            ParticipantManager.clear(true);
            mScreenshareConfig = null;
            mMonitoredConference.setUnsubscribed(true);

            Log.d(TAG, "Disabling account, conference unsubscribe failed for " + (mVccsAccount == null ? "NULL" : mVccsAccount.getUsername()));
            if(mVccsAccount != null ) {
                disableCollabAccount();
            }
            return 0;
        }

        @Override
        public int onVoiceActivityChanged(SipVccsConferenceApi cp, VccsConference.OnVoiceActivityChanged onVoiceActivityChanged) {
            // The map keeps only the newest event per participant handle, and the same event is
            // also pushed to observers.
            int participantHandle = onVoiceActivityChanged.getVccsConferenceParticipantHandle();
            mVoiceActivityChanges.put(participantHandle, onVoiceActivityChanged);
            fireOnParticipantVoiceActivityChanged(onVoiceActivityChanged);
            return 0;
        }

        @Override
        @SuppressWarnings("PMD.AvoidUsingShortType")
        public int onMixerOptionsCommandFailure(SipVccsConferenceApi cp, VccsConference.OnMixerOptionsCommandFailure OnMixerOptionsCommandFailure) {
            Log.e(TAG, "Mixer options command failed. Reason: " + OnMixerOptionsCommandFailure.getSubscribeFailureReason());
            return 0;
        }

        @Override
        public int onScreenShareConfigChanged(SipVccsConferenceApi cp, VccsConference.OnScreenShareConfigChanged OnScreenShareConfigChanged) {
            // The alternative link is used when the server sends one; otherwise the main URL with
            // the display name appended. For example, a main URL "/share" with no alternative link
            // becomes "/share?displayName=Host".
            VccsConference.ScreenShareConfigEvent config = OnScreenShareConfigChanged.getScreenShareConfigEvent();
            Log.d(TAG, "onScreenshareConfigChanged: " + OnScreenShareConfigChanged.getScreenShareURL());
            String altLink = "";
            for (VccsConference.ScreenSharingInfo info : config.getScreenSharingInfoList()) {
                // If several entries are named alternativeLink, the last one wins, because the
                // loop keeps overwriting altLink.
                if (info.getName().equals("alternativeLink")) {
                    altLink = info.getValue();
                }
                Log.d(TAG, "Name: " + info.getName() + " Value: " + info.getValue());
            }
            String mainLink = addDisplayNameToUrl(config.getScreenShareURL());
            Log.d(TAG, "Screenshare mainLink: " + mainLink);
            String url = TextUtils.isEmpty(altLink) ? mainLink : altLink;
            Log.d(TAG, "Screenshare url: " + url);

            int participantHandle = config.getVccsConferenceParticipantHandle();
            boolean isActive = config.getScreenShareActive();
            boolean isAlternativeUrlAvailable = !TextUtils.isEmpty(altLink);
            // The first config creates the instance and refreshes participants. Later configs are
            // compared against a copy taken before the in-place update, and participants are
            // refreshed only when something differs.
            if (mScreenshareConfig == null) {
                mScreenshareConfig = new ScreenShareConfig(isActive, url, isAlternativeUrlAvailable, participantHandle);
                updateParticipants(null);
            } else {
                ScreenShareConfig temp = new ScreenShareConfig(mScreenshareConfig);
                mScreenshareConfig.updateValues(isActive, url, isAlternativeUrlAvailable, participantHandle);
                if (!temp.equals(mScreenshareConfig)) {
                    Log.i(TAG, "Updated screen share config instance, now it's @" + Integer.toHexString(mScreenshareConfig.hashCode()));
                    updateParticipants(null);
                }
            }
            Log.d(TAG, "Screenshare participant Handle: " + participantHandle);
            Log.d(TAG, "Screenshare Active: " + isActive);
            // Start or stop is fired on every config callback, even when nothing changed, and
            // presenter info is always fired after it.
            if (mScreenshareConfig != null && mScreenshareConfig.isActive()) {
                Log.d(TAG, "Screenshare Started");
                fireOnScreenshareStarted(mScreenshareConfig.getUrl());
            } else {
                Log.d(TAG, "Screenshare Stopped");
                fireOnScreenshareStopped();
            }
            fireOnPresenterInfoChanged();
            return 0;
        }

        @Override
        public int onScreenShareCommandFailure(SipVccsConferenceApi cp, VccsConference.OnScreenShareCommandFailure OnScreenShareCommandFailure) {
            Log.e(TAG, "Screen share command failed. Reason: " + OnScreenShareCommandFailure.getVccsConferenceParticipantFailureReason());
            return 0;
        }

        @Override
        public int onXMPPAccountInfo(SipVccsConferenceApi cp, VccsConference.OnXMPPAccountInfo OnXMPPAccountInfo) {
            VccsConference.XMPPAccountInfoEvent info = OnXMPPAccountInfo.getXMPPAccountInfoEvent();
            // Chat needs a local account to carry it; without one any earlier chat info is dropped
            // and nothing is started.
            Account bannerAccForChat = mEntityManager.getXmppChatAccount();
            if (bannerAccForChat == null) {
                mCollabXmppChatInfo = null;
                Log.w(TAG, "No valid XMPP account for chat");
            } else {

                CollabXmppChatInfo chatInfo = new CollabXmppChatInfo(
                        info.getDomain(),
                        info.getProxy(),
                        info.getPort(),
                        info.getChatRoomJid(),
                        info.getUserName(),
                        info.getPassword()
                );
                // The room is joined asynchronously; the chat info is stored and observers are
                // told only when this succeeds. The log below runs before that and may still print
                // the previous value.
                mInitCollabChatDisposable = getChatApi().initCollabChat(chatInfo.getChatRoomJid(), chatInfo.getUsername(), chatInfo.getPassword(), bannerAccForChat)
                        .subscribe(s -> {
                            mCollabXmppChatInfo = chatInfo;
                            fireOnCollabChatStarted();
                        }, e -> {
                            Log.i(TAG, "onXMPPAccountInfo: Error" + e.getMessage());
                        });

                Log.i(TAG, "onXMPPAccountInfo: " + mCollabXmppChatInfo);
            }
            return 0;
        }

        @Override
        public int onXMPPAccountInfoFailure(SipVccsConferenceApi cp, VccsConference.OnXMPPAccountInfoFailure onXMPPAccountInfoFailure) {
            Log.e(TAG, "XMPP failure. Reason: " + onXMPPAccountInfoFailure.getOnXMPPAccountInfoFailureReason());
            fireOnCollabError(R.string.tCollab_Error_XmppConnection);
            return 0;
        }

    };

    /**
     * Fetched from the shared graph instance on every call rather than cached in a field.
     */
    private IChatApi getChatApi() {
        return BriaGraph.INSTANCE.getChatApi();
    }

    public CollaborationController(
            @NonNull Context context,
            Settings settingsC,
            IAccounts acctC,
            IPhoneCtrlEvents phoneC,
            NetworkModule networkModule,
            ICoordinatedEventAggregatorPublishSide coordinatedEventAggregatorPublishSide) {
        mContext = context;
        mPhoneC = phoneC;
        mSettingsC = settingsC;
        mAccountsC = acctC;
        mCoordinatedEventAggregatorPublishSide = coordinatedEventAggregatorPublishSide;
        mVoiceActivityChanges = new SparseArray<>();
        mNetworkModule = networkModule;
        // Network events are always observed through a weak reference; the call and account
        // listeners are attached only when the collaboration feature is enabled at construction
        // time. destroy removes them in either case.
        mNetworkModule.attachWeakObserver(this);
        if (isCollabFeatureEnabled()) {
            mPhoneC.getCallsApi().addListener(mCallsApiListener);
            mAccountsC.attachStateObserver(mAccountsListener);
        }
    }

    /**
     * Appends displayName as a query parameter, using "&" when the URL already has a "?" and "?"
     * otherwise. The name is URI-encoded, so a name with spaces or "&" keeps the URL valid.
     */
    private String addDisplayNameToUrl(@NonNull String url) {
        Account acc = mEntityManager.findPrimaryAccount();
        // Without a primary account, a placeholder name with a random number from 0 to 999 is
        // used.
        String displayName = "Imposter_" + new Random().nextInt(1000);
        displayName = acc != null ? acc.getStr(EAccountSetting.DisplayName) : displayName;
        return url + (url.contains("?") ? "&" : "?") + "displayName=" + Uri.encode(displayName);
    }

    private static String debug(VccsConference.ParticipantStatus status) {
        if(status == null){
            return "null";
        }
        return "id: " + status.getUserId() + " call status: " + status.getCallStatus() + " " + status.getXmppUsername() + " " + status.getDisplayName();
    }

    /**
     * Each status is prefixed with ", ", so two statuses give ", id: ... , id: ..." and an empty
     * list gives an empty string.
     */
    private static String debug(List<VccsConference.ParticipantStatus> statuses) {
        if(statuses == null){
            return "null";
        }
        String debugString = "";
        for(VccsConference.ParticipantStatus s : statuses){
            debugString += ", " + debug(s);
        }
        return debugString;
    }

    /**
     * Places the conference call. With an account, the direct number from the subscription is
     * dialled; with null, the SIP address from the conference details. Invalid numbers or call
     * failures end the conference.
     */
    private void dialConference(Account account) {
        Preconditions.checkNotNull(mVccsAccount, "Collab account cannot be null at this point");
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
            Log.w(TAG, "Local conference info is missing");
            fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
            return;
        }
        String sipAddress = account == null ? mMonitoredConference.getDetails().getSipAddress() : mVccsAccount.getDirectNumber();

        CallData activeCall = mPhoneC.getActiveCall();
        Log.d(TAG, "Attempting to call " + sipAddress + ". Currently active call is: '" + (activeCall == null ? "" : activeCall.getRemoteUserWithDomain()) + "'");

        // isCalled guards against dialling twice when the direct account reports registration more
        // than once.
        boolean createCall = !mMonitoredConference.isCalled();

        boolean ok;
        // The target must pass either the user name or the phone number check; failing both ends
        // the conference before any call is attempted.
        if (!Validator.isValidUserName(sipAddress) && !Validator.isValidPhoneNumber(sipAddress)) {
            // I have no idea what can be wrong with the number, so this will have to do
            Log.e(TAG, "Invalid bridge number: " + sipAddress);
            fireOnCollabError(R.string.tCollab_Error_ConferenceCallInvalidNumber);
            Log.e(TAG, "Failed to call bridge: " + sipAddress);
            leaveConference();
            return;
        } else {
            if (createCall) {
                // A video call is placed only when both the video feature and video calling are
                // enabled; otherwise a generic audio call is placed.
                if (mSettingsC.getBool(ESetting.FeatureVideo) &&
                        mSettingsC.getBool(ESetting.VideoEnabled)) {
                    ok = mPhoneC.callVideo(sipAddress, account == null ? "" : account.getNickname(), true);
                } else {
                    ok = mPhoneC.call(sipAddress, account == null ? "" : account.getNickname(), "",
                            CallData.ECallType.Generic, true);
                }
                // The called flag stores the call result, so a failed attempt can be dialled again
                // on the next registration.
                mMonitoredConference.setCalled(ok);
            } else {
                Log.w(TAG, "Bridge already called, not calling again..");
                ok = true;
            }
        }

        // The direct number is cleared after every attempt that passed validation, including the
        // "already called" case.
        mVccsAccount.setDirectNumber("");

        // A failed call reports the phone controller's last error to observers before leaving the
        // conference.
        if (!ok) {
            Log.e(TAG, "Failed to call bridge: " + sipAddress);
            fireOnCollabCallError(mPhoneC.getLastError());
            leaveConference();
        } else {
            Log.d(TAG, "Successfully finished bridge call task for: " + sipAddress);
        }
    }

    /**
     * Starts account teardown. If the account is already unregistered, the unregistered cleanup
     * runs directly; otherwise the SDK is asked to disable it, and cleanup follows when the
     * account tracker sees UNREGISTERED.
     */
    private void disableCollabAccount() {
        SimpleVccsAccount mAccount = mVccsAccount;
        if (mAccount == null) {
            Log.w(TAG, "Disconnect collab account: no account available");
            return;
        }

        if (mAccount.getState() == EAccountState.UNREGISTERED) {
            Log.w(TAG, "Disconnect collab account: account already unregistered");
            onPersistentAccountUnregistered();
        } else {
            mAccountsApi.disableAccount(mVccsAccount.getId(), true);
            mCollabConnecting = false;
        }
    }

    /**
     * Null-safe and repeatable: disposing an already disposed or missing subscription does
     * nothing.
     */
    private synchronized void dispose(@Nullable Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The SDK account is created only when none exists; the passed object becomes mVccsAccount
     * only then. With an existing account its id is reused, and only the passed account's settings
     * are applied.
     */
    private void enableCollabAccount(@NonNull SimpleVccsAccount account) {
        int id;
        if (mVccsAccount == null) {
            setVccsAccount(account);
            id = mAccountsApi.createAccount();
            mVccsAccount.setId(id);
        } else {
            id = mVccsAccount.getId();
        }

        boolean ok = mAccountsApi.updateAccount(id, account.getSdkSettings());
        // A failed settings update throws here, so the account is never enabled with wrong
        // settings.
        Preconditions.checkState(ok, "Account update failed");

        // Registration follows asynchronously; the account tracker then calls
        // onPersistentAccountRegistered, which subscribes through mPendingAction.
        mAccountsApi.enableAccount(id, true);
        mCollabConnecting = true;
    }

    /**
     * Queues or activates a conference and gets the account into a state where it can be joined.
     * With no account, a new one is created and enabled. With an active subscription, the old
     * conference is left. Otherwise the old account is disabled. Leaving and disabling both end in
     * onPersistentAccountUnregistered, which promotes the queued conference.
     */
    private void establishConference(@NonNull SimpleVccsConference scheduled) {
        // A conference with details counts as running, so the new one waits in
        // mScheduledConference instead of replacing it.
        if (mMonitoredConference != null && mMonitoredConference.getDetails() != null) {
            // Seems like there is a conference going on, save this one for later use
            mScheduledConference = scheduled;
        } else {
            // No conference at the moment, set this as the active one
            mMonitoredConference = scheduled;
        }

        if (mVccsAccount == null) {
            // No previous account
            Log.d(TAG, "Connecting new VCCS account, no previous account available");
            SimpleVccsAccount vccsAccount = mEntityManager.createCollabAccount(scheduled);
            enableCollabAccount(vccsAccount);
        } else if (!mMonitoredConference.isUnsubscribed()) {
            Log.d(TAG, "Dropping the active conference due to a new one");
            leaveConference();
        } else {
            Log.d(TAG, "Disabling old account due to new conference");
            disableCollabAccount();
        }
    }

    private void fireKillCallActivity() {
        notifyObserver(ICollaborationObserver::onCollabKillActivity);
    }

    private void fireOnCollabCallError(BriaError error) {
        notifyObserver(observer -> observer.onCollabCallError(error));
    }

    private void fireOnCollabChatStarted() {
        notifyObserver(ICollaborationObserver::onCollabChatStarted);
    }

    private void fireOnCollabConnectionFailed() {
        notifyObserver(ICollaborationObserver::OnCollabConnectionFailed);
    }

    private void fireOnCollabEnded() {
        notifyObserver(ICollaborationObserver::onCollabEnded);
    }

    private void fireOnCollabError(@StringRes int id) {
        notifyObserver(observer -> observer.onCollabError(id));
    }

    private void fireOnCollabSubscribeFail(String message) {
        notifyObserver(observer -> observer.OnCollabSubscribeFail(message));
    }

    private void fireOnConferenceChanged(@NonNull SimpleVccsConference conference) {
        notifyObserver(observer -> observer.onConferenceChanged(conference));
    }

    private void fireOnConferenceIsLocked() {
        notifyObserver(ICollaborationObserver::onConferenceIsLocked);
    }

    private void fireOnConferenceLockedSubscribeFailed() {
        notifyObserver(ICollaborationObserver::onConferenceLockedSubscribeFailed);
    }

    private void fireOnNetworkRecordingChanged(boolean isRecording) {
        notifyObserver(observer -> observer.onNetworkRecordingChanged(isRecording));
    }

    /**
     * Each observer gets its own copy of the list, so changes made by one observer cannot affect
     * the others or the caller.
     */
    private void fireOnNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> statuses) {
        notifyObserver(observer -> observer.onNewParticipantList(new ArrayList<>(statuses)));
    }

    /**
     * Change events are dropped when there is no conference call or when the diff is empty.
     */
    private void fireOnParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added, @NonNull List<VccsConference.ParticipantStatus> removed, @NonNull List<VccsConference.ParticipantStatus> updated) {
        if (getConferenceCall() == null) {
            return;
        }
        if (added.isEmpty() && removed.isEmpty() && updated.isEmpty()) {
            return;
        }
        notifyObserver(observer -> observer.onParticipantListChanged(new ArrayList<>(added), new ArrayList<>(removed), new ArrayList<>(updated)));
    }

    private void fireOnParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged change) {
        notifyObserver(observer -> observer.onParticipantVoiceActivityChanged(change));
    }

    private void fireOnPinSubscriptionFailed(@NonNull String pin) {
        notifyObserver(observer -> observer.onPinSubscriptionFailed(pin));
    }

    private void fireOnPinSubscriptionSuccess(@NonNull String pin) {
        notifyObserver(observer -> observer.onPinSubscriptionSuccess(pin));
    }

    private void fireOnPresenterInfoChanged() {
        notifyObserver(ICollaborationObserver::onPresenterInfoChanged);
    }

    private void fireOnScreenshareStarted(String url) {
        notifyObserver(observer -> observer.onScreenshareStarted(url));
    }

    private void fireOnScreenshareStopped() {
        notifyObserver(ICollaborationObserver::onScreenshareStopped);
    }

    private void fireOnScreenshareUpdate() {
        notifyObserver(ICollaborationObserver::onScreenshareUpdate);
    }

    private void fireOnSelfJoinedConference() {
        notifyObserver(ICollaborationObserver::onSelfJoinedConference);
    }

    private void fireOnSelfKicked() {
        notifyObserver(ICollaborationObserver::onSelfKicked);
    }

    private void fireOnSelfNetworkMuteChanged() {
        notifyObserver(ICollaborationObserver::onSelfNetworkMuteChanged);
    }

    private void fireOnVccsConnectionChanged(boolean isActive) {
        notifyObserver(observer -> observer.onVccsConnectionChanged(isActive));
    }

    private void fireonPinRequired() {
        notifyObserver(ICollaborationObserver::onPinRequired);
    }

    /**
     * Local end of a subscription, used both for the SDK onUnsubscribe and as a fallback timer.
     * The isUnsubscribed check makes a second call return early, so participants are cleared and
     * the account disabled once. Always returns 0 for the SDK handler.
     */
    private int forceUnsubscribe(@Nullable VccsConference.OnUnsubscribe onUnsubscribe) {
        Preconditions.checkNotNull(mVccsConferenceApi_old, "Conference API is not available");
        // Cancels any pending fallback timer so it cannot fire again after this run.
        dispose(mUnsubscribeConferenceDisposable);
        // The account id comes from the SDK event when one is given, else from the current
        // account, or -1 without one; it is only logged.
        int accountId = onUnsubscribe == null ? (mVccsAccount == null ? -1 : mVccsAccount.getId()) : onUnsubscribe.getVccsAccountHandle();
        if (mVccsAccount == null) {
            Log.w(TAG, "Unsubscribed from conference with no active account");
        } else {
            Log.d(TAG, "Unsubscribed from conference with account " + mVccsAccount.getDisplayName());
        }

        if (mMonitoredConference == null) {
            Log.w(TAG, "Conference is null in #onUnsubscribe()");
            return 0;
        }

        if (mMonitoredConference.isUnsubscribed()) {
            Log.w(TAG, "Conference is already unsubscribed!");
            return 0;
        }

        ParticipantManager.clear(true);
        mScreenshareConfig = null;
        mMonitoredConference.setUnsubscribed(true);

        Log.d(TAG, "Conference unsubscribed for " + (mVccsAccount == null ? "NULL" : mVccsAccount.getUsername()));
        Log.d(TAG, "Disabling VCCS account " + accountId);
        disableCollabAccount();
        return 0;
    }

    /**
     * Asks the server how to join a subscription code. Host status comes from comparing the bridge
     * with the stored one. A non-host whose conference requires a PIN is prompted for it;
     * otherwise the client subscribes at once.
     */
    private void getConferenceConnectionInfo(int accountId, String subscriptionCode) {
        dispose(mConferenceConnectionInfoDisposable);
        mConferenceConnectionInfoDisposable = mVccsConferenceApi_rx.getConferenceConnectionInfo(accountId, subscriptionCode)
                .subscribe(info -> {
                    Preconditions.checkNotNull(mMonitoredConference, "Cannot invoke this when there is no conference");
                    mMonitoredConference.setHost(Objects.equals(mMonitoredConference.getBridgeSip(), info.getData().getBridge()));
                    // A PIN is requested only from non-hosts; the coordinated event lets other
                    // components react to the prompt, and the flow resumes in
                    // sendPinAuthentication.
                    if (info.getData().getPinRequired() && !mMonitoredConference.isHost()) {
                        mMonitoredConference.setPinRequired(true);
                        fireonPinRequired();
                        mCoordinatedEventAggregatorPublishSide.sendCoordinatedEvent(CoordinatedEventType.COLLAB_PIN_REQUIRED, null);
                    } else {
                        subscribeToConference();
                    }
                }, e -> {
                    // Server failures always leave the conference, and a not-found reason also
                    // fires the connection-failed event; other errors are only logged.
                    if (e instanceof CollabConferenceFailure) {
                        CollabConferenceFailure f = ((CollabConferenceFailure) e);
                        String reason = f.getFailureReason();
                        Log.e(TAG, "Conference connection info failed. Reason: " + reason);
                        if (reason.contains(ERROR_CONFERENCE_NOT_FOUND)) {
                            fireOnCollabConnectionFailed();
                        }
                        leaveConference();
                    } else {
                        Log.e(TAG, "message:", e);
                    }
                });
    }

    private boolean isCollabFeatureEnabled() {
        return mSettingsC.getBool(ESetting.FeatureCollaboration);
    }

    /**
     * Leaving has two phases. Without force, an active conference call is hung up first and the
     * method returns; the call-ended listener then calls back with force = true to unsubscribe.
     * Returns false when nothing could be left.
     */
    @SuppressLint("RxSubscribeOnError")
    private boolean leaveConference(boolean force) {
        CallData call = getConferenceCall();
        if (!force && call != null && call.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
            Log.d(TAG, "leaveConference: Dropping call " + call);
            mPhoneC.getCallsApi().hangup(call.getCallId());
            return true;
        }

        // Without the API, an account, a conference, or with the conference already unsubscribed,
        // there is nothing to unsubscribe.
        if (mVccsConferenceApi_old == null || mVccsAccount == null || mMonitoredConference == null || mMonitoredConference.isUnsubscribed()) {
            Log.d(TAG, "leaveConference: Conditions not met, skipping leave command");
            return false;
        }

        Log.d(TAG, "leaveConference: Unsubscribing from conference " + mMonitoredConference);
        // Unsubscribing needs the bridge number from the details. Before details arrive, the leave
        // is queued as the pending action and runs on the next conference list.
        if (mMonitoredConference.getDetails() != null) {
            String bridgeNumber = String.valueOf(mMonitoredConference.getDetails().getBridgeNumber());
            mVccsConferenceApi_old.Unsubscribe(mVccsAccount.getId(), bridgeNumber);
        } else {
            mPendingAction = details -> leaveConference();
        }
        dispose(mUnsubscribeConferenceDisposable);
        // This is a fallback if the SDK onUnsubscribe callback does not arrive within 1000 ms.
        // forceUnsubscribe returns early once the conference is marked unsubscribed, so the timer
        // and the callback do not both disable the account. The timer fires on the main thread.
        mUnsubscribeConferenceDisposable = Observable.timer(1000l, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(l -> forceUnsubscribe(null));
        // The chat room is left at once, even when the unsubscribe itself was only queued.
        leaveGroupChat();
        return true;
    }

    @Override
    public boolean leaveConference() {
        return leaveConference(false);
    }

    /**
     * Persistent rooms are deleted only when both persistent room settings are on; otherwise the
     * group chat is left. Without stored chat info nothing happens.
     */
    private void leaveGroupChat() {
        if (mCollabXmppChatInfo != null) {
            boolean persistentChatEnabled = mSettingsC.getBool(ESetting.PersistentChatRoomsEnabled)
                    && mSettingsC.getBool(ESetting.FeaturePersistentChatRooms);
            if (persistentChatEnabled) {
                getChatApi().getChatRoomApi().deleteCollabChatRoom(Jid.Companion.fromString(mCollabXmppChatInfo.getChatRoomJid()));
            } else {
                getChatApi().leaveGroupChat(mCollabXmppChatInfo.getChatRoomJid());
            }
        }
    }

    private void notifyObserver(INotificationAction<ICollaborationObserver> action) {
        mObservers.notifyObservers(action);
    }

    /**
     * Runs when the collaboration account reaches REGISTERED. The conference handler is attached
     * and the conference list is queried, and that reply runs mPendingAction. When details are
     * already known, the pending action resets the unsubscribed flag and subscribes again; on a
     * first registration the action set by startCollaboration is kept.
     */
    private void onPersistentAccountRegistered() {
        Preconditions.checkNotNull(mVccsAccount, "Account cannot be null at this point");

        int accountId = mVccsAccount.getId();

        Log.d(TAG, "onPersistentAccountRegistered: mVccsConferenceApi.addHandler accID= " + accountId);
        mVccsConferenceApi_old.addHandler(accountId, mConferenceListener);

        if (mMonitoredConference == null) {
            Log.d(TAG, "onPersistentAccountRegistered: mMonitoredConference == null ");
        } else if (mMonitoredConference.getDetails() != null) {
            mPendingAction = details -> {
                mMonitoredConference.setUnsubscribed(false);
                mMonitoredConference.setDetails(details);
                subscribeToConference();
            };
        }
        mVccsConferenceApi_old.QueryConferenceList(accountId);
    }

    /**
     * Runs when the collaboration account reaches UNREGISTERED, or directly from
     * disableCollabAccount. It first finishes leaving a subscribed conference on the same socket.
     * Then it removes the account unless a call is running with no network, and starts the queued
     * conference if one exists.
     */
    private void onPersistentAccountUnregistered() {
        Preconditions.checkNotNull(mVccsAccount, "Account cannot be null at this point");
        int accountId = mVccsAccount == null ? -1 : mVccsAccount.getId();
        mCollabXmppChatInfo = null;
        // With no conference, the account is removed at once and any queued conference is
        // discarded.
        if (mMonitoredConference == null) {
            Log.w(TAG, "No conference available to leave");
            removeAccount(accountId);
            mScheduledConference = null;
            return;
        }

        // A still-subscribed conference on this account's socket is left with force first. The
        // resulting forceUnsubscribe calls disableCollabAccount, which comes back here with the
        // conference marked unsubscribed and continues below.
        if (mMonitoredConference.getWebSocketURL().equals(mVccsAccount.getWebSocketURL()) && !mMonitoredConference.isUnsubscribed()) {
            Log.d(TAG, "Forcing conference unsubscribe, account unregistered " + mMonitoredConference);
            leaveConference(true);
            return;
        }

        mVccsConferenceApi_old.removeHandler(accountId, mConferenceListener);

        CallData call = getConferenceCall();
        // While a conference call exists and there is no network, the account is kept, so the call
        // is not torn down only because registration was lost.
        if (call != null && mNetworkModule.getConnectionType() == ENetworkType.NONE) {
            Log.d(TAG, "Connection lost during call, not disconnecting collab account yet..");
            return;
        }

        Log.d(TAG, "Removing account " + mVccsAccount);
        removeAccount(accountId);

        // The queued conference becomes the active one; establishConference then creates a new
        // account for it, since removeAccount cleared mVccsAccount.
        mMonitoredConference = mScheduledConference;
        mScheduledConference = null;

        if (mMonitoredConference == null) {
            Log.d(TAG, "No other scheduled conferences");
            fireOnCollabEnded();
        } else {
            Log.d(TAG, "There is a scheduled conference: " + mMonitoredConference.toString());
            establishConference(mMonitoredConference);
        }
    }

    /**
     * Removes every SDK handler and the SDK account, then the direct SIP account when one was
     * created. Clearing mVccsAccount through setVccsAccount fires a connection-changed false, and
     * the kill event closes the call screen.
     */
    private void removeAccount(int vccsAccountId) {
        mVccsConferenceApi_old.removeAllHandlers(vccsAccountId);
        boolean isAccountDeleted = mAccountsApi.deleteAccount(vccsAccountId);
        Log.d(TAG, (isAccountDeleted ? "Removed " : "Failed to remove") + "VCCS account " + vccsAccountId);
        if (mVccsAccount != null && mVccsAccount.getDirectAccountId() != null) {
            Log.d(TAG, "Removing Collab SIP account, id: " + mVccsAccount.getDirectAccountId());
            mEntityManager.removeSipAccount(mVccsAccount.getDirectAccountId());
        }
        setVccsAccount(null);
        fireKillCallActivity();
    }

    /**
     * Runs the deferred recording request only if local recording is still requested when a
     * moderator joins; a request turned off in the meantime stays queued.
     */
    private void setLocalRecording() {
        if (mMonitoredConference == null || mPendingActiveConference == null) {
            return;
        }
        if (mMonitoredConference.getLocalRecording()) {
            Log.d(TAG, "Executing host is in conference");
            mPendingActiveConference.run();
            Log.d(TAG, "host is in conference action executed");
            mPendingActiveConference = null;
        }
    }

    /**
     * Every account change is announced, so observers see true when an account is set and false
     * when it is cleared.
     */
    private void setVccsAccount(@Nullable SimpleVccsAccount account) {
        mVccsAccount = account;
        boolean isActive = account != null;
        fireOnVccsConnectionChanged(isActive);
    }

    /**
     * Subscribes the current account to the monitored conference with its bridge, code and PIN,
     * passing 4 as given. On success it stores the handle and creates the direct SIP account once,
     * whose registration later triggers dialling. A host also queries the conference config.
     */
    private void subscribeToConference() {
        Preconditions.checkNotNull(mVccsConferenceApi_old, "Cannot invoke this when VCCS API is unavailable");
        Preconditions.checkNotNull(mMonitoredConference, "Cannot invoke this when there is no conference");
        Preconditions.checkNotNull(mVccsAccount, "Cannot invoke this when there is no account");
        Log.d(TAG, "collab subscribeToConference");
        SubscriptionRequest request = mEntityManager.createSubscriptionRequest(mVccsAccount.getId(), mMonitoredConference.getBridgeSip(), mMonitoredConference.getSubscriptionCode(), mMonitoredConference.getPin(), 4);
        mSubscribeConferenceDisposable = mVccsConferenceApi_rx.subscribe(request)
                .subscribe(event -> {
                    Preconditions.checkNotNull(mVccsConferenceApi_old, "Conference API is not available");
                    Log.d(TAG, "onSubscribe");
                    VccsConference.SubscribeEvent params = event.getData();
                    int conf = params.getVccsConferenceHandle();
                    int accountHandle = event.getAccountId();
                    // The account may have been removed while the subscribe request was in flight,
                    // so it is checked again before use.
                    if (mVccsAccount == null) {
                        Log.w(TAG, "Cannot find account with ID " + accountHandle);
                        fireOnCollabError(R.string.tCollab_Error_ConferenceSubscription);
                        return;
                    }
                    // A handle of -1 from the server or a conference dropped meanwhile ends the
                    // flow with an error, but without leaving.
                    if (conf == -1 || mMonitoredConference == null) {
                        Log.w(TAG, "Conference is invalid: " + conf + ", value is " + mMonitoredConference);
                        fireOnCollabError(R.string.tCollab_Error_InvalidConference);
                        return;
                    }

                    Log.d(TAG, "Subscribed to conference with ID " + conf);
                    mMonitoredConference.setHandle(conf);
                    mMonitoredConference.setId(conf);

                    // An existing direct account is reused only if its id is set and the accounts
                    // controller still knows it; otherwise a new one is provisioned from the
                    // subscribe event.
                    boolean directAccountCreated = mVccsAccount.getDirectAccountId() != null && mAccountsC.getAccount(mVccsAccount.getDirectAccountId()) != null;
                    if (directAccountCreated) {
                        Log.w(TAG, "Direct account already created, not creating again");
                    } else {
                        Log.i(TAG, "Direct account not created yet, creating...");
                        mVccsAccount.setDirectNumber(params.getDirectSIPAddress());
                        Integer directAccountId = mEntityManager.createDirectSipAccount(params.getDirectSIPProvisioning());
                        // Without a direct SIP account the bridge cannot be dialled, so the
                        // conference is left.
                        if (directAccountId == null) {
                            leaveConference();
                            return;
                        }
                        mVccsAccount.setDirectAccountId(directAccountId);
                        Log.d(TAG, "Sip AccNickName is set on mAccount");
                    }

                    String pin = mMonitoredConference.getPin();
                    // Success is reported for a PIN only when one was used, so the PIN screen can
                    // close.
                    if (!TextUtils.isEmpty(pin)) {
                        fireOnPinSubscriptionSuccess(pin);
                    }

                    if (mMonitoredConference.isHost()) {
                        mVccsConferenceApi_old.queryConferenceConfig(mVccsAccount == null ? -1 : mVccsAccount.getId(), mMonitoredConference.getHandle());
                    }
                }, e -> {
                    if (e instanceof CollabConferenceFailure) {
                        CollabConferenceFailure f = ((CollabConferenceFailure) e);
                        String reason = f.getFailureReason();
                        Log.e(TAG, "Failed to subscribe to conference. Reason: " + reason);
                        String formatReason = " Reason: " + reason;
                        // Underscores in the reason are replaced for display; for example a reason
                        // "NO_SLOT" becomes " Reason: NO SLOT" in the message.
                        formatReason = formatReason.replace("_", " ");
                        String pin = mMonitoredConference == null ? "" : mMonitoredConference.getPin();
                        // A PIN error does not leave the conference, so the user can enter another
                        // PIN, which retries through sendPinAuthentication.
                        if (reason.contains(ERROR_PIN_REQUIRED)) {
                            fireOnPinSubscriptionFailed(pin);
                        } else if (reason.contains(ERROR_CONFERENCE_LOCKED)) {
                            // A locked conference fires a separate event when a PIN was already
                            // given and a generic closed message otherwise; both cases also fire
                            // the locked event and leave.
                            if (!pin.isEmpty()) {
                                fireOnConferenceLockedSubscribeFailed();
                            } else {
                                fireOnCollabError(R.string.tCollab_ConferenceIsClosedForAdditionalParticipants);
                            }
                            fireOnConferenceIsLocked();
                            leaveConference();
                        } else {
                            fireOnCollabSubscribeFail(mContext.getString(R.string.tCollab_Error_SubscriptionFailed) + formatReason);
                            leaveConference();
                        }
                    } else {
                        Log.e(TAG, "message:", e);
                    }
                });
    }

    /**
     * Feeds statuses, or null to just recompute, into ParticipantManager and turns its diff into
     * observer events. These cover the full list or changes, own mute or removal, own join,
     * moderator arrival, which runs deferred recording, and presenter loss, which stops screen
     * share.
     */
    private void updateParticipants(@Nullable List<VccsConference.ParticipantStatus> statuses) {
        Log.d(TAG, "Statuses: " + debug(statuses));
        VccsConference.ConferenceDetails details = mMonitoredConference == null ? null : mMonitoredConference.getDetails();
        ParticipantManager.Diff diff = ParticipantManager.updateParticipants(statuses, details);
        Log.d(TAG, "Participants list diff calculated: " + diff);
        Log.d(TAG, "Left: " + debug(diff.getLeft()));

        Log.i(TAG, "updateParticipants: SocketParticipantNumber = " + ((details != null) ? details.getSocketParticipantNumber() : -1));

        // A whole new list is reported only when the details carry a socket participant number
        // other than -1; otherwise the new list produces no list event.
        if (diff.isNewList()) {
            if (details != null && details.getSocketParticipantNumber() != -1) {
                fireOnNewParticipantList(diff.getJoined());
            }
        } else {
            fireOnParticipantListChanged(diff.getJoined(), diff.getLeft(), diff.getUpdated());
        }

        // Any change to the own entry refreshes the mute state; when the own call status equals 3,
        // the chat is left and the kicked event is fired.
        if (diff.isSelfChanged()) {
            VccsConference.ParticipantStatus self = ParticipantManager.getSelf();
            fireOnSelfNetworkMuteChanged();
            if (self != null && self.getCallStatus() == 3) {
                leaveGroupChat();
                fireOnSelfKicked();
            }
        }

        if (diff.getHasSelfJustJoined()) {
            fireOnSelfJoinedConference();
        }

        // When moderators appear, a recording request deferred by setRecordingCall is run.
        if (diff.getModeratorsChanged()) {
            if (ParticipantManager.getHasModerators()) {
                Log.d(TAG, "updateParticipants: host has joined the conference");
                setLocalRecording();
            } else {
                Log.d(TAG, "updateParticipants: host has left the conference");
            }
        }

        // Presenter changes matter only while a screen share config exists; losing the presenter
        // clears it and reports the share as stopped.
        if (diff.isPresenterChanged() && mScreenshareConfig != null) {
            if (ParticipantManager.getPresenter() == null) {
                mScreenshareConfig = null;
                fireOnPresenterInfoChanged();
                fireOnScreenshareStopped();
            } else {
                fireOnPresenterInfoChanged();
            }
        }
    }

    @Override
    public ScreenShareConfig GetScreenShareConfig() {
        return mScreenshareConfig;
    }

    /**
     * Shuts the controller down. leaveConference may only hang up the call here, and disposing the
     * unsubscribe timer below cancels its fallback unsubscribe. The account is disabled, all
     * subscriptions are disposed, local state is cleared, and both listeners are detached.
     */
    public void destroy() { // disposables
        leaveConference();
        disableCollabAccount();
        dispose(mAccountTrackerDisposable);
        dispose(mUnsubscribeConferenceDisposable);
        dispose(mConferenceConnectionInfoDisposable);
        dispose(mSubscribeConferenceDisposable);
        dispose(mKickParticipantDisposable);
        dispose(mMuteParticipantDisposable);
        dispose(mMuteOthersParticipantDisposable);
        dispose(mChimeDisposable);
        dispose(mLockConferenceDisposable);
        dispose(mRecordingCallDisposable);
        dispose(mSetVideoLayoutDisposable);
        dispose(mSetVideoFloorDisposable);
        dispose(mLockBridgeMuteDisposable);
        dispose(mNetworkRecordingDisposable);
        dispose(mScreenSharePresenterDisposable);
        dispose(mXmppAccountInfoDisposable);
        dispose(mInitCollabChatDisposable);

        if (null != mRxApi) {
            mRxApi.disconnectAll();
        }
        ParticipantManager.clear(true);
        mVoiceActivityChanges.clear();
        mPhoneC.getCallsApi().removeListener(mCallsApiListener);
        mAccountsC.detachStateObserver(mAccountsListener);
        mMonitoredConference = null;
        mScheduledConference = null;
        mCollabXmppChatInfo = null;
    }

    @Override
    public boolean equalsVccsLink(String vccsLink) {
        String subscriptionCode = mMonitoredConference == null ? "" : mMonitoredConference.getSubscriptionCode();
        return !subscriptionCode.isEmpty() && vccsLink.contains(subscriptionCode);
    }

    @Override
    @Nullable
    public CallData getConferenceCall() {
        List<CallData> calls = mPhoneC.getCallListCopy();
        for (CallData call : calls) {
            if (isConferenceCall(call)) {
                return call;
            }
        }
        return null;
    }

    @Override
    public CollabXmppChatInfo getConferenceChatInfo() {
        return mCollabXmppChatInfo;
    }

    @Override
    @Nullable
    public SimpleVccsConference getMonitoredConference() {
        return mMonitoredConference;
    }

    @Override
    public boolean getNetworkRecordingStatus() {
        return mMonitoredConference != null && mMonitoredConference.isNetworkRecording();
    }

    public IObservable<ICollaborationObserver> getObservable() {
        return mObservers;
    }

    @Override
    public String getScreenshareUrl() {
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null || mScreenshareConfig == null || !mScreenshareConfig.isActive()) {
            return null;
        }
        return mScreenshareConfig.getUrl();
    }

    @Override
    @SuppressWarnings("PMD.AvoidUsingShortType")
    public int getVideoLayout() {
        return mMonitoredConference != null ? mMonitoredConference.getVideoLayout() : -1;
    }

    @Override
    public SparseArray<VccsConference.OnVoiceActivityChanged> getVoiceActivityChangeList() {
        return mVoiceActivityChanges;
    }

    @Override
    public boolean hasAssignedVideoFloor() {
        VccsConference.ParticipantStatus currentParticipant = ParticipantManager.getSelf();
        return currentParticipant != null && currentParticipant.getHasVideoFloor();
    }

    @Override
    public boolean hasConferenceCall() {
        return getConferenceCall() != null;
    }

    @Override
    public boolean hasVccsConnection() {
        return mVccsAccount != null;
    }

    @Override
    public boolean isAlternativeScreenshareAvailable() {
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null || mScreenshareConfig == null) {
            return false;
        }
        return mScreenshareConfig.hasAlternativeUrl();
    }

    @Override
    public boolean isChimeActive() {
        return mMonitoredConference != null && mMonitoredConference.isChime();
    }

    @Override
    public boolean isCollabAvailable() {
        return isCollabFeatureEnabled() &&
                mVccsConferenceApi_old != null &&
                mSettingsC.getBool(ESetting.CollaborationEnabled);
    }

    @Override
    public boolean isCollabStatusConnecting() {
        return mCollabConnecting;
    }

    @Override
    public boolean isConferenceCall(int callId) {
        CallData call = mPhoneC.getCall(callId);
        return call != null && isConferenceCall(call);
    }

    @Override
    public boolean isConferenceCall(@NonNull CallData call) {
        if (mMonitoredConference != null && mMonitoredConference.getDetails() != null) {
            // First, we retrieve the conference address from details
            String conferenceAddress = mMonitoredConference.getDetails().getSipAddress();
            if (conferenceAddress == null) {
                return false;
            }
            // Then we make sure it has the correct @domain part appended
            if (!conferenceAddress.contains("@")) {
                conferenceAddress += "@" + call.getRemoteDomain();
            }
            // Then we compare it to call information
            // Only if these equal we match this call to be a conference one
            return conferenceAddress.equals(call.getRemoteUserWithDomain()) && call.isVccsCall();
        }
        return false;
    }

    @Override
    public boolean isConferenceLive() {
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
            return false;
        }
        if (isCollabAvailable() && ParticipantManager.isEmpty()) {
            return false;
        } else {
            return  mMonitoredConference.getDetails().getIsConferenceLive() && ParticipantManager.getHasModerators();
        }
    }

    @Override
    public boolean isConferenceLocked() {
        return mMonitoredConference != null && mMonitoredConference.isConferenceLock();
    }

    @Override
    public boolean isLockBridgeMute() {
        return mMonitoredConference != null && mMonitoredConference.isLockBridgeMute();
    }

    @Override
    public boolean isMuteAllParticipants() {
        return mMonitoredConference != null && mMonitoredConference.isMuteAllParticipant();
    }

    @Override
    public boolean isNetworkMuted() {
        VccsConference.ParticipantStatus participant = ParticipantManager.getSelf();
        return participant != null && participant.getIsMuted();
    }

    @Override
    public boolean isScreenshareActive() {
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null || mScreenshareConfig == null) {
            return false;
        }
        return mScreenshareConfig.isActive();
    }

    @Override
    public void kickParticipant(int participantNumber) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            mKickParticipantDisposable = mVccsConferenceApi_rx.kickParticipant(mVccsAccount.getId(), mMonitoredConference.getHandle(), participantNumber)
                    .subscribe(() -> {
                    }, e -> Log.e(TAG, "Kick participant failed. Reason: ", e));
        }
    }

    @Override
    public void muteParticipant(boolean isMuted, int participantHandle) {
        Preconditions.checkNotNull(mVccsAccount, "VCCS account cannot be null at this point");
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
            Log.w(TAG, "No active conference available");
            return;
        }

        dispose(mMuteParticipantDisposable);
        mMuteParticipantDisposable = mVccsConferenceApi_rx.muteParticipant(mVccsAccount.getId(), mMonitoredConference.getHandle(), participantHandle, isMuted)
                .subscribe(() -> {
                }, e -> {
                    fireOnCollabError(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
                    fireOnSelfNetworkMuteChanged();
                    Log.e(TAG, "Mute participant failed. Reason: " + e);
                });
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void networkMute(boolean isMuted) {
        Preconditions.checkNotNull(mVccsConferenceApi_old, "Conference API is not available");
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
            fireOnCollabError(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
            Log.w(TAG, "No active conference available");
            return;
        }
        VccsConference.ParticipantStatus participant = ParticipantManager.getSelf();
        if (participant == null) {
            fireOnCollabError(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
            Log.w(TAG, "Cannot find the currently active participant");
            return;
        }
        if (mVccsAccount == null || mVccsAccount.getState() != EAccountState.REGISTERED) {
            fireOnCollabError(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
            Log.w(TAG, "Cannot use this account to network mute: " + mVccsAccount);
            return;
        }
        dispose(mMuteParticipantDisposable);
        mMuteParticipantDisposable = mVccsConferenceApi_rx.muteParticipant(mVccsAccount.getId(), mMonitoredConference.getHandle(), participant.getParticipantNumber(), isMuted)
                .doOnError(err -> Log.e(TAG, "Mute participant failed. Reason: " + err))
                .subscribe(() -> {
                }, err -> {
                });
    }

    @Override
    public void onNetworkConnected(@NotNull INetworkObserver.ENetworkType type, @NotNull INetworkObserver.EMobileType mobileType) {
        if (mScreenshareConfig != null && mScreenshareConfig.isActive()) {
            fireOnScreenshareUpdate();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        if (mScreenshareConfig != null && mScreenshareConfig.isActive()) {
            mScreenshareConfig.updateValues(false, "", false, mScreenshareConfig.getPresenterHandle());
            fireOnScreenshareUpdate();
        }
    }

    /**
     * Creates every SDK-backed API from the stack's SIP phone, then starts tracking collaboration
     * account states. Calling it again disposes the old tracker before building a new one.
     */
    public void onStackManagerInitialized(@NonNull SipStackManager sipStackManager) {
        mAccountsApi = new CollabAccountsSdkApiImpl(SipVccsAccountApi.get(sipStackManager.getSipPhone()));
        mVccsConferenceApi_old = SipVccsConferenceApi.get(sipStackManager.getSipPhone());
        mVccsConferenceApi_rx = new SipVccsConferenceApiImpl(mVccsConferenceApi_old);
        mEntityManager = new ConferenceEntityManagerImpl(mContext, mSettingsC, mAccountsC, SipAccountApi.get(sipStackManager.getSipPhone()), sipStackManager.getSipPhone());
        mRxApi = new ReactiveCollabApiImpl(mAccountsApi, mVccsConferenceApi_rx, mEntityManager, new SchedulerProviderProduction());
        Log.d(TAG, "VCCS conference API is " + (mVccsConferenceApi_old == null ? "" : "not ") + "null.");
        dispose(mAccountTrackerDisposable);

        // On a stream error the current account is removed and an error shown, and retry then
        // resubscribes, so tracking continues. debounce keeps only the last event of a burst: two
        // state changes 100 ms apart deliver only the second, 250 ms after it. The handler runs on
        // the main thread.
        mAccountTrackerDisposable = mAccountsApi.observeAccounts()
                .doOnError(e -> {
                    Log.w(TAG, "Debug: Collab account error: " + e.getMessage(), e);
                    if (mVccsAccount != null) {
                        Log.w(TAG, "Debug: Current account state is " + mVccsAccount.getState());
                    }
                    removeAccount(mVccsAccount == null ? -1 : mVccsAccount.getId());
                    fireOnCollabError(R.string.tCollab_Error_ConnectionIssues);
                })
                .retry()
                .doOnNext(e -> Log.d(TAG, "Debug: Collab account " + e.getVccsAccountHandle() + " state changed: " + EAccountState.findState(e.getNewState())))
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    EAccountState state = EAccountState.findState(event.getNewState());
                    Log.i(TAG, "Debug: Collab account " + event.getVccsAccountHandle() + " state is now " + state);
                    // Events for other account handles are ignored; only REGISTERED and
                    // UNREGISTERED start further steps, other states are just stored.
                    if (mVccsAccount != null && mVccsAccount.getId() == event.getVccsAccountHandle()) {
                        mVccsAccount.setState(state);
                        if (state == EAccountState.REGISTERED) {
                            onPersistentAccountRegistered();
                        } else if (state == EAccountState.UNREGISTERED) {
                            onPersistentAccountUnregistered();
                        }
                    }
                }, e -> Log.e(TAG, "Debug: Collab unknown error: " + e.getMessage(), e));
    }

    @Override
    @Nullable
    public SipVccsAccountApi.CrackVCCSURLResult parseLink(@Nullable String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return mAccountsApi.parseUrl(link);
    }

    @Override
    @NonNull
    public ReactiveCollabApi rx() {
        return mRxApi;
    }

    @Override
    public void sendPinAuthentication(String pin) {
        Preconditions.checkNotNull(mMonitoredConference, "Cannot invoke this when there is no conference");
        mMonitoredConference.setPin(pin);
        subscribeToConference();
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setChime(boolean isChimeActive) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            mMonitoredConference.setChime(isChimeActive);
            dispose(mChimeDisposable);
            mChimeDisposable = mVccsConferenceApi_rx.setChimeStatus(mVccsAccount.getId(), mMonitoredConference.getHandle(), isChimeActive)
                    .subscribe();
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setLockBridgeMute(boolean isLockBridgeMute) {
        int accountId = -1;
        VccsConference.ParticipantStatus participant = ParticipantManager.getSelf();
        if (participant != null && participant.getIsModerator() && mVccsAccount != null) {
            accountId = mVccsAccount.getId();
        }
        if (mMonitoredConference != null && accountId != -1) {
            mMonitoredConference.setLockBridgeMute(isLockBridgeMute);
            dispose(mLockBridgeMuteDisposable);
            mLockBridgeMuteDisposable = mVccsConferenceApi_rx.setMuteLock(accountId, mMonitoredConference.getHandle(), isLockBridgeMute)
                    .subscribe();
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setLockConference(boolean isLockConference) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            mMonitoredConference.setConferenceLock(isLockConference);
            dispose(mLockConferenceDisposable);
            mLockConferenceDisposable = mVccsConferenceApi_rx.setParticipantsLock(mVccsAccount.getId(), mMonitoredConference.getHandle(), isLockConference)
                    .subscribe(() -> {
                    }, e -> Log.e(TAG, "Set lock conference failed. Reason: " + e));
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setMuteAllParticipant(boolean muteAll) {
        int accountId = -1;
        VccsConference.ParticipantStatus participant = ParticipantManager.getSelf();
        if (participant != null && participant.getIsModerator() && mVccsAccount != null) {
            accountId = mVccsAccount.getId();
        }
        if (mMonitoredConference != null && accountId != -1) {
            mMonitoredConference.setMuteAllParticipant(muteAll);
            dispose(mMuteOthersParticipantDisposable);
            mMuteOthersParticipantDisposable = mVccsConferenceApi_rx.setMuteOthers(accountId, mMonitoredConference.getHandle(), muteAll).subscribe();
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setNetworkRecording(boolean isNetworkRecording) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            dispose(mNetworkRecordingDisposable);
            mNetworkRecordingDisposable = mVccsConferenceApi_rx.setNetworkRecording(mVccsAccount.getId(), mMonitoredConference.getHandle(), isNetworkRecording)
                    .subscribe(() -> {
                    }, e -> Log.e(TAG, "Set network recording failed. Reason: " + e.getMessage()));
        }
    }

    @Override
    public void setRecordingCall(boolean enabled) {
        Preconditions.checkNotNull(mVccsConferenceApi_old, "Conference API is not available");
        if (mMonitoredConference == null || mMonitoredConference.getDetails() == null) {
            Log.w(TAG, "No active conference available");
            return;
        }
        VccsConference.ParticipantStatus participant = ParticipantManager.getSelf();
        if (participant == null) {
            Log.w(TAG, "Cannot find the currently active participant");
            return;
        }
        if (mVccsAccount == null || mVccsAccount.getState() != EAccountState.REGISTERED) {
            Log.w(TAG, "Cannot use this account to set call recording: " + mVccsAccount);
            return;
        }
        if(mPhoneC.getCallsApi().canStopRecording()){
            mMonitoredConference.setLocalRecording(enabled);
            dispose(mRecordingCallDisposable);

            if (mMonitoredConference.isHost() || isConferenceLive()) {
                mRecordingCallDisposable = mVccsConferenceApi_rx.setParticipantRecording(mVccsAccount.getId(), mMonitoredConference.getHandle(), participant.getParticipantNumber(), enabled)
                        .subscribe(() -> {
                        }, e -> {
                            Log.w(TAG, "Call recording failed. Reason: " + e);
                            fireOnCollabError(R.string.tCollab_Error_CallRecording);
                        });
            } else {
                // Deferred until the host joins the conference
                mPendingActiveConference = () -> {
                    mRecordingCallDisposable = mVccsConferenceApi_rx.setParticipantRecording(mVccsAccount.getId(), mMonitoredConference.getHandle(), participant.getParticipantNumber(), enabled)
                            .subscribe(() -> {
                            }, e -> {
                                Log.w(TAG, "Call recording failed. Reason: " + e);
                                fireOnCollabError(R.string.tCollab_Error_CallRecording);
                            });
                };
            }
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void setScreenSharePresenter(int participantHandle) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            dispose(mScreenSharePresenterDisposable);
            mScreenSharePresenterDisposable = mVccsConferenceApi_rx.setScreenSharePresenter(mVccsAccount.getId(), mMonitoredConference.getHandle(), participantHandle)
                    .subscribe(setScreenSharePresenter -> {
                        Log.d(TAG, "onSetScreensharePresenter: " + String.valueOf(setScreenSharePresenter.getData()));
                        ParticipantManager.setPresenter(ParticipantManager.findById(setScreenSharePresenter.getData().getVccsConferenceParticipantHandle()));
                        updateParticipants(null);
                        fireOnPresenterInfoChanged();
                    }, e -> Log.e(TAG, "Screen share command failed. Reason: " + e.getCause()));
        }
    }

    @Override
    public void setVideoFloor(int participantNumber) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            dispose(mSetVideoFloorDisposable);
            mSetVideoFloorDisposable = mVccsConferenceApi_rx.setVideoFloorParticipant(mVccsAccount.getId(), mMonitoredConference.getHandle(), participantNumber)
                    .subscribe(() -> {
                    }, e -> Log.e(TAG, "Mixer options command failed. Reason: " + e));
        }
    }

    @Override
    public void setVideoLayout(VccsConference.VideoLayout newLayout) {
        if (mMonitoredConference != null && mVccsAccount != null) {
            mMonitoredConference.setVideoLayout(newLayout.getValue());
            dispose(mSetVideoLayoutDisposable);
            mSetVideoLayoutDisposable = mVccsConferenceApi_rx.setVideoLayout(mVccsAccount.getId(), mMonitoredConference.getHandle(), newLayout)
                    .subscribe(() -> {
                    }, e -> Log.e(TAG, "Mixer options command failed. Reason: " + e));
        }
    }

    @Override
    public boolean startCollaboration(@Nullable Uri linkUri) {
        if (!isCollabAvailable()) {
            Log.e(TAG, "startCollaboration: Collab not configured, ignoring request..");
            return false;
        }

        if (mNetworkModule.getConnectionType() == ENetworkType.NONE) {
            fireOnCollabError(R.string.tCollab_Error_NetworkError);
            return false;
        }

        // Ignore start requests that follow each other too quickly
        long currTime = System.currentTimeMillis();
        // For example, with a last accepted request at 10000 ms, a request at 13000 ms is dropped
        // (3000 <= 4000) and the timestamp is not updated, so a request at 14001 ms is accepted.
        if (currTime - mLastStartRequest <= DOUBLE_TAP_START_TIMEOUT) {
            Log.w(TAG, "Start request posted too quickly, ignoring..");
            return true;
        }
        mLastStartRequest = currTime;

        SimpleVccsConference conference;
        if (linkUri == null) {
            // No link, probably first subscription attempt from this flow
            conference = mEntityManager.createConference(null);

            // Runs with the first matched conference list after the new account registers,
            // subscribing without a connection info step.
            mPendingAction = details -> {
                subscribeToConference();
            };
        } else {
            // We're having a valid link, this one might have come even from a different account
            SipVccsAccountApi.CrackVCCSURLResult result = parseLink(linkUri.toString());
            // A link that cannot be parsed, or that yields no subscription code, is rejected
            // before any account or conference is created.
            if (result == null || result.outSubscriptionCode.isEmpty()) {
                Log.e(TAG, "Cracking URL failed for " + linkUri);
                return false;
            }
            LinkInfo linkInfo = new LinkInfo(linkUri.toString(), result);
            conference = mEntityManager.createConference(linkInfo);

            // After the first matching list, the current conference id is stored as the host
            // conference id and connection info is fetched for the subscription code. That step
            // decides between a PIN prompt and subscribing. If the account or conference has gone,
            // the conference is left instead.
            mPendingAction = details -> {
                if (mVccsAccount == null || mMonitoredConference == null) {
                    leaveConference();
                    return;
                }
                mMonitoredConference.setHostConferenceId(mMonitoredConference.getId());
                getConferenceConnectionInfo(mVccsAccount.getId(), mMonitoredConference.getSubscriptionCode());
            };
        }

        // Queues or activates the conference and sets up the account; the pending action set above
        // then continues the flow.
        establishConference(conference);
        return true;
    }

}
