/*
 * Keeps an application-side snapshot of one call, identified by mCallId and filled from the SDK's
 * CallData and VideoData. Each update method rejects data carrying a different call id, copies
 * only the values that differ from the stored ones and returns whether any tracked field changed,
 * so a caller can skip notifying when nothing moved. getCallState maps SDK call states onto the
 * four ECallState values, and getRemoteDisplayName builds the shown name with a fallback to the
 * remote user. Elapsed time comes from the stored start value and the device uptime clock;
 * equality and hashing use the call id alone.
 */
package com.lanvino.common.controller.phone.callsapi;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.phone.PhoneNumberUtils;

/**
 * Represents API or SDK call object. It reflects call state and attributes.
 */

public class CallInfo {

    private static final String TAG = "CallInfo";

    /**
     * Seconds per minute and minutes per hour in getCallTimeStr.
     */
    public static final int TIME_BASE_60 = 60;
    /**
     * Holds 3600, the number of seconds in an hour; getCallTimeStr compares it with and divides a
     * count of seconds by it.
     */
    public static final int HOUR_IN_MILLIS = 60 * 60;
    /**
     * Half a second added before dividing by 1000, so milliseconds round to the nearest second:
     * 1499 ms gives 1 and 1500 ms gives 2.
     */
    public static final int MILLIS_CALC_OFFSET = 500;

    public enum ECallState {
        INCOMING,
        OUTGOING,
        ACTIVE,
        ENDED
    }

    /**
     * Stays -1 until an id is given; both update methods refuse data whose id differs from this
     * value.
     */
    private int mCallId = -1;
    private int mAccountId;
    private int mPushCallSipAccountId; // SIP account id of a push call
    /**
     * Subtracted from SystemClock.uptimeMillis in getCallTimeMs, so it is read as a point on that
     * clock; it stays 0 until update or setCallTimeStart sets it.
     */
    private long mCallTimeStart = 0;
    /**
     * Null until update runs, and set back to null whenever the SDK reports a state that
     * getCallState doesn't map.
     */
    private ECallState mState = null;
    private ICallStateObserver.EMediaStatus mAudioMediaStatus;
    private boolean mVideo = false;
    private boolean mVideoRejected = false;
    private boolean mReceivingVideo = false;
    private boolean mSendingVideo = false;
    private boolean mIsVccsCall = false;
    private boolean mLocalHold = false;
    private boolean mRemoteHold = false;
    private boolean mConference = false;
    private boolean mServerConference = false;
    private boolean mAudioEncrypted = false;
    private boolean mIsTransferPossible = false;
    private String mRemoteUri = null;
    private String mRemoteUser = null;
    private String mRemoteDisplayName = null;
    private String mRemoteDisplayString = null;
    /**
     * Remote user, joined with the remote domain minus its port when the SDK supplies a domain; it
     * is rebuilt only when the remote user value changes.
     */
    private String mSearchData = null;
    private boolean mCanceled = false;
    private boolean mRedirected = false;
    private boolean mSuppressedLog = false;
    private boolean mDispositionVM = false;

    private int mStatusCode;

    private String mStatusText;

    private int mDirection;

    /**
     * Fills the snapshot from both sources at once; a source whose id differs from i_callId is
     * skipped with a warning, and its fields keep their defaults.
     */
    public CallInfo(int i_callId, CallData i_callData, VideoData videoData) {
        super();
        mCallId = i_callId;
        update(i_callData);
        update(videoData);
    }

    /**
     * Leaves every other field at its default, so the state stays null until update or the setters
     * fill it.
     */
    public CallInfo(int i_callId) {
        mCallId = i_callId;
    }

