/*
 * Tracks SIP calls in maps keyed by the SDK conversation handle: call data, conversation and last
 * statistics, all guarded by mLock together with the focused call id. start attaches one handler,
 * mDispatcher, to each account's conversation API. Each SDK event is passed to the feature
 * listeners whose filter accepts the conversation, then updates CallData and notifies observers,
 * the video controller's delegate first. Commands find the conversation by call id and either call
 * it directly or run a TelephonyFeature, whose progress and outcome come back through
 * mFeatureListener as onCallUpdated. An ended call is reported as updated and then removed.
 */
package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.modules.android.Toaster;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.CancelFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.HoldFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ResumeFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.filter.ConversationFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the calls of the SIP stack: one CallData and one SDK conversation per call, keyed by the
 * conversation handle. Places, answers, holds, resumes, ends and conferences calls through the
 * telephony features and the SDK conversation API, receives the conversation events of every SIP
 * account (incoming calls among them), hands each to the features waiting for it, keeps the call
 * data in step and tells its observers.
 */
public class CallManager implements IObservable<ICallManagerObserver> {

	private static final String TAG = "CallManager";

	/** End reason the SDK gives a conversation ended by this side. */
	private static final int END_REASON_USER_TERMINATED_LOCALLY = 1110;

	/**
	 * What to dial: the number (already a SIP address or a user part), the account nickname and
	 * the kind of call.
	 */
	public static class DialData {
		public String number;
		public String nickname;
		public String displayName;
		public boolean offerVideo;
		public CallData.ECallType callType = CallData.ECallType.Generic;
		public String collabUrl;
		public boolean isHostedCollab;
		public boolean isVccs;

		public DialData() {
		}

		public DialData(String number, String nickname, String displayName, boolean offerVideo, CallData.ECallType callType) {
			this.number = number;
			this.nickname = nickname;
			this.displayName = displayName;
			this.offerVideo = offerVideo;
			this.callType = callType == null ? CallData.ECallType.Generic : callType;
		}
	}

	/**
	 * One registration from addConversationListener. listenersFor tests only the filter, not the
	 * account, so a null filter lets the events of every attached account's conversations through.
	 */
	private static final class FeatureListener {
		final SipAccount account;
		final SipCallListener listener;
		final ConversationFilter filter;

		FeatureListener(SipAccount account, SipCallListener listener, ConversationFilter filter) {
			this.account = account;
			this.listener = listener;
			this.filter = filter;
		}
	}

	private final Context mContext;
	private final SipPhoneAndroid mSipPhone;
	private final SoundManager mSoundManager;
	private final Settings mSettings;
	private final IAccounts mAccounts;
	private final VideoController mVideoController;
	private final PhoneController mPhoneController;
	private final OwnPresenceManager mPresenceManager;
	private final MediaEncryption mMediaEncryption;
	private final Toaster mToaster;

	/**
	 * Guards mCalls, mConversations, mStatistics and mActiveCallId. Observers are notified only
	 * after this lock is released.
	 */
	private final Object mLock = new Object();
	/** Guarded by mLock; insertion order is the order calls were made. */
	private final Map<Integer, CallData> mCalls = new LinkedHashMap<>();
	/**
	 * The SDK conversation of each call, under the same key as mCalls. Both maps gain and lose
	 * entries together in addCall, onNewConversationEvent and removeCall.
	 */
	private final Map<Integer, SipConversation> mConversations = new HashMap<>();
	/**
	 * The latest statistics of each call, replaced by every statistics event and dropped in
	 * removeCall.
	 */
	private final Map<Integer, Conversation.ConversationStatistics> mStatistics = new HashMap<>();
	/**
	 * A copy-on-write list, so the dispatcher iterates a snapshot while listeners are added or
	 * removed during dispatch.
	 */
	private final List<FeatureListener> mFeatureListeners = new CopyOnWriteArrayList<>();
	/**
	 * The conversation APIs that already have mDispatcher. It is used as a set and is locked on
	 * itself rather than on mLock.
	 */
	private final Map<SipConversationApi, Boolean> mAttachedApis = new HashMap<>();
	private final CallRecordings mCallRecordings = new CallRecordings();
	private final SyncObservableDelegate<ICallManagerObserver> mObservers = new SyncObservableDelegate<>();
	/** The video controller hears first: the others (the calls API) read the VideoData it keeps per call. */
	private final SyncObservableDelegate<ICallManagerObserver> mVideoObservers = new SyncObservableDelegate<>();

	/**
	 * -1 when no call is in focus; getActiveCall then falls back to the newest call that is not on
	 * hold.
	 */
	private int mActiveCallId = -1;
	/**
	 * Cleared in stop, so account state events that arrive afterwards don't attach the dispatcher
	 * again.
	 */
	private boolean mStarted;
	private Location mLatestLocation;
	private String mLastStatusText = "";
	private int mLastStatusCode;

