/*
 * Presenter base for the call screen. It listens to the calls API, the collaboration (VCCS
 * conference) controller, the buddy list, IM data, call quality and the call log, and turns each
 * change into ViewProperties records keyed by Android view id. The large switch in
 * updateViewProperties recomputes one view's visibility, enabled or checked state, text or image
 * from the current call and settings. Helper groups refresh related ids and then fire
 * VIEW_PROPERTIES_UPDATED with only the ids that report a change. onCreate must run first because
 * it builds the per-call caches and wires the calls API and listeners; onSubscribe then starts a
 * one-second timer, and onDestroy detaches and disposes everything. Contact and photo lookups run
 * on the io scheduler, are cached by call id on the main thread, and are cancelled when their call
 * ends.
 */
package com.lanvino.voip.ui.call.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.calllog.CallReminders;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.MuteRoulette;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.contacts.buddy.Buddies;
import com.lanvino.common.controller.contacts.buddy.Buddy;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.v2.ChatModule;
import com.lanvino.common.controller.phone.CallQuality;
import com.lanvino.common.controller.phone.CallQualityObservable;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallInfo.ECallState;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.rendator.sdk.pb.VccsConference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class AbstractCallPresenter extends AbstractPresenter
{
    private static final String TAG = "AbstractCallPresenter";
    /**
     * Debounce window in milliseconds for IM data changes in onCreate; a burst of changes inside
     * 500 ms produces one refresh of the unread badge and arrow indicator.
     */
    public static final int MESSAGING_DEBOUNCE = 500;

    /**
     * mRepeater re-posts itself on mLocalTimerLoop every mRepeatInterval milliseconds while the
     * timer runs; stopIntervalTimer clears the handler queue and drops the runnable.
     */
    private Runnable mRepeater;
    private Handler mLocalTimerLoop;
    private int mRepeatInterval;
    /**
     * Null until onCreate assigns it from the phone controller; every call helper goes through
     * getCallsApi and so depends on onCreate having run.
     */
    private ICallsApi mCallsApi;
    /**
     * Screen width and usable height in pixels (height minus status and navigation bars), filled
     * in onCreate.
     */
    @Size(2) private int[] mPhotoSize;
    /**
     * Subscriptions disposed in onDestroy; mInviteDisposable is also replaced on each copyVccsLink
     * request.
     */
    private Disposable mCallQualityDisposable;
    private Disposable mInviteDisposable;
    private Disposable mOnImCounterChangedDisposable;
    @Nullable
    private Disposable mCallLogChangedDisposable;

    /**
     * Id of the last call reported active; -1 until onCreate or onActiveCallChanged sees an active
     * call.
     */
    private int mLastActiveCallId = -1;
    /**
     * Set by onCallUpdated only when the call is active, not held, not a conference, video-enabled
     * and video; onActiveCallChanged sets it from isVideo alone.
     */
    private boolean mLastIsVideo;
    private boolean mLastWasCollab;
    /**
     * Per call id caches written by the updatePhoto and updateContact callbacks; a null entry
     * means the call ended or photos are turned off.
     */
    private SparseArrayCompat<Bitmap> mPhotos;
    private SparseArrayCompat<Contact> mContacts;
    /**
     * Registered view properties by view id, filled once by initializeViewProperties; ids missing
     * here get artificial placeholders that are never updated or reported.
     */
    private Map<Integer, ViewProperties> mViewPropertiesMap = new ConcurrentHashMap<>();
    /**
     * Last result of the mute roulette; stays null until notifyVccsMuteStateChanged or
     * changeVccsMuteState runs against a conference with details, and the mute icon cases leave
     * their views alone while it is null.
     */
    private MuteRoulette.MuteInfo mVccsMuteInfo;
    private MuteRoulette mMuteRoulette;
    /**
     * Participant badge counts as (added, removed); markParticipantChangesSeen resets it to (0,
     * 0).
     */
    private Pair<Integer, Integer> mVccsParticipantsCountDelta = Pair.create(0, 0);

    /**
     * In-flight contact and photo loads per call id, so a newer request or the end of the call can
     * dispose the older one.
     */
    private SparseArrayCompat<Disposable> mPhotoOperations;
    private SparseArrayCompat<Disposable> mContactOperations;
    /**
     * Status shown by the collab overlay; starts at IN_CALL and is moved by onNewCall,
     * onCallEnded, onSubscribe and the collaboration listener.
     */
    protected CollabCallStatus mCollabCallStatus = CollabCallStatus.IN_CALL;
    protected boolean mScreenShareZoomActive = false;

    /**
     * Each collab status carries the icon, title and subtitle resources shown in the status
     * overlay through the collab_overlay_status_* cases of updateViewProperties.
     */
    public enum CollabCallStatus {
        WAIT_FOR_HOST(R.drawable.ic_conference_waiting, R.string.tCollab_WaitingForHost, R.string.tCollab_ConferenceWillBegin),
        CONNECTING(R.drawable.ic_conference_waiting, R.string.tCollab_PleaseWaitAsHost, R.string.tCollab_PleaseWait),
        IN_CALL(R.drawable.vccs_presenterfilled, R.string.tCollab_ConferenceInProgress, R.string.tCollab_NoActiveConference),
        CLOSED(R.drawable.ic_conference_closed, R.string.tCollab_ConferenceClosed, R.string.tCollab_ConferenceFinished),
        NETWORK_ISSUE(R.drawable.ic_conference_warning, R.string.tCollab_ConferenceDisconnected, R.string.tCollab_NetworkIssue),
        KICKED(R.drawable.ic_conference_closed, R.string.tCollab_DisconnectedByHost, R.string.tCollab_HostRemovedYouFromTheConference),
        LOCKED(R.drawable.ic_conference_warning, R.string.tCollab_ConferenceLocked, R.string.tCollab_ConferenceIsClosedForAdditionalParticipants),
        PIN_REQUIRED(R.drawable.ic_conference_warning, R.string.tCollab_PinPasscodeRequired, R.string.tCollab_PleaseEnterPinPasscodeToJoinTheConference),
        CONNECTION_FAILED(R.drawable.ic_conference_warning, R.string.tCollab_Error_ConnectionFailed, R.string.tCollab_Error_CouldNotConnectToTheConference);

        @DrawableRes private final int mIconId;
        @StringRes private final int mTitleId;
        @StringRes private final int mSubtitleId;

        CollabCallStatus(@StringRes int iconId, int titleId, int subtitleId) {
            mIconId = iconId;
            mTitleId = titleId;
            mSubtitleId = subtitleId;
        }

        @NonNull
        public Drawable getIcon(@NonNull Context context) {
            // When ContextCompat yields null, the deprecated Resources lookup is tried so the
            // method can keep its non-null return.
            Drawable drawable = ContextCompat.getDrawable(context, mIconId);
            return drawable == null ? context.getResources().getDrawable(mIconId) : drawable;
        }

        @NonNull
        public String getSubtitle(@NonNull Context context) {
            return context.getString(mSubtitleId);
        }

        @NonNull
        public String getTitle(@NonNull Context context) {
            return context.getString(mTitleId);
        }
    }

    /**
     * Ties each previewable media to the boolean setting holding its visibility and to three view
     * ids: toggle button, preview surface and container; toggleMediaPreviewVisibility flips the
     * setting and refreshes these three ids.
     */
    public enum MediaPreview
    {
        VIDEO_LOCAL(ESetting.VideoLocalPreviewVisible,
                R.id.call_screen_local_video_toggle,
                R.id.local_video_surface,
                R.id.video_screen_local_container),
        VIDEO_REMOTE(ESetting.VideoRemotePreviewVisible,
                R.id.call_screen_remote_video_toggle,
                R.id.remote_video_surface,
                R.id.call_screen_remote_video_container),
        SCREENSHARE(ESetting.ScreenSharePreviewVisible,
                R.id.call_screen_screenshare_toggle,
                R.id.video_screen_screenshare,
                R.id.video_screen_screenshare_container);

        public @NonNull ESetting setting;
        public @IdRes int toggleButtonId;
        public @IdRes int mediaPreviewId;
        public @IdRes int previewContainerId;

        MediaPreview(@IdRes ESetting setting,
                @IdRes int toggleButtonId,
                int mediaPreviewId,
                int previewContainerId)
        {
            this.setting = setting;
            this.toggleButtonId = toggleButtonId;
            this.mediaPreviewId = mediaPreviewId;
            this.previewContainerId = previewContainerId;
        }

        /**
         * For VIDEO_LOCAL this gives "KEY_MEDIA_PREVIEW_VIDEO_LOCAL"; the constant names are
         * already upper case.
         */
        public String getKey()
        {
            return "KEY_MEDIA_PREVIEW_" + this.name().toUpperCase();
        }
    }

    /**
     * Event types sent through firePresenterEvent; VIEW_PROPERTIES_UPDATED carries a list of view
     * ids, DEVICE_ORIENTATION_CHANGED degrees, NOTIFICATION and SHOW_TOAST a string, and
     * JOIN_LINK_READY the invite text.
     */
    public enum Events implements IPresenterEventTypeEnum
    {
        VIEW_PROPERTIES_UPDATED,
        DEVICE_ORIENTATION_CHANGED,
        NOTIFICATION,
        CALL_RECORD_PERMISSION_MISSING,
        REQUEST_DTMF,
        OVERLAPPING_OUTGOING_CALL,
        CALL_ENDED,
        CALL_ACCEPTED,
        ON_TIMER,
        CONTACT_PHOTO_LOADED,
        COLLAB_CHAT_LOADED,
        NO_CALLS,
        REMOTE_HELD,
        UI_NOTIFICATION_REQUIRED,
        JOIN_LINK_READY,
        SHOW_TOAST
    }

    public AbstractCallPresenter()
    {
        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // interval timer ticks on that thread, once per 1000 ms.
        mLocalTimerLoop= new Handler();
        mRepeatInterval = 1000;
    }

    private IAccounts getAccounts()
    {
        return BriaGraph.INSTANCE.getAccounts();
    }

    /**
     * Picks the output button icon by how many outputs are supported: none gives null, one gives
     * its plain icon, two including the speaker give a plain icon coloured ColorSelection while
     * the speaker is active, and three or more give the active device's spinner icon.
     */
    @Nullable
    private Drawable getAudioOutputIcon()
    {
        Set<EAudioOutput> supportedDevices = getSupportedOutputDevices();
        EAudioOutput activeDevice = getActiveOutputDevice();
        boolean isSpeakerSupported = supportedDevices.contains(EAudioOutput.SPEAKER);

        Drawable icon = null;
        if (supportedDevices.size() == 0)
        {
            // nothing to show
        }
        else if (supportedDevices.size() == 1)
        {
            EAudioOutput audioDevice = supportedDevices.iterator().next();
            icon = audioDevice.loadPlainIcon(getContext(), ESetting.ColorCallText, BriaGraph.INSTANCE.getColoring(), getSettings());
        }
        else if (supportedDevices.size() == 2 && isSpeakerSupported)
        {
            ESetting paintColor = ESetting.ColorCallText;
            if (activeDevice == EAudioOutput.SPEAKER)
                paintColor = ESetting.ColorSelection;

            EAudioOutput allowedAudioDevice;
            // With earpiece plus speaker the button always shows the speaker, coloured by whether
            // it is active; example: active EARPIECE gives a SPEAKER icon in ColorCallText, active
            // SPEAKER gives it in ColorSelection. With another pair the active device's icon is
            // shown.
            if (supportedDevices.contains(EAudioOutput.EARPIECE))
                allowedAudioDevice = EAudioOutput.SPEAKER;
            else
                allowedAudioDevice = activeDevice;

            icon = allowedAudioDevice.loadPlainIcon(getContext(), paintColor, BriaGraph.INSTANCE.getColoring(), getSettings());
        }
        else
        {
            icon = activeDevice.loadSpinnerIcon(getContext(), ESetting.ColorCallText, BriaGraph.INSTANCE.getColoring(), getSettings());
        }

        return icon;
    }

    /**
     * Icon, label and colour below all look up the same CallQualityUiAssets entry for the current
     * quality value, so the three stay consistent.
     */
    @DrawableRes
    private int getCallQualityIcon()
    {
        return CallQualityUiAssets.findAssets(CallQualityObservable.getCurrentValue()).getDrawable();
    }

    private String getCallQualityText()
    {
        return getString(CallQualityUiAssets.findAssets(CallQualityObservable.getCurrentValue()).getLabel());
    }

    @ColorInt
    private int getCallQualityTextColor()
    {
        return ContextCompat.getColor(getContext(), CallQualityUiAssets.findAssets(CallQualityObservable.getCurrentValue()).getColor());
    }

    private CallReminders getCallReminders()
    {
        return BriaGraph.INSTANCE.getCallReminders();
    }

    /**
     * Builds the call state label; no active call gives an empty string, and conference, video and
     * plain calls are checked in that order.
     */
    private String getCallStateDisplay()
    {
        if(getActiveCall() == null)
            return getString(R.string.tEmptyString);

        if(getCallsApi().isConference())
        {
            // Only the first two calls are read: a local hold on either marks the conference on
            // hold, while both must be remotely held to show the other-party text.
            List<CallInfo> calls = getCallsApi().getCalls();

            // If either of the calls is locally held, the conference is on hold.
            if(calls.get(0).isLocalHold() || calls.get(1).isLocalHold())
                return getString(R.string.tOnHold);

                // text should read "On hold by other party" when all calls are remotely held.
            else if(calls.get(0).isRemoteHold() && calls.get(1).isRemoteHold())
                return getString(R.string.tOnHoldbyOtherParty);
            else
                return getString(R.string.tConference);
        }

        if(getActiveCall().isVideo())
            return getString(R.string.tVideoNumber);

        // A missing state throws in debug builds to surface it and falls back to the ended text
        // otherwise.
        if (getActiveCall().getState() == null)
        {
            if (ClientConfig.get().isDebugMode())
                throw new RuntimeException("No call state for call " + getActiveCall().getRemoteDisplayName());
            else
                return getString(R.string.tPhoneTabCallEnded);
        }

        switch (getActiveCall().getState()) {
            case ENDED: return getString(R.string.tPhoneTabCallEnded);
            case INCOMING: return getString(R.string.tIncomingCallFrom);
            case OUTGOING: return getString(R.string.tOutgoingCallGenband);
            // A local hold takes precedence over a remote hold when both are set.
            case ACTIVE:
                int string;
                if(getActiveCall().isLocalHold())
                    string = R.string.tOnHold;
                else
                    string = getActiveCall().isRemoteHold() ? R.string.tOnHoldbyOtherParty : R.string.tInCall;
                return getString(string);

            default: return getString(R.string.tEmptyString);
        }
    }

    /**
     * Returns the duration text for the timer view; only conferences and active single calls get a
     * time, every other state gives an empty string.
     */
    private String getCallTime()
    {
        CallInfo activeCall = getActiveCall();
        if(activeCall == null)
            return "";

        String callTimeStr;

        if(getCallsApi().isConference())
        {
            List<CallInfo> calls = getCallsApi().getCalls();

            // Uses the call with the larger start time, i.e. the later one; example: starts 1000
            // and 2000 pick the second call's time string.
            CallInfo callInfo = calls.get(0).getCallTimeStart() > calls.get(1).getCallTimeStart()? calls.get(0) : calls.get(1);

            callTimeStr = callInfo.getCallTimeStr();
        }
        else if (getActiveCall().getState() == CallInfo.ECallState.ACTIVE)
        {
            callTimeStr = getActiveCall().getCallTimeStr();
        }
        else
        {
            callTimeStr = "";
        }

        return callTimeStr;
    }

    private IChatApi getChatApi()
    {
        return BriaGraph.INSTANCE.getChatApi();
    }

    private CollaborationController getCollaborationController()
    {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    private IImData getImData()
    {
        return BriaGraph.INSTANCE.getImData();
    }

    /**
     * Builds the bundle for opening a chat with the call's contact: only single calls with a
     * matched contact of type BUDDY (XMPP) or LOCAL_AND_BUDDY (SIP) whose buddy is still found by
     * key get one; every other case returns null.
     */
    @Nullable
    private Bundle getInCallChatBundle(@Nullable CallInfo callInfo) {
        @Nullable Bundle bundle = new Bundle();

        // The bundle allocated above is simply dropped on each early null return.
        if (callInfo == null || getCallsApi().isConference()) {
            return null;
        }

        final Contact callContact = getCallContact(callInfo);

        if (callContact == null) {
            return null;
        }

        switch (callContact.getType()) {
            case BUDDY:
                bundle.putInt("CONVERSATION_TYPE", ChatType.XMPP.getTypeId());
                final ArrayList<String> singleUidsList = new ArrayList<>();
                final Buddy buddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(callContact.getBuddyKey());

                if (buddy != null) {
                    singleUidsList.add(BuddyKeyUtils.getNewBuddyKey(buddy));
                    bundle.putStringArrayList("BUDDY_IDS", singleUidsList);
                } else {
                    return null;
                }
                break;
            case LOCAL_AND_BUDDY:
                bundle.putInt("CONVERSATION_TYPE", ChatType.SIP.getTypeId());
                final ArrayList<String> singleNamesList = new ArrayList<>();
                final Buddy sipBuddy = BriaGraph.INSTANCE.getBuddies().getBuddyByNewKey(callContact.getBuddyKey());

                if (sipBuddy != null) {
                    singleNamesList.add(BuddyKeyUtils.getNewBuddyKey(sipBuddy));
                    bundle.putStringArrayList("BUDDY_IDS", singleNamesList);
                } else {
                    return null;
                }
                break;
            default:
                return null;
        }

        return bundle;
    }

    private PhoneController getPhoneCtrl()
    {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    private ISettings<ESetting> getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    private VideoController getVideoController()
    {
        return BriaGraph.INSTANCE.getVideoController();
    }

    /**
     * Refreshes the two quality views and then fires every registered view that reports a change.
     */
    private void onCallQualityChanged(CallQuality callQuality)
    {
        debug("Call quality changed (" + callQuality + ")");

        updateViewProperties(R.id.call_screen_call_quality_icon);
        updateViewProperties(R.id.call_screen_call_quality_text);

        fireAllViewPropertiesUpdated();
    }

    /**
     * True only for a call that is now audio but carries the video-rejected flag; onCallUpdated
     * uses it to show a notification and canUseVideoOptions to block video controls.
     */
    protected boolean isVideoRejected(@Nullable CallInfo callInfo)
    {
        return callInfo != null && !callInfo.isVideo() && callInfo.isVideoRejected();
    }

    /**
     * Forwards the orientation as degrees from getDegrees(false) in the DEVICE_ORIENTATION_CHANGED
     * event.
     */
    @CallSuper
    private void onDeviceOrientationChanged(VideoData.EOrientation deviceOrientation)
    {
        debug("Device orientation changed (" + deviceOrientation.name() + ")");
        firePresenterEvent(Events.DEVICE_ORIENTATION_CHANGED, deviceOrientation.getDegrees(false));
    }

    public SurfaceView getRemoteVideoSurface()
    {
        return getCallsApi().getRemoteVideoSurface();
    }

    public void setupDeviceOrientation()
    {
        getVideoController().setupDeviceOrientation();
    }

    public void swapCamera()
    {
        getCallsApi().swapCamera();
    }

    public SurfaceView getLocalVideoSurface()
    {
        return getCallsApi().getLocalVideoSurface();
    }

    /**
     * Matches a buddy by the call's search data and remote display name; null calls give false.
     */
    protected boolean isCallContactBuddy(@Nullable CallInfo activeCall)
    {
        return activeCall != null && BriaGraph.INSTANCE.getBuddyFinderByNumberOrName()
                .getBuddyByCallInfo(activeCall.getSearchData(), activeCall.getRemoteDisplayName()) != null;
    }

    /**
     * IM accounts are those with IM presence turned on or of XMPP type; hasChatAccounts relies on
     * this list.
     */
    public List<Account> getImAccounts()
    {
        List<Account> imAccounts = getAccounts().getAccounts(account ->
                account.getBool(EAccountSetting.IsIMPresence) || account.getType() == EAccountType.Xmpp);

        return imAccounts;
    }

    /**
     * Counts the raw available outputs; the output button is enabled only when this exceeds one.
     */
    public int countOutputDevices()
    {
        return getCallsApi().getAvailableOutputDevices().length;
    }

    /**
     * Completes permission requests started by startRecording (code 108) and toggleMute (code
     * 113); an empty result array returns without acting.
     */
    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length == 0)
            return;

        boolean allGranted = true;

        // Recording needs every requested permission; one denial fires
        // CALL_RECORD_PERMISSION_MISSING and nothing is recorded.
        if (requestCode == 108 || requestCode == 109)
        {
            for (int result : grantResults)
            {
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    allGranted = false;
                    break;
                }
            }

            if (!allGranted)
            {
                // The user denied the permissions.
                firePresenterEvent(Events.CALL_RECORD_PERMISSION_MISSING);
                return;
            }

            // With all permissions granted recording starts, the collab controller is told when
            // available, and the recording views refresh.
            getCallsApi().startRecording();
            if (getCollaborationController().isCollabAvailable())
                getCollaborationController().setRecordingCall(true);
            updateRecordingViewProperties();
        }
        else if (requestCode == 113)
        {
            // The phone controller gets the raw result first; then the first result decides the
            // mute state, granted unmuting and denied muting, so both mute button sets match the
            // outcome.
            getPhoneCtrl().microphonePermissionResult(requestCode, permissions, grantResults);

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                getCallsApi().setMicMuteState(false);
            }
            else
            {
                getCallsApi().setMicMuteState(true);
            }
            updateMuteViewProperties();
            notifyVccsMuteStateChanged(true);
        }
    }

    /**
     * Runs once per timer tick; overrides must call super so the call timer text keeps updating.
     */
    @CallSuper
    protected void onIntervalTimer()
    {
        updateViewPropertiesAndNotify(R.id.call_screen_timer);

        firePresenterEvent(Events.ON_TIMER);
    }

    public boolean hangup()
    {
        // Measured before the hangup request, so true means the call being hung up was the only
        // one.
        boolean oneCall = (getCallsApi().getCalls().size() == 1);

        CallInfo call = getCallsApi().getMostImportantCall();

        if (call != null)
            getCallsApi().hangup(call.getCallId());

        return oneCall;
    }

    /**
     * Runs for every call update: recomputes mLastIsVideo, adjusts collab screenshare layout,
     * refreshes all views, restarts the contact lookup and then fires state events.
     */
    @CallSuper
    public void onCallUpdated(@NonNull CallInfo callInfo)
    {
        debug("Call updated: " + callInfo);

        mLastIsVideo = callInfo.getState() == ECallState.ACTIVE && !callInfo.isLocalHold() && !callInfo.isRemoteHold()
                && !callInfo.isConference() && getCallsApi().isVideoEnabled() && callInfo.isVideo();
        // In a collab call without video and with active screenshare, tablets maximise the
        // screenshare container over remote video, and phones turn the screenshare preview on if
        // it was hidden.
        if (isCollabCall()
                && !callInfo.isVideo()
                && getCollaborationController().isScreenshareActive()) {
            if (AndroidUtils.Screen.isTablet(getContext())) {
                getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(false);
                getViewProperties(MediaPreview.SCREENSHARE.previewContainerId).setMaximized(true);
                getSettings().set(ESetting.ScreenSharePreviewVisible, true);
            } else if (!isMediaPreviewVisible(MediaPreview.SCREENSHARE)) {
                toggleMediaPreviewVisibility(MediaPreview.SCREENSHARE);
            }
        }
        // Passes false because updateAllViewProperties right below also refreshes the VCCS mute
        // views and fires once for all of them.
        notifyVccsMuteStateChanged(false);
        updateAllViewProperties(true);
        updateContact(callInfo);

        // DTMF is requested for an active voicemail call or a quick-start item with DTMF, unless
        // the call is locally held.
        if (shouldShowDtmf(callInfo) && !callInfo.isLocalHold()) {
            firePresenterEvent(Events.REQUEST_DTMF);
        }

        if (isVideoRejected(callInfo)) {
            firePresenterEvent(Events.NOTIFICATION, getString(R.string.tVideoNotAvailable));
        }

        if (callInfo.getState() == CallInfo.ECallState.ACTIVE) {
            firePresenterEvent(Events.CALL_ACCEPTED);
        }

        if (callInfo.isRemoteHold()) {
            firePresenterEvent(Events.REMOTE_HELD);
        }
    }

    /**
     * Collab calls use the conference chat info bundle or null; other calls use the per-contact
     * chat bundle of the active call.
     */
    @Nullable
    public Bundle getInCallChatBundle() {
        if (isCollabCall()) {
            CollabXmppChatInfo collabXmppChatInfo = getCollaborationController().getConferenceChatInfo();
            if (collabXmppChatInfo != null) {
                return collabXmppChatInfo.toBundle();
            } else {
                return null;
            }
        } else {
            return getInCallChatBundle(getActiveCall());
        }
    }

    @Nullable
    public Bundle getCallContactBundle() {
        return getCallContactBundle(getActiveCall());
    }

    /**
     * Extras for opening the call contact's details; keys differ by contact type, and null comes
     * back for no call, a conference or an unmatched contact.
     */
    @Nullable
    protected Bundle getCallContactBundle(@Nullable CallInfo callInfo) {
        if (callInfo == null || getCallsApi().isConference()) {
            return null;
        }

        final Bundle extras = new Bundle();
        final Contact callContact = getCallContact(callInfo);

        if (callContact == null) {
            return null;
        }

        switch (callContact.getType()) {
            case BUDDY:
                extras.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
                extras.putString("CONTACT_SUB_TYPE", "XMPP");
                extras.putString("KEY_BUDDY_ID", callContact.getBuddyKey());
                break;
            case LOCAL_AND_BUDDY:
                extras.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
                extras.putString("CONTACT_ID", callContact.getId());
                extras.putString("CONTACT_SUB_TYPE", "SIP");
                extras.putString("KEY_BUDDY_ID", callContact.getBuddyKey());
                break;
            case GENBAND_FRIEND:
                extras.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS);
                extras.putString("FRIEND_KEY", callContact.getFriendKey());
                break;
            default:
                extras.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
                extras.putString("CONTACT_ID", callContact.getId());
                break;
        }

        return extras;
    }

    /**
     * Starts the contact lookup first, then sets WAIT_FOR_HOST before the full refresh so a guest
     * in a moderated, not yet live conference sees the waiting overlay.
     */
    @CallSuper
    public void onNewCall(@NonNull CallInfo callInfo, boolean first)
    {
        updateContact(callInfo);

        if (shouldShowCollabCallStatus()) {
            mCollabCallStatus = CollabCallStatus.WAIT_FOR_HOST;
        }
        updateAllViewProperties(true);

        if(callInfo.getState() == CallInfo.ECallState.INCOMING)
        {
            debug("Incoming call (" + (first ? "" : "not ") + "first): " + callInfo);
        }
        else if(callInfo.getState() == CallInfo.ECallState.OUTGOING)
        {
            debug("Outgoing call (" + (first ? "" : "not ") + "first): " + callInfo);

            // OVERLAPPING_OUTGOING_CALL fires only for a non-first outgoing call while an incoming
            // call also exists.
            if (!first && getIncomingCall() != null)
            {
                // This should only emitted when we have an incoming call
                // and an outgoing call simultaneously
                firePresenterEvent(Events.OVERLAPPING_OUTGOING_CALL);
            }
        }
    }

    /**
     * Cancels that call's lookups so late results cannot refill the caches, clears participant
     * badges for a conference call, updates the collab status, then either finalises or fires
     * CALL_ENDED.
     */
    @CallSuper
    public void onCallEnded(@NonNull CallInfo callInfo, boolean last)
    {
        debug("Call ended (" + (last ? "" : "not ") + "last): " + callInfo);
        cancelContactUpdates(callInfo.getCallId());
        cancelPhotoUpdates(callInfo.getCallId());

        if (getCollaborationController().isConferenceCall(callInfo.getCallId())) {
            markParticipantChangesSeen();
        }

        // WAIT_FOR_HOST and KICKED keep their own overlay text; any other status becomes CLOSED
        // when the waiting-for-host conditions hold.
        if (shouldShowCollabCallStatus()
                && mCollabCallStatus != CollabCallStatus.WAIT_FOR_HOST
                && mCollabCallStatus != CollabCallStatus.KICKED)
        {
            mCollabCallStatus = CollabCallStatus.CLOSED;
        }
        updateAllViewProperties(true);

        if (last)
        {
            finalizeWork();
        }
        else
        {
            firePresenterEvent(Events.CALL_ENDED);
        }
    }

    /**
     * While a VCCS connection exists without a conference call the presenter keeps running;
     * otherwise the timer stops and NO_CALLS is fired.
     */
    protected void finalizeWork()
    {
        if ((isCollabConnectionAvailable() && !getCollaborationController().hasConferenceCall())) {
            Log.i(TAG, "finalizeWork: Collab initializing... skipping.");
        }
        else
        {
            stopIntervalTimer();

            firePresenterEvent(Events.NO_CALLS);
        }
    }

    /**
     * Refreshes mute buttons and VCCS mute icons whenever the microphone state changes.
     */
    public void onInputChanged(boolean microphoneIsMuted)
    {
        if (ClientConfig.get().isDebugMode())
            debug("Media info changed: microphoneIsMuted " + microphoneIsMuted);

        updateMuteViewProperties();

        notifyVccsMuteStateChanged(true);
    }

    public void setOutputDevice(EPhoneAudioOutput outputDevice)
    {
        getCallsApi().setOutputDevice(outputDevice, true);
    }

    /**
     * Both the output button and mute buttons refresh because isMicChangeAllowed depends on
     * whether the active output is Bluetooth.
     */
    public void onOutputChanged(@NonNull EPhoneAudioOutput outputDevice)
    {
        if (ClientConfig.get().isDebugMode())
            debug("Output is " + outputDevice);

        updateViewPropertiesAndNotify(R.id.output_button);
        updateMuteViewProperties();

        notifyVccsMuteStateChanged(true);
    }

    /**
     * Capture device changes can alter any video-related view, so all views are recomputed.
     */
    @CallSuper
    protected void onCaptureDevicesListUpdated()
    {
        debug("Capture devices list updated");

        updateAllViewProperties(true);
    }

    @CallSuper
    public void onCallRecordingStatusChanged()
    {
        updateRecordingViewProperties();
        debug("Call recording status changed!");
    }

    /**
     * Snapshots the new active call's id, video flag and collab flag before refreshing views.
     */
    @CallSuper
    public void onActiveCallChanged(@NonNull CallInfo activeCall)
    {
        debug("Active call changed: " + activeCall);

        mLastActiveCallId = activeCall.getCallId();
        mLastIsVideo = activeCall.isVideo();
        mLastWasCollab = getCollaborationController().isConferenceCall(mLastActiveCallId);

        updateAllViewProperties(true);
        updateContact(activeCall);

        // The remote video surface is destroyed and its view id fired so the screen rebinds a
        // surface for the new call.
        getVideoController().destroyRemoteVideoSurface();
        fireOnViewPropertiesUpdated(R.id.remote_video_surface);   // update screen here.
    }

    /**
     * A call counts as voicemail when it is ACTIVE and its remote user equals the primary
     * account's voicemail number; without a primary account it never does.
     */
    protected boolean isActiveVoicemailCall(@NonNull CallInfo call)
    {
        boolean isVoicemailCall = false;

        Account primaryAccount = getAccounts().getPrimaryAccount();
        if (primaryAccount != null)
        {
            String VMNumber = String.valueOf(getAccounts().getPrimaryAccount().getStr(EAccountSetting.VMNumber));

            isVoicemailCall = call.getState() == CallInfo.ECallState.ACTIVE && VMNumber.equals(call.getRemoteUser());
        }

        return isVoicemailCall;
    }

    /**
     * Cancelling the recording explanation reports the missing permission; cancelling the
     * microphone explanation mutes locally so the UI matches the missing permission.
     */
    @Override
    public void explanationDialogCancelled(int requestCode)
    {
        super.explanationDialogCancelled(requestCode);

        if (requestCode == 108 || requestCode == 109)
        {
            firePresenterEvent(Events.CALL_RECORD_PERMISSION_MISSING);
        }
        else if (requestCode == 113)
        {
            getCallsApi().setMicMuteState(true);        //Explanation dialog is in place so mark that mic is muted.
            updateMuteViewProperties();
            notifyVccsMuteStateChanged(true);
        }
    }

    /**
     * The presenter may be destroyed only when the calls API reports no calls at all.
     */
    public boolean canDestroyPresenter()
    {
        return getCallsApi().getCalls().isEmpty();
    }

    /**
     * Order matters: caches are built before listeners are attached because their callbacks write
     * into them, and mCallsApi is set before getActiveCall, which goes through it.
     */
    @Override
    @SuppressLint("RxSubscribeOnError")
    @MainThread
    public void onCreate()
    {
        super.onCreate();

        Point screenSize = AndroidUtils.Screen.getScreenSize(getContext());
        // Photo height excludes status and navigation bars so it matches the drawable area.
        final int heightDiff = AndroidUtils.getStatusBarHeight(getContext()) + AndroidUtils.getNavigationBarHeight(getContext());
        mPhotoSize = new int[]{screenSize.x, screenSize.y - heightDiff};
        mContacts = new SparseArrayCompat<>();
        mPhotos = new SparseArrayCompat<>();
        mPhotoOperations = new SparseArrayCompat<>();
        mContactOperations = new SparseArrayCompat<>();

        // Colours from settings feed the mute roulette that renders the VCCS mute icon states.
        final int callTextColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorCallText));
        final int brandColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));
        final int highlightColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));
        mMuteRoulette = MuteRoulette.builder(getContext())
                .setCutoutNone(R.drawable.vccs_mute_cutout_none)
                .setCutoutRedBlue(R.drawable.vccs_mute_cutout_red_blue)
                .setCutoutAll(R.drawable.vccs_mute_cutout_all)
                .setCutoutLocked(R.drawable.vccs_mute_cutout_locked)
                .setCutoutRed(R.drawable.vccs_mute_cutout_red)
                .setCutoutBlue(R.drawable.vccs_mute_cutout_blue)
                .setOverlayLocked(R.drawable.vccs_mute_overlay_locked)
                .setOverlayRedBlue(R.drawable.vccs_mute_overlay_red_blue)
                .setOverlayAll(R.drawable.vccs_mute_overlay_all)
                .setOverlayRed(R.drawable.vccs_mute_overlay_red)
                .setOverlayBlue(R.drawable.vccs_mute_overlay_blue)
                .setColors(callTextColor, brandColor, highlightColor).create();
        // The collaboration and buddy listeners declared at the end of the class are attached here
        // and detached in onDestroy.
        getCollaborationController().getObservable().attachWeakObserver(mCollabListener);
        BriaGraph.INSTANCE.getBuddies().getObservable().attachWeakObserver(mBuddyListener);

        // The calls API listener forwards each call event to the matching presenter method.
        mCallsApi = getPhoneCtrl().getCallsApi();
        mCallsApi.addListener(mCallsApiListener);

        // Seeds the last-active snapshot when a call already exists at creation time.
        CallInfo activeCall = getActiveCall();
        if (activeCall != null) {
            mLastActiveCallId = activeCall.getCallId();
            mLastIsVideo = activeCall.isVideo();
            mLastWasCollab = getCollaborationController().isConferenceCall(mLastActiveCallId);
        }

        // Changes from IM data and the chat repository are merged, debounced on a background
        // scheduler and delivered on the main thread to refresh the unread badge and arrow
        // indicator.
        mOnImCounterChangedDisposable = getImData().getObservableOnDataChanged()
                .mergeWith(getImData().getChatRepo().getDataChangedObservable())
                .subscribeOn(Schedulers.io())
                .debounce(MESSAGING_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                            updateViewProperties(R.id.call_activity_minibar_new_im_count);
                            updateViewProperties(R.id.call_screen_arrow_up_indicator);
                            fireOnViewPropertiesUpdated(
                                    R.id.call_activity_minibar_new_im_count,
                                    R.id.call_screen_arrow_up_indicator
                            );
                        },
                        error -> Log.e(TAG, "An error has occurred while getting the im data", error));

        // Replays onCollabChatStarted when a collab chat already exists, since its start event may
        // have passed before this presenter listened.
        if (isCollabChatAvailable()) {
            mCollabListener.onCollabChatStarted();
        }
        // Each call quality change refreshes the quality views; errors go to CrashInDebug.
        mCallQualityDisposable = CallQualityObservable.getObservable()
                .subscribe(quality -> onCallQualityChanged(quality),
                        err -> CrashInDebug.with(TAG, err));
        // Any call log emission refreshes the arrow-up indicator on the main thread.
        mCallLogChangedDisposable = BriaGraph.INSTANCE.getCallLogApi().getAll()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(logs -> updateViewPropertiesAndNotify(R.id.call_screen_arrow_up_indicator),
                            err -> Log.e(TAG, "CallLogApi error"));
    }

    /**
     * Starts the timer with an immediate first tick, refreshes VCCS mute icons, sets CONNECTING
     * when a VCCS connection is still connecting without a collab call, then refreshes all views.
     */
    @Override
    @MainThread
    protected void onSubscribe()
    {
        super.onSubscribe();

        startIntervalTimer();

        notifyVccsMuteStateChanged(true);

        if (isCollabConnectionAvailable() && !isCollabCall() && isCollabStatusConnecting()) {
            mCollabCallStatus = CollabCallStatus.CONNECTING;
        }
        
        updateAllViewProperties(true);

        // With a call present its contact is looked up; with none the presenter finalises at once.
        CallInfo call = getMostImportantCall();
        if(call != null)
        {
            updateContact(call);
        }
        else
        {
            finalizeWork();
        }
    }

    /**
     * Only the timer stops here; other subscriptions and listeners last until onDestroy.
     */
    @Override
    @MainThread
    protected void onUnsubscribe()
    {
        super.onUnsubscribe();

        stopIntervalTimer();
    }

    private void startIntervalTimer()
    {
        Log.d(TAG, "Starting repeated timer");
        // Each run updates the timer views and re-posts itself after mRepeatInterval, giving a
        // tick every 1000 ms.
        mRepeater = () ->
        {
            onIntervalTimer();
            if(mLocalTimerLoop != null)
                mLocalTimerLoop.postDelayed(mRepeater, mRepeatInterval);
        };
        // The first tick runs synchronously so the timer text is filled without a one-second
        // delay.
        mRepeater.run();
    }

    protected void stopIntervalTimer()
    {
        // A null token removes every pending post on this handler, including the next tick.
        mLocalTimerLoop.removeCallbacksAndMessages(null);
        mRepeater = null;
    }

    /**
     * Undoes onCreate: detaches listeners, disposes subscriptions, removes the calls API listener,
     * cancels per-call loads and clears the caches.
     */
    @Override
    @MainThread
    public void onDestroy()
    {
        super.onDestroy();

        getCollaborationController().getObservable().detachObserver(mCollabListener);
        BriaGraph.INSTANCE.getBuddies().getObservable().detachObserver(mBuddyListener);
        dispose(mOnImCounterChangedDisposable);
        dispose(mCallQualityDisposable);
        dispose(mCallLogChangedDisposable);
        dispose(mInviteDisposable);
        mCallsApi.removeListener(mCallsApiListener);

        cancelAllPhotoUpdates();
        cancelAllContactUpdates();

        mPhotos.clear();
        mContacts.clear();
    }

    /**
     * Without an active call nothing happens; with RECORD_AUDIO the mute flips, otherwise the
     * permission is requested under code 113 and onRequestPermissionsResult sets the mute.
     */
    public void toggleMute()
    {
        if(getActiveCall() != null)
        {
            if (PermissionHandler.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO))
            {
                if (isMicMuted())
                {
                    getCallsApi().setMicMuteState(false);
                }
                else
                {
                    getCallsApi().setMicMuteState(true);
                }
            }
            else
            {
                requestOnePermission(Manifest.permission.RECORD_AUDIO, 113, getString(R.string.tPermissionMicrophone));
            }
        }
    }

    /**
     * A missing RECORD_AUDIO permission counts as muted even when the phone controller reports
     * otherwise.
     */
    protected boolean isMicMuted()
    {
        boolean hasMicPermission = PermissionHandler.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO);

        return getPhoneCtrl().isMicrophoneMuted() || !hasMicPermission;
    }

    public void toggleSpeaker()
    {
        getCallsApi().toggleSpeaker();
    }

    public void answer()
    {
        getCallsApi().answer();
    }

    /**
     * Sends the incoming call to voicemail by its id; without an incoming call it only logs.
     */
    public void dispositionSendToVoicemail() {
        if (getCallsApi().getIncomingCall() != null) {
            int callId = getCallsApi().getIncomingCall().getCallId();
            getPhoneCtrl().dispositionSendToVoicemail(callId);
        } else {
            Log.i(TAG, "Don't have active incoming call ");
        }
    }

    /**
     * Pushes the incoming call to mobile by its id; without an incoming call it only logs.
     */
    public void dispositionPushToMobile() {
        if (getCallsApi().getIncomingCall() != null) {
            int callId = getCallsApi().getIncomingCall().getCallId();
            getPhoneCtrl().dispositionPushToMobile(callId);
        } else {
            Log.i(TAG, "Don't have active incoming call ");
        }
    }

    /**
     * Resumes a locally held active call and holds any other active call; no-op without one.
     */
    public void toggleHold()
    {
        if(getActiveCall() != null)
        {
            if (getActiveCall().isLocalHold())
                getCallsApi().resume();
            else
                getCallsApi().hold();
        }
    }

    public void mergeCalls()
    {
        getCallsApi().merge();
    }

    public void splitCalls()
    {
        getCallsApi().split();
    }

    public void swapCalls()
    {
        getCallsApi().swap();
    }

    /**
     * Like hangup but targets the active call; the result tells whether it was the only call.
     */
    public boolean hangupActiveCall()
    {
        boolean oneCall = (getCallsApi().getCalls().size() == 1);

        CallInfo call = getCallsApi().getActiveCall();

        if (call != null)
            getCallsApi().hangup(call.getCallId());

        return oneCall;
    }

    /**
     * Base implementation always answers false.
     */
    public boolean shouldHangupActiveCall()
    {
        return false;
    }

    /**
     * Unregistered ids get a fresh artificial instance that is not stored, so updateViewProperties
     * skips it and the fire methods filter it out.
     */
    @NonNull
    public ViewProperties getViewProperties(@IdRes final int viewId)
    {
        ViewProperties viewProperties = mViewPropertiesMap.get(viewId);
        if(viewProperties == null)
        {
            viewProperties = new ViewProperties(viewId);
            viewProperties.setArtificial(true);
        }
        return viewProperties;
    }

    /**
     * Registers ids only on the first call while the map is empty; later calls keep the existing
     * instances and just recompute them without firing. A duplicate id keeps the first entry.
     */
    public void initializeViewProperties(List<ViewProperties> viewPropertiesList)
    {
        if (mViewPropertiesMap.isEmpty()) {
            for (ViewProperties viewProperties : viewPropertiesList) {
                if (mViewPropertiesMap.get(viewProperties.getViewId()) == null) {
                    mViewPropertiesMap.put(viewProperties.getViewId(), viewProperties);
                }
            }
        }

        updateAllViewProperties(false);
    }

    protected void updateAllViewProperties(boolean fireSignal)
    {
        // blockingForEach recomputes every registered id synchronously on the calling thread
        // before any signal is fired.
        Observable.fromIterable(mViewPropertiesMap.entrySet())
                .map(entry -> entry.getKey())
                .blockingForEach(viewId -> updateViewProperties(viewId));
        // Notify about all updated view properties
        if (fireSignal)
            fireAllViewPropertiesUpdated();
    }

    /**
     * Maps each available phone output to its UI value; the EnumSet collapses outputs that map to
     * the same value, unlike countOutputDevices, which counts the raw array.
     */
    public EnumSet<EAudioOutput> getSupportedOutputDevices()
    {
        EnumSet<EAudioOutput> result = EnumSet.noneOf(EAudioOutput.class);

        EPhoneAudioOutput[] availableDevices = getCallsApi().getAvailableOutputDevices();

        for (EPhoneAudioOutput availableDevice : availableDevices)
        {
            result.add(EAudioOutput.findByMediaInfo(availableDevice));
        }

        return result;
    }

    public EAudioOutput getActiveOutputDevice()
    {
        return EAudioOutput.findByMediaInfo(getCallsApi().getOutputDevice());
    }

    /**
     * Network recording needs a monitored conference with a drop box.
     */
    public boolean isNetworkRecordingPossible()
    {
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        return simpleVccsConference != null && simpleVccsConference.hasDropBox();
    }

    public boolean isNetworkRecording()
    {
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        return simpleVccsConference != null && simpleVccsConference.isNetworkRecording();
    }

    public boolean isScreenShareActive()
    {
        return getCollaborationController().isScreenshareActive();
    }

    /**
     * For collab calls recording needs the self participant with call status 0, both recording
     * settings and no drop box; for other calls it needs recording enabled and an active call that
     * is not a server conference.
     */
    public boolean isRecordingPossible()
    {
        if (isCollabCall())
        {
            VccsConference.ParticipantStatus currentParticipant = ParticipantManager.getSelf();

            boolean participantIsInTheCall = currentParticipant != null && currentParticipant.getCallStatus() == 0;
            boolean callRecordingEnabled = getSettings().getBool(ESetting.FeatureCallRecording) && getSettings().getBool(ESetting.CollaborationRecordingEnabled);

            return participantIsInTheCall && callRecordingEnabled && !isNetworkRecordingPossible();
        }
        else
        {
            CallInfo call = getCallsApi().getActiveCall();

            boolean callRecordingEnabled = getPhoneCtrl().callRecordingEnabled();
            boolean callAvailable = call != null && !call.isServerConference();

            return callRecordingEnabled && callAvailable;
        }
    }

    /**
     * Only Bluetooth output restricts mic changes: an active call is required and the Bluetooth
     * mic must not be muted.
     */
    private boolean isMicChangeAllowed()
    {
        boolean allowed = true;
        EAudioOutput currentOutput = getActiveOutputDevice();

        if (currentOutput == EAudioOutput.BLUETOOTH)
        {
            boolean hasActiveCall = getActiveCall() != null;
            if (hasActiveCall)
            {
                boolean btMicMute = getCallsApi().isBTMicMuted();
                allowed = !btMicMute;
            }
            else
            {
                allowed = false;
            }
        }

        return allowed;
    }

    public boolean shouldReplaceMoreOptionsWithTransfer()
    {
        return getSettings().getBool(ESetting.ReplaceMoreOptionsWithTransferCallScreen);
    }

    public void setNetworkRecording(boolean shouldActivate)
    {
        getCollaborationController().setNetworkRecording(shouldActivate);
    }

    /**
     * Disposes and forgets one call's photo load; an absent key simply removes nothing.
     */
    protected void cancelPhotoUpdates(int callId)
    {
        final Disposable disposable = mPhotoOperations.get(callId);
        dispose(disposable);
        mPhotoOperations.remove(callId);
    }

    /**
     * Disposes each pending photo load, then empties the table.
     */
    protected void cancelAllPhotoUpdates()
    {
        for (int i = 0; i < mPhotoOperations.size(); i++) {
            dispose(mPhotoOperations.valueAt(i));
            mPhotoOperations.put(mPhotoOperations.keyAt(i), null);
        }
        mPhotoOperations.clear();
    }

    /**
     * Replaces any earlier load for this call; without a matched contact it still fires
     * CONTACT_PHOTO_LOADED so views stop waiting.
     */
    protected void updatePhoto(@NonNull CallInfo call) {
        cancelPhotoUpdates(call.getCallId());
        final Contact contact = getCallContact(call);

        if (contact == null) {
            firePresenterEvent(Events.CONTACT_PHOTO_LOADED);
            return;
        }

        final Disposable photoLoadDisposable = contact.getPhotoAsMaybe(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                            // Stores null for an ended call or when contact images are off, which
                            // makes getCallAvatar fall back to the default avatar.
                            if (call.getState() == CallInfo.ECallState.ENDED || !getSettings().getBool(ESetting.ContactImage)) {
                                mPhotos.put(call.getCallId(), null);
                            } else {
                                mPhotos.put(call.getCallId(), bitmap);
                            }
                            firePresenterEvent(Events.CONTACT_PHOTO_LOADED);
                            updateAllViewProperties(true);
                        },
                        error -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", error)
                );

        mPhotoOperations.put(call.getCallId(), photoLoadDisposable);
    }

    /**
     * Disposes and forgets one call's contact lookup.
     */
    protected void cancelContactUpdates(int callId)
    {
        final Disposable disposable = mContactOperations.get(callId);
        dispose(disposable);
        mContactOperations.remove(callId);
    }

    /**
     * Disposes each pending contact lookup, then empties the table.
     */
    protected void cancelAllContactUpdates()
    {
        for (int i = 0; i < mContactOperations.size(); i++) {
            dispose(mContactOperations.valueAt(i));
            mContactOperations.put(mContactOperations.keyAt(i), null);
        }
        mContactOperations.clear();
    }

    /**
     * Replaces any earlier lookup for this call; contact results arrive on the main thread and
     * then trigger the photo load, so a photo is never loaded before its contact.
     */
    protected void updateContact(@NonNull CallInfo call)
    {
        cancelContactUpdates(call.getCallId());
        // Incoming calls pass an empty display name so matching relies on the number only.
        final Disposable contactLoadDisposable = BriaGraph.INSTANCE.getContactsApi().getContact()
                         .byNumber(call.getSearchData())
                         .andDisplayName(call.getDirection() == CallData.DIRECTION_INCOMING ? "" : call.getRemoteDisplayName())
                         .withAllData()
                         .asMaybe()
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(
                                 (contact) -> {
                                     // An ended call caches null so no stale contact is shown.
                                     if (call.getState() == CallInfo.ECallState.ENDED) {
                                         mContacts.put(call.getCallId(), null);
                                     } else {
                                         mContacts.put(call.getCallId(), contact);
                                     }
                                     updateViewProperties(R.id.call_screen_answer_view);
                                     updateViewProperties(R.id.call_screen_incoming_display_name);
                                     updateViewProperties(R.id.call_screen_incoming_popup_message);
                                     updateViewProperties(R.id.call_activity_drawer);
                                     updateViewProperties(R.id.call_activity_minibar);
                                     updateViewProperties(R.id.call_activity_minibar_im_container);
                                     updateViewProperties(R.id.call_screen_display_name);
                                     updateViewProperties(R.id.call_screen_contact_button);

                                     fireAllViewPropertiesUpdated();
                                     updatePhoto(call);
                                 },
                                 error -> Log.e(TAG, "An error has occurred while fetching the contact", error)
                         );
        mContactOperations.put(call.getCallId(), contactLoadDisposable);
    }


    @Nullable
    protected Contact getCallContact(@Nullable CallInfo callInfo)
    {
        // Returns null whenever caller-id contact matching is off, even if a contact is cached.
        boolean showContacts = BriaGraph.INSTANCE.getSettings().getBool(ESetting.CallerIdContactsMatching);
        return callInfo != null && showContacts ? mContacts.get(callInfo.getCallId()) : null;
    }

    /**
     * Uses the default avatar (tablet or phone drawable) for no call, a conference, or no cached
     * photo; otherwise wraps the cached bitmap.
     */
    @NonNull
    protected Drawable getCallAvatar(@NonNull Context context, @Nullable CallInfo call)
    {
        Drawable avatar;

        if(call == null || getCallsApi().isConference())
        {
            avatar = AndroidUtils.getDrawable(context, AndroidUtils.Screen.isTablet(context) ? R.drawable.default_avatar : R.drawable.company_avatar);
        }
        else
        {
            Bitmap callPhoto = mPhotos.get(call.getCallId());

            if (callPhoto == null)
            {
                avatar = AndroidUtils.getDrawable(context, AndroidUtils.Screen.isTablet(context) ? R.drawable.default_avatar : R.drawable.company_avatar);
            }
            else
            {
                avatar = new BitmapDrawable(getResources(), callPhoto);
            }
        }

        return avatar;
    }

    /**
     * Precedence: collab conference title, then the call's remote string; a VCCS connection
     * without a collab call gives empty text; conferences and missing calls use fixed strings;
     * single calls prefer a non-blank contact name.
     */
    @Nullable
    protected String getCallDisplayName(@Nullable CallInfo callInfo)
    {
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();

        boolean collabCall = isCollabCall();
        if (collabCall && simpleVccsConference != null)
        {
            @Nullable VccsConference.ConferenceDetails details = simpleVccsConference.getDetails();
            if (details != null)
                return details.getTitle();

            return callInfo != null ? callInfo.getRemoteDisplayString() : "";
        }

        if (isCollabConnectionAvailable())
        {
            return "";
        }

        String displayName;
        // An incoming call during a conference still shows its own name through the contact
        // branch.
        if(callInfo == null || (getCallsApi().isConference() && callInfo.getState() != ECallState.INCOMING))
        {
            if(callInfo != null && callInfo.isServerConference())
            {
                displayName = getString(R.string.tConference);
            }
            else
            {
                // No call or an ended call shows the call-ended text; a non-server conference
                // shows empty text.
                displayName = callInfo == null || callInfo.getState() == ECallState.ENDED ? getString(R.string.tCallEndedH1) : "";
            }
        }
        else
        {
            Contact callContact = getCallContact(callInfo);
            String contactName = callContact != null ? callContact.getDisplayName() : null;
            displayName = (contactName != null && !contactName.trim().isEmpty())
                    ? contactName
                    : callInfo.getRemoteDisplayString();
        }
        return displayName;
    }

    public boolean shouldShowDeclineReminder()
    {
        return getSettings().getBool(ESetting.CallReminderEnabled);
    }

    /**
     * Needs an active call but names the incoming call, falling back to its remote user and then
     * the unknown-status string.
     */
    public void scheduleCallReminder()
    {
        if (getActiveCall() == null)
            return;

        TimeZone tz = Calendar.getInstance().getTimeZone();
        DateFormat userFriendlyDateFormat = DateFormat.getDateTimeInstance();
        userFriendlyDateFormat.setTimeZone(tz);
        Date date = new Date();
        String formattedDate = userFriendlyDateFormat.format(date);

        String displayName = getCallDisplayName(getIncomingCall());
        if (TextUtils.isEmpty(displayName) && getIncomingCall() != null)
            displayName = getIncomingCall().getRemoteUser();

        if (TextUtils.isEmpty(displayName))
            displayName = getContext().getString(R.string.pr_status_unknown);

        String message = getString(R.string.tCallReminderDisplayTextShort, displayName);

        // The delay setting is in seconds; example: 30 becomes 30000 ms.
        int delay = getSettings().getInt(ESetting.CallReminderDelay);
        delay = delay * 1000; //Convert to milliseconds.
        getCallReminders().scheduleCallReminder(displayName, formattedDate, message, delay);
    }

    /**
     * Recomputes one view and fires it if it changed.
     */
    protected final void updateViewPropertiesAndNotify(@IdRes final int viewId)
    {
        updateViewProperties(viewId);
        fireOnViewPropertiesUpdated(viewId);
    }

    /**
     * Recomputes one registered view from the active call, read once here; each case sets only the
     * properties it manages and leaves the others as they were.
     */
    protected void updateViewProperties(@IdRes final int viewId)
    {
        ViewProperties vp = getViewProperties(viewId);
        CallInfo activeCall = getActiveCall();
        if(vp.isArtificial())
            return;
        switch(viewId) {
            // Unread collab messages show as a count capped at "9+"; example: 3 shows "3", 12
            // shows "9+". UI_NOTIFICATION_REQUIRED fires each time the badge is shown.
            case R.id.call_activity_minibar_new_im_count: {
                int count = getImData().getNumberOfUnreadCollabMessages();
                if (isCollabCall() && count > 0) {
                    vp.setText(count < 10 ? String.valueOf(count) : "9+");
                    vp.setVisibility(View.VISIBLE);
                    firePresenterEvent(Events.UI_NOTIFICATION_REQUIRED);
                }
                else {
                    vp.setText("");
                    vp.setVisibility(View.GONE);
                }
            }
            break;

            case R.id.activity_vccs_minibar_part_recording:
                // Shown when any participant records, or when network recording runs and the
                // current user is not the moderator.
                boolean anyRecording = isCollabCall() && (ParticipantManager.isAnyRecording() || (isNetworkRecording() && !isCurrentUserModerator()));
                vp.setChecked(anyRecording);
                vp.setVisibility(vp.isChecked() ? View.VISIBLE : View.GONE);
                break;

            case R.id.activity_vccs_minibar_part_recording_icon_outer:
                boolean networkRecording = isCollabCall() && (isNetworkRecording() && !isCurrentUserModerator());
                vp.setChecked(networkRecording);
                vp.setVisibility(vp.isChecked() ? View.VISIBLE : View.GONE);
                break;

            // Badges show the sign before counts below 10 and "9" plus the sign from 10 up;
            // example: 3 added gives "+3", 12 removed gives "9-". Zero or less hides the badge.
            case R.id.activity_vccs_minibar_part_added:
            case R.id.activity_vccs_minibar_part_removed: {
                boolean isAdded = viewId == R.id.activity_vccs_minibar_part_added;
                int delta = isAdded ? mVccsParticipantsCountDelta.first : mVccsParticipantsCountDelta.second;
                if (delta <= 0) {
                    vp.setText("");
                    vp.setVisibility(View.GONE);
                } else {
                    String sign = isAdded ? "+" : "-";
                    vp.setText(delta >= 10 ? "9" + sign : sign + delta);
                    vp.setVisibility(View.VISIBLE);
                    firePresenterEvent(Events.UI_NOTIFICATION_REQUIRED);
                }
            }
            break;

            // Tablets hide the panel only for an incoming call; phones hide it for an incoming
            // non-VCCS call, for a VCCS connection with no call, and otherwise unless the collab
            // status is IN_CALL and screenshare is not zoomed.
            case R.id.call_control_panel_layout:
                if(AndroidUtils.Screen.isTablet(getContext())) {
                    vp.setVisibility(activeCall == null || activeCall.getState() != ECallState.INCOMING ? View.VISIBLE : View.GONE);
                }
                else
                {
                    if (activeCall != null && !activeCall.isVccsCall()) {
                        vp.setVisibility(activeCall.getState() == ECallState.INCOMING ? View.GONE : View.VISIBLE);
                    } else if (isCollabConnectionAvailable() && activeCall == null) {
                        vp.setVisibility(View.GONE);
                    } else {
                        boolean isScreenShareActive = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                        vp.setVisibility(mCollabCallStatus == CollabCallStatus.IN_CALL
                                && (!isScreenShareActive || !getScreenshareZoomActive()) ? View.VISIBLE : View.GONE);
                    }
                }
            break;


            // Names the first two calls for a client conference and shows the conference label for
            // a server conference.
            case R.id.call_screen_conf_participants:
                vp.setVisibility(activeCall != null && getCallsApi().isConference() ? View.VISIBLE : View.GONE);
                if(activeCall != null && activeCall.isServerConference())
                    vp.setText(getString(R.string.tConference));
                else if(activeCall != null && getCallsApi().isConference())
                {
                    List<CallInfo> calls = getCallsApi().getCalls();
                    vp.setText(getString(R.string.tOneAndTwo, calls.get(0).getRemoteDisplayName(), calls.get(1).getRemoteDisplayName()));
                }
            break;

            case R.id.call_screen_hangup:
            case R.id.video_screen_hangup:
            {
                // Hidden for incoming calls and while a visible collab screenshare is zoomed;
                // disabled when there is no call or it has ended.
                boolean isScreenShareActive = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);

                vp.setVisibility((activeCall == null || activeCall.getState() != ECallState.INCOMING) && (!isScreenShareActive || !getScreenshareZoomActive())
                        ? View.VISIBLE : View.GONE);
                vp.setEnabled(activeCall != null && activeCall.getState() != ECallState.ENDED);
            }
            break;

            // The Fermax feature hides split, merge and add call, and is the only case showing the
            // padlock.
            case R.id.split_call_button:
                if (getSettings().getBool(ESetting.FeatureEnableFermax)) {
                    vp.setVisibility(View.GONE);
                    break;
                }
                vp.setVisibility(activeCall != null && getCallsApi().isConference()
                        ? View.VISIBLE : View.GONE);
                break;

            case R.id.merge_call_button: {
                if (getSettings().getBool(ESetting.FeatureEnableFermax)) {
                    vp.setVisibility(View.GONE);
                    break;
                }
                // Merge needs more than one ACTIVE call and no existing conference.
                int count = 0;

                List<CallInfo> calls = getCallsApi().getCalls();
                for (CallInfo ci : calls) {
                    if (ci.getState() == ECallState.ACTIVE)
                        ++count;
                }

                vp.setVisibility(count > 1 && !getCallsApi().isConference()
                        ? View.VISIBLE : View.GONE);
                break;
            }

            case R.id.add_call_button: {
                // Visible with at most one active call, unless hidden by setting or in a
                // conference; enabled only with exactly one active call that is the ACTIVE active
                // call.
                int count = 0;

                List<CallInfo> calls = getCallsApi().getCalls();
                for (CallInfo ci : calls) {
                    if (ci.getState() == ECallState.ACTIVE)
                        ++count;
                }

                boolean vpActiveState = activeCall != null && activeCall.getState() == ECallState.ACTIVE;
                boolean hideVisibilityForAddCalls = getSettings().getBool(ESetting.FeatureHideAddCallButton);
                if (getSettings().getBool(ESetting.FeatureEnableFermax)) {
                    vp.setVisibility(View.GONE);
                } else {
                    vp.setVisibility(count <= 1 && !hideVisibilityForAddCalls && !getCallsApi().isConference()
                            ? View.VISIBLE : View.GONE);
                }
                vp.setEnabled(count == 1 && vpActiveState);
                break;
            }

            // Checked mirrors the remote preview setting; shown only in collab calls with usable
            // video.
            case R.id.call_screen_remote_video_toggle:
                vp.setChecked(isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE));
                vp.setVisibility(isCollabCall() && canUseVideoOptions() && isVideoActive() ? View.VISIBLE : View.GONE);
                break;

            // The remote container needs usable video options and an active video call that is
            // receiving video.
            case R.id.call_screen_remote_video_container:
                vp.setVisibility(canUseVideoOptions() && activeCall != null && activeCall.getState() == ECallState.ACTIVE && activeCall.isVideo() && activeCall.isReceivingVideo() ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_send_video_toggle: {
                // Combines usable video options with the conference host rules of
                // shouldEnableVideoToggle, which also reads the current enabled state.
                vp.setEnabled(canUseVideoOptions() && shouldEnableVideoToggle(vp.isEnabled()));
                boolean collabScreenShareActive = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean shouldZoomScreenShare = getScreenshareZoomActive();
                vp.setVisibility(isVideoEnabled() && (!collabScreenShareActive || !shouldZoomScreenShare) ? View.VISIBLE : View.GONE);
                vp.setChecked(activeCall != null && activeCall.isVideo() && activeCall.isSendingVideo());
            }
            break;

            case R.id.call_screen_camera_front_back: {
                boolean collabScreenShareVisible = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean zoomActive = getScreenshareZoomActive();
                vp.setVisibility(isVideoEnabled() && (!collabScreenShareVisible || !zoomActive) ? View.VISIBLE : View.GONE);
                // Enabled only with usable video options, an active video call and a device that
                // supports swapping cameras.
                vp.setEnabled(!canUseVideoOptions() ||
                                    getActiveCall() == null ||
                                    !getActiveCall().isVideo() ||
                                    !getVideoController().isSwapCapturingDeviceSupported() ? false : true);
            }
            break;

            // Enabled for any video call; checked only when the local preview setting is also on.
            case R.id.call_screen_local_video_toggle: {
                boolean collabScreenShareVisible = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean zoomActive = getScreenshareZoomActive();
                vp.setEnabled(activeCall != null && activeCall.isVideo());
                vp.setChecked(activeCall != null && activeCall.isVideo() && isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL));
                vp.setVisibility(isVideoEnabled() && canUseVideoOptions() && (!collabScreenShareVisible || !zoomActive) ? View.VISIBLE : View.GONE);
            }

            break;
            case R.id.call_screen_screenshare_toggle: {
                vp.setChecked(isMediaPreviewVisible(MediaPreview.SCREENSHARE));
                vp.setVisibility(isCollabCall() && getCollaborationController().isScreenshareActive()
                        ? View.VISIBLE : View.GONE);
            }
            break;
            case R.id.local_video_surface:
                vp.setVisibility(isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL) && activeCall != null && activeCall.isVideo() && canUseVideoOptions() ? View.VISIBLE : View.GONE);
                break;

            // Non-collab calls ignore the remote preview setting and show the surface whenever
            // video is received.
            case R.id.remote_video_surface:
                boolean remotePreviewAllowed = !isCollabCall() || isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);
                vp.setVisibility(remotePreviewAllowed && activeCall != null && activeCall.isReceivingVideo() && canUseVideoOptions() ? View.VISIBLE : View.GONE);
                break;

            case R.id.output_button:
                int countOutputDevices = countOutputDevices();
                // Enabled with more than one output and an outgoing or active call; the icon is
                // always recomputed.
                boolean hasActiveCalls =
                        activeCall != null &&
                                (activeCall.getState() == ECallState.OUTGOING ||
                                        activeCall.getState() == ECallState.ACTIVE);

                boolean multiSpeakerDevices = countOutputDevices > 1;
                vp.setEnabled(multiSpeakerDevices && hasActiveCalls);
                Drawable icon = getAudioOutputIcon();
                vp.setImageInstance(icon);
                break;

            case R.id.menu_button:
                vp.setEnabled(activeCall != null && activeCall.getState() == ECallState.ACTIVE);
                break;
            case R.id.button_mute:
            // These plain mute buttons are hidden in collab calls, where the VCCS mute containers
            // are shown instead.
            case R.id.button_video_mute: {
                boolean canToggleMic =
                        (activeCall != null &&
                                (activeCall.getState() == ECallState.OUTGOING ||
                                        activeCall.getState() == ECallState.ACTIVE));

                vp.setEnabled(canToggleMic && isMicChangeAllowed());
                vp.setChecked(isMicMuted());
                vp.setVisibility(!(isCollabCall()) ? View.VISIBLE : View.GONE);
            }
            break;

            case R.id.button_hold:
                vp.setChecked(activeCall != null && activeCall.isLocalHold());
                vp.setEnabled(activeCall != null && activeCall.getState() == ECallState.ACTIVE && !(getPhoneCtrl().isNativeCallInProgress()));
                break;

            case R.id.dtmf_button:
                // Enabled when the call is ACTIVE or its audio media is active, not remotely held
                // and not collab; collab uses INVISIBLE, which keeps its layout space.
                vp.setEnabled((activeCall == null || (activeCall.getState() != ECallState.ACTIVE &&
                        activeCall.getAudioMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE)) ? false : !activeCall.isRemoteHold() && !isCollabCall());
                vp.setVisibility(isCollabCall() ? View.INVISIBLE : View.VISIBLE);
                break;

            case R.id.padlock_button: {
                boolean canToggleLock = (activeCall != null && activeCall.getState() == ECallState.ACTIVE);
                boolean isEnableFermax = getSettings().getBool(ESetting.FeatureEnableFermax);
                if (isEnableFermax) {
                    vp.setVisibility(View.VISIBLE);
                } else {
                    vp.setVisibility(View.GONE);
                }
                vp.setEnabled(canToggleLock);
            }
                break;

            // Refreshed each second by the interval timer.
            case R.id.call_screen_timer:
                vp.setText(getCallTime());
                break;

            case R.id.call_screen_call_state:
                vp.setText(getCallStateDisplay());
                vp.setVisibility(activeCall != null ? View.VISIBLE : View.GONE);
                break;

            case R.id.video_screen_tap_to_send_video:
                vp.setVisibility(View.GONE);
                break;

            case R.id.call_screen_call_quality_layout:
                vp.setVisibility(shouldShowCallQuality() ? View.VISIBLE : View.GONE);
                break;
            // Icon and text are left as they were while the quality indicator is hidden.
            case R.id.call_screen_call_quality_icon:
                if (shouldShowCallQuality())
                    vp.setImageResource(getCallQualityIcon());
                break;
            case R.id.call_screen_call_quality_text:
                if (shouldShowCallQuality())
                {
                    vp.setText(getCallQualityText());
                    vp.setTextColor(getCallQualityTextColor());
                }
                break;

            case R.id.call_screen_contact_button:
                // Shown for a single call matched to a contact that is not a voicemail entry.
                boolean canviewContact =
                        (!getCallsApi().isConference() &&
                                activeCall != null &&
                                getCallContact(activeCall) != null &&
                                getCallContact(activeCall).getType() != Contact.Type.VOICE_MAIL);

                vp.setVisibility(canviewContact ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_display_name:
                String displayName = getCallDisplayName(activeCall);
                if (displayName != null && !displayName.trim().isEmpty()) {
                    vp.setText(displayName.trim());
                    vp.setVisibility(View.VISIBLE);
                } else {
                    vp.setText("");
                    vp.setVisibility(View.GONE);
                }
                break;

            case R.id.call_screen_encrypted_img:
                // Shown for an encrypted call that is not incoming; its current drawable is tinted
                // by whether the call's account uses TLS transport.
                boolean isCallActiveOrOutgoingAndEncrypted = activeCall != null && activeCall.getState() != ECallState.INCOMING && activeCall.isAudioEncrypted();
                if (isCallActiveOrOutgoingAndEncrypted) {
                    Drawable drawable = vp.getImageInstance();
                    boolean isAccountTlsTransport = getAccounts().getAccount(activeCall.getAccountId()) != null &&
                            getAccounts().getAccount(activeCall.getAccountId()).getEnum(EAccountSetting.SipTransport, ESipTransportType.class) == ESipTransportType.TLS;
                    int color = isAccountTlsTransport ? getContext().getResources().getColor(R.color.encrypted_img)
                            : getContext().getResources().getColor(R.color.encrypted_img_no_tls);
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, color);
                    }
                }
                vp.setVisibility(isCallActiveOrOutgoingAndEncrypted ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_waiting_video_bar:
                // Shown while an active video call has not yet received video.
                boolean shouldShowWaitingVideo = activeCall != null &&
                        activeCall.getState() == ECallState.ACTIVE &&
                        activeCall.isVideo() &&
                        !activeCall.isReceivingVideo();

                vp.setVisibility(shouldShowWaitingVideo ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_not_sending_video_bar:
                vp.setVisibility((activeCall != null && activeCall.isVideo() && !activeCall.isSendingVideo()) ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_swap:
                {
                    // Counts ACTIVE calls; swap is shown when there are more than one and they are
                    // not merged into a conference.
                    long activeCallCount = Observable.fromIterable(getCallsApi().getCalls())
                            .filter(call -> call.getState() == ECallState.ACTIVE).count().blockingGet();
                    vp.setVisibility((activeCallCount > 1 && !getCallsApi().isConference()) ? View.VISIBLE : View.GONE);
                }
                break;

            case R.id.call_screen_account_bar:
                // Shown only with several accounts, a named account for the call, and an incoming
                // or outgoing call.
                Account account = (activeCall == null ? null : getAccounts().getAccount(activeCall.getAccountId()));

                String friendlyName = account != null ? account.getStr(EAccountSetting.AccountName) : "";

                boolean isCallAwaiting = activeCall != null &&
                        (activeCall.getState() == ECallState.INCOMING || activeCall.getState() == ECallState.OUTGOING);
                boolean isMultipleAccounts = getAccounts().getAccounts().size() > 1;
                boolean accountIsNamed = !TextUtils.isEmpty(friendlyName);

                if (isMultipleAccounts && accountIsNamed && isCallAwaiting) {
                    vp.setVisibility(View.VISIBLE);
                    vp.setText(friendlyName);
                } else {
                    vp.setVisibility(View.GONE);
                }
                break;

            // Tablets leave the top bar untouched; phones hide it when a VCCS connection exists
            // without an active call.
            case R.id.call_screen_top_bar_layout:
                if(AndroidUtils.Screen.isTablet(getContext()))
                    break;

                if (!isCollabConnectionAvailable() || activeCall != null) {
                    vp.setVisibility(View.VISIBLE);
                } else {
                    vp.setVisibility(View.GONE);
                }
                break;

            case R.id.collab_overlay_status_icon:
                vp.setImageInstance(mCollabCallStatus.getIcon(getContext()));
                break;

            case R.id.collab_overlay_status_title:
                vp.setText(mCollabCallStatus.getTitle(getContext()));
                break;

            case R.id.collab_overlay_status_subtitle:
                vp.setText(mCollabCallStatus.getSubtitle(getContext()));
                break;

            case R.id.collab_overlay_container:
                // Non-VCCS calls never show the overlay; otherwise it shows for a collab session
                // whose status is not IN_CALL, or for any terminal status.
                if (activeCall != null && !activeCall.isVccsCall()) {
                    vp.setVisibility(View.GONE);
                    break;
                }

                boolean hasActiveCollabCallInProgress = isCollabConnectionAvailable() || getCollaborationController().hasConferenceCall();
                boolean confDisplayedStatusIsTerminal = mCollabCallStatus == CollabCallStatus.CLOSED
                        || mCollabCallStatus == CollabCallStatus.KICKED
                        || mCollabCallStatus == CollabCallStatus.LOCKED
                        || mCollabCallStatus == CollabCallStatus.CONNECTION_FAILED;
                boolean showOverlay = (hasActiveCollabCallInProgress && mCollabCallStatus != CollabCallStatus.IN_CALL)
                        || confDisplayedStatusIsTerminal;
                vp.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
                break;

            case R.id.button_mute_vccs_container:
            case R.id.button_video_mute_vccs_container:
                // Enabled like the plain mute buttons; shown only in collab calls and hidden while
                // a visible screenshare is zoomed.
                boolean canToggleMicVccs =
                        (activeCall != null &&
                                (activeCall.getState() == ECallState.OUTGOING ||
                                        activeCall.getState() == ECallState.ACTIVE));

                vp.setEnabled(canToggleMicVccs && isMicChangeAllowed());
                boolean isCollabScreenshareActive = isCollabCall() && getCollaborationController().isScreenshareActive() && isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean vccsZoomActive = getScreenshareZoomActive();
                vp.setVisibility(isCollabCall() && (!isCollabScreenshareActive || !vccsZoomActive) ? View.VISIBLE : View.GONE);
                break;

            case R.id.button_mute_vccs_icon:
            case R.id.button_video_mute_vccs_icon:
                // Icons come from the last mute roulette result and stay unchanged until one
                // exists.
                if (mVccsMuteInfo != null) {
                    vp.setImageInstance(mVccsMuteInfo.muteIcon);
                }
                break;

            case R.id.button_mute_vccs_overlay:
            case R.id.button_video_mute_vccs_overlay:
                if (mVccsMuteInfo != null) {
                    vp.setImageInstance(mVccsMuteInfo.overlayIcon);
                }
                break;

            case R.id.video_screen_screenshare:
                boolean displayScreenshareVisible = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean isScreenShareActiveS = getCollaborationController().isScreenshareActive();
                // The screenshare URL is reassigned on every refresh, visible or not.
                vp.setURL(getCollaborationController().getScreenshareUrl());
                vp.setVisibility((displayScreenshareVisible && isScreenShareActiveS && isCollabCall()) ? View.VISIBLE : View.GONE);
                break;

            case R.id.video_screen_screenshare_container:
                boolean mediaPreviewVisible = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean screenshareActive = getCollaborationController().isScreenshareActive();
                vp.setVisibility((mediaPreviewVisible && screenshareActive && isCollabCall()) ? View.VISIBLE : View.GONE);
                break;

            case R.id.video_screen_local_container:
                // Hidden for non-video calls; video calls need usable video options and the local
                // preview setting.
                boolean localPreviewVisible = isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL);
                if (activeCall != null && activeCall.isVideo()) {
                    vp.setVisibility((canUseVideoOptions() && localPreviewVisible) ? View.VISIBLE : View.GONE);
                } else {
                    vp.setVisibility(View.GONE);
                }
                break;

            case R.id.call_screen_voice_push_container:
                // Needs the Genband feature, push-to-cell and MWI subscription on the first
                // account, and an incoming call; an empty account list hides it.
                boolean isGenbandEnabled = getSettings().getBool(ESetting.FeatureGenband);
                boolean hasAccounts = !getAccounts().getAccounts().isEmpty();
                boolean isPushToCellEnabled = hasAccounts && getAccounts().getAccounts().get(0).getBool(EAccountSetting.GenbandAccEnablePushToCell);
                boolean mwiSubscription = hasAccounts && getAccounts().getAccounts().get(0).getBool(EAccountSetting.MwiSubscription);
                boolean isIncomingPushCall = activeCall != null && activeCall.getState() == ECallState.INCOMING;

                vp.setVisibility(isGenbandEnabled && isPushToCellEnabled && mwiSubscription && isIncomingPushCall ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Shown only for an ACTIVE call that neither side holds, with the quality indicator feature
     * on.
     */
    private boolean shouldShowCallQuality()
    {
        CallInfo activeCall = getActiveCall();
        if (activeCall == null)
            return false;

        boolean callQualityEnabled = getSettings().getBool(ESetting.FeatureCallQualityIndicator);
        boolean isOnHold = activeCall.isLocalHold() || activeCall.isRemoteHold();

        return activeCall.getState() == ECallState.ACTIVE && !isOnHold && callQualityEnabled;
    }

    /**
     * DTMF is wanted for active voicemail calls and for calls to quick-start items with DTMF.
     */
    private boolean shouldShowDtmf(@NonNull CallInfo callInfo)
    {
        return isActiveVoicemailCall(callInfo) || AbstractCallPresenterHelper.INSTANCE.isActiveCallToOneOfCustomQuickStartItemsWithDtmf(callInfo);
    }

    /**
     * Chat needs both the IMPS feature and the IM presence setting.
     */
    protected boolean isChatEnabled()
    {
        boolean isImpsEnabled = getSettings().getBool(ESetting.FeatureImps);
        boolean isImpEnabled = getSettings().getBool(ESetting.ImPresence);

        return  isImpsEnabled && isImpEnabled;
    }

    /**
     * Uses the ACTIVE_IM filter, unlike hasChatAccounts, which counts configured IM accounts
     * regardless of state.
     */
    protected boolean hasActiveChatAccounts()
    {
        return !getAccounts().getAccounts(AccountsFilter.ACTIVE_IM).isEmpty();
    }

    protected boolean hasChatAccounts()
    {
        return !getImAccounts().isEmpty();
    }

    public boolean isLocalHold()
    {
        return getActiveCall() != null && getActiveCall().isLocalHold();
    }

    /**
     * Returns the instance assigned in onCreate.
     */
    @NonNull
    protected ICallsApi getCallsApi()
    {
        return mCallsApi;
    }

    @Nullable
    protected CallInfo getActiveCall()
    {
        return getCallsApi().getActiveCall();
    }

    @Nullable
    protected CallInfo getIncomingCall()
    {
        return getCallsApi().getIncomingCall();
    }

    @Nullable
    protected CallInfo getOutgoingCall() {
        return getCallsApi().getOutgoingCall();
    }

    /**
     * Delegates the choice between incoming, outgoing and active calls to the calls API.
     */
    @Nullable
    protected CallInfo getMostImportantCall()
    {
        return getCallsApi().getMostImportantCall();
    }

    /**
     * -1 means no active call has been seen yet.
     */
    protected int getLastActiveCallId()
    {
        return mLastActiveCallId;
    }

    protected boolean getLastIsVideo()
    {
        return mLastIsVideo;
    }

    public void startVideo()
    {
        getCallsApi().startVideo();
    }

    public void stopVideo()
    {
        getCallsApi().stopVideo();
    }

    public boolean canStopVideo()
    {
        return getCallsApi().canStopVideo();
    }

    public boolean canStartVideo()
    {
        return getCallsApi().canStartVideo();
    }

    /**
     * Missing audio or storage permission triggers a request under code 108, and
     * onRequestPermissionsResult starts recording once granted.
     */
    public void startRecording()
    {
        HashSet<String> neededPermissions = new HashSet<>();
        neededPermissions.add(Manifest.permission.RECORD_AUDIO);
        neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!PermissionHandler.checkMultiplePermissions(getContext(), neededPermissions).isEmpty())
        {
            requestMultiplePermissions(neededPermissions, 108, getString(R.string.tPermissionRecordAudio));
            return;
        }

        CallInfo call = getActiveCall();
        if(call == null) {
            updateRecordingViewProperties();
            return;
        }
        // Non-VCCS calls record locally; VCCS calls record locally only when collab is available
        // and the monitored conference has no drop box.
        if (!call.isVccsCall()) {
            getCallsApi().startRecording();
        } else if (getCollaborationController().isCollabAvailable() && getCollaborationController().getMonitoredConference() != null && !getCollaborationController().getMonitoredConference().hasDropBox()) {
            Log.d(TAG, "collab starting local recording");
            getCallsApi().startRecording();
            getCollaborationController().setRecordingCall(true);
        }
        updateRecordingViewProperties();
    }

    /**
     * Clears the collab recording flag first, then stops the calls API recording and refreshes the
     * views.
     */
    public void stopRecording()
    {
        if (getCollaborationController().isCollabAvailable()) {
            getCollaborationController().setRecordingCall(false);
        }
        getCallsApi().stopRecording();
        updateRecordingViewProperties();
    }

    public boolean canStartRecording()
    {
        return getCallsApi().canStartRecording();
    }

    public boolean canStopRecording()
    {
        return getCallsApi().canStopRecording();
    }

    /**
     * Statistics are offered only when the GUI element is explicitly Enabled.
     */
    public boolean canShowStats()
    {
        EGuiVisibility guiVisibility = ClientConfig.get().getGuiVisibility(EGuiElement.CallStatisticsSystemMenu);
        return guiVisibility != null && guiVisibility == EGuiVisibility.Enabled;
    }

    public boolean isActiveCall()
    {
        return getActiveCall() != null;
    }

    public boolean isVideoActive()
    {
        CallInfo call = getActiveCall();
        return call != null && call.isVideo();
    }

    public boolean isActiveRemoteVideo()
    {
        CallInfo call = getActiveCall();
        return call != null && call.isVideo() && call.isReceivingVideo();
    }

    /**
     * A video call toggles camera capture by whether it already sends; an audio call is upgraded
     * through startVideo.
     */
    public void toggleSendVideo()
    {
        CallInfo call = getActiveCall();
        if(call != null)
        {
            if(isVideoActive())
            {
                if (call.isSendingVideo())
                    getCallsApi().stopCapture();
                else
                    getCallsApi().startCapture();
            }
            else
            {
                startVideo();
            }
        }
    }

    /**
     * Transfer is unavailable without an active call, in a conference, or in a collab call.
     */
    public boolean isTransferDisabled()
    {
        return getActiveCall() == null || getCallsApi().isConference() || isCollabCall();
    }

    public boolean isPinRequired()
    {
        return getCollaborationController().getMonitoredConference() != null && getCollaborationController().getMonitoredConference().getPinRequired();
    }

    /**
     * Non-collab calls always allow the toggle; collab calls allow it without details, for the
     * host, for unhosted or live conferences, or when already enabled with overrun minutes above
     * zero.
     */
    public boolean shouldEnableVideoToggle(boolean enabled)
    {
        VccsConference.ConferenceDetails details = null;
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        if (simpleVccsConference != null)
            details = simpleVccsConference.getDetails();

        // Example: a guest in a hosted conference that is not live, with the toggle currently
        // disabled, stays disabled even when overrun minutes exceed zero.
        boolean videoToggleEnabled = details == null || simpleVccsConference.isHost() || !details.getHosted() || (getCollaborationController().isConferenceLive()) || (enabled && details.getNoModeratorOverrunMinutes() > 0);

        return !isCollabCall() || videoToggleEnabled;
    }
    public void attendedTransfer()
    {
        getCallsApi().attendedTransfer();
    }

    /**
     * Attended transfer needs exactly two calls on one account and the transfer GUI element
     * enabled; blind transfer below needs exactly one call.
     */
    public boolean canTransferAttended()
    {
        boolean hasFeature = ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) == EGuiVisibility.Enabled;
        return getCallsApi().getCalls().size() == 2 && hasFeature && getCallsApi().isUsingOneAccount();
    }

    public boolean canTransferBlind()
    {
        return ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) == EGuiVisibility.Enabled && getCallsApi().getCalls().size() == 1;
    }

    public void sendDtmf(@NonNull String tone)
    {
        getCallsApi().sendDtmf(tone);
    }

    /**
     * Sends the provisioned preset DTMF string.
     */
    public void sendCustomPresetDtmf()
    {
        final ISettings<ESetting> settings = BriaGraph.INSTANCE.getSettings();
        final String presetString = settings.getStr(ESetting.ProvisioningPresetDtmf);
        sendDtmf(presetString);
    }

    /**
     * Holds or resumes the active call explicitly; no-op without one.
     */
    public void setHold(boolean isOnHold)
    {
        if(getActiveCall() != null)
        {
            if(isOnHold)
                getCallsApi().hold();
            else
                getCallsApi().resume();
        }
    }

    public void setChime(boolean enable)
    {
        getCollaborationController().setChime(enable);
    }

    public void setLockConference(boolean locked)
    {
        getCollaborationController().setLockConference(locked);
    }

    /**
     * Read by the screenshare-aware view cases; updateCollabScreenShareZoomProperties recomputes
     * them after a change.
     */
    public void setScreenshareZoomActive(boolean zoomActive)
    {
        mScreenShareZoomActive = zoomActive;
    }

    public boolean getScreenshareZoomActive()
    {
        return mScreenShareZoomActive;
    }

    /**
     * Recomputes every view that hides during a zoomed screenshare, then fires those that changed.
     */
    public void updateCollabScreenShareZoomProperties()
    {
        updateViewProperties(R.id.call_control_panel_layout);
        updateViewProperties(R.id.video_screen_hangup);
        updateViewProperties(R.id.call_screen_hangup);
        updateViewProperties(R.id.button_mute_vccs_container);
        updateViewProperties(R.id.button_video_mute_vccs_container);
        updateViewProperties(R.id.call_screen_camera_front_back);
        updateViewProperties(R.id.call_screen_send_video_toggle);
        updateViewProperties(R.id.call_screen_local_video_toggle);

        fireOnViewPropertiesUpdated(
                R.id.call_control_panel_layout,
                R.id.video_screen_hangup,
                R.id.call_screen_hangup,
                R.id.button_mute_vccs_container,
                R.id.button_video_mute_vccs_container,
                R.id.call_screen_camera_front_back,
                R.id.call_screen_send_video_toggle,
                R.id.call_screen_local_video_toggle);
    }

    public boolean getChimeStatus()
    {
        return getCollaborationController().isChimeActive();
    }

    public boolean isConferenceLocked()
    {
        return getCollaborationController().isConferenceLocked();
    }

    /**
     * Toggle local media preview, e.g. video and screenshare
     * visibility (by the user).
     * @param previewToToggle The media type which visibility should be toggled.
     */
    public void toggleMediaPreviewVisibility(@NonNull MediaPreview previewToToggle)
    {
        // Flips the stored setting, then recomputes the preview's own three views and the media
        // and zoom switches.
        boolean visibility = getSettings().getBool(previewToToggle.setting);
        getSettings().set(previewToToggle.setting, !visibility);

        updateViewProperties(previewToToggle.toggleButtonId);
        updateViewProperties(previewToToggle.mediaPreviewId);
        updateViewProperties(previewToToggle.previewContainerId);

        updateViewProperties(R.id.video_screen_vccs_media_switch);
        updateViewProperties(R.id.video_screen_vccs_media_switch_image);
        updateViewProperties(R.id.video_screen_screenshare_zoom_switch);
        updateViewProperties(R.id.video_screen_screenshare_zoom_switch_image);

        fireOnViewPropertiesUpdated(
                previewToToggle.toggleButtonId,
                previewToToggle.mediaPreviewId,
                previewToToggle.previewContainerId,
                R.id.video_screen_vccs_media_switch,
                R.id.video_screen_vccs_media_switch_image,
                R.id.video_screen_screenshare_zoom_switch,
                R.id.video_screen_screenshare_zoom_switch_image
        );
    }

    /**
     * Check whether local media preview visibility is active (by user), e.g. video streaming
     * and screenshare.
     * @return Whether the given preview is set to visible
     */
    public boolean isMediaPreviewVisible(@NonNull MediaPreview preview)
    {
        // The default branch throws only if a constant is added without a case here.
        switch (preview) {
            case VIDEO_LOCAL:
                return getSettings().getBool(ESetting.VideoLocalPreviewVisible);
            case VIDEO_REMOTE:
                return getSettings().getBool(ESetting.VideoRemotePreviewVisible);
            case SCREENSHARE:
                return getSettings().getBool(ESetting.ScreenSharePreviewVisible);
            default:
                throw new IllegalArgumentException("Unknown media type: " + preview.name());
        }
    }

    public void requestViewPropertiesUpdate(@IdRes int... viewIds) {
        // A null varargs array is ignored; each id is recomputed and the changed, registered ones
        // are fired.
        if (viewIds != null) {
            final List<Integer> updatedIds = new LinkedList<>();
            for (int viewId : viewIds) {
                updateViewProperties(viewId);
                updatedIds.add(viewId);
            }
            fireOnViewPropertiesUpdated(updatedIds.toArray(new Integer[viewIds.length]));
        }
    }

    private void fireOnViewPropertiesUpdated(@IdRes @NonNull Integer... ids) {
        // Keeps ids whose properties changed and are registered, and fires the list even when it
        // is empty.
        List<Integer> viewIds = Observable
                .fromIterable(Arrays.asList(ids))
                .map(this::getViewProperties)
                .filter(viewProperties -> viewProperties.isUpdated() && !viewProperties.isArtificial())
                .map(ViewProperties::getViewId).toList().blockingGet();

        firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, viewIds);
    }

    protected void fireOnViewPropertiesUpdated(@IdRes int viewId) {
        final ViewProperties viewProperties = getViewProperties(viewId);
        // Fires a one-element list only when the view changed and is registered.
        if (viewProperties.isUpdated() && !viewProperties.isArtificial()) {
            final List<Integer> viewIds = new LinkedList<>();
            viewIds.add(viewId);
            firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, viewIds);
        }
    }

    protected void fireAllViewPropertiesUpdated()
    {
        // The map holds only registered entries, so only the changed flag is checked; nothing is
        // fired when no view changed.
        List<Integer> ids = Observable.fromIterable(mViewPropertiesMap.entrySet())
                .map(Map.Entry::getValue)
                .filter(ViewProperties::isUpdated)
                .map(ViewProperties::getViewId).toList().blockingGet();
        if (!ids.isEmpty())
        {
            firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, ids);
        }
    }

    /**
     * Recomputes every collab toolbar entry and fires the changed ones.
     */
    private void updateCollabToolbarProperties()
    {
        updateViewProperties(R.id.collab_toolbar_chat);
        updateViewProperties(R.id.collab_toolbar_participants);
        updateViewProperties(R.id.collab_toolbar_chime_disable);
        updateViewProperties(R.id.collab_toolbar_chime_enable);
        updateViewProperties(R.id.collab_toolbar_lock_conference);
        updateViewProperties(R.id.collab_toolbar_unlock_conference);
        updateViewProperties(R.id.collab_toolbar_video_settings);
        updateViewProperties(R.id.collab_toolbar_hold);
        updateViewProperties(R.id.collab_toolbar_unhold);
        updateViewProperties(R.id.collab_toolbar_add_video);
        updateViewProperties(R.id.collab_toolbar_remove_video);
        updateViewProperties(R.id.collab_toolbar_recording_on);
        updateViewProperties(R.id.collab_toolbar_recording_off);
        updateViewProperties(R.id.collab_toolbar_network_recording_on);
        updateViewProperties(R.id.collab_toolbar_network_recording_off);
        updateViewProperties(R.id.collab_toolbar_copy_vccs_link);
        updateViewProperties(R.id.collab_toolbar_assign_video_floor_to_me);
        updateViewProperties(R.id.collab_toolbar_remove_video_floor);
        fireOnViewPropertiesUpdated(
                R.id.collab_toolbar_chat,
                R.id.collab_toolbar_participants,
                R.id.collab_toolbar_chime_disable,
                R.id.collab_toolbar_chime_enable,
                R.id.collab_toolbar_lock_conference,
                R.id.collab_toolbar_unlock_conference,
                R.id.collab_toolbar_video_settings,
                R.id.collab_toolbar_hold,
                R.id.collab_toolbar_unhold,
                R.id.collab_toolbar_add_video,
                R.id.collab_toolbar_remove_video,
                R.id.collab_toolbar_recording_on,
                R.id.collab_toolbar_recording_off,
                R.id.collab_toolbar_network_recording_on,
                R.id.collab_toolbar_network_recording_off,
                R.id.collab_toolbar_copy_vccs_link,
                R.id.collab_toolbar_assign_video_floor_to_me,
                R.id.collab_toolbar_remove_video_floor
        );
    }

    /**
     * Recomputes both VCCS mute containers, icons and overlays.
     */
    private void updateVccsMuteViewProperties()
    {
        updateViewProperties(R.id.button_mute_vccs_container);
        updateViewProperties(R.id.button_mute_vccs_icon);
        updateViewProperties(R.id.button_mute_vccs_overlay);
        updateViewProperties(R.id.button_video_mute_vccs_container);
        updateViewProperties(R.id.button_video_mute_vccs_icon);
        updateViewProperties(R.id.button_video_mute_vccs_overlay);
        fireOnViewPropertiesUpdated(
                R.id.button_mute_vccs_container,
                R.id.button_mute_vccs_icon,
                R.id.button_mute_vccs_overlay,
                R.id.button_video_mute_vccs_container,
                R.id.button_video_mute_vccs_icon,
                R.id.button_video_mute_vccs_overlay
        );
    }

    /**
     * Recomputes the minibar toggle container and the three media preview toggles.
     */
    private void updateVccsVisibilityToggles()
    {
        updateViewProperties(R.id.call_activity_minibar_toggles_container);
        updateViewProperties(R.id.call_screen_local_video_toggle);
        updateViewProperties(R.id.call_screen_remote_video_toggle);
        updateViewProperties(R.id.call_screen_screenshare_toggle);
        fireOnViewPropertiesUpdated(
                R.id.call_activity_minibar_toggles_container,
                R.id.call_screen_local_video_toggle,
                R.id.call_screen_remote_video_toggle,
                R.id.call_screen_screenshare_toggle
        );
    }

    /**
     * Recomputes the screenshare container, view, toggle and media switch.
     */
    private void updateScreenshareViewProperties()
    {
        updateViewProperties(R.id.video_screen_screenshare_container);
        updateViewProperties(R.id.video_screen_screenshare);
        updateViewProperties(R.id.call_screen_screenshare_toggle);
        updateViewProperties(R.id.video_screen_vccs_media_switch);
        updateViewProperties(R.id.video_screen_vccs_media_switch_image);

        fireOnViewPropertiesUpdated(
                R.id.video_screen_screenshare_container,
                R.id.video_screen_screenshare,
                R.id.call_screen_screenshare_toggle,
                R.id.video_screen_vccs_media_switch,
                R.id.video_screen_vccs_media_switch_image
        );
    }

    /**
     * Recomputes toggle, container and surface for both local and remote video.
     */
    private void updateVideoViewProperties()
    {
        updateViewProperties(MediaPreview.VIDEO_LOCAL.toggleButtonId);
        updateViewProperties(MediaPreview.VIDEO_LOCAL.previewContainerId);
        updateViewProperties(MediaPreview.VIDEO_LOCAL.mediaPreviewId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.toggleButtonId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.mediaPreviewId);

        fireOnViewPropertiesUpdated(
                MediaPreview.VIDEO_LOCAL.toggleButtonId,
                MediaPreview.VIDEO_LOCAL.previewContainerId,
                MediaPreview.VIDEO_LOCAL.mediaPreviewId,
                MediaPreview.VIDEO_REMOTE.toggleButtonId,
                MediaPreview.VIDEO_REMOTE.previewContainerId,
                MediaPreview.VIDEO_REMOTE.mediaPreviewId
        );
    }

    /**
     * Recomputes the collab status overlay from mCollabCallStatus.
     */
    protected void updateCollabStatusOverlayProperties()
    {
        updateViewProperties(R.id.collab_overlay_container);
        updateViewProperties(R.id.collab_overlay_status_icon);
        updateViewProperties(R.id.collab_overlay_status_title);
        updateViewProperties(R.id.collab_overlay_status_subtitle);
        fireOnViewPropertiesUpdated(
                R.id.collab_overlay_container,
                R.id.collab_overlay_status_icon,
                R.id.collab_overlay_status_title,
                R.id.collab_overlay_status_subtitle
        );
    }

    /**
     * Recomputes the two plain mute buttons.
     */
    private void updateMuteViewProperties()
    {
        updateViewProperties(R.id.button_mute);
        updateViewProperties(R.id.button_video_mute);
        fireOnViewPropertiesUpdated(
                R.id.button_mute,
                R.id.button_video_mute
        );
    }

    /**
     * Recomputes the local and VCCS recording indicators.
     */
    private void updateRecordingViewProperties()
    {
        updateViewProperties(R.id.call_screen_recording_icon);
        updateViewProperties(R.id.call_screen_recording_icon_outer);
        updateViewProperties(R.id.call_screen_recording_icon_layout);
        updateViewProperties(R.id.button_call_record_vccs_container);
        updateViewProperties(R.id.button_call_record_vccs_inner);
        updateViewProperties(R.id.button_call_record_vccs_outer);
        fireOnViewPropertiesUpdated(
                R.id.call_screen_recording_icon,
                R.id.call_screen_recording_icon_outer,
                R.id.call_screen_recording_icon_layout,
                R.id.button_call_record_vccs_container,
                R.id.button_call_record_vccs_inner,
                R.id.button_call_record_vccs_outer
        );
    }

    /**
     * Video controls need an ACTIVE, unheld, non-conference call with video enabled in the calls
     * API and not rejected.
     */
    protected boolean canUseVideoOptions()
    {
        CallInfo call = getActiveCall();
        return call != null
                && call.getState() == ECallState.ACTIVE
                && !call.isLocalHold()
                && !call.isRemoteHold()
                && !call.isConference()
                && getCallsApi().isVideoEnabled()
                && !isVideoRejected(call);
    }

    /**
     * Video needs both the user setting and the feature flag.
     */
    protected boolean isVideoEnabled()
    {
        return getSettings().getBool(ESetting.VideoEnabled) && getSettings().getBool(ESetting.FeatureVideo);
    }

    public boolean isPipFeatureEnabled()
    {
        return BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeaturePictureInPictureMode);
    }

    /**
     * Below Android O always false; otherwise reads the picture-in-picture app op for this
     * package's uid, and a missing package is reported through CrashInDebug and gives false.
     */
    public boolean isPipPermissionGranted()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false;
        AppOpsManager appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null)
            return false;

        PackageManager packageManager = getContext().getPackageManager();
        if (packageManager == null)
            return false;

        String packageName = getContext().getApplicationContext().getPackageName();

        try
        {
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                     packageManager.getPackageUid(packageName, PackageManager.GET_META_DATA),
                     packageName);

            return mode == AppOpsManager.MODE_ALLOWED;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            CrashInDebug.with(TAG, e);
            return false;
        }
    }

    public boolean isCollabConnectionAvailable()
    {
        return getCollaborationController().hasVccsConnection();
    }

    public boolean isCollabStatusConnecting()
    {
        return getCollaborationController().isCollabStatusConnecting();
    }

    public boolean isCollabChatAvailable()
    {
        return isCollabCall() && getCollaborationController().getConferenceChatInfo() != null;
    }

    /**
     * True only when collab is available and the active call is the conference call.
     */
    public boolean isCollabCall()
    {
        if (!getCollaborationController().isCollabAvailable())
            return false;

        CallInfo callInfo = getActiveCall();
        return (callInfo != null
                && getCollaborationController().isConferenceCall(callInfo.getCallId()));

    }

    public boolean isCollabConnectionFailed() {
        return mCollabCallStatus == CollabCallStatus.CONNECTION_FAILED;
    }

    /**
     * Waiting for host applies to a guest in a moderated conference that has a call but is not yet
     * live.
     */
    private boolean shouldShowCollabCallStatus() {
        if (!getCollaborationController().isCollabAvailable()) {
            return false;
        }
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        return simpleVccsConference != null
                && getCollaborationController().hasConferenceCall()
                && !getCollaborationController().isConferenceLive()
                && simpleVccsConference.getIsModerated() && !simpleVccsConference.isHost();
    }

    /**
     * Updates without conference details are ignored; otherwise title, recording and toolbar
     * views, mute icons and preview toggles refresh.
     */
    private void onConferenceChanged(@NonNull SimpleVccsConference simpleVccsConference)
    {
        if (simpleVccsConference.getDetails() == null)
            return;

        updateViewProperties(R.id.call_screen_display_name);
        updateViewProperties(R.id.call_screen_incoming_display_name);
        updateViewProperties(R.id.activity_vccs_minibar_part_recording);
        updateViewProperties(R.id.activity_vccs_minibar_part_recording_icon_outer);
        updateViewProperties(R.id.video_screen_toolbar);
        updateViewProperties(R.id.video_screen_vccs_toolbar_container);
        updateViewProperties(R.id.collab_toolbar_chat);
        updateViewProperties(R.id.collab_toolbar_participants);
        fireOnViewPropertiesUpdated(
                R.id.call_screen_display_name,
                R.id.call_screen_incoming_display_name,
                R.id.activity_vccs_minibar_part_recording,
                R.id.activity_vccs_minibar_part_recording_icon_outer,
                R.id.video_screen_toolbar,
                R.id.video_screen_vccs_toolbar_container,
                R.id.collab_toolbar_chat,
                R.id.collab_toolbar_participants);
        notifyVccsMuteStateChanged(true);
        updateVccsVisibilityToggles();
    }

    /**
     * KICKED is then kept by onCallEnded instead of being replaced with CLOSED.
     */
    private void onSelfKicked()
    {
        updateViewPropertiesAndNotify(R.id.call_activity_minibar);
        updateViewPropertiesAndNotify(R.id.video_screen_toolbar);
        mCollabCallStatus = CollabCallStatus.KICKED;
        updateCollabStatusOverlayProperties();
    }

    /**
     * Sets IN_CALL, which hides the overlay and re-shows the control panel, after refreshing
     * toolbar and recording views.
     */
    private void onSelfJoinedConference()
    {
        updateViewPropertiesAndNotify(R.id.call_activity_minibar);
        updateCollabToolbarProperties();
        updateRecordingViewProperties();
        updateViewPropertiesAndNotify(R.id.video_screen_toolbar);
        mCollabCallStatus = CollabCallStatus.IN_CALL;
        updateCollabStatusOverlayProperties();
        updateViewPropertiesAndNotify(R.id.call_control_panel_layout);
    }

    /**
     * Recomputes the overlay from current controller state; the flag itself is not consulted.
     */
    private void onVccsConnectionChanged(boolean isConnected)
    {
        updateViewProperties(R.id.collab_overlay_container);
        updateViewProperties(R.id.collab_overlay_status_icon);
        updateViewProperties(R.id.collab_overlay_status_title);
        updateViewProperties(R.id.collab_overlay_status_subtitle);
        fireOnViewPropertiesUpdated(
                R.id.collab_overlay_container,
                R.id.collab_overlay_status_icon,
                R.id.collab_overlay_status_title,
                R.id.collab_overlay_status_subtitle
        );
    }

    /**
     * Refreshes mute, drawer, minibar and toolbar views for the chat, then fires
     * COLLAB_CHAT_LOADED.
     */
    private void onCollabChatStarted()
    {
        updateMuteViewProperties();
        updateVccsMuteViewProperties();
        updateViewProperties(R.id.call_activity_drawer);
        updateViewProperties(R.id.call_activity_minibar);
        updateViewProperties(R.id.call_activity_minibar_im_container);
        updateViewProperties(R.id.call_activity_minibar_new_im_count);
        updateViewProperties(R.id.video_screen_toolbar);
        updateViewProperties(R.id.video_screen_vccs_toolbar_container);
        updateViewProperties(R.id.collab_toolbar_chat);
        fireOnViewPropertiesUpdated(
                R.id.call_activity_drawer,
                R.id.call_activity_minibar,
                R.id.call_activity_minibar_im_container,
                R.id.call_activity_minibar_new_im_count,
                R.id.video_screen_toolbar,
                R.id.video_screen_vccs_toolbar_container,
                R.id.collab_toolbar_chat);

        firePresenterEvent(Events.COLLAB_CHAT_LOADED);
    }

    /**
     * Needs collab available and a monitored conference with details; the roulette combines local
     * mute (including missing permission), network mute and mute lock, and the flag decides
     * whether the icons refresh now.
     */
    private void notifyVccsMuteStateChanged(boolean updateVcscProperties)
    {
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        if (!getCollaborationController().isCollabAvailable() || simpleVccsConference == null || simpleVccsConference.getDetails() == null) {
            return;
        }

        boolean isMicMuted = isMicMuted();
        boolean isNetworkMuted = getCollaborationController().isNetworkMuted();
        boolean isMuteLocked = simpleVccsConference.getDetails().getMuteLocked();

        mVccsMuteInfo = mMuteRoulette.onMuteStateChanged(isMicMuted, isNetworkMuted, isMuteLocked);

        if (updateVcscProperties)
        {
            updateVccsMuteViewProperties();
        }
    }

    /**
     * Replaces both badge counts, so callers pass totals, not increments.
     */
    private void setVccsParticipantIndicators(int addedDelta, int removedDelta)
    {
        mVccsParticipantsCountDelta = Pair.create(addedDelta, removedDelta);
        updateViewProperties(R.id.activity_vccs_minibar_part_added);
        updateViewProperties(R.id.activity_vccs_minibar_part_removed);
        fireOnViewPropertiesUpdated(
                R.id.activity_vccs_minibar_part_added,
                R.id.activity_vccs_minibar_part_removed
        );
    }

    /**
     * Mark received changes as seen, i.e. hide visual markers
     */
    public void markParticipantChangesSeen()
    {
        setVccsParticipantIndicators(0, 0);
    }

    //region Events

    public void changeVccsMuteState()
    {
        // On a mute click the roulette returns the next state and whether to send it locally, to
        // the network, or both.
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        if (simpleVccsConference != null && simpleVccsConference.getDetails() != null) {
            boolean isMicMuted = isMicMuted();
            boolean isNetworkMuted = getCollaborationController().isNetworkMuted();
            boolean isMuteLocked = simpleVccsConference.getDetails().getMuteLocked();

            mVccsMuteInfo = mMuteRoulette.onMuteClicked(isMicMuted, isNetworkMuted, isMuteLocked);
            updateVccsMuteViewProperties();

            if (mVccsMuteInfo.shouldSendLocal) {
                getPhoneCtrl().setMicrophoneMute(mVccsMuteInfo.localMuteState);
            }

            if (mVccsMuteInfo.shouldSendNetwork) {
                getCollaborationController().networkMute(mVccsMuteInfo.networkMuteState);
            }
        }
    }

    /**
     * -1 clears the video floor; without conference details -1 is sent even when assigning.
     */
    public void assignVideoFloorToMe(boolean shouldAssign) {
        SimpleVccsConference simpleVccsConference = getCollaborationController().getMonitoredConference();
        VccsConference.ConferenceDetails details = simpleVccsConference != null ? simpleVccsConference.getDetails() : null;
        int participantNumber = details != null ? details.getSocketParticipantNumber() : -1;

        getCollaborationController().setVideoFloor(shouldAssign ? participantNumber : -1);
    }

    /**
     * Disposes any earlier request so only the latest invite fires JOIN_LINK_READY.
     */
    public void copyVccsLink() {
        if (mInviteDisposable != null) {
            mInviteDisposable.dispose();
        }
        mInviteDisposable = getCollaborationController().rx().getInviteUrl()
                .subscribe(inviteUrl -> firePresenterEvent(Events.JOIN_LINK_READY, inviteUrl.getTextInvite()),
                        throwable -> android.util.Log.e(TAG, "copyVccsLink: ", throwable));
    }
    public boolean hasAssignedVideoFloor()
    {
        return getCollaborationController().hasAssignedVideoFloor();
    }

    public boolean isCurrentUserModerator()
    {
        return ParticipantManager.isCurrentUserModerator();
    }
    /**
     * True in a collab call when the self participant's call status is 0.
     */
    public boolean isSelfInConference()
    {
        VccsConference.ParticipantStatus self = ParticipantManager.getSelf();
        return  isCollabCall() && (self != null && self.getCallStatus() == 0);
    }

    public boolean canPark()
    {
        return getPhoneCtrl().isCallParkEnabled();
    }

    /**
     * Parking needs exactly one call; the extension is formatted per settings and must be a valid
     * user name or phone number.
     */
    public void parkCall()
    {
        if(getActiveCall() == null || getCallsApi().getCalls().size() != 1)
            return;

        getPhoneCtrl().setAboutToCallPark(true);

        String parkLocation;
        String phoneNumber = getSettings().getStr(ESetting.CallParkExtension);
        boolean formatPhoneNumber = getSettings().getBool(ESetting.FeaturePhoneNumberFormatting);
        boolean stripPhoneNumbers = getSettings().getBool(ESetting.StripDash);
        int parkMode = getSettings().getInt(ESetting.CallParkMode);

        phoneNumber = PhoneNumberUtils.getCompletelyGoodPhoneNumber(phoneNumber, formatPhoneNumber, stripPhoneNumbers);

        if(Validator.isValidUserName(phoneNumber) || Validator.isValidPhoneNumber(phoneNumber))
        {
            parkLocation = getString(R.string.tCallParkingAt) + " " + getSettings().getStr(ESetting.CallParkLocation);
            firePresenterEvent(Events.SHOW_TOAST, parkLocation);

            // Mode 0 transfers to the extension when possible and otherwise resets the park flag
            // and shows a toast; modes 1 and 2 place a new call on the same account.
            if(parkMode == 0)
            {
                if(getActiveCall().isTransferPossible())
                {
                    getCallsApi().transferTo(phoneNumber);
                }
                else
                {
                    getPhoneCtrl().setAboutToCallPark(false);
                    firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tPhoneTabTransferNotPossible));
                }
            }
            else if(parkMode == 1 || parkMode == 2)
            {
                getCallsApi().call(phoneNumber, getActiveCall().getAccountId());
            }
        }
    }
    //endregion

    //region Listeners
    private ICollaborationObserver mCollabListener = new CollabObserverAdapter()
    {
        @Override
        public void onCollabChatStarted()
        {
            super.onCollabChatStarted();

            AbstractCallPresenter.this.onCollabChatStarted();
        }

        // CONNECTION_FAILED is terminal, so the overlay stays shown for it.
        @Override
        public void OnCollabConnectionFailed()
        {
            super.OnCollabConnectionFailed();

            mCollabCallStatus = CollabCallStatus.CONNECTION_FAILED;
            updateCollabStatusOverlayProperties();
        }

        @Override
        public void onConferenceIsLocked()
        {
            mCollabCallStatus = CollabCallStatus.LOCKED;
            updateCollabStatusOverlayProperties();
        }

        @Override
        public void onNetworkRecordingChanged(boolean network)
        {
            updateRecordingViewProperties();
            updateViewPropertiesAndNotify(R.id.collab_toolbar_network_recording_off);
            updateViewPropertiesAndNotify(R.id.collab_toolbar_network_recording_on);
        }

        // A PIN prompt shows the PIN status; a successful PIN subscription moves to CONNECTING.
        public void onPinRequired()
        {
            mCollabCallStatus = CollabCallStatus.PIN_REQUIRED;
            updateCollabStatusOverlayProperties();
        }

        public void onPinSubscriptionSuccess(@NonNull String sipUrl)
        {
            mCollabCallStatus = CollabCallStatus.CONNECTING;
            updateCollabStatusOverlayProperties();
        }

        public void onVccsConnectionChanged(boolean connected)
        {
            AbstractCallPresenter.this.onVccsConnectionChanged(connected);
        }

        @Override
        public void onConferenceChanged(@NonNull SimpleVccsConference simpleVccsConference)
        {
            AbstractCallPresenter.this.onConferenceChanged(simpleVccsConference);
        }

        public void onSelfKicked() {
            super.onSelfKicked();
            AbstractCallPresenter.this.onSelfKicked();
        }

        public void onSelfJoinedConference() {
            super.onSelfJoinedConference();
            AbstractCallPresenter.this.onSelfJoinedConference();
        }

        // A full participant list refreshes mute, recording and video toggle views; when the self
        // entry is matched, recording and toolbar views also refresh.
        @Override
        public void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> participants)
        {
            notifyVccsMuteStateChanged(true);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording_icon_outer);
            updateViewProperties(R.id.call_screen_send_video_toggle);
            fireOnViewPropertiesUpdated(
                    R.id.activity_vccs_minibar_part_recording,
                    R.id.activity_vccs_minibar_part_recording_icon_outer,
                    R.id.call_screen_send_video_toggle
            );

            VccsConference.ParticipantStatus currentParticipant = ParticipantManager.getSelf();
            boolean hasParticipants = !participants.isEmpty();
            boolean userRemoved = currentParticipant != null && ParticipantManager.removeParticipant(currentParticipant, participants);

            if (hasParticipants && userRemoved)
            {
                updateRecordingViewProperties();
                updateCollabToolbarProperties();
            }

            // Sets the added badge to the list size as read after removeParticipant runs, and
            // resets removed to zero.
            setVccsParticipantIndicators(participants.size(), 0);
        }

        @Override
        public void onParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added, @NonNull List<VccsConference.ParticipantStatus> removed, @NonNull List<VccsConference.ParticipantStatus> updated)
        {
            notifyVccsMuteStateChanged(true);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording_icon_outer);
            updateViewProperties(R.id.call_screen_send_video_toggle);
            updateViewProperties(R.id.video_screen_toolbar);
            updateViewProperties(R.id.video_screen_vccs_toolbar_container);
            updateViewProperties(R.id.collab_toolbar_participants);
            fireOnViewPropertiesUpdated(
                    R.id.activity_vccs_minibar_part_recording,
                    R.id.activity_vccs_minibar_part_recording_icon_outer,
                    R.id.call_screen_send_video_toggle,
                    R.id.video_screen_toolbar,
                    R.id.video_screen_vccs_toolbar_container,
                    R.id.collab_toolbar_participants
            );

            // Any non-empty list counts as an update; the self entry is matched against all three
            // lists, but only the result for the updated list drives the toolbar refresh.
            boolean userUpdate = !(added.isEmpty() && removed.isEmpty() && updated.isEmpty());

            VccsConference.ParticipantStatus currentParticipant = ParticipantManager.getSelf();
            boolean userRemoved = false;
            if (currentParticipant != null)
            {
                ParticipantManager.removeParticipant(currentParticipant, added);
                ParticipantManager.removeParticipant(currentParticipant, removed);
                userRemoved = ParticipantManager.removeParticipant(currentParticipant, updated);
            }

            if (userUpdate && userRemoved)
            {
                updateRecordingViewProperties();
                updateCollabToolbarProperties();
            }

            if (!added.isEmpty() || !removed.isEmpty() || userRemoved)
            {
                // Badges accumulate until seen; example: old (2, 1) with 3 added and 0 removed
                // becomes (5, 1), shown as "+5" and "-1".
                int oldAddedCount = mVccsParticipantsCountDelta.first != null ? mVccsParticipantsCountDelta.first : 0;
                int oldRemovedCount = mVccsParticipantsCountDelta.second != null ? mVccsParticipantsCountDelta.second : 0;
                int newAddedCount = oldAddedCount + added.size();
                int newRemovedCount = oldRemovedCount + removed.size();
                setVccsParticipantIndicators(newAddedCount, newRemovedCount);
            }
        }

        // A new screenshare forces its preview on, turns zoom off and maximises it, and shrinks
        // remote video if that preview is visible.
        public void onScreenshareStarted(@NonNull String sessionId)
        {
            getSettings().set(ESetting.ScreenSharePreviewVisible, true);
            setScreenshareZoomActive(false);
            getViewProperties(MediaPreview.SCREENSHARE.previewContainerId).setMaximized(true);
            updateScreenshareViewProperties();

            if (isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE))
            {
                getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(false);
                updateVideoViewProperties();
            }
        }

        // Hides the screenshare preview, maximises remote video if shown or turns its preview on
        // otherwise, then refreshes zoom, screenshare and overlay views.
        @Override
        public void onScreenshareStopped()
        {
            getSettings().set(ESetting.ScreenSharePreviewVisible, false);

            if (isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE))
            {
                getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(true);
                updateVideoViewProperties();
            }
            else
            {
                toggleMediaPreviewVisibility(MediaPreview.VIDEO_REMOTE);
            }

            updateCollabScreenShareZoomProperties();
            updateScreenshareViewProperties();
            updateCollabStatusOverlayProperties();
        }

        @Override
        public void onScreenshareUpdate()
        {
            updateScreenshareViewProperties();
        }

        @Override
        public void onSelfNetworkMuteChanged()
        {
            notifyVccsMuteStateChanged(true);
        }

        @Override
        public void onCollabError(@StringRes int messageId)
        {
            firePresenterEvent(Events.NOTIFICATION, getString(messageId));
        }

        // The kill broadcast is skipped for KICKED and CLOSED so their overlay can still be shown.
        @Override
        public void onCollabKillActivity()
        {
            if (mCollabCallStatus != CollabCallStatus.KICKED && mCollabCallStatus != CollabCallStatus.CLOSED) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_KILL_CALL_ACTIVITY"));
            }
        }
    };

    /**
     * Forwards each calls API event to the matching presenter method; it is added in onCreate and
     * removed in onDestroy.
     */
    private ICallsApiListener mCallsApiListener = new ICallsApiListener()
    {
        @Override
        public void onCallUpdated(@NonNull CallInfo callInfo)
        {
            AbstractCallPresenter.this.onCallUpdated(callInfo);
        }

        @Override
        public void onInputChanged(boolean microphoneIsMuted)
        {
            AbstractCallPresenter.this.onInputChanged(microphoneIsMuted);
        }

        @Override
        public void onOutputChanged(@NonNull EPhoneAudioOutput outputDevice)
        {
            AbstractCallPresenter.this.onOutputChanged(outputDevice);
        }

        @Override
        public void onDeviceOrientationChanged(VideoData.EOrientation deviceOrientation)
        {
            AbstractCallPresenter.this.onDeviceOrientationChanged(deviceOrientation);
        }

        @Override
        public void onCaptureDevicesListUpdated()
        {
            AbstractCallPresenter.this.onCaptureDevicesListUpdated();
        }

        @Override
        public void onCallRecordingStatusChanged()
        {
            AbstractCallPresenter.this.onCallRecordingStatusChanged();
        }

        @Override
        public void onActiveCallChanged(@NonNull CallInfo call) {
            AbstractCallPresenter.this.onActiveCallChanged(call);
        }

        @Override
        public void onNewCall(@NonNull CallInfo callInfo, boolean first) {
            AbstractCallPresenter.this.onNewCall(callInfo, first);
        }

        @Override
        public void onCallEnded(@NonNull CallInfo callInfo, boolean last) {
            AbstractCallPresenter.this.onCallEnded(callInfo, last);
        }

        @Override
        public void onCallRecordingStartRequested() {

        }
    };


    /**
     * Buddy list changes refresh the answer view and incoming popup; presence changes are ignored.
     */
    private Buddies.IObserver mBuddyListener = new Buddies.IObserver()
    {
        @Override
        public void onBuddyListUpdated()
        {
            updateViewProperties(R.id.call_screen_answer_view);
            updateViewProperties(R.id.call_screen_incoming_popup_message);
            fireOnViewPropertiesUpdated(
                    R.id.call_screen_answer_view,
                    R.id.call_screen_incoming_popup_message
            );
        }

        @Override
        public void onBuddyPresenceChanged(Buddy buddy)
        {
        }
    };

    //endregion

    public void sendDeclineMessage(Bundle bundle) {
        // Uses the BUDDY_IDS and CONVERSATION_TYPE entries of a chat bundle plus INPUT_TEXT;
        // without BUDDY_IDS nothing is sent.
        final List<String> uids = bundle.getStringArrayList("BUDDY_IDS");

        if (uids == null) {
            return;
        }

        final ParticipantsSet participants = new ParticipantsSet();
        for (String uid : uids) {
            participants.add(new Participant(uid));
        }

        final String message = bundle.getString("INPUT_TEXT");
        final int roomType = bundle.getInt("CONVERSATION_TYPE");
        final ChatType chatType = ChatModule.Companion.typeFromInt(roomType);

        getChatApi().sendMessage(participants, message, chatType, "");
    }
}