    /**
     * Use to fill the class fields with corresponding call data values in call info getters.
     *
     * @param i_callData sdk call info
     * @return true if any field changed
     */
    public boolean update(CallData i_callData) {
        // Data belonging to another call is ignored, so a stray update never overwrites this
        // snapshot.
        if (mCallId != i_callData.getCallId()) {
            Log.w(TAG, "update - CallData callId is not matching");
            return false;
        }

        boolean changed = false;

        // Moving from a known state to null, or from null to a state, also counts as a change.
        ECallState newState = getCallState(i_callData);
        if (newState != mState) {
            mState = newState;
            changed = true;
        }

        ICallStateObserver.EMediaStatus audioMediaStatus = i_callData.getAudioMediaStatus();
        if (audioMediaStatus != mAudioMediaStatus) {
            mAudioMediaStatus = audioMediaStatus;
            changed = true;
        }

        // The account is found by the call's account nickname, with -1 when none matches; a change
        // of account id does not count toward the returned flag.
        Account account = BriaGraph.INSTANCE.getAccounts().getAccountByNickname(i_callData.getAccountNickname());
        int newAccountId = account == null ? -1 : account.getId();
        if (newAccountId != mAccountId) {
            mAccountId = newAccountId;
        }

        String newUri = i_callData.getRemoteUri();
        // TextUtils.equals treats two nulls as equal, so a value that stays null is not a change.
        if (!TextUtils.equals(newUri, mRemoteUri)) {
            mRemoteUri = newUri;
            changed = true;
        }

        String newUser = i_callData.getRemoteUserNoDialPlanApplied();
        if (!TextUtils.equals(newUser, mRemoteUser)) {
            mRemoteUser = newUser;
            mSearchData = newUser;
            if(!TextUtils.isEmpty(i_callData.getRemoteDomain())) {
                String domain = ImpsUtils.removePortFromDomain(i_callData.getRemoteDomain());
                mSearchData = ImpsUtils.getAddressWithDomain(newUser, domain);
            }

            changed = true;
        }

        String newRemoteDisplayName = getRemoteDisplayName(i_callData);
        if (!TextUtils.equals(newRemoteDisplayName, mRemoteDisplayName)) {
            mRemoteDisplayName = newRemoteDisplayName;
            changed = true;
        }

        // The domain setting is read on every update, so toggling it shows up in the display
        // string at the next update.
        boolean showDomain = BriaGraph.INSTANCE.getSettings().getBool(ESetting.ShowUriDomain);
        String newRemoteDisplayString = i_callData.getCallDisplayString(showDomain);
        
        if (!TextUtils.equals(newRemoteDisplayString, mRemoteDisplayString)) {
            mRemoteDisplayString = newRemoteDisplayString;
            changed = true;
        }

        boolean newLocalHold = i_callData.getOnHold();
        if (newLocalHold != mLocalHold) {
            mLocalHold = newLocalHold;
            changed = true;
        }

        boolean newRemoteHold = i_callData.getRemoteHold();
        if (newRemoteHold != mRemoteHold) {
            mRemoteHold = newRemoteHold;
            changed = true;
        }

        boolean newConference = i_callData.getInConference();
        if (newConference != mConference) {
            mConference = newConference;
            changed = true;
        }

        // Copied every time without comparing, so a new timer value alone still returns false.
        mCallTimeStart = i_callData.getCallTimer();

        boolean newServerConference = i_callData.getInServerConference();
        if (newServerConference != mServerConference) {
            mServerConference = newServerConference;
            changed = true;
        }

        boolean newIsAudioEncrypted = i_callData.getIsAudioEncrypted();
        if (newIsAudioEncrypted != mAudioEncrypted) {
            mAudioEncrypted = newIsAudioEncrypted;
            changed = true;
        }

        boolean newIsTransferPossible = i_callData.isTransferPossible();
        if (newIsTransferPossible != mIsTransferPossible) {
            mIsTransferPossible = newIsTransferPossible;
            changed = true;
        }

        int newStatusCode = i_callData.getStatusCode();
        if (newStatusCode != mStatusCode) {
            mStatusCode = newStatusCode;
            changed = true;
        }

        String newStatusText = i_callData.getStatusText();
        if (!TextUtils.equals(newStatusText, mStatusText)) {
            mStatusText = newStatusText;
            changed = true;
        }

        // Raw SDK direction value; getCallState reads the same value, and there 0 means outgoing
        // for early, null and connecting states.
        int newDirection = i_callData.getDirection();
        if (newDirection != mDirection) {
            mDirection = newDirection;
            changed = true;
        }

        boolean canceled = i_callData.getCallCancelled();
        if (canceled != mCanceled) {
            mCanceled = canceled;
            changed = true;
        }

        boolean suppressLog = i_callData.isSuppressLog();
        if (suppressLog != mSuppressedLog) {
            mSuppressedLog = suppressLog;
            changed = true;
        }

        boolean redirected = i_callData.getCallRedirected();
        if (redirected != mRedirected) {
            mRedirected = redirected;
            changed = true;
        }

        boolean dispositionVM = i_callData.isCallDispositionVM();
        if (dispositionVM != mDispositionVM) {
            mDispositionVM = dispositionVM;
            changed = true;
        }

        int pushCallSipAccountId = i_callData.getPushCallSipAccountId();
        if (pushCallSipAccountId != mPushCallSipAccountId) {
            mPushCallSipAccountId = pushCallSipAccountId;
            changed = true;
        }

        boolean isVccsCall = i_callData.isVccsCall();
        if (isVccsCall != mIsVccsCall) {
            mIsVccsCall = isVccsCall;
            changed = true;
        }
        return changed;
    }

