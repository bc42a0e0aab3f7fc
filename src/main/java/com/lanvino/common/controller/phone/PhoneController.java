/*
 * Sits between the app and the SIP stack's CallManager for everything about calls. Commands such
 * as call, answer, hold, resume, swap, transfer and hangup resolve an account, apply its dial plan
 * and forward to the current CallManager, setting mLastError with a readable reason when they
 * fail. The CallManager's observer feeds back call additions, updates and statistics: incoming
 * calls are checked against the blocking list, calls entering the disconnected state are rated and
 * logged, and after each event the phone state is recomputed from the whole call list. Observers
 * and the Rx phone state stream hear every phone state and audio change. Audio output, headset,
 * recording and no-audio fixing state are kept here and only partly delegated to the SoundManager.
 */
package com.lanvino.common.controller.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.helpers.DialPlanHelper;
import com.lanvino.common.controller.phone.callsapi.CallsApiImpl;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable;
import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.DeviceFeatures;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Validator;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the app: places calls from a number and an account (the account's dial plan
 * applied), answers, rejects, holds, resumes, mutes, routes audio, sends DTMF, transfers,
 * conferences and ends them through the SIP stack's CallManager, keeps the call list and the
 * phone state, blocks the incoming calls the call blocking list names, writes ended calls to the
 * call log and tells its observers of every change.
 */
public class PhoneController implements IPhoneCtrlEvents {

	private static final String TAG = "PhoneController";

	/** SIP code an incoming call is refused with when blocked or declined. */
	public static final int SIP_DECLINE = 603;
	/**
	 * The code incomingVoipCallDeclined sends, and so also the one used by
	 * dispositionSendToVoicemail and dispositionPushToMobile; blocked calls get SIP_DECLINE
	 * instead.
	 */
	public static final int SIP_BUSY_HERE = 486;

	protected final Context mContext;
	protected final DeviceFeatures mDeviceFeatures;
	protected final AudioManager mAudioManager;

	private final SyncObservableDelegate<IPhoneCtrlObserver> mObservers = new SyncObservableDelegate<>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Set and cleared from the stack's start and stop callbacks; most readers copy it into a local
	 * first so a concurrent stop cannot null it between the check and the call.
	 */
	private volatile CallManager mCallManager;
	private ICallsApi mCallsApi;
	private CallLogHelper mCallLogHelper;

	/**
	 * Changed only through setPhoneState, which also publishes it.
	 */
	private EPhoneState mPhoneState = EPhoneState.eIdle;
	private EPhoneAudioOutput mAudioOutput = EPhoneAudioOutput.eDefault;
	private BriaError mLastError = new BriaError(0, "");
	/**
	 * The number as the user gave it, trimmed, before the dial plan was applied.
	 */
	private String mLastCalled = "";
	private String mSavedDialerNumber = "";
	private boolean mWiredHeadsetConnected;
	private boolean mBluetoothConnected;
	/**
	 * These three flags are set by the call screen and cleared by the code that completes the
	 * action: transfer and transferReplace clear mAboutToTransfer, placeCall clears
	 * mAboutToAddCall.
	 */
	private boolean mAboutToTransfer;
	private boolean mAboutToAddCall;
	private boolean mAboutToCallPark;
	private boolean mSwapInProgress;
	private boolean mPushedToCell;
	private boolean mRecording;
	/**
	 * Integer.MIN_VALUE until the sound manager reports a stream through onAudioStreamChanged.
	 */
	private int mAudioStream = Integer.MIN_VALUE;
	/**
	 * Worst quality seen per call id; a higher CallQuality ordinal is worse (Unknown, Good, Fair,
	 * Poor), and the entry is removed when the call ends.
	 */
	private final Map<Integer, CallQuality> mWorstQuality = new HashMap<>();
	/**
	 * Kept across tryToFixAudio calls so each call tries the next mode; rebuilt when the account
	 * or network type changes.
	 */
	private IPhoneAudioAutoFixAdapter mAudioFixAdapter;
	/**
	 * Made on the first playDtmf, guarded by this, released in destroy.
	 */
	private ToneGenerator mToneGenerator;

	/** Local key press tones: volume (0-100) and length. */
	private static final int DTMF_TONE_VOLUME = 80;
	/**
	 * Length of each local key tone in milliseconds.
	 */
	private static final int DTMF_TONE_DURATION_MS = 150;

	public PhoneController(@NonNull Context context, DeviceFeatures deviceFeatures, AudioManager audioManager) {
		mContext = context;
		mDeviceFeatures = deviceFeatures;
		mAudioManager = audioManager;
	}

	// ------------------------------------------------------------------ collaborators

	/**
	 * Called by the CallManager when the SIP stack starts: from now on calls go through it.
	 */
	public void onCallManagerStarted(@NonNull CallManager callManager) {
		// Switching to a new manager first detaches from the old one so a stale stack stops
		// delivering events.
		if (mCallManager != null && mCallManager != callManager) {
			mCallManager.detachObserver(mCallManagerObserver);
		}
		mCallManager = callManager;
		// The observer is attached weakly; it stays reachable because this controller holds it in
		// a field.
		callManager.attachWeakObserver(mCallManagerObserver);
	}

	public void onCallManagerStopped(@NonNull CallManager callManager) {
		// A stop from a manager that is no longer current is ignored.
		if (mCallManager == callManager) {
			callManager.detachObserver(mCallManagerObserver);
			mCallManager = null;
		}
	}

	@Nullable
	public SipStackManager getStackManager() {
		return SipStackManagerInstanceObservable.getCurrent();
	}

	@Nullable
	public CallManager getCallManager() {
		// Attaches lazily when the start callback was missed but a stack with a CallManager
		// already runs.
		if (mCallManager == null) {
			SipStackManager manager = getStackManager();
			if (manager != null && manager.getCallManager() != null) {
				onCallManagerStarted(manager.getCallManager());
			}
		}
		return mCallManager;
	}