	public CallManager(Context appCtx, SipPhoneAndroid sipPhone, SoundManager soundManager, Settings settings,
					   IAccounts accounts, VideoController videoController, PhoneController phoneController,
					   OwnPresenceManager presenceManager, MediaEncryption encryption, Toaster toaster) {
		mContext = appCtx;
		mSipPhone = sipPhone;
		mSoundManager = soundManager;
		mSettings = settings;
		mAccounts = accounts;
		mVideoController = videoController;
		mPhoneController = phoneController;
		mPresenceManager = presenceManager;
		mMediaEncryption = encryption;
		mToaster = toaster;
	}

	// ---------------------------------------------------------------- life cycle

	/**
	 * Starts receiving the conversation events of every SIP account, now and as accounts come up,
	 * and hands itself to the phone controller.
	 */
	public void start() {
		Log.d(TAG, "start()");
		// Must be set before the account loop, since attachToAccount returns early while mStarted
		// is false.
		mStarted = true;
		if (mAccounts != null) {
			// The state observer attaches accounts whose SDK account only appears later, as their
			// registration changes.
			mAccounts.attachStateObserver(mAccountsStateObserver);
			for (Account account : mAccounts.getAccounts()) {
				attachToAccount(account);
			}
		}
		if (mPhoneController != null) {
			mPhoneController.onCallManagerStarted(this);
		}
	}

	public void stop() {
		Log.d(TAG, "stop()");
		mStarted = false;
		if (mAccounts != null) {
			mAccounts.detachStateObserver(mAccountsStateObserver);
		}
		// Removing the handler from each API and emptying the set lets a later start attach
		// everything again from scratch.
		synchronized (mAttachedApis) {
			for (SipConversationApi api : mAttachedApis.keySet()) {
				api.removeHandler(mDispatcher);
			}
			mAttachedApis.clear();
		}
		if (mPhoneController != null) {
			mPhoneController.onCallManagerStopped(this);
		}
	}