    /**
     * Updates call info video properties based on {@link VideoData} state.
     *
     * @param i_videoData sdk {@link CallData} video data of a call
     * @return true if any video field changed
     */
    public boolean update(VideoData i_videoData) {
        if (mCallId != i_videoData.getCallId()) {
            Log.w(TAG, "update - VideoData callId is not matching");
            return false;
        }

        boolean changed = false;

        // Both Inited and Started count as active video; every other state clears mVideo.
        boolean isVideoActive = i_videoData.getState() == VideoData.EVideoState.Started ||
                i_videoData.getState() == VideoData.EVideoState.Inited;
        if (isVideoActive != mVideo) {
            mVideo = isVideoActive;
            changed = true;
        }

        if (i_videoData.getReceivingVideo() != mReceivingVideo) {
            mReceivingVideo = i_videoData.getReceivingVideo();
            changed = true;
        }

        if (i_videoData.getSendLocalVideo()  != mSendingVideo) {
            mSendingVideo = i_videoData.getSendLocalVideo();
            changed = true;
        }

        boolean videoRejected = i_videoData.getVideoRejected();
        if (videoRejected != mVideoRejected) {
            mVideoRejected = videoRejected;
            changed = true;
        }

        return changed;
    }

    // -- Enumeration data manipulation functions

    private ECallState getCallState( CallData i_call ) {
        // Null, early and connecting states carry no direction of their own, so direction 0 is
        // taken as outgoing and any other value as incoming.
        switch( i_call.getCallState() ) {
            case STATE_NULL:
            case STATE_EARLY:
                if (i_call.getDirection() == 0)
                    return ECallState.OUTGOING;
                return ECallState.INCOMING;

            case STATE_CALLING:
                return ECallState.OUTGOING;
    
            case STATE_INCOMING:
                return ECallState.INCOMING;
    
            case STATE_CONFIRMED:
                return ECallState.ACTIVE;
    
            case STATE_CONNECTING:
            	if (i_call.getDirection() == 0)
                    return ECallState.OUTGOING;
            	return ECallState.INCOMING;
            	
            case STATE_DISCONNECTED:
                return ECallState.ENDED;
    
            case STATE_ATTEMPT_OUTCALL:
                return ECallState.OUTGOING;
    
            case STATE_ON_HOLD:
                return ECallState.ACTIVE;
    
            // Unmapped states fall through to null, which update then stores as the call state.
            default:
                break;
        }

        return null;
    }

    /**
     * An empty or single-space formatted display name counts as missing. Example: with no display
     * name, contact method M and remote user U give "M: " followed by U formatted; without a
     * contact method only the formatted U is returned.
     */
    private String getRemoteDisplayName( CallData i_call ) {
        // fall back to the remote user when there is no display name
        PhoneNumberUtils phoneNumberUtils = BriaGraph.INSTANCE.getPhoneNumberUtils();
        String s = phoneNumberUtils.getFormattedNumber(i_call.getRemoteDisplayName(), false);
        // Empty and a lone space are both turned into a single space so that the one test below
        // catches both.
        if( TextUtils.isEmpty(s)
                || s.equals(" ")
                ) s=" ";
        if( s.equals(" ")) {
            if(!TextUtils.isEmpty(i_call.getContactMethod())) {
                s = i_call.getContactMethod() + ": " + phoneNumberUtils.getFormattedNumber(i_call.getRemoteUser(), false);
            } else {
                s = phoneNumberUtils.getFormattedNumber(i_call.getRemoteUser(), false);
            }
        }
        return s;
    }

    // -- Accessors

    public int getCallId() { return mCallId; }

    public int getAccountId() {
        return mAccountId;
    }

    public int getPushCallSipAccountId() {
        return mPushCallSipAccountId;
    }

    public boolean isVccsCall() {
        return mIsVccsCall;
    }

    public ECallState getState() {
        return mState;
    }