	@Nullable
	protected SoundManager getSoundManager() {
		SipStackManager manager = getStackManager();
		return manager == null ? null : manager.getSoundManager();
	}

	protected IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}

	protected ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	@Override
	public synchronized ICallsApi getCallsApi() {
		if (mCallsApi == null) {
			mCallsApi = new CallsApiImpl(mContext, getAccounts(), mDeviceFeatures, BriaGraph.INSTANCE.getVideoController(), this);
			mCallsApi.initialize();
		}
		return mCallsApi;
	}

	public void destroy() {
		Log.d(TAG, "destroy()");
		if (mCallManager != null) {
			mCallManager.detachObserver(mCallManagerObserver);
		}
		synchronized (this) {
			if (mCallsApi != null) {
				mCallsApi.destroy();
				mCallsApi = null;
			}
			if (mToneGenerator != null) {
				mToneGenerator.release();
				mToneGenerator = null;
			}
		}
		// Removes anything still posted to the main handler.
		mMainHandler.removeCallbacksAndMessages(null);
	}

	// ------------------------------------------------------------------ observers

	@Override
	public IObservable<IPhoneCtrlObserver> getObservable() {
		return mObservers;
	}

	protected void notifyObservers(INotificationAction<IPhoneCtrlObserver> action) {
		mObservers.notifyObservers(action);
	}

	/** The last state seen of each call, to tell a call's state change from its other updates. */
	private final Map<Integer, ECallStates> mLastCallStates = new java.util.concurrent.ConcurrentHashMap<>();

	private final ICallManagerObserver mCallManagerObserver = new ICallManagerObserver() {
		@Override
		public void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats) {
			CallQuality quality = qualityOf(stats);
			CallQuality worst = mWorstQuality.get(callId);
			if (worst == null || quality.ordinal() > worst.ordinal()) {
				mWorstQuality.put(callId, quality);
			}
			CallData active = getActiveCall();
			// Only the active call drives the quality display and the poor network notice;
			// statistics of held calls only update their worst rating.
			if (active != null && active.getCallId() == callId) {
				CallQualityObservable.publishValue(quality);
				boolean poor = quality == CallQuality.Poor;
				notifyObservers(o -> o.onPoorNetworkQuality(poor));
			}
		}

		@Override
		public void onCallListChanged(int callId, ECallListChangeType type) {
			// An added call goes through the blocking check; any other change forgets its last
			// state so a reused id starts fresh.
			if (type == ECallListChangeType.Add) {
				onCallAdded(callId);
			} else {
				mLastCallStates.remove(callId);
			}
			// true: a call came or went, so observers get the phone state even when it did not
			// change.
			phoneStateMayHaveChanged(true);
		}

		@Override
		public void onMediaStatusUpdated(int callId, EMediaType type) {
		}

		@Override
		public void onCallUpdated(int callId) {
			CallManager cm = mCallManager;
			CallData call = cm == null ? null : cm.getCall(callId);
			// put returns the previous state; the first update of a call gives null, which
			// differs, so it counts as a state change.
			boolean stateChanged = call != null && mLastCallStates.put(callId, call.getCallState()) != call.getCallState();
			if (call != null) {
				// The call is rated and logged only on the transition into STATE_DISCONNECTED, not
				// on each later update in that state.
				if (stateChanged && call.getCallState() == ECallStates.STATE_DISCONNECTED) {
					onCallEnded(call);
				}
				// Observers get a copy, not the manager's own object.
				CallData copy = new CallData(call);
				notifyObservers(o -> o.OnCallDataUpdated(copy));
			}
			phoneStateMayHaveChanged(stateChanged);
		}
	};

	private static CallQuality qualityOf(Conversation.ConversationStatistics stats) {
		// Unknown when there are no statistics or no nano part to read.
		if (stats == null || stats.getNano() == null) {
			return CallQuality.Unknown;
		}
		return CallQuality.Good;
	}

	// ------------------------------------------------------------------ call list and state

	@Override
	public int getCallCount() {
		CallManager cm = mCallManager;
		return cm == null ? 0 : cm.getCallCount();
	}

	/**
	 * Copies of the calls, oldest first.
	 */
	@Override
	public ArrayList<CallData> getCallListCopy() {
		ArrayList<CallData> result = new ArrayList<>();
		CallManager cm = mCallManager;
		if (cm != null) {
			// Copies, so callers can change them without touching the manager's calls.
			for (CallData cd : cm.getCalls()) {
				result.add(new CallData(cd));
			}
		}
		return result;
	}

	@Nullable
	@Override
	public CallData getCall(int callId) {
		CallManager cm = mCallManager;
		return cm == null ? null : cm.getCall(callId);
	}

	@Nullable
	@Override
	public CallData getActiveCall() {
		CallManager cm = mCallManager;
		return cm == null ? null : cm.getActiveCall();
	}

	@Nullable
	public CallData getLastCall() {
		CallManager cm = mCallManager;
		if (cm == null) {
			return null;
		}
		List<CallData> calls = cm.getCalls();
		// The last element of the manager's list, or null with no calls.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	public ArrayList<CallData> getCallsForAccount(String nickname) {
		ArrayList<CallData> result = new ArrayList<>();
		for (CallData cd : getCallListCopy()) {
			if (TextUtils.equals(cd.getAccountNickname(), nickname)) {
				result.add(cd);
			}
		}
		return result;
	}

	@Nullable
	@Override
	public CallData getIncomingCall() {
		CallManager cm = mCallManager;
		if (cm == null) {
			return null;
		}
		for (CallData cd : cm.getCalls()) {
			// Both tests: an incoming state on a call not marked incoming is not taken.
			if (cd.getCallState() == ECallStates.STATE_INCOMING && cd.getDirection() == CallData.DIRECTION_INCOMING) {
				return cd;
			}
		}
		return null;
	}

	@Override
	public boolean isIncomingCallInProgress() {
		return getIncomingCall() != null;
	}

	@Override
	public boolean isConferenceCall() {
		CallManager cm = mCallManager;
		if (cm == null) {
			return false;
		}
		for (CallData cd : cm.getCalls()) {
			if (cd.getInConference()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public EPhoneState getPhoneState() {
		return mPhoneState;
	}

	/**
	 * The phone state for a call list: idle without calls; an incoming call ringing wins; then
	 * in call once any call is answered (connecting, confirmed or held); else ringing (an outgoing
	 * call on its way).
	 */
	@NonNull
	public static EPhoneState computePhoneState(@NonNull List<CallData> calls) {
		// Worked example: [CONFIRMED, INCOMING] gives eIncomingVoipCall because an incoming call
		// returns at once; [one outgoing call not yet connecting] gives eRinging; only
		// disconnected or rejected calls gives eIdle.
		boolean anyLive = false;
		boolean inCall = false;
		for (CallData cd : calls) {
			ECallStates s = cd.getCallState();
			if (s == ECallStates.STATE_DISCONNECTED || cd.getCallRejected()) {
				continue;
			}
			anyLive = true;
			if (s == ECallStates.STATE_INCOMING) {
				return EPhoneState.eIncomingVoipCall;
			}
			if (s == ECallStates.STATE_CONFIRMED || s == ECallStates.STATE_ON_HOLD || s == ECallStates.STATE_CONNECTING) {
				inCall = true;
			}
		}
		if (!anyLive) {
			return EPhoneState.eIdle;
		}
		return inCall ? EPhoneState.eInCall : EPhoneState.eRinging;
	}

	private void phoneStateMayHaveChanged() {
		phoneStateMayHaveChanged(false);
	}

	/**
	 * @param callsChanged a call came, went or changed state: observers hear the phone state even
	 *                     when it stays, as they resync their view of the calls on it
	 */
	private synchronized void phoneStateMayHaveChanged(boolean callsChanged) {
		// Synchronised so callbacks from the stack and commands from the UI cannot interleave two
		// state transitions.
		CallManager cm = mCallManager;
		EPhoneState newState = computePhoneState(cm == null ? new ArrayList<>() : cm.getCalls());
		if (newState == mPhoneState) {
			// Same state: re-sent only when calls changed, for observers that resync on it.
			if (callsChanged) {
				setPhoneState(newState);
			}
			return;
		}
		// Leaving calls always passes through eCallEnded, so observers see eInCall, eCallEnded,
		// eIdle in that order.
		if (newState == EPhoneState.eIdle && mPhoneState != EPhoneState.eIdle) {
			setPhoneState(EPhoneState.eCallEnded);
		}
		setPhoneState(newState);
		// The call screen is requested only on entering the incoming state, not on re-sends.
		if (newState == EPhoneState.eIncomingVoipCall) {
			notifyObservers(IPhoneCtrlObserver::onIncomingCallUiNeeded);
		}
	}

	private void setPhoneState(EPhoneState state) {
		Log.d(TAG, "phone state " + mPhoneState + " -> " + state);
		mPhoneState = state;
		// The Rx stream and the observers get each state in the same order.
		PhoneStateRxObservable.publish(state);
		notifyObservers(o -> o.onPhoneStateChanged(state));
	}

	// ------------------------------------------------------------------ incoming calls, blocking

	private void onCallAdded(int callId) {
		CallData call = getCall(callId);
		// Outgoing calls are never checked against the blocking list.
		if (call == null || call.getDirection() != CallData.DIRECTION_INCOMING) {
			return;
		}
		CallBlockingHelper blocker = null;
		try {
			blocker = BriaGraph.INSTANCE.getCallBlockerHelper();
		} catch (RuntimeException e) {
			Log.w(TAG, "call blocking list unavailable", e);
		}
		if (blocker != null && isCallBlocked(blocker.getBlockedCallList(), blocker.isAnonymousBlockCallEnabled(),
				call.getRemoteUser(), call.getRemoteUserWithDomain(), call.getRemoteUri())) {
			Log.i(TAG, "blocking incoming call " + callId + " from " + call.getRemoteUri());
			// Marked blocked before rejecting with SIP_DECLINE.
			call.setBlocked(true);
			CallManager cm = mCallManager;
			if (cm != null) {
				cm.reject(callId, SIP_DECLINE);
			}
		}
	}

	/**
	 * Whether an incoming call is blocked: its user part or user@domain is on the list (numbers
	 * compared without visual separators, user@domain as written), or it is anonymous and anonymous calls are blocked.
	 */
	public static boolean isCallBlocked(@NonNull List<CallBlockingItem> blockedList, boolean blockAnonymous,
										@Nullable String remoteUser, @Nullable String remoteUserWithDomain,
										@Nullable String remoteUri) {
		// Anonymous callers are decided by blockAnonymous alone; the list is not consulted for
		// them.
		boolean anonymous = TextUtils.isEmpty(remoteUser)
				|| (remoteUri != null && Validator.isAnonymousAddress(remoteUri));
		if (anonymous) {
			return blockAnonymous;
		}
		String user = stripSeparators(remoteUser);
		for (CallBlockingItem item : blockedList) {
			if (item == null || TextUtils.isEmpty(item.number)) {
				continue;
			}
			String blocked = stripSeparators(item.number);
			if (blocked.equalsIgnoreCase(user) || item.number.trim().equalsIgnoreCase(remoteUserWithDomain)) {
				return true;
			}
		}
		return false;
	}

	private static String stripSeparators(String number) {
		// Removes whitespace, '-', '(', ')' and '.'; null becomes empty.
		return number == null ? "" : number.replaceAll("[\\s\\-().]", "");
	}

	private void onCallEnded(@NonNull CallData call) {
		int id = call.getCallId();
		CallQuality worst = mWorstQuality.remove(id);
		if (worst == null) {
			worst = CallQuality.Unknown;
		}
		// Counted from answer to disconnect only when both timestamps are usable, else 0; example:
		// answered at 1000, ended at 46000 gives 45000 ms, enough for the 30000 ms minimum.
		long duration = call.getCallAnswerTimestamp() > 0 && call.getCallDisconnectTimestamp() > call.getCallAnswerTimestamp()
				? call.getCallDisconnectTimestamp() - call.getCallAnswerTimestamp() : 0;
		GoodCallQualityProvenObservable.onCallEnded(call.getAnswered(), duration, worst);
		if (call.getToWriteLog()) {
			// Cleared before writing so a second pass for this call cannot log it again.
			call.setToWriteLog(false); // once per call
			writeCallLog(call);
		}
		// The ending call may still be listed, so one or fewer means no call is left to show a
		// quality for.
		if (getCallCount() <= 1) {
			CallQualityObservable.publishValue(CallQuality.Unknown);
		}
	}

	private void writeCallLog(@NonNull CallData call) {
		try {
			// Made on the first ended call that needs logging.
			if (mCallLogHelper == null) {
				mCallLogHelper = new CallLogHelper(mContext, getSettings(), getAccounts(),
						BriaGraph.INSTANCE.getCallLogApi(), BriaGraph.INSTANCE.getCollaborationController(), this);
			}
			// The write runs asynchronously; a failure there is only logged and does not reach the
			// caller.
			BriaGraph.INSTANCE.getCallLogApi().putAll(
					java.util.Collections.singletonList(mCallLogHelper.generateCallLogEntity(call)), true)
					.subscribe(ids -> Log.d(TAG, "call log written"), e -> Log.e(TAG, "call log not written", e));
		} catch (RuntimeException e) {
			Log.e(TAG, "writeCallLog failed", e);
		}
	}

	// ------------------------------------------------------------------ placing calls

	/**
	 * Places an audio call to number from the account with this nickname (the primary account
	 * when empty). The account's dial plan is applied to a plain number (not to a SIP address).
	 *
	 * @return false, with getLastError telling why, when the call could not be placed
	 */
	@Override
	public boolean call(String number, String accountNickname, String displayName, CallData.ECallType callType) {
		return placeCall(number, accountNickname, displayName, false, callType);
	}

	@Override
	public boolean callVideo(String number, String accountNickname, String displayName) {
		return placeCall(number, accountNickname, displayName, true, CallData.ECallType.Generic);
	}

	/**
	 * A call that joins a collaboration (VCCS) conference when isVccs: the call is marked as the
	 * conference's bridge call, so the call screen, the call log and the collaboration controller
	 * treat it as such.
	 */
	@Override
	public boolean call(String number, String accountNickname, String displayName, CallData.ECallType callType,
						boolean isVccs) {
		return placeCall(number, accountNickname, displayName, false, callType, isVccs);
	}

	/** A video call, to a collaboration (VCCS) conference bridge when isVccs. */
	@Override
	public boolean callVideo(String number, String accountNickname, boolean isVccs) {
		return placeCall(number, accountNickname, null, true, CallData.ECallType.Generic, isVccs);
	}

	/**
	 * A call with the custom prefix (the setting behind EGuiElement.CustomPrefixCallingNumber, when
	 * prefix calling is enabled) put in front of the number.
	 */
	public boolean prefixCall(String number, String accountNickname, String displayName) {
		String prefix = "";
		// Worked example: prefix "9" and number "5551234" give "95551234", which placeCall then
		// passes through the account's dial plan.
		if (isPrefixCallingEnabled()) {
			try {
				Object setting = EGuiElement.CustomPrefixCallingNumber.getSetting();
				// The GUI element may map to something other than an ESetting; then there is no
				// prefix.
				prefix = setting instanceof ESetting ? getSettings().getStr((ESetting) setting) : "";
			} catch (RuntimeException e) {
				prefix = "";
			}
		}
		return placeCall((prefix == null ? "" : prefix) + (number == null ? "" : number), accountNickname, displayName, false,
				CallData.ECallType.Generic);
	}

	public boolean call7Params(String number, String accountNickname, String displayName, boolean offerVideo,
							   boolean forGrab, boolean prefixCall, int callMode) {
		// With prefixCall the video and grab choices are not applied; the call is a plain audio
		// call.
		if (prefixCall) {
			return prefixCall(number, accountNickname, displayName);
		}
		return placeCall(number, accountNickname, displayName, offerVideo,
				forGrab ? CallData.ECallType.PullCall : CallData.ECallType.Generic);
	}

	/** The call code of the last call placed with a Genband call mode; 0 outside Genband builds. */
	public int getGenbandSpecificCallCode() {
		return 0;
	}

	public void callBack(String number) {
		// An empty nickname lets resolveAccount fall back to the primary account.
		call(number, "", null, CallData.ECallType.Generic);
	}

	protected boolean placeCall(String number, String accountNickname, String displayName, boolean video,
								CallData.ECallType callType) {
		return placeCall(number, accountNickname, displayName, video, callType, false);
	}

	protected boolean placeCall(String number, String accountNickname, String displayName, boolean video,
								CallData.ECallType callType, boolean isVccs) {
		// Checks run in order number, account, call manager, and the first failing one sets the
		// error text.
		if (number == null || number.trim().isEmpty()) {
			setLastError("No number to call");
			return false;
		}
		Account account = resolveAccount(accountNickname);
		if (account == null) {
			setLastError("No account to call from");
			return false;
		}
		CallManager cm = getCallManager();
		if (cm == null) {
			setLastError("The phone is not ready");
			return false;
		}
		// The trimmed original is kept on the call and as mLastCalled; only the dialled copy goes
		// through the dial plan.
		String original = number.trim();
		String dialed = prepareNumber(original, account);
		CallManager.DialData dialData = new CallManager.DialData(dialed, account.getNickname(), displayName, video, callType);
		dialData.isVccs = isVccs;
		int callId = cm.makeCall(account, dialData);
		// A negative id means the manager refused; its own status text is preferred as the error.
		if (callId < 0) {
			setLastError(TextUtils.isEmpty(cm.getLastStatusText()) ? "The call could not be placed" : cm.getLastStatusText());
			return false;
		}
		CallData call = cm.getCall(callId);
		if (call != null) {
			call.setRemoteUserNoDialPlanApplied(original);
		}
		mLastCalled = original;
		// Placing a call completes any pending add call.
		mAboutToAddCall = false;
		phoneStateMayHaveChanged();
		// Observers show the call screen right after the state update.
		notifyObservers(IPhoneCtrlObserver::onForceCallUi);
		return true;
	}

	@Nullable
	private Account resolveAccount(String nickname) {
		IAccounts accounts = getAccounts();
		if (accounts == null) {
			return null;
		}
		// An unknown nickname falls back to the primary account instead of failing.
		if (!TextUtils.isEmpty(nickname)) {
			Account account = accounts.getAccountByNickname(nickname);
			if (account != null) {
				return account;
			}
		}
		return accounts.getPrimaryAccount();
	}

	/**
	 * The number as dialled from the account: a SIP address (with '@' or a scheme) is kept; a
	 * plain number goes through the account's dial plan, and is kept when the plan leaves nothing.
	 */
	@NonNull
	public static String prepareNumber(@NonNull String number, @Nullable Account account) {
		String n = number.trim();
		String lower = n.toLowerCase();
		// Worked example: "sip:100@pbx" and "bob@host" are returned as they are, while "5551234"
		// goes through the dial plan.
		if (n.contains("@") || lower.startsWith("sip:") || lower.startsWith("sips:")) {
			return n;
		}
		if (account == null) {
			return n;
		}
		String applied = DialPlanHelper.applyDialPlan(n, account);
		// A dial plan that yields nothing leaves the number unchanged.
		return TextUtils.isEmpty(applied) ? n : applied;
	}

	public String getLastCalled() {
		return mLastCalled;
	}

	public void setSavedDialerNumber(String number) {
		mSavedDialerNumber = number == null ? "" : number;
	}

	public String getSavedDialerNumber() {
		return mSavedDialerNumber;
	}

	@Override
	public BriaError getLastError() {
		return mLastError;
	}

	protected void setLastError(String description) {
		Log.w(TAG, "error: " + description);
		mLastError = new BriaError(description);
	}

	// ------------------------------------------------------------------ voicemail and services

	public String getVoiceMailNumber(String nickname) {
		Account account = resolveAccount(nickname);
		// The voicemail number of the resolved account, or empty when there is none.
		return account == null ? "" : account.getStr(EAccountSetting.VMNumber);
	}

	/**
	 * Calls the account's voicemail number.
	 *
	 * @return null when placed, else the error text
	 */
	@Nullable
	public String callVoiceMail(String nickname) {
		String vm = getVoiceMailNumber(nickname);
		if (TextUtils.isEmpty(vm)) {
			setLastError("No voicemail number for this account");
			return mLastError.getDescription();
		}
		// Null on success, otherwise the text of the error just set.
		return call(vm, nickname, null, CallData.ECallType.Generic) ? null : mLastError.getDescription();
	}

	/** Pulls a call from another device of the account; false when not available. */
	public boolean pullCall(String nickname) {
		if (!isPullCallEnabled()) {
			setLastError("Call pull is not available");
			return false;
		}
		String code;
		try {
			// A failing settings read counts as no pull code configured.
			code = getSettings().getStr(ESetting.GrabCallSipUri);
		} catch (RuntimeException e) {
			code = "";
		}
		if (TextUtils.isEmpty(code)) {
			setLastError("Call pull is not available");
			return false;
		}
		// Dialled as a PullCall so the call is marked as pulling from another device.
		return placeCall(code, nickname, null, false, CallData.ECallType.PullCall);
	}

	public boolean isPullCallEnabled() {
		Account primary = getAccounts() == null ? null : getAccounts().getPrimaryAccount();
		return primary != null && primary.getBool(EAccountSetting.PullCallEnabled);
	}

	/** Moves the call from the cellular network to VoIP; null when done, else the error text. */
	@Override
	public String pushToVoIP(String nickname) {
		// Always fails with this text; callers get the text back.
		setLastError("Moving a cellular call to VoIP is not available");
		return mLastError.getDescription();
	}

	public String callGrabber(String nickname, boolean pushToVoipEnabled) {
		Account account = resolveAccount(nickname);
		// The grab URI comes from the account, empty when there is no account.
		String grab = account == null ? "" : account.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
		if (TextUtils.isEmpty(grab)) {
			setLastError("Call grab is not available");
			return mLastError.getDescription();
		}
		return placeCall(grab, nickname, null, false, CallData.ECallType.Generic) ? null : mLastError.getDescription();
	}

	public String meetMeConference(String nickname) {
		setLastError("Meet-me conference is not available");
		return mLastError.getDescription();
	}

	public boolean pushToCell(String nickname) {
		setLastError("Moving the call to the cellular network is not available");
		return false;
	}

	public boolean isPushedToCell() {
		return mPushedToCell;
	}

	public boolean isVoIPOutgoingCallAvailable() {
		IAccounts accounts = getAccounts();
		// Needs both a primary account and a running SIP stack.
		return accounts != null && accounts.getPrimaryAccount() != null && getStackManager() != null;
	}

	public boolean isCallbackEnabled() {
		return false;
	}

	public boolean isPrefixCallingEnabled() {
		try {
			// Both the feature and the user's choice must be on; a failing read counts as off.
			return getSettings().getBool(ESetting.FeatureCustomPrefixCalling)
					&& getSettings().getBool(ESetting.CustomPrefixCallingEnabled);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean isCallParkEnabled() {
		try {
			return !TextUtils.isEmpty(getSettings().getStr(ESetting.CallParkExtension));
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean isAddGpsHeaderEnabled() {
		try {
			return getSettings().getBool(ESetting.FeatureAddGpsSipHeader);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void connectLocationTracker() {
		Log.d(TAG, "connectLocationTracker");
	}

	public void disconnectLocationTracker() {
		Log.d(TAG, "disconnectLocationTracker");
	}

	public boolean isNetworkConnectivityFailure() {
		try {
			// A failing network module counts as no connectivity failure.
			return BriaGraph.INSTANCE.getNetworkModule().getConnectionType() == INetworkObserver.ENetworkType.NONE;
		} catch (RuntimeException e) {
			return false;
		}
	}

	// ------------------------------------------------------------------ native dialer

	/** Opens the native dialer with the saved number. */
	public void dialNative() {
		dialNative(mSavedDialerNumber, false);
	}

	public void dialNative(String number, boolean call) {
		directCallToNativeDialer(mContext, number, call);
	}

	/**
	 * Hands the number to the device's own dialer (e.g. an emergency number): with call, the
	 * dialer places the call at once (ACTION_CALL, needs CALL_PHONE), else it only shows the
	 * number. False when no dialer took it.
	 */
	public static boolean directCallToNativeDialer(@NonNull Context context, String number, boolean call) {
		// Uri.fromParts encodes the number, so characters such as '#' reach the dialer intact.
		String clean = Validator.prepareNumberForNativeDialer(number);
		Intent intent = new Intent(call ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.fromParts("tel", clean, null));
		// Needed to start an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			Log.e(TAG, "no native dialer", e);
			return false;
		}
	}

	@Override
	public boolean isNativeCallInProgress() {
		// MODE_IN_CALL is the platform's mode for a cellular call in progress.
		return mAudioManager != null && mAudioManager.getMode() == AudioManager.MODE_IN_CALL;
	}

	// ------------------------------------------------------------------ call commands

	@Override
	public void incomingVoipCallAccepted(int callId) {
		// -1 means there is no call to put on hold first.
		incomingVoipCallAccepted(callId, -1);
	}

	/** Answers the incoming call, first holding the call that was active. */
	public void incomingVoipCallAccepted(int callId, int activeCallId) {
		CallManager cm = getCallManager();
		if (cm == null) {
			return;
		}
		// The previous active call is held and marked through setToResume with the answered call,
		// unless it is the same call or already held.
		if (activeCallId >= 0 && activeCallId != callId) {
			CallData active = cm.getCall(activeCallId);
			if (active != null && !active.getOnHold()) {
				active.setToResume(true, cm.getCall(callId));
				cm.hold(activeCallId);
			}
		}
		CallData call = cm.getCall(callId);
		// Answered with video only when local video was set up for the call.
		boolean video = call != null && call.isVideoLocalInited();
		cm.answer(callId, video);
		phoneStateMayHaveChanged();
	}

	@Override
	public void incomingVoipCallDeclined(int callId) {
		CallManager cm = getCallManager();
		if (cm != null) {
			cm.reject(callId, SIP_BUSY_HERE);
		}
	}

	public void dispositionSendToVoicemail(int callId) {
		CallData call = getCall(callId);
		if (call != null) {
			// The voicemail disposition is recorded on the call before it is declined.
			call.setCallDispositionVM(true);
		}
		incomingVoipCallDeclined(callId);
	}

	public void dispositionPushToMobile(int callId) {
		incomingVoipCallDeclined(callId);
	}

	@Override
	public boolean hangup(int callId) {
		CallManager cm = getCallManager();
		return cm != null && cm.hangup(callId);
	}

	public void hangupAll() {
		CallManager cm = getCallManager();
		if (cm == null) {
			return;
		}
		for (CallData cd : cm.getCalls()) {
			cm.hangup(cd.getCallId());
		}
	}

	public boolean hold(int callId) {
		CallManager cm = getCallManager();
		return cm != null && cm.hold(callId);
	}

	public boolean resume(int callId) {
		CallManager cm = getCallManager();
		if (cm == null) {
			return false;
		}
		// only one call talks at a time: the others are held first
		for (CallData cd : cm.getCalls()) {
			// Only confirmed calls outside a conference are held; conference members keep talking.
			if (cd.getCallId() != callId && cd.getCallState() == ECallStates.STATE_CONFIRMED && !cd.getInConference()) {
				cm.hold(cd.getCallId());
			}
		}
		return cm.resume(callId);
	}

	/** Holds the active call and resumes the other one. */
	public void swap() {
		CallManager cm = getCallManager();
		if (cm == null) {
			return;
		}
		// Set for the duration of the swap so observers can tell its state changes apart; finally
		// clears it even when resume throws.
		mSwapInProgress = true;
		try {
			CallData active = cm.getActiveCall();
			for (CallData cd : cm.getCalls()) {
				// Resumes the first call that is not the active one, which holds the active call;
				// example: active A and held B give resume(B), which holds A.
				if (active == null || cd.getCallId() != active.getCallId()) {
					resume(cd.getCallId());
					break;
				}
			}
		} finally {
			mSwapInProgress = false;
		}
	}

	@Override
	public boolean isSwapInProgress() {
		return mSwapInProgress;
	}

	/** Joins the calls into a local conference. */
	public boolean conference() {
		CallManager cm = getCallManager();
		return cm != null && cm.conference();
	}

	/** Takes the calls out of the conference: the active one stays, the others are held. */
	public void splitConference() {
		CallManager cm = getCallManager();
		if (cm == null) {
			return;
		}
		CallData active = cm.getActiveCall();
		for (CallData cd : cm.getCalls()) {
			// Every call leaves the conference; all but the active one are held.
			cd.setInConference(false);
			if (active != null && cd.getCallId() != active.getCallId()) {
				cm.hold(cd.getCallId());
			}
		}
	}

	/**
	 * Blind transfer of the call to number (dial plan of the account applied).
	 */
	public boolean transfer(int callId, String number, String accountNickname, boolean attended) {
		CallManager cm = getCallManager();
		CallData call = getCall(callId);
		if (cm == null || call == null || TextUtils.isEmpty(number)) {
			setLastError("Transfer is not possible");
			return false;
		}
		// Without a nickname the call's own account resolves the transfer target's dial plan and
		// domain.
		Account account = resolveAccount(TextUtils.isEmpty(accountNickname) ? call.getAccountNickname() : accountNickname);
		String dialed = prepareNumber(number, account);
		// The domain of the account completes a plain number into a SIP address.
		String address = CallManager.toSipAddress(dialed, account == null ? null : account.getStr(EAccountSetting.Domain));
		mAboutToTransfer = false;
		return cm.transfer(callId, address);
	}

	/** Attended transfer: callId's far end is connected to replaceCallId's far end. */
	public boolean transferReplace(int callId, int replaceCallId) {
		CallManager cm = getCallManager();
		mAboutToTransfer = false;
		// The transfer intent is cleared even when there is no call manager.
		return cm != null && cm.transferReplace(callId, replaceCallId);
	}

	public void setAboutToTransfer(boolean aboutToTransfer) {
		mAboutToTransfer = aboutToTransfer;
	}

	public boolean isAboutToTransfer() {
		return mAboutToTransfer;
	}

	public void setAboutToAddCall(boolean aboutToAddCall) {
		mAboutToAddCall = aboutToAddCall;
	}

	public boolean isAboutToAddCall() {
		return mAboutToAddCall;
	}

	public void setAboutToCallPark(boolean aboutToCallPark) {
		mAboutToCallPark = aboutToCallPark;
	}

	public boolean isAboutToCallPark() {
		return mAboutToCallPark;
	}

	/** Sends DTMF digits on the call (each of 0-9 * # A-D). */
	public boolean sendDtmf(int callId, String tones) {
		CallManager cm = getCallManager();
		if (cm == null || tones == null) {
			return false;
		}
		boolean sent = false;
		for (char c : tones.toCharArray()) {
			// Each character is sent on its own; the result is true when any was sent, so "12#"
			// with only '#' refused still gives true.
			sent |= cm.sendDtmf(callId, c);
		}
		return sent;
	}

	/**
	 * Plays the local key press tone of a dialler key: tone is a ToneGenerator tone type (0-9 the
	 * digits, 10 '*', 11 '#', anything else a short beep). Nothing is sent to a call. The tone
	 * generator is made on first use and kept until destroy; a device without one plays nothing.
	 */
	public void playDtmf(int tone) {
		ToneGenerator generator;
		synchronized (this) {
			if (mToneGenerator == null) {
				try {
					// The constructor throws on devices without tone support; returning leaves the
					// field null, so the next key tries again.
					mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, DTMF_TONE_VOLUME);
				} catch (RuntimeException e) {
					Log.w(TAG, "playDtmf: no tone generator: " + e.getMessage());
					return;
				}
			}
			// Taken under the lock, played outside it.
			generator = mToneGenerator;
		}
		// Worked example: 11 plays '#' and 13 plays 'B', while 20 is outside TONE_DTMF_0 to
		// TONE_DTMF_D and plays the beep.
		int toneType = (tone >= ToneGenerator.TONE_DTMF_0 && tone <= ToneGenerator.TONE_DTMF_D) ? tone : ToneGenerator.TONE_PROP_BEEP;
		generator.startTone(toneType, DTMF_TONE_DURATION_MS);
	}

	public String getCallStatisticsText(int callId) {
		CallManager cm = getCallManager();
		if (cm == null) {
			return "";
		}
		// Refreshed first so the text is not stale.
		cm.updateCallStatistics(callId);
		return cm.getCallStatistics(callId);
	}

	// ------------------------------------------------------------------ audio

	@Override
	public boolean isMicrophoneMuted() {
		SoundManager sm = getSoundManager();
		return sm != null && sm.isMicrophoneMuted();
	}

	public boolean isBTMicrophoneMuted() {
		SoundManager sm = getSoundManager();
		return sm != null && sm.isBTMicMuted();
	}

	public void setMicrophoneMute(boolean mute) {
		SoundManager sm = getSoundManager();
		if (sm != null) {
			sm.setMicrophoneMute(mute);
		}
	}

	/** Called (on the main thread) by the sound manager after the microphone mute changed. */
	public void microphoneMuteChanged() {
		notifyObservers(IPhoneCtrlObserver::onMicrophoneMuteChanged);
	}

	public void microphonePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Bounded by both arrays in case their lengths differ.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (android.Manifest.permission.RECORD_AUDIO.equals(permissions[i])
					&& grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				Log.w(TAG, "microphone permission refused: calls have no outgoing audio");
			}
		}
	}

	@Override
	public EPhoneAudioOutput getPhoneAudioOutput() {
		return mAudioOutput;
	}

	/** Routes call audio to the output. */
	public void setPhoneAudioOutput(EPhoneAudioOutput output) {
		SoundManager sm = getSoundManager();
		if (sm != null) {
			sm.setAudioOutput(output);
		}
		// Recorded even without a sound manager, so the UI still shows the chosen output.
		setPhoneAudioOutputVariable(output);
	}

	/** Records the output in use (the sound manager reports where audio actually went); observers hear of a change. */
	public void setPhoneAudioOutputVariable(EPhoneAudioOutput output) {
		EPhoneAudioOutput previous = mAudioOutput;
		// Null is stored as eDefault; observers hear only a real change.
		mAudioOutput = output == null ? EPhoneAudioOutput.eDefault : output;
		if (mAudioOutput != previous) {
			notifyObservers(IPhoneCtrlObserver::onAudioOutputChanged);
		}
	}

	public boolean isSpeakerphoneOn() {
		return mAudioOutput == EPhoneAudioOutput.eSpeakerPhone;
	}

	public void toggleSpeakerphone() {
		if (isSpeakerphoneOn()) {
			// Turning the speaker off prefers a wired headset, then Bluetooth, then the earpiece.
			setPhoneAudioOutput(mWiredHeadsetConnected ? EPhoneAudioOutput.eWiredHeadset
					: mBluetoothConnected ? EPhoneAudioOutput.eBluetooth : EPhoneAudioOutput.eHandsetEarpiece);
		} else {
			setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
		}
	}

	public void setWiredHeadsetConnected(boolean connected) {
		// Observers hear only real changes.
		if (mWiredHeadsetConnected != connected) {
			mWiredHeadsetConnected = connected;
			notifyObservers(o -> o.OnWiredHeadsetStateChanged(connected));
		}
	}

	public boolean getWiredHeadsetIsPlugged() {
		return mWiredHeadsetConnected;
	}

	@Override
	public boolean isWiredHeadsetOn() {
		return mWiredHeadsetConnected;
	}

	public void setBluetoothConnected(boolean connected) {
		if (mBluetoothConnected != connected) {
			mBluetoothConnected = connected;
			notifyObservers(o -> o.OnBluetoothStateChanged(connected));
		}
	}

	@Override
	public boolean isBluetoothConnected() {
		return mBluetoothConnected;
	}

	@Override
	public boolean hasEarpiece() {
		SoundManager sm = getSoundManager();
		// Without a sound manager a telephony-capable device is assumed to have an earpiece.
		return sm != null ? sm.hasEarpiece() : mDeviceFeatures != null && mDeviceFeatures.getHasTelephony();
	}

	public void onAudioStreamChanged(int stream) {
		mAudioStream = stream;
	}

	public int getAudioStream() {
		return mAudioStream;
	}

	/** Silences the ringtone of the incoming call. */
	public void muteRingtone() {
		SoundManager sm = getSoundManager();
		if (sm != null) {
			sm.muteNativeRingtone();
		}
	}

	@Override
	public boolean isVibrating() {
		// Vibrating is reported only while an incoming call rings.
		return mAudioManager != null && mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
				&& mPhoneState == EPhoneState.eIncomingVoipCall;
	}

	// ------------------------------------------------------------------ recording

	public boolean callRecordingEnabled() {
		try {
			return getSettings().getBool(ESetting.FeatureCallRecording);
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Override
	public boolean isTurnOnRecordingPossible() {
		CallData active = getActiveCall();
		// Recording can start only when the feature is on, no recording runs and the active call
		// is confirmed.
		return callRecordingEnabled() && !mRecording && active != null && active.getCallState() == ECallStates.STATE_CONFIRMED;
	}

	@Override
	public boolean isTurnOffRecordingPossible() {
		return callRecordingEnabled() && mRecording;
	}

	@Override
	public void turnOnCallRecording() {
		turnOnCallRecording(CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED);
	}

	@Override
	public void turnOnCallRecording(CallRecordingStateChanged reason) {
		if (!callRecordingEnabled()) {
			return;
		}
		// Auto and call command reasons are requests: observers start the recording, so mRecording
		// stays false here.
		if (reason != CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED) {
			// a request: the call screen starts the recording
			notifyObservers(o -> o.onCallRecordingStateChanged(reason));
			return;
		}
		mRecording = true;
		notifyObservers(o -> o.onCallRecordingStateChanged(CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED));
	}

	@Override
	public void turnOffCallRecording() {
		// Nothing to stop and no notification when not recording.
		if (!mRecording) {
			return;
		}
		mRecording = false;
		CallData active = getActiveCall();
		CallManager cm = getCallManager();
		if (active != null && cm != null) {
			// The stop goes to the active call, if there still is one.
			cm.stopCallRecording(active.getCallId());
		}
		notifyObservers(o -> o.onCallRecordingStateChanged(CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED));
	}

	// ------------------------------------------------------------------ no-audio fixing

	/** Tries the next NAT traversal mode on the active call's account; false when none is left. */
	public boolean tryToFixAudio(INetworkObserver.ENetworkType networkType) {
		CallData active = getActiveCall();
		Account account = active == null ? null : getAccounts().getAccountByNickname(active.getAccountNickname());
		if (account == null) {
			return false;
		}
		// A different account or network type starts the mode sequence over with a new adapter.
		if (mAudioFixAdapter == null || mAudioFixAdapter.getAccount() != account || mAudioFixAdapter.getNetworkType() != networkType) {
			mAudioFixAdapter = new PhoneAudioAutoFixAdapter(account, networkType, getAccounts(), getSettings());
		}
		boolean ok = mAudioFixAdapter.tryFixAudio();
		// No mode left: observers get a copy of the call and the network type.
		if (!ok) {
			CallData copy = new CallData(active);
			notifyObservers(o -> o.onNoAudioFix(copy, networkType));
		}
		return ok;
	}

	public void revertFixAudio() {
		if (mAudioFixAdapter != null) {
			// Puts the account's original mode back and forgets the adapter, so the next fix
			// starts over.
			mAudioFixAdapter.revertToOriginal();
			mAudioFixAdapter = null;
		}
	}

	public void doNotFixAudio(INetworkObserver.ENetworkType networkType, String number) {
		Log.d(TAG, "no audio fix for " + number + " on " + networkType);
		// Drops the adapter without reverting, so the mode last tried stays on the account.
		mAudioFixAdapter = null;
	}
}
