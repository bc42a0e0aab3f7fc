/*
 * Keeps a local table of calls keyed by call id, built from the phone controller's call list plus
 * the video controller's per-call video data, and tracks which of them is the active call. Phone
 * and video observer callbacks either update one CallInfo in place and notify listeners, or, on a
 * phone state change, run update(), which rebuilds the table through analyzeChanges and then fires
 * new, updated, active-changed and ended events in that order. Many user actions change local
 * CallInfo state and notify listeners first, then post the controller command to one background
 * HandlerThread, which runs posted commands one at a time in posting order. The table and the
 * active call are guarded by mMutex. initialize() must run before use to attach the observers and
 * seed the table, and destroy() detaches them and stops the background thread.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.phone.CallRecordingStateChanged;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.utils.AudioOutputHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserverAdapter;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.DeviceFeatures;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.internal.SparseArrayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallsApiImpl implements ICallsApi {

    private static final String TAG = "CallsApiImpl";
    private static final boolean UI_BOOSTER = true;  // Switch the active call locally on swap, before the controller reports it

    /**
     * The context is held weakly so this object does not keep it alive; get() can return null once
     * it is collected, and that value is passed on as is to Settings and AudioOutputHelper.
     */
    private WeakReference<Context> mContextRef;

    private final IAccounts mAccounts;
    private final VideoController mVideoController;
    private final PhoneController mPhoneController;
    private final DeviceFeatures mDeviceFeatures;

    /**
     * Lock for mCalls and mActiveCall. Java monitors are reentrant, so code already holding it can
     * call getActiveCall(), getCalls() and setActiveCall(), which take it again.
     */
    private final Object mMutex = new Object();
    /**
     * Keyed by call id. After analyzeChanges it holds only calls not in the ENDED state; hangup()
     * and attendedTransfer() also remove entries before the controller reports the change.
     */
    private SparseArray<CallInfo> mCalls;
    /**
     * Either null or a CallInfo object from mCalls; analyzeChanges compares it by identity to
     * decide whether the active call changed.
     */
    private CallInfo mActiveCall;
    /**
     * Copy-on-write, so each fire method iterates a snapshot and a listener may add or remove
     * listeners while an event is being delivered.
     */
    private List<ICallsApiListener> mListeners;

    /**
     * Its single looper runs offloaded commands one after another in posting order; destroy()
     * quits it and sets both fields to null.
     */
    private HandlerThread mBackThread;
    private Handler mBackHandler;

    /**
     * Number of coming update() calls to ignore. hold() and resume() set it to one less than the
     * number of conference calls, so if each hold or resume produces one phone state change, only
     * the last of them runs a full analysis; for example two conference calls give 1, so the first
     * update is skipped and the second runs.
     */
    private int mSkipUpdatesCounter;

    /**
     * Starts the background thread right away, but no observer is attached until initialize()
     * runs.
     */
    @SuppressLint("RxSubscribeOnError")
    public CallsApiImpl(@NonNull Context context,
                        IAccounts accounts,
                        DeviceFeatures deviceFeatures,
                        VideoController videoController,
                        PhoneController phoneController) {
        mContextRef = new WeakReference<>(context);
        mAccounts = accounts;
        mDeviceFeatures = deviceFeatures;
        mVideoController = videoController;
        mPhoneController = phoneController;
        mCalls = new SparseArray<>();
        mListeners = new CopyOnWriteArrayList<>();
        mBackThread = new HandlerThread(TAG + "_BackThread");
        mBackThread.start();
        mBackHandler = new Handler(mBackThread.getLooper());
        mSkipUpdatesCounter = 0;
    }

    /** Phone controller's events observer adapter. */
    private PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {

        @Override
        public void OnBluetoothStateChanged(boolean connected) {
            // Audio output may change when a bluetooth device connects or disconnects
            fireOnOutputChanged();
        }

        // Only updates calls already in the table; an unknown call id is ignored, so new calls
        // enter only through update(). The lookup and update run under the lock, while listeners
        // are notified after it is released and only when update() reported a change.
        @Override
        public void OnCallDataUpdated(CallData callData) {
            final CallInfo updatedCall;
            boolean updated;
            synchronized (mMutex) {
                updatedCall = mCalls.get(callData.getCallId());
                updated = ((updatedCall != null) && updatedCall.update(callData));
            }

            if (updated) {
                fireOnCallUpdated(updatedCall);
            }
        }

        @Override
        public void OnWiredHeadsetStateChanged(boolean state) {
            // Audio output may change when a wired headset is plugged in or out
            fireOnOutputChanged();
        }

        @Override
        public void onAudioOutputChanged() {
            fireOnOutputChanged();
        }

        // Recording events are delivered to listeners on the background thread rather than on the
        // caller's thread; notification types other than the three checked here produce no event.
        @Override
        public void onCallRecordingStateChanged(@NonNull CallRecordingStateChanged typeOfNotification) {
            if (typeOfNotification == CallRecordingStateChanged.CALL_RECORDING_STATE_CHANGED) {
                offload(CallsApiImpl.this::fireOnCallRecordingStatusChanged);
            } else if (typeOfNotification == CallRecordingStateChanged.CALL_RECORDING_FROM_AUTO || typeOfNotification == CallRecordingStateChanged.CALL_RECORDING_FROM_CALL_COMMAND) {
                offload(CallsApiImpl.this::fireOnCallRecordingStartRequested);
            }
        }

        // The mute state is read back from the controller when the event arrives rather than
        // carried by the event.
        @Override
        public void onMicrophoneMuteChanged(){
            fireOnInputChanged(mPhoneController.isMicrophoneMuted());
        }

        // Every phone state change triggers a full rebuild of the call table; the phoneState value
        // itself is not read.
        @Override
        public void onPhoneStateChanged(final IPhoneCtrlEvents.EPhoneState phoneState) {
            update();
        }

    };

    /**
     * Runs the runnable later on the background thread. It must not be called after destroy(),
     * which sets mBackHandler to null.
     */
    private void offload(@NonNull Runnable runnable) {
        mBackHandler.post(runnable);
    }

    private IVideoCtrlObserver mVideoListener = new IVideoCtrlObserverAdapter() {

        @Override
        public void onCaptureDevicesListUpdated() {
            fireOnCaptureDevicesListUpdated();
        }

        @Override
        public void onDeviceOrientationChanged(VideoData.EOrientation orientaion) {
            fireOnDeviceOrientationChanged(orientaion);
        }

        // Same pattern as OnCallDataUpdated, but the call is found by the id inside videoData; the
        // videoState argument is not read.
        @Override
        public void onVideoStateChanged(VideoData.EVideoState videoState, VideoData videoData) {
            final CallInfo updatedCall;
            boolean updated;
            synchronized (mMutex) {
                updatedCall = mCalls.get(videoData.getCallId());
                updated = ((updatedCall != null) && updatedCall.update(videoData));
            }

            if (updated) {
                fireOnCallUpdated(updatedCall);
            }
        }
    };

    /**
     * Watches calls for state changes.
     * All method calls outputs:
     * @param newCalls - container for return of new calls
     * @param endedCalls - container for return of ended calls
     * @param updatedCalls - container for return of updated calls
     * @return boolean - true - if active call changed
     */
    private boolean analyzeChanges(@NonNull List<CallInfo> newCalls,
                                   @NonNull List<CallInfo> endedCalls,
                                   @NonNull List<CallInfo> updatedCalls) {
        // The whole rebuild runs under the lock so readers never see a half-built table. The
        // current table is copied into oldCalls and then cleared; oldCalls serves both to find the
        // existing CallInfo for an id, keeping object identity for listeners that hold references,
        // and as the set of calls not yet reported by the controller.
        synchronized (mMutex) {
            List<CallData> callList = mPhoneController.getCallListCopy();
            SparseArray<CallInfo> oldCalls = new SparseArray<CallInfo>(mCalls.size());
            SparseArrayUtils.addAll(mCalls, oldCalls);
            mCalls.clear();

            // Iterates the controller's copied list, so controller changes during this loop do not
            // affect it.
            for (CallData cd: callList) {
                // Video data is retrieved separately from the video controller
                VideoData vd = mVideoController.getVideoData(cd.getCallId());
                boolean updated = false;

                // If call didn't exist before, create a new CallInfo
                CallInfo updatedCall = oldCalls.get(cd.getCallId());
                if (updatedCall == null) {

                    // A call that has already been disconnected is not added
                    if (cd.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
                        // The new CallInfo is put into the table and also reported in newCalls.
                        updatedCall = new CallInfo(cd.getCallId(), cd, vd);
                        newCalls.add(updatedCall);
                        mCalls.put(updatedCall.getCallId(), updatedCall);
                    }
                }
                // Otherwise update existing
                else {
                    oldCalls.remove(updatedCall.getCallId());  // Remove old call from list of deleted calls
                    // The non-short-circuit | applies both the call data and the video data even
                    // when the first already reported a change; with || the video update would be
                    // skipped.
                    updated = updatedCall.update(cd) | updatedCall.update(vd);
                    // An ENDED call has already been removed from oldCalls, so it is reported once
                    // here and is not put back into the table.
                    if (updatedCall.getState() == CallInfo.ECallState.ENDED) {
                        endedCalls.add(updatedCall);
                        continue;      // Do NOT track ENDED calls
                    }
                    if (updated) {
                        updatedCalls.add(updatedCall);
                    }
                    mCalls.put(updatedCall.getCallId(), updatedCall);
                }
            }

            // First NON-HOLD active call has priority
            CallInfo newActiveCall = null;
            // SparseArray keys are kept in ascending order, so the call with the lowest id that is
            // ACTIVE and not on local hold wins.
            for (int i=0; i<mCalls.size(); i++) {
                int key = mCalls.keyAt(i);
                CallInfo ci = mCalls.get(key);
                if (ci.getState() == CallInfo.ECallState.ACTIVE && !ci.isLocalHold()) {
                    newActiveCall = ci;
                    break;
                }
            }

            // Next is ANY active call
            if (newActiveCall == null) {
                // The current active call is kept if it is still ACTIVE, even when held; otherwise
                // the first ACTIVE call by id is chosen. For example with held ACTIVE calls 3 and
                // 7 and call 7 currently active, 7 stays active; with no current active call, 3 is
                // chosen.
                if(getActiveCall() == null || getActiveCall().getState() != CallInfo.ECallState.ACTIVE){
                    for (int i=0; i<mCalls.size(); i++) {
                        int key = mCalls.keyAt(i);
                        CallInfo ci = mCalls.get(key);
                        if (ci.getState() == CallInfo.ECallState.ACTIVE) {
                            newActiveCall = ci;
                            break;
                        }
                    }
                } else{
                    newActiveCall = getActiveCall();
                }
            }

            // newActiveCall can be null when no call is ACTIVE; the active call is then cleared
            // and this counts as a change, though update() only fires an event for a non-null
            // active call.
            boolean activeCallChanged = getActiveCall() != newActiveCall;
            if (activeCallChanged) {
                setActiveCall(newActiveCall);
            }

            // Add left over OLD calls (considered ended)
            for (int i=0; i<oldCalls.size(); i++) {
                CallInfo updatedCall = oldCalls.get(oldCalls.keyAt(i));
                updatedCall.setState(CallInfo.ECallState.ENDED);
                endedCalls.add(updatedCall);
            }

            return activeCallChanged;
        }
    }

    /**
     * The video-rejected flag is reset only after every listener has run, so listeners still read
     * its value during this event.
     */
    private void fireOnActiveCallChanged(@NonNull CallInfo call) {
        for (ICallsApiListener l: mListeners) {
            l.onActiveCallChanged(call);
        }
        call.setVideoRejected(false);  // Reset it each time fireOnCallXxxChanged happens
    }

    private void fireOnCallEnded(@NonNull CallInfo call, boolean lastCall) {
        for (ICallsApiListener l: mListeners) {
            l.onCallEnded(call, lastCall);
        }
    }

    private void fireOnCallUpdated(@NonNull CallInfo call) {
        for (ICallsApiListener l: mListeners) {
            l.onCallUpdated(call);
        }
        call.setVideoRejected(false);  // Reset it each time fireOnCallXxxChanged happens
    }

    private void fireOnCallRecordingStartRequested(){
        for (ICallsApiListener l : mListeners) {
            l.onCallRecordingStartRequested();
        }
    }

    private void fireOnCallRecordingStatusChanged(){
        for (ICallsApiListener l : mListeners) {
            l.onCallRecordingStatusChanged();
        }
    }

    private void fireOnNewCall(@NonNull CallInfo call,
                               boolean onlyCall) {
        for (ICallsApiListener l: mListeners) {
            l.onNewCall(call, onlyCall);
        }
        call.setVideoRejected(false);  // Reset it each time fireOnCallXxxChanged happens
    }

    /**
     * The output device is resolved once and the same value is handed to every listener.
     */
    private void fireOnOutputChanged() {
        EPhoneAudioOutput output = getOutputDevice();
        for (ICallsApiListener l: mListeners) {
            l.onOutputChanged(output);
        }
    }

    private void fireOnInputChanged(boolean isMute) {
        for (ICallsApiListener l: mListeners) {
            l.onInputChanged(isMute);
        }
    }

    private void fireOnCaptureDevicesListUpdated() {
        for (ICallsApiListener l: mListeners) {
            l.onCaptureDevicesListUpdated();
        }
    }

    private void fireOnDeviceOrientationChanged(@NonNull VideoData.EOrientation orientation) {
        for (ICallsApiListener l: mListeners) {
            l.onDeviceOrientationChanged(orientation);
        }
    }

    private void setActiveCall(@Nullable CallInfo call) {
        synchronized (mMutex) {
            mActiveCall = call;
        }
    }

    /**
     * Events go out in a fixed order: new calls, updated calls, active call change, then ended
     * calls. onlyCall and lastCall are computed from the table after the whole rebuild, not per
     * call; for example two calls appearing in one pass give a table size of 2, so both get
     * onlyCall false.
     */
    private void update() {
        if (mSkipUpdatesCounter > 0) {    // See usage for explanations
            // A skipped invocation leaves the table unchanged and fires no events.
            mSkipUpdatesCounter--;
            return;
        }

        List<CallInfo> newCalls = new ArrayList<>();
        List<CallInfo> endedCalls = new ArrayList<>();
        List<CallInfo> updatedCalls = new ArrayList<>();
        boolean activeCallChanged = analyzeChanges(newCalls, endedCalls, updatedCalls);

        for (CallInfo ci: newCalls) {
            boolean onlyCall = (mCalls.size() == 1);
            fireOnNewCall(ci, onlyCall);
        }

        for (CallInfo ci: updatedCalls) {
            fireOnCallUpdated(ci);
        }

        CallInfo activeCall = getActiveCall();
        if (activeCallChanged && activeCall != null) {
            fireOnActiveCallChanged(activeCall);
        }

        for (CallInfo ci: endedCalls) {
            fireOnCallEnded(ci, (mCalls.size() == 0));
        }
    }

    @Override
    public void addListener(@NonNull ICallsApiListener l) {
        // Duplicate registrations are ignored, so a listener is notified once per event.
        if (!mListeners.contains(l))
            mListeners.add(l);
    }

    @Override
    public void answer() {
        final CallInfo incoming = getIncomingCall();
        if (incoming != null) {
            offload(()-> {
                if (mCalls.size() > 1) {
                    CallInfo active = getActiveCall();
                    if (active != null && !active.isLocalHold()) {          // Answering 2nd call (with active)
                        mPhoneController.incomingVoipCallAccepted(incoming.getCallId(), active.getCallId());
                    } else {                                                // Answering 2nd call (without active)
                        mPhoneController.incomingVoipCallAccepted(incoming.getCallId());
                    }
                } else {                                                    // Answering 1st call
                    mPhoneController.incomingVoipCallAccepted(incoming.getCallId());
                }
            });
        }
    }

    @Override
    public void attendedTransfer() {
        synchronized (mMutex) {
            List<CallInfo> calls = getCalls();
            if (calls.size() != 2) {
                Log.e(TAG, "Cannot do attended transfer, you need 2 calls");
                return;
            }

            CallInfo putOnHold = calls.get(calls.get(0).isLocalHold()?0:1);
            CallInfo keepActive = calls.get(calls.get(0).isLocalHold()?1:0);

            if (putOnHold.isConference() || keepActive.isConference()) {
                Log.e(TAG, "Cannot do attended transfer, calls in conference");
                return;
            }

            SparseArrayUtils.removeItem(mCalls, putOnHold);
            fireOnActiveCallChanged(keepActive);
            putOnHold.setState(CallInfo.ECallState.ENDED);
            fireOnCallEnded(putOnHold, false);

            SparseArrayUtils.removeItem(mCalls, keepActive);
            keepActive.setState(CallInfo.ECallState.ENDED);
            fireOnCallEnded(keepActive, true);

            // The calls list was copied before the removals, so it still holds both calls when the
            // task runs; the setting chooses which party receives the transfer instruction by list
            // position.
            offload(()-> {
                if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureAttendedTransferInstructEarlierParty)) {
                    mPhoneController.transferReplace(calls.get(1).getCallId(), calls.get(0).getCallId());   // Instruct earlier party to complete the transfer
                } else {
                    mPhoneController.transferReplace(keepActive.getCallId(), putOnHold.getCallId());        // Instruct more current party to complete the transfer (default behavior)
                }
            });
        }
    }

    @Override
    public void call(@NonNull String number) {
        mPhoneController.call(number, null, null, CallData.ECallType.Generic);
    }

    @Override
    public void call(@NonNull String number,
                     int accountId) {
        Account acc = mAccounts.getAccount(accountId);
        String sipIdentity = (acc == null)?"":acc.getNickname();
        mPhoneController.call(number, sipIdentity, null, CallData.ECallType.Generic);
    }

    @Override
    public boolean canStartRecording() {
        return mPhoneController.isTurnOnRecordingPossible();
    }

    @Override
    public boolean canStartVideo() {
        synchronized (mMutex) {
            CallInfo call = getActiveCall();
            if (call == null) {
                return false;  // No active call
            }

            boolean noHold = !(call.isLocalHold() || call.isRemoteHold() || call.isConference());  // Can't start video on hold
            return (isVideoEnabled() && noHold) && !call.isVideo();
        }
    }

    @Override
    public boolean canStopRecording() {
        return mPhoneController.isTurnOffRecordingPossible();
    }

    @Override
    public boolean canStopVideo() {
        synchronized (mMutex) {
            CallInfo call = getActiveCall();
            if (call == null) {
                return false;  // No active call
            }
            boolean noHold = !(call.isLocalHold() || call.isRemoteHold() || call.isConference());  // Can't stop video on hold
            return (isVideoEnabled() && noHold) && call.isVideo();
        }
    }

    @Override
    public void destroy() {
        if (mVideoController != null) {
            mVideoController.getObservable().detachObserver(mVideoListener);
        }
        if (mPhoneController != null) {
            mPhoneController.getObservable().detachObserver(mPhoneListener);
        }

        setActiveCall(null);
        mCalls.clear();
        mListeners.clear();
        mBackHandler.removeCallbacksAndMessages(null);
        mBackHandler = null;
        mBackThread.quit();
        mBackThread = null;
    }

    @Override
    public @Nullable CallInfo getActiveCall() {
        synchronized (mMutex) {
            return mActiveCall;
        }
    }

    @NonNull
    @Override
    public EPhoneAudioOutput[] getAvailableOutputDevices() {
        if (mPhoneController == null) {
            Log.w(TAG, "getAvailableOutputDevices() - CallsApi is already destroyed");
            return new EPhoneAudioOutput[0];
        }

        Set<AudioOutputHelper.AudioOutputInfo> audioSet = AudioOutputHelper.getAvailableDevices(mContextRef.get(), mPhoneController);
        EPhoneAudioOutput[] out = new EPhoneAudioOutput[audioSet.size()];
        int i = 0;
        for (AudioOutputHelper.AudioOutputInfo info: audioSet) {
            out[i] = info.device;
            i++;
        }
        return out;
    }

    @NonNull
    @Override
    public List<CallInfo> getCalls() {
        synchronized (mMutex) {
            return SparseArrayUtils.toList(mCalls);
        }
    }

    @Override
    public VideoData.EOrientation getDeviceOrientation() {
        return mVideoController.getDeviceOrientation();
    }

    @Override
    public @Nullable CallInfo getIncomingCall() {
        synchronized (mMutex) {
            for (int i=0; i<mCalls.size(); i++) {
                CallInfo call = mCalls.valueAt(i);
                if (call.getState() == CallInfo.ECallState.INCOMING) {
                    return call;
                }
            }
            return null;
        }
    }

    @Override
    public SurfaceView getLocalVideoSurface() {
        if (mVideoController == null) {
            Log.w(TAG, "getLocalVideoSurface() - CallsApi is already destroyed");
            return null;
        }

        return mVideoController.getCapturingSurface();
    }

    @Override
    public @Nullable CallInfo getMostImportantCall() {
        if (getIncomingCall() != null)
            return getIncomingCall();
        if (getOutgoingCall() != null)
            return getOutgoingCall();
        return  getActiveCall();
    }

    @Override
    public @Nullable CallInfo getOutgoingCall() {
        synchronized (mMutex) {
            for (int i=0; i<mCalls.size(); i++) {
                CallInfo call = mCalls.valueAt(i);
                if (call.getState() == CallInfo.ECallState.OUTGOING) {
                    return call;
                }
            }
            return null;
        }
    }

    @Override
    public EPhoneAudioOutput getOutputDevice() {
        Set<AudioOutputHelper.AudioOutputInfo> audioOutputInfos = mPhoneController == null
                ? new HashSet<>()
                : AudioOutputHelper.getAvailableDevices(mContextRef.get(), mPhoneController);
        EPhoneAudioOutput active = AudioOutputHelper.getActiveDevice(audioOutputInfos);
        if (active == null) {
            Log.e(TAG, "No active audio output devices, setting to default");
            active = EPhoneAudioOutput.eDefault;
        }

        if (active == EPhoneAudioOutput.eDefault) {
            if (mDeviceFeatures.getHasTelephony()) {
                active = EPhoneAudioOutput.eHandsetEarpiece;
            } else {
                active = EPhoneAudioOutput.eSpeakerPhone;
            }
        }
        return active;
    }

    @Override
    public SurfaceView getRemoteVideoSurface() {
        if (mVideoController == null) {
            Log.w(TAG, "getRemoteVideoSurface() - CallsApi is already destroyed");
            return null;
        }

        return mVideoController.getRemoteVideoSurface();
    }

    @Override
    public void hangup(int callId) {
        CallInfo call = mCalls.get(callId);
        hangup(call);
    }

    private void hangup(@Nullable CallInfo call) {
        // The conference check runs before anything is removed from the table. In a conference
        // nothing changes locally and every conference call is hung up on the background thread;
        // otherwise the call is marked ENDED and removed at once, and the controller is told
        // afterwards.
        boolean conference = isConference();
        if (call != null) {
            // The state is captured before setState(ENDED) below, so the background task can still
            // tell an INCOMING call, which is declined instead of hung up.
            CallInfo.ECallState callState = call.getState();
            if (!conference) {
                boolean lastCall = false;
                synchronized (mMutex) {
                    lastCall = (mCalls.size() == 1);
                    int k = SparseArrayUtils.findKey(mCalls, call);
                    // A call no longer in the table is only logged; no controller command is sent.
                    if (k == -1) {
                        Log.w(TAG, "Hangup called for missing call: " + call.toString());
                        return;    // Call already done
                    }

                    call.setState(CallInfo.ECallState.ENDED);
                    mCalls.remove(k);           // Remove call from the list of calls before the controller reports it
                    if (!lastCall) {
                        // If other calls remain and the ended call was active, the remaining call
                        // at index 0, the lowest id, becomes active and is announced while the
                        // lock is held.
                        if (getActiveCall() == call) {
                            mActiveCall = mCalls.valueAt(0);
                            fireOnActiveCallChanged(mActiveCall);
                        }
                    }
                }
                // The ended event goes out after the lock is released.
                fireOnCallEnded(call, lastCall);
            }

            offload(()-> {
                if (conference) {
                    // The conference calls are read from the table when the task runs, not when
                    // hangup was called.
                    for (CallInfo conferenceCall : getCalls()) {
                        if (conferenceCall.isConference())
                            mPhoneController.hangup(conferenceCall.getCallId());
                    }
                } else {
                    if (callState != CallInfo.ECallState.INCOMING)
                        mPhoneController.hangup(call.getCallId());
                    else if (callState == CallInfo.ECallState.INCOMING)
                        mPhoneController.incomingVoipCallDeclined(call.getCallId());
                }
            });
        }
    }

    @Override
    public void hold() {
        CallInfo active = getActiveCall();
        if (active != null) {
            if (active.isConference()) {
                // Hold all conference calls explicitly
                ArrayList<CallInfo> conferenceCalls = new ArrayList<CallInfo>();
                for (int i=0; i<mCalls.size(); i++) {
                    CallInfo call = mCalls.get(mCalls.keyAt(i));
                    if (call.isConference()) {
                        call.setLocalHold(true);
                        fireOnCallUpdated(call);
                        conferenceCalls.add(call);
                    }
                }
                // Tell upcoming update() cycles to skip analyzing calls while the conference calls are being held
                mSkipUpdatesCounter = conferenceCalls.size() - 1;
                for (CallInfo call: conferenceCalls) {
                    mPhoneController.hold(call.getCallId());
                }
            } else {
                active.setLocalHold(true);
                fireOnCallUpdated(active);
                offload(()-> mPhoneController.hold(active.getCallId()));
            }
        }
    }

    @Override
    public void initialize() {
        mPhoneController.getObservable().attachWeakObserver(mPhoneListener);
        mVideoController.getObservable().attachWeakObserver(mVideoListener);
        update();  // Update properly for a current state of phone ctrl
    }

    @Override
    public boolean isBTMicMuted() {
        if (mPhoneController != null) {
            return mPhoneController.isBTMicrophoneMuted();
        }
        return false;
    }

    @Override
    public boolean isConference() {
        return (mCalls.size() == 2) && (mCalls.valueAt(0).isConference() ||
           mCalls.valueAt(1).isConference());
    }

    @Override
    public boolean isUsingOneAccount() {
        synchronized (mMutex) {
            List<CallInfo> calls = getCalls();
            if (calls.size() <= 1) {
                return true;
            }

            CallInfo firstAcc = calls.get(0);
            for (int i=1; i<calls.size(); i++) {
                if (calls.get(i).getAccountId() != firstAcc.getAccountId()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean isVideoEnabled() {
        CallInfo call = getActiveCall();
        if (call == null)
            return false;  // No active call, so video can't be enabled
        return mVideoController.isVideoEnabled(mAccounts.getAccount(call.getAccountId()));
    }

    @Override
    public void merge() {
        for (int i=0; i<mCalls.size(); i++) {
            CallInfo ci = mCalls.valueAt(i);
            ci.setConference(true);     // Set the local conference flag in advance
            fireOnCallUpdated(ci);
        }

        // Called last, after the calls have been updated locally
        mPhoneController.conference();

    }

    @Override
    public void removeListener(@NonNull ICallsApiListener l) {
        mListeners.remove(l);
    }

    @Override
    public void resume() {
        CallInfo active = getActiveCall();
        if (active != null) {
            if (active.isConference()) {
                // Resume all conference calls explicitly
                ArrayList<CallInfo> conferenceCalls = new ArrayList<CallInfo>();
                for (int i=0; i<mCalls.size(); i++) {
                    CallInfo call = mCalls.get(mCalls.keyAt(i));
                    if (call.isConference()) {
                        call.setLocalHold(false);
                        fireOnCallUpdated(call);
                        conferenceCalls.add(call);
                    }
                }
                // Tell upcoming update() cycles to skip analyzing calls while the conference calls are being resumed
                mSkipUpdatesCounter = conferenceCalls.size() - 1;
                for (CallInfo call: conferenceCalls) {
                    mPhoneController.resume(call.getCallId());
                }
            } else {
                active.setLocalHold(false);
                fireOnCallUpdated(active);
                offload(() -> mPhoneController.resume(active.getCallId()));
            }
        }
    }

    @Override
    public void sendDtmf(@NonNull @Size(1) final String tone) {
        CallInfo call = getActiveCall();
        if (call == null) {  // Allow sending DTMFs during outgoing calls with active audio
            call = getOutgoingCall();
            if (call != null && call.getAudioMediaStatus()  != ICallStateObserver.EMediaStatus.ACTIVE) {
                call = null;
            }
        }

        if (call != null) {
            final int callId = call.getCallId();
            offload(() -> {
                try {
                    mPhoneController.sendDtmf(callId, tone);
                } catch (Throwable x){
                    Log.e(TAG, "Failed to send DTMF: "+tone, x);
                }
            });
        }
    }

    @Override
    public void setMicMuteState(final boolean mute) {
        offload(()-> mPhoneController.setMicrophoneMute(mute));
    }

    @Override
    public void setOutputDevice(EPhoneAudioOutput output) {
        setOutputDevice(output, false);
    }

    /**
     * "resetVideoSpeakerphone" tells whether the video speakerphone flag is turned off when switching away from the speaker
     */
    @Override
    public void setOutputDevice(EPhoneAudioOutput output, boolean resetVideoSpeakerphone) {
        offload(() -> {
            EPhoneAudioOutput internal = output == EPhoneAudioOutput.eDefault ? EPhoneAudioOutput.eSpeakerPhone : output;
            mPhoneController.setPhoneAudioOutput(internal);
            fireOnOutputChanged();
        });

        if (resetVideoSpeakerphone && getActiveCall() != null && getActiveCall().isVideo()) { //when Video On - we have to update that our app toggled speakerPhone
            VideoData videoData = mVideoController.getVideoData(getActiveCall().getCallId());
            if (videoData != null && output != EPhoneAudioOutput.eSpeakerPhone) {
                videoData.setVideoSpeakerphoneOn(false);
            }
        }
    }

    @Override
    public void silenceRingtone() {
        offload(()-> mPhoneController.muteRingtone());
    }

    @Override
    public void split() {
        mPhoneController.splitConference();
    }

    @Override
    public void startCapture() {
        CallInfo active = getActiveCall();
        if (active != null){
            mVideoController.startCapturing(active.getCallId());
            active.setSendingVideo(true);
            fireOnCallUpdated(active);
        }
    }

    @Override
    public void startRecording() {
        mPhoneController.turnOnCallRecording();
    }

    @Override
    public void startVideo() {
        CallInfo active = getActiveCall();
        if (active != null){
            mVideoController.addVideo(active.getCallId());
        }
    }

    @Override
    public void stopCapture() {
        CallInfo active = getActiveCall();
        if (active != null){
            mVideoController.stopCapturing(active.getCallId());
            active.setSendingVideo(false);
            fireOnCallUpdated(active);
        }
    }

    @Override
    public void stopRecording() {
        mPhoneController.turnOffCallRecording();
    }

    @Override
    public void stopVideo() {
        CallInfo active = getActiveCall();
        if (active != null){
            mVideoController.removeVideo(active.getCallId());
        }
    }

    @Override
    public void swap() {
        CallInfo active = getActiveCall();
        if (active != null) {
            active.setLocalHold(true);
            fireOnCallUpdated(active);
        }

        for (int i=0; i<mCalls.size(); i++) {
            CallInfo call = mCalls.valueAt(i);
            if (call != active) {
                if (UI_BOOSTER) {
                    setActiveCall(call);
                    fireOnActiveCallChanged(call);
                }
                break;
            }
        }

        mPhoneController.swap();
    }

    @Override
    public void swapCamera() {
        CallInfo active = getActiveCall();
        if (active != null){
            mVideoController.swapCapturingDevice(active.getCallId());
        }
    }

    @Override
    public void toggleSpeaker() {
        if (getActiveCall() != null && getActiveCall().isVideo()) { //when Video On - we have to update that our app toggled speakerPhone
            VideoData videoData = mVideoController.getVideoData(getActiveCall().getCallId());
            if (videoData != null && mPhoneController.isSpeakerphoneOn()) {
                videoData.setVideoSpeakerphoneOn(false);
            }
        }

        offload(()-> {
            mPhoneController.toggleSpeakerphone();
            fireOnOutputChanged();
        });
    }

    @Override
    public void transferTo(@NonNull String number) {
        CallInfo call = getActiveCall();
        if (call == null) {
            Log.e(TAG, "Cannot transfer with no active calls");
            return;
        }

        synchronized (mMutex){
            boolean lastCall = (getCalls().size() == 1);
            int k = SparseArrayUtils.findKey(mCalls, call);
            if (k == -1) {
                return;    // Call already done
            }
            mCalls.get(k);
            fireOnCallEnded(call, lastCall);
            mCalls.put(k, call);
        }
        offload(()-> mPhoneController.transfer(call.getCallId(), number, null, false));
    }

}