    public ICallStateObserver.EMediaStatus getAudioMediaStatus() {
        return mAudioMediaStatus;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public boolean isVideoRejected() {
        return mVideoRejected;
    }

    public boolean isReceivingVideo() {
            return mReceivingVideo;
        }

    public boolean isSendingVideo() {
            return mSendingVideo;
        }

    public boolean isLocalHold() {
        return mLocalHold;
    }

    public boolean isRemoteHold() {
        return mRemoteHold;
    }

    public boolean isConference() {
        return mConference;
    }

    public boolean isServerConference() {
        return mServerConference;
    }

    public boolean isAudioEncrypted() {
        return mAudioEncrypted;
    }

    public boolean isTransferPossible() {
        return mIsTransferPossible;
    }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    public String getRemoteDisplayName() {
        return mRemoteDisplayName;
    }

    public String getRemoteDisplayString() {
        return mRemoteDisplayString;
    }

    public String getRemoteUser() {
        return mRemoteUser;
    }

    public String getSearchData() {
        return mSearchData;
    }

    /**
     * True only for INCOMING; a null state counts as not incoming.
     */
    public boolean isIncoming() {
        return mState == ECallState.INCOMING;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public int getDirection() {
        return mDirection;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public boolean isSuppressedLog() {
        return mSuppressedLog;
    }

    public boolean isRedirected() {
            return mRedirected;
        }

    public boolean isDispositionVM() {
        return mDispositionVM;
    }

    public long getCallTimeStart() {
        return mCallTimeStart;
    }

    /**
     * Milliseconds since mCallTimeStart on the uptime clock, which does not advance in deep sleep;
     * with a start of 0 the result is the whole uptime.
     */
    public long getCallTimeMs(){
        return SystemClock.uptimeMillis() - mCallTimeStart;
    }

    public long getCallTimeSec(){
        return (getCallTimeMs() + MILLIS_CALC_OFFSET) / 1000;
    }

    /**
     * Formats whole seconds as mm:ss below one hour and as hh:mm:ss from then on. Examples: 125 s
     * gives 02:05; 3725 s gives 01:02:05, from 1 hour, 62 minutes mod 60 giving 2, and 5 seconds.
     * Fields below 10 get a leading zero, and 100 hours or more print all their digits.
     */
    public String getCallTimeStr(){
        final StringBuilder time = new StringBuilder();

        long elapsedTime = getCallTimeSec();

        if( elapsedTime < HOUR_IN_MILLIS ) { // less than one hour
            long timeLeft = elapsedTime / TIME_BASE_60;
            time.append(timeLeft < 10 ? "0" + timeLeft : timeLeft);
            time.append(":");
            timeLeft = elapsedTime % TIME_BASE_60;
            time.append(timeLeft < 10 ? "0" + timeLeft : timeLeft);
        } else {
            long timeLeft = elapsedTime / (HOUR_IN_MILLIS);
            time.append(timeLeft < 10 ? "0" + timeLeft : timeLeft);
            time.append(":");
            timeLeft = (elapsedTime / TIME_BASE_60) % TIME_BASE_60; // minutes
            time.append(timeLeft < 10 ? "0" + timeLeft : timeLeft);
            time.append(":");
            timeLeft = (elapsedTime % TIME_BASE_60); // seconds
            time.append(timeLeft < 10 ? "0" + timeLeft : timeLeft);
        }

        return time.toString();
    }

    // -- Mutators

    public void setCallId(int callId) {
        // Changing the id changes equals and hashCode, and it decides which CallData and VideoData
        // later updates accept.
        mCallId = callId;
    }

    /**
     * The setters write fields directly and report no change; a field that update also covers is
     * overwritten by the SDK value at the next update when the two differ.
     */
    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setState(ECallState state) {
        mState = state;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    public void setVideoRejected(boolean videoRejected) {
            mVideoRejected = videoRejected;
        }

    public void setReceivingVideo(boolean receivingVideo) {
                mReceivingVideo = receivingVideo;
            }

    public void setSendingVideo(boolean sendingVideo) {
                mSendingVideo = sendingVideo;
            }

    public void setLocalHold(boolean localHold) {
        mLocalHold = localHold;
    }

    public void setRemoteHold(boolean remoteHold) {
        mRemoteHold = remoteHold;
    }

    public void setConference(boolean conference) {
        mConference = conference;
    }

    public void setServerConference(boolean serverConference) {
        mServerConference = serverConference;
    }

    public void setAudioEncrypted(boolean audioEncrypted) {
                this.mAudioEncrypted = audioEncrypted;
            }

    public void setTransferPossible(boolean isTransferPossible) {
        mIsTransferPossible = isTransferPossible;
    }

    public void setCallTimeStart(long callTimeStart) {
        mCallTimeStart = callTimeStart;
    }

    public void setRemoteUri(String remoteUri) {
        mRemoteUri = remoteUri;
    }

    public void setRemoteDisplayName(String remoteDisplayName) {
        mRemoteDisplayName = remoteDisplayName;
    }

    public void setRemoteDisplayString(String remoteDisplayString) {
        mRemoteDisplayString = remoteDisplayString;
    }

    // -- Equals and HashCode

    @Override
    public boolean equals(Object o) {
        // Two snapshots with the same call id are equal whatever their other fields hold.
        if( this == o ) return true;
        if( !(o instanceof CallInfo) ) return false;

        final CallInfo call = (CallInfo)o;
        return (mCallId == call.mCallId);
    }

    @Override
    public int hashCode() {
        // The id is the whole key, matching equals; a CallInfo stored in a hash-based collection
        // should keep its id while it is stored there.
        return mCallId;
    }

    /**
     * @return Readable state for debug
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // A null state prints as "null" through %s.
        return String.format("Call @%d [%s] | local hold %s, remote hold %s, conference %s, video %s",
                mCallId, mState,
                onOff(mLocalHold), onOff(mRemoteHold),
                onOff(mConference), onOff(mVideo));
    }

    private String onOff( boolean i_state ) {
        return i_state ? "ON" : "OFF";
    }
}