	private final IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
		@Override
		public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState state) {
			// Both callbacks only retry attaching. attachToSdkAccount ignores APIs already
			// attached, so repeated state changes cost only a lookup.
			attachToAccount(account);
		}

		@Override
		public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
			attachToAccount(account);
		}
	};

	private void attachToAccount(Account account) {
		if (account == null || !mStarted) {
			return;
		}
		SipAccount sipAccount = account.getSdkSipAccount();
		if (sipAccount != null) {
			attachToSdkAccount(sipAccount);
		}
	}

	private void attachToSdkAccount(@NonNull SipAccount sipAccount) {
		// A null API is skipped; a later state change or listener registration tries again.
		SipConversationApi api = SipConversationApi.get(sipAccount);
		if (api == null) {
			return;
		}
		synchronized (mAttachedApis) {
			// One mDispatcher per API, so each SDK event is dispatched once even though accounts
			// report many state changes.
			if (!mAttachedApis.containsKey(api)) {
				api.addHandler(mDispatcher);
				mAttachedApis.put(api, Boolean.TRUE);
			}
		}
	}

	// ---------------------------------------------------------------- observers

	@Override
	public void attachWeakObserver(ICallManagerObserver observer) {
		(observer == mVideoController ? mVideoObservers : mObservers).attachWeakObserver(observer);
	}

	@Override
	public void detachObserver(ICallManagerObserver observer) {
		// Detaches from both delegates, so the caller need not know which one the observer was
		// placed in.
		mVideoObservers.detachObserver(observer);
		mObservers.detachObserver(observer);
	}

	private void notifyObservers(INotificationAction<ICallManagerObserver> action) {
		mVideoObservers.notifyObservers(action);
		mObservers.notifyObservers(action);
	}

	// ---------------------------------------------------------------- feature listeners

	/**
	 * The listener gets the events of the account's conversations that the filter accepts, until
	 * removed.
	 */
	public void addConversationListener(SipAccount account, SipCallListener listener, ConversationFilter filter) {
		// A null account or listener is ignored. Registering also gives the account's API the
		// dispatcher, even when the manager is not started.
		if (account == null || listener == null) {
			return;
		}
		attachToSdkAccount(account);
		mFeatureListeners.add(new FeatureListener(account, listener, filter));
	}

	public void removeConversationListener(SipAccount account, SipCallListener listener) {
		// Iterates a snapshot of the copy-on-write list, so removing inside the loop is allowed.
		// Every entry with this listener goes, on any account when account is null.
		for (FeatureListener fl : mFeatureListeners) {
			if (fl.listener == listener && (account == null || account.equals(fl.account))) {
				mFeatureListeners.remove(fl);
			}
		}
	}

	// ---------------------------------------------------------------- the call list

	/**
	 * Adds a call placed here (incoming ones are added when their conversation arrives).
	 */
	public void addCall(@NonNull CallData callData, @NonNull SipConversation conversation) {
		// A call placed here takes focus at once, unlike an incoming call, which takes it only
		// when no call has it.
		synchronized (mLock) {
			mCalls.put(callData.getCallId(), callData);
			mConversations.put(callData.getCallId(), conversation);
			mActiveCallId = callData.getCallId();
		}
		Log.d(TAG, "addCall " + callData.getCallId());
		notifyObservers(o -> o.onCallListChanged(callData.getCallId(), ICallManagerObserver.ECallListChangeType.Add));
	}

	private void removeCall(int callId) {
		CallData removed;
		synchronized (mLock) {
			removed = mCalls.remove(callId);
			mConversations.remove(callId);
			mStatistics.remove(callId);
			// When the focused call goes, focus moves to the last call in insertion order that is
			// not on hold, or stays -1. Example: with calls 3 (held), 5 and 7 (held) left, focus
			// becomes 5.
			if (mActiveCallId == callId) {
				mActiveCallId = -1;
				// the most recent call still connected becomes the active one
				for (CallData cd : mCalls.values()) {
					if (!cd.getOnHold()) {
						mActiveCallId = cd.getCallId();
					}
				}
			}
		}
		// Observers hear Remove only for a call that was listed, so a second end event for the
		// same id is silent.
		if (removed != null) {
			notifyObservers(o -> o.onCallListChanged(callId, ICallManagerObserver.ECallListChangeType.Remove));
		}
	}

	@Nullable
	public CallData getCall(int callId) {
		synchronized (mLock) {
			return mCalls.get(callId);
		}
	}

	/**
	 * The calls, oldest first; a new list the caller may change.
	 */
	@NonNull
	public ArrayList<CallData> getCalls() {
		synchronized (mLock) {
			return new ArrayList<>(mCalls.values());
		}
	}

	@Nullable
	public SipConversation getConversation(int callId) {
		synchronized (mLock) {
			return mConversations.get(callId);
		}
	}

	/**
	 * The call in focus: the last one placed, answered or resumed that is still there; else the
	 * newest call not on hold; else null.
	 */
	@Nullable
	public CallData getActiveCall() {
		synchronized (mLock) {
			// A stale or unset id finds nothing here, and the same fallback as removeCall applies.
			CallData active = mCalls.get(mActiveCallId);
			if (active != null) {
				return active;
			}
			CallData result = null;
			for (CallData cd : mCalls.values()) {
				if (!cd.getOnHold()) {
					result = cd;
				}
			}
			return result;
		}
	}

	public void setActiveCall(int callId) {
		synchronized (mLock) {
			if (mCalls.containsKey(callId)) {
				mActiveCallId = callId;
			}
		}
	}

	public int getCallCount() {
		synchronized (mLock) {
			return mCalls.size();
		}
	}

	public int getPushCallAccountId(SipConversation conversation) {
		// -1 also when the conversation's SDK account matches no account.
		if (conversation == null || mAccounts == null) {
			return -1;
		}
		Account account = findAccount(conversation.getApi().getAccount());
		return account == null ? -1 : account.getId();
	}

	@Nullable
	private Account findAccount(SipAccount sipAccount) {
		if (sipAccount == null || mAccounts == null) {
			return null;
		}
		// Linear search comparing SDK accounts with equals; the first match wins.
		for (Account account : mAccounts.getAccounts()) {
			if (sipAccount.equals(account.getSdkSipAccount())) {
				return account;
			}
		}
		return null;
	}

	public String getLastStatusText() {
		return mLastStatusText;
	}

	public int getLastStatusCode() {
		return mLastStatusCode;
	}

	// ---------------------------------------------------------------- commands

	/**
	 * Places a call from the account to dialData.number (a SIP address is made from a bare user
	 * part with the account's domain).
	 *
	 * @return the new call's id, or -1 when the account has no SIP stack account yet
	 */
	public int makeCall(@NonNull Account account, @NonNull DialData dialData) {
		SipAccount sipAccount = account.getSdkSipAccount();
		// This is the only failure path here that sets mLastStatusText. A feature that can't run
		// or throws also gives -1, but leaves the text as it was.
		if (sipAccount == null) {
			Log.w(TAG, "makeCall - account " + account.getNickname() + " has no SDK account");
			mLastStatusText = "Account not registered";
			return -1;
		}
		// The number is turned into a SIP address with the account's domain as described at
		// toSipAddress.
		String destination = toSipAddress(dialData.number, account.getStr(EAccountSetting.Domain));
		// BestEffort unless the account yields an EEncryptAudio value. A read that throws keeps
		// the default rather than failing the call.
		EEncryptAudio encrypt = EEncryptAudio.BestEffort;
		try {
			Object value = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);
			if (value instanceof EEncryptAudio) {
				encrypt = (EEncryptAudio) value;
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "makeCall - encryption setting unreadable", e);
		}
		OutgoingCallFeature feature = new OutgoingCallFeature(this, account.getNickname(), destination, encrypt,
				dialData.offerVideo, mMediaEncryption);
		feature.setSipAccount(sipAccount, dialData, account.getId(), mContext);
		// The display name is applied only if a call with the feature's new id is already listed
		// at this point.
		CallData call = getCall(feature.getNewCallId());
		if (call != null) {
			if (!TextUtils.isEmpty(dialData.displayName)) {
				call.setContactDisplayName(dialData.displayName);
			}
		}
		if (!runFeature(feature)) {
			return -1;
		}
		// The id is the one the feature reported before it ran, so it is valid as soon as this
		// returns.
		return feature.getNewCallId();
	}

	/**
	 * "sip:user@domain" from a number or address: an address with a scheme is kept, "user@host"
	 * gets "sip:", a bare user part gets the domain too.
	 */
	@NonNull
	public static String toSipAddress(@NonNull String number, @Nullable String domain) {
		// Trimmed first; the scheme test ignores case, but the result keeps the caller's case.
		// Examples: " 1001 " with domain "d" gives "sip:1001@d", "bob@h" gives "sip:bob@h",
		// "SIP:x" is kept, and "1001" with no domain gives "sip:1001".
		String n = number.trim();
		String lower = n.toLowerCase();
		if (lower.startsWith("sip:") || lower.startsWith("sips:") || lower.startsWith("tel:")) {
			return n;
		}
		if (n.contains("@") || TextUtils.isEmpty(domain)) {
			return "sip:" + n;
		}
		return "sip:" + n + "@" + domain;
	}

	/** Answers an incoming call, with video when asked. */
	public boolean answer(int callId, boolean withVideo) {
		SipConversation conv = getConversation(callId);
		CallData call = getCall(callId);
		if (conv == null || call == null) {
			return false;
		}
		// Video is set before accept, so the answer carries the chosen media.
		conv.setMediaEnabled(Conversation.MediaType_Video, withVideo);
		call.setAnswered();
		call.setPrevCallState(call.getCallState());
		// STATE_CONNECTING holds until the stack reports the call confirmed;
		// onConversationStateChangedEvent then moves it to STATE_CONFIRMED.
		call.setCallState(ECallStates.STATE_CONNECTING);
		setActiveCall(callId);
		conv.accept();
		notifyObservers(o -> o.onCallUpdated(callId));
		return true;
	}

	/** Refuses an incoming call with a SIP code (486 busy, 603 decline...). */
	public boolean reject(int callId, int sipCode) {
		SipConversation conv = getConversation(callId);
		CallData call = getCall(callId);
		if (conv == null || call == null) {
			return false;
		}
		// The code is stored on the call, so onConversationEndedEvent keeps it instead of the
		// stack's response code.
		call.setCallRejected(true);
		call.setStatusCode(sipCode);
		conv.reject(sipCode);
		return true;
	}

	public boolean hold(int callId) {
		SipConversation conv = getConversation(callId);
		// false when the call has no conversation or the feature can't run or throws.
		return conv != null && runFeature(new HoldFeature(this, conv));
	}

	public boolean resume(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv == null) {
			return false;
		}
		// Focus moves to this call before the resume runs.
		setActiveCall(callId);
		return runFeature(new ResumeFeature(this, conv));
	}

	/** Ends a call, or cancels it while it rings. */
	public boolean hangup(int callId) {
		SipConversation conv = getConversation(callId);
		CallData call = getCall(callId);
		if (conv == null || call == null) {
			return false;
		}
		call.setHangupRequested(true);
		// Any state other than confirmed or on hold, such as an incoming or connecting call, marks
		// the call cancelled rather than ended.
		if (call.getCallState() != ECallStates.STATE_CONFIRMED && call.getCallState() != ECallStates.STATE_ON_HOLD) {
			call.setCallCancelled(true);
		}
		return runFeature(new CancelFeature(this, conv));
	}

	/** Joins every call into one local conference. */
	public boolean conference() {
		return runFeature(new ConferenceFeature(this));
	}

	/** Sends a DTMF digit (0-9, *, #, A-D) on the call. */
	public boolean sendDtmf(int callId, char digit) {
		SipConversation conv = getConversation(callId);
		// Invalid digits map to -1 and nothing is sent.
		int tone = dtmfToneId(digit);
		if (conv == null || tone < 0) {
			return false;
		}
		conv.startDtmfTone(tone, true);
		conv.stopDtmfTone();
		return true;
	}

	/** The engine's DTMF tone id: 0-9 for the digits, 10 '*', 11 '#', 12-15 'A'-'D'; -1 else. */
	public static int dtmfToneId(char digit) {
		// Digits map to their value ('5' gives 5); letters are upper-cased first, so 'a' gives 12
		// like 'A', and '#' gives 11.
		if (digit >= '0' && digit <= '9') return digit - '0';
		switch (Character.toUpperCase(digit)) {
			case '*': return 10;
			case '#': return 11;
			case 'A': return 12;
			case 'B': return 13;
			case 'C': return 14;
			case 'D': return 15;
			default: return -1;
		}
	}

	/** Blind transfer of the call to the address. */
	public boolean transfer(int callId, @NonNull String targetAddress) {
		SipConversation conv = getConversation(callId);
		CallData call = getCall(callId);
		if (conv == null || call == null) {
			return false;
		}
		// The flag is set before the request, so events that follow see a blind transfer in
		// progress.
		call.setBlindTransferInited(true);
		conv.transfer(targetAddress);
		return true;
	}

	/** Attended transfer: the far end of callId is connected to the far end of replaceCallId. */
	public boolean transferReplace(int callId, int replaceCallId) {
		SipConversation conv = getConversation(callId);
		SipConversation target = getConversation(replaceCallId);
		if (conv == null || target == null) {
			return false;
		}
		// The second call's conversation itself is the target, so its far end is the one that
		// replaces this side.
		conv.transfer(target);
		return true;
	}

	private boolean runFeature(TelephonyFeature feature) {
		// A feature that can't execute gets no listener and nothing runs.
		if (!feature.canExecute()) {
			Log.w(TAG, feature.getClass().getSimpleName() + " can't execute for call " + feature.getCallId());
			return false;
		}
		// The listener is attached before execute, so events raised during execute are heard.
		feature.addListener(mFeatureListener);
		try {
			feature.execute();
			return true;
		} catch (Exception e) {
			// Any exception from execute becomes false, with the error logged.
			Log.e(TAG, feature.getClass().getSimpleName() + " failed", e);
			return false;
		}
	}

	private final TelephonyFeatureListener mFeatureListener = new TelephonyFeatureListener() {
		@Override
		public void executionProgress(TelephonyFeatureEvent event) {
			callChanged(event.getCall());
		}

		@Override
		public void executionSuccess(TelephonyFeatureEvent event) {
			callChanged(event.getCall());
		}

		@Override
		public void executionFailure(TelephonyFeatureEvent event) {
			// The status code is always recorded, but the text only when non-empty, so an older
			// text isn't wiped by an empty one.
			mLastStatusCode = event.getStatusCode();
			CallData call = event.getCall();
			if (call != null && !TextUtils.isEmpty(call.getStatusText())) {
				mLastStatusText = call.getStatusText();
			}
			callChanged(call);
		}

		private void callChanged(CallData call) {
			// Events without a call notify nobody.
			if (call != null) {
				int id = call.getCallId();
				notifyObservers(o -> o.onCallUpdated(id));
			}
		}
	};

	// ---------------------------------------------------------------- SDK events

	private final SipConversationHandler mDispatcher = new SipConversationHandler() {

		private List<SipCallListener> listenersFor(SipConversation conversation) {
			// Built fresh for each event from the current list; a null filter accepts every
			// conversation.
			List<SipCallListener> result = new ArrayList<>();
			for (FeatureListener fl : mFeatureListeners) {
				if (fl.filter == null || fl.filter.accept(conversation)) {
					result.add(fl.listener);
				}
			}
			return result;
		}

		@Override
		public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onNewConversationEvent(conversation, event);
			// A handle already listed, through addCall, is left alone; any other becomes a new
			// incoming call.
			if (getCall(conversation.handle()) != null) {
				return; // placed here: already in the list
			}
			// conversation type 2 is a conversation this side originated elsewhere (pull, join)
			Account account = findAccount(conversation.getApi().getAccount());
			// Account id -1 and an empty nickname when the SDK account matches no account.
			CallData call = new CallData(conversation.handle(), event.getRemoteAddress(), event.getRemoteDisplayName(),
					account == null ? -1 : account.getId());
			call.setDirection(CallData.DIRECTION_INCOMING);
			call.setAccountNickname(account == null ? "" : account.getNickname());
			call.setPrevCallState(ECallStates.STATE_NULL);
			call.setCallState(ECallStates.STATE_INCOMING);
			call.setAutoAnswered(event.getAutoAnswer());
			synchronized (mLock) {
				mCalls.put(call.getCallId(), call);
				mConversations.put(call.getCallId(), conversation);
				// An incoming call takes focus only when no call has it, so it doesn't steal focus
				// from a call in progress.
				if (mActiveCallId < 0) {
					mActiveCallId = call.getCallId();
				}
			}
			Log.d(TAG, "incoming call " + call.getCallId() + " from " + event.getRemoteAddress());
			notifyObservers(o -> o.onCallListChanged(call.getCallId(), ICallManagerObserver.ECallListChangeType.Add));
		}

		@Override
		public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
			CallData call = getCall(conversation.handle());
			if (call != null) {
				// Stamped before the listeners run, so features see the disconnect time.
				call.setCallDisconnectTimestamp(System.currentTimeMillis());
			}
			for (SipCallListener l : listenersFor(conversation)) l.onConversationEndedEvent(conversation, event);
			if (call == null) {
				return;
			}
			// A call already disconnected keeps its state and status. Otherwise the stack's code
			// and reason fill only what is still empty, so a 603 set by reject stays.
			if (call.getCallState() != ECallStates.STATE_DISCONNECTED) {
				call.setPrevCallState(call.getCallState());
				call.setCallState(ECallStates.STATE_DISCONNECTED);
				if (call.getStatusCode() == 0) {
					call.setStatusCode(event.getSipResponseCode());
				}
				if (TextUtils.isEmpty(call.getStatusText())) {
					call.setStatusText(event.getSignallingEndReason());
				}
			}
			// Only failures not ended by this side update the last status. A 486 from the far end
			// is kept; a 200, or any end with the local end reason, is not.
			if (event.getEndReason() != END_REASON_USER_TERMINATED_LOCALLY && event.getSipResponseCode() >= 300) {
				mLastStatusCode = event.getSipResponseCode();
				mLastStatusText = event.getSignallingEndReason();
			}
			// Any recording the call took part in ends with it.
			stopCallRecording(call.getCallId());
			int id = call.getCallId();
			// Observers get the final update while the call is still listed, then the Remove from
			// removeCall.
			notifyObservers(o -> o.onCallUpdated(id));
			removeCall(id);
		}

		@Override
		public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event) {
			CallData call = getCall(conversation.handle());
			// state is null when the call is unknown, so the next check never reaches a null call.
			ECallStates state = call == null ? null : TypeMapping.mapConversationState(event.getConversationState(), call.getDirection() == CallData.DIRECTION_INCOMING);
			// The answer time is stamped once, on the first confirmed state, before the listeners
			// run.
			if (state == ECallStates.STATE_CONFIRMED && call.getCallAnswerTimestamp() == 0L) {
				call.setCallAnswerTimestamp(System.currentTimeMillis());
				call.setAnswered();
			}
			for (SipCallListener l : listenersFor(conversation)) l.onConversationStateChangedEvent(conversation, event);
			if (call == null) {
				return;
			}
			// Confirmed doesn't override ON_HOLD: hold and unhold follow the media events, so a
			// confirmed report during hold leaves the call held.
			if (state == ECallStates.STATE_CONFIRMED && call.getCallState() != ECallStates.STATE_CONFIRMED
					&& call.getCallState() != ECallStates.STATE_ON_HOLD) {
				call.setPrevCallState(call.getCallState());
				call.setCallState(ECallStates.STATE_CONFIRMED);
				call.setAnswered();
			} else if (state != null && state != ECallStates.STATE_CONFIRMED && state != call.getCallState()
					&& call.getCallState() != ECallStates.STATE_DISCONNECTED) {
				// Any other mapped state replaces the current one when it differs, unless the call
				// is already disconnected, which stays final.
				call.setPrevCallState(call.getCallState());
				call.setCallState(state);
			}
			int id = call.getCallId();
			notifyObservers(o -> o.onCallUpdated(id));
		}

		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangeRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationStateChangeRequestEvent(conversation, event);
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationMediaChangedEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationMediaChangedEvent(conversation, event);
			CallData call = getCall(conversation.handle());
			if (call == null) {
				return;
			}
			// The hold flags are copied straight from the event. The state only moves between
			// CONFIRMED and ON_HOLD, so a call still connecting isn't marked held.
			call.setOnHold(event.getLocalHold());
			call.setRemoteHold(event.getRemoteHold());
			if (event.getLocalHold()) {
				if (call.getCallState() == ECallStates.STATE_CONFIRMED) {
					call.setPrevCallState(call.getCallState());
					call.setCallState(ECallStates.STATE_ON_HOLD);
				}
			} else if (call.getCallState() == ECallStates.STATE_ON_HOLD) {
				call.setPrevCallState(call.getCallState());
				call.setCallState(ECallStates.STATE_CONFIRMED);
			}
			updateCodecInfo(call, event.getLocalMediaInfoList());
			if (!event.getLocalHold() && !event.getRemoteHold()) {
				// Video added or removed outside hold (hold is HoldFeature's): its status follows
				// the local video media, as HoldFeature reads it.
				boolean videoFound = false;
				for (Conversation.MediaInfo info : event.getLocalMediaInfoList()) {
					if (info.getMediaType() == Conversation.MediaType_Video) {
						call.setVideoMediaStatus(info.getMediaDirection() == Conversation.MediaDirection_SendReceive ? EMediaStatus.ACTIVE : EMediaStatus.INACTIVE);
						videoFound = true;
						break;
					}
				}
				// No video entry in the local media means video was removed, so an active status
				// turns inactive.
				if (!videoFound && call.getVideoMediaStatus() == EMediaStatus.ACTIVE) {
					call.setVideoMediaStatus(EMediaStatus.INACTIVE);
				}
			}
			int id = call.getCallId();
			// Both media types and the call are notified on every media event, whether or not they
			// changed.
			notifyObservers(o -> o.onMediaStatusUpdated(id, ICallManagerObserver.EMediaType.Audio));
			notifyObservers(o -> o.onMediaStatusUpdated(id, ICallManagerObserver.EMediaType.Video));
			notifyObservers(o -> o.onCallUpdated(id));
		}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationMediaChangeRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationMediaChangeRequestEvent(conversation, event);
		}

		@Override
		public void onHangupRequestEvent(SipConversation conversation, Conversation.ConversationEvents.HangupRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onHangupRequestEvent(conversation, event);
		}

		@Override
		public void onRedirectRequestEvent(SipConversation conversation, Conversation.ConversationEvents.RedirectRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onRedirectRequestEvent(conversation, event);
		}

		@Override
		public void onTargetChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.TargetChangeRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onTargetChangeRequestEvent(conversation, event);
		}

		@Override
		public void onTransferRequestEvent(SipConversation conversation, Conversation.ConversationEvents.TransferRequestEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onTransferRequestEvent(conversation, event);
		}

		@Override
		public void onTransferProgressEvent(SipConversation conversation, Conversation.ConversationEvents.TransferProgressEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onTransferProgressEvent(conversation, event);
		}

		@Override
		public void onConversationAdornmentEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationAdornmentEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationAdornmentEvent(conversation, event);
		}

		@Override
		public void onConversationStatisticsUpdatedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationStatisticsUpdatedEvent(conversation, event);
			// Events without statistics still reach the listeners but aren't stored.
			Conversation.ConversationStatistics stats = event.getConversationStatistics();
			if (stats == null) {
				return;
			}
			// Keyed by handle, the same key the call id uses.
			int id = conversation.handle();
			synchronized (mLock) {
				mStatistics.put(id, stats);
			}
			notifyObservers(o -> o.onCallStatisticsUpdated(id, stats));
		}

		@Override
		public void onConversationAudioDeviceLevelChangeEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onConversationAudioDeviceLevelChangeEvent(conversation, event);
		}

		@Override
		public void onBroadsoftTalkEvent(SipConversation conversation, Conversation.ConversationEvents.BroadsoftTalkEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onBroadsoftTalkEvent(conversation, event);
		}

		@Override
		public void onBroadsoftHoldEvent(SipConversation conversation, Conversation.ConversationEvents.BroadsoftHoldEvent event) {
			for (SipCallListener l : listenersFor(conversation)) l.onBroadsoftHoldEvent(conversation, event);
		}
	};

	// ---------------------------------------------------------------- media helpers used by features

	/** Keeps the names of the call's audio and video codecs from the local media. */
	public void updateCodecInfo(CallData call, Collection<Conversation.MediaInfo> localMedia) {
		if (call == null || localMedia == null) {
			return;
		}
		for (Conversation.MediaInfo info : localMedia) {
			// Each audio entry with a codec overwrites the name, so the last one in the list wins.
			if (info.getMediaType() == Conversation.MediaType_Audio && info.getAudioCodec() != null) {
				call.getAnalyticsData().setAudioCodec(info.getAudioCodec().getPlname());
			}
		}
	}

	public void stopRingback(int callId) {
		Log.d(TAG, "stopRingback " + callId);
	}

	public void advisePlayerOnHoldStart(SipConversation conversation) {
		Log.d(TAG, "call on hold " + (conversation == null ? -1 : conversation.handle()));
	}

	public void advisePlayerOnHoldStop(SipConversation conversation) {
		Log.d(TAG, "call off hold " + (conversation == null ? -1 : conversation.handle()));
	}

	/** Whether video may be offered on the conversation's account. */
	public boolean isVideoEnabled(SipConversation conversation) {
		if (mVideoController == null || conversation == null) {
			return false;
		}
		// false when there is no controller, no conversation or no matching account.
		Account account = findAccount(conversation.getApi().getAccount());
		return account != null && mVideoController.isVideoEnabled(account);
	}

	/** Applies the account's media settings (encryption) to the conversation before a re-offer. */
	public void configureCodecs(SipConversation conversation) {
		if (conversation == null || mMediaEncryption == null) {
			return;
		}
		Conversation.MediaInfo audio = new Conversation.MediaInfo();
		audio.setMediaType(1);
		audio.setMediaDirection(1);
		// The account's encryption mode is written into the audio media before it is configured on
		// the conversation.
		mMediaEncryption.applyEncryptionMode(conversation.getApi().getAccount(), audio);
		conversation.configureMedia(audio);
	}

	public void removeRemoteRenderingSurface() {
		if (mVideoController != null) {
			mVideoController.destroyRemoteVideoSurface();
		}
	}

	public void startVideoStream(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv != null) {
			conv.setMediaEnabled(Conversation.MediaType_Video, true);
			// The change reaches the far end as a media change request.
			conv.sendMediaChangeRequest();
		}
	}

	public void stopVideoStream(int callId, boolean keepReceiving) {
		SipConversation conv = getConversation(callId);
		if (conv != null) {
			// keepReceiving reconfigures video instead of disabling it, so the far end can still
			// send video.
			if (keepReceiving) {
				Conversation.MediaInfo video = new Conversation.MediaInfo();
				video.setMediaType(2);
				video.setMediaDirection(3); // receive only
				conv.configureMedia(video);
			} else {
				conv.setMediaEnabled(Conversation.MediaType_Video, false);
			}
			conv.sendMediaChangeRequest();
		}
	}

	/** Asks the engine for fresh statistics of the call; they come back as an event. */
	public void updateCallStatistics(int callId) {
		SipConversation conv = getConversation(callId);
		if (conv != null) {
			// Asynchronous: the result arrives as a statistics event and is stored in mStatistics.
			conv.refreshConversationStatistics();
		}
	}

	/** The last statistics of the call (or of every call for -1), as rows of "title\tvalue". */
	@NonNull
	public String getCallStatistics(int callId) {
		StringBuilder sb = new StringBuilder();
		synchronized (mLock) {
			for (Map.Entry<Integer, Conversation.ConversationStatistics> e : mStatistics.entrySet()) {
				// -1 selects every call. Each audio channel adds a codec row (empty when there is
				// no encoder), then jitter and discarded packets.
				if (callId == -1 || e.getKey() == callId) {
					sb.append("Call ").append(e.getKey()).append('\n');
					for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics a : e.getValue().getNano().audioChannels) {
						sb.append("Audio codec\t").append(a.encoder == null ? "" : a.encoder.plname + " " + a.encoder.plfreq + " Hz")
								.append("\nAverage jitter (ms)\t").append(a.averageJitterMs)
								.append("\nDiscarded packets\t").append(a.discardedPackets).append('\n');
					}
				}
			}
			// Fallback only when no statistics matched. A listed call 4 without statistics gives
			// "Call 4: no statistics yet", and an unknown id gives an empty string.
			if (sb.length() == 0) {
				for (CallData cd : mCalls.values()) {
					if (callId == -1 || cd.getCallId() == callId) {
						sb.append("Call ").append(cd.getCallId()).append(": no statistics yet\n");
					}
				}
			}
		}
		return sb.toString();
	}

	@NonNull
	public String getVoiceQualityMonitorReport() {
		return getCallStatistics(-1);
	}

	// ---------------------------------------------------------------- location header

	public boolean isGPSHeaderEnabled() {
		// false when there are no settings.
		return mSettings != null && mSettings.getBool(ESetting.FeatureAddGpsSipHeader);
	}

	@Nullable
	public Location getLatestLocation() {
		return mLatestLocation;
	}

	public void setLatestLocation(Location location) {
		mLatestLocation = location;
	}

	/** The SIP header the location goes in. */
	public String getLocationHeader() {
		return "Geolocation";
	}

	// ---------------------------------------------------------------- recording

	public CallRecordings getCallRecordings() {
		return mCallRecordings;
	}

	public boolean isPartOfActiveCallRecording(int callId) {
		// A call is part of a recording when some descriptor lists it as a participant.
		return mCallRecordings.getCallRecDescrWithParticipant(callId) != null;
	}

	/** Stops the recording the call is part of; true if there was one. */
	public boolean stopCallRecording(int callId) {
		CallRecordingDescr descr = mCallRecordings.getCallRecDescrWithParticipant(callId);
		if (descr == null) {
			return false;
		}
		// Only the one descriptor found is removed, even if the call appears in another.
		mCallRecordings.remove(descr);
		return true;
	}

	/** "[1, 2]" for log lines about a recording of calls 1 and 2. */
	public static String getCallRecLogStr(int[] callIds) {
		return java.util.Arrays.toString(callIds);
	}
}
