/*
 * Call-screen presenter base that adds call coordination on top of the shared call presenter: it
 * listens to the calls API, to collaboration events and to coordinated events, and turns them into
 * presenter events and view refreshes. Listener registration follows the lifecycle: the calls API
 * listener is held from onCreate to onDestroy, while the coordinated-event listener and the
 * collaboration observer are held from onSubscribe to onUnsubscribe. When a call ends,
 * handleCallEnd builds a summary from the SIP status, remote identity, duration and account, and
 * may fire it as a notification before the base class handles the end. It also answers view
 * queries about calls, avatars, wake locks, screen unlocking and screen-share zoom.
 */
package com.lanvino.voip.ui.call.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.callhead.CallHeadController;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventListener;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sip.EStandardSipStatus;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.lanvino.voip.R;

public abstract class AbstractCallCoordinatorPresenter extends AbstractCallPresenter implements CoordinatedEventListener {
    private static final String TAG = AbstractCallCoordinatorPresenter.class.getSimpleName();

    /**
     * Presenter events this class fires; views react to them, and the collab events carry a
     * message string as payload.
     */
    public enum Events implements IPresenterEventTypeEnum {
        PIN_REQUIRED_DIALOG,
        COLLAB_SUBSCRIBE_FAILED,
        COLLAB_CALL_ERROR,
    }

    /**
     * Screen-share zoom state, flipped by setScreenshareZoomActive and reset to false whenever a
     * new screen share starts.
     */
    private boolean mScreenShareZoomActive = false;

    /**
     * Forwards collaboration failures to the view as presenter events with text, and resets zoom
     * on screen-share start; attached in onSubscribe and detached in onUnsubscribe.
     */
    private ICollaborationObserver mCollabObserver = new CollabObserverAdapter() {
        @Override
        public void OnCollabSubscribeFail(@NonNull String msg) {
            firePresenterEvent(Events.COLLAB_SUBSCRIBE_FAILED, msg);
        }

        @Override
        public void onCollabCallError(@NonNull BriaError error) {
            firePresenterEvent(Events.COLLAB_CALL_ERROR, error.getDescription());
        }

        @Override
        public void onScreenshareStarted(@NonNull String statusText) {
            // A new screen share always starts unzoomed, so the zoom switch image is refreshed to
            // match.
            mScreenShareZoomActive = false;
            requestViewPropertiesUpdate(R.id.video_screen_screenshare_zoom_switch_image);
        }
    };

    /**
     * Calls API listener registered for the presenter's whole life; of its callbacks only the
     * recording-start request does any work here.
     */
    private ICallsApiListener mCallsApiListener = new ICallsApiListener() {
        @Override
        public void onNewCall(@NonNull CallInfo callInfo, boolean isExtendToCall) {
        }

        @Override
        public void onCallUpdated(@NonNull CallInfo callInfo) {
        }

        @Override
        public void onActiveCallChanged(@NonNull CallInfo callInfo) {
        }

        @Override
        public void onOutputChanged(@NonNull EPhoneAudioOutput output) {
        }

        @Override
        public void onInputChanged(boolean plugged) {
        }

        @Override
        public void onCaptureDevicesListUpdated() {
        }

        @Override
        public void onDeviceOrientationChanged(VideoData.EOrientation orientation) {
        }

        @Override
        public void onCallEnded(@NonNull CallInfo callInfo, boolean isExtendToCall) {
        }

        @Override
        public void onCallRecordingStartRequested() {
            debug("Call recording start requested!");
            startRecording();
        }

        @Override
        public void onCallRecordingStatusChanged() {
        }
    };

    /**
     * Each controller getter looks up the BriaGraph singleton at the moment of use, so no
     * controller reference is stored in this presenter.
     */
    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    private CollaborationController getCollaborationController() {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    private CallHeadController getCallHeads() {
        return BriaGraph.INSTANCE.getCallHeads();
    }

    private VideoController getVideoController() {
        return BriaGraph.INSTANCE.getVideoController();
    }

    /**
     * True when the calls API reports at least one call of any state.
     */
    public boolean hasCalls() {
        return getCallsApi().getCalls().size() > 0;
    }

    public boolean hasIncomingCall() {
        return (getIncomingCall() != null);
    }

    /** A call placed off Wi-Fi with Wi-Fi-only registration, and the user has not asked to hear no more of it. */
    public boolean isWiFiWarningNeeded() {
        // With no most important call the warning is never needed; the setting check means a true
        // WiFiWarningDialogShow suppresses it.
        CallInfo call = getMostImportantCall();
        return call != null && call.getDirection() == CallData.DIRECTION_OUTGOING
                && isWifiOnlyRegistration() && noWiFiConnectivity()
                && !getSettings().getBool(ESetting.WiFiWarningDialogShow);
    }

    /**
     * Silences the ringtone only while the active call is still ringing in, and reports whether it
     * did so, so the caller can fall back to other handling when false.
     */
    public boolean silenceRingtone() {
        CallInfo active = getActiveCall();
        if (active != null && active.getState() == CallInfo.ECallState.INCOMING) {
            getCallsApi().silenceRingtone();
            return true;
        }
        return false;
    }

    /**
     * Flips the zoom flag each time it is called, so two calls in a row restore the previous
     * state.
     */
    public void setScreenshareZoomActive() {
        mScreenShareZoomActive = !mScreenShareZoomActive;
    }

    @Override
    public boolean getScreenshareZoomActive() {
        return mScreenShareZoomActive;
    }

    public void setCallHeadsVisible(boolean areVisible) {
        if(areVisible) {
            getCallHeads().showCallHeads();
        }
        else {
            getCallHeads().hideCallHeads();
        }
    }

    /**
     * A wake lock for incoming calls is wanted only on the Mc40n0 device model; every other model
     * returns false.
     */
    public boolean shouldUseIncomingWakeLock() {
        return (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) ? true : false;
    }

    /**
     * The screen is unlocked only while an incoming call exists.
     */
    public boolean shouldUnlockScreen() {
        if (getIncomingCall() != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Marks the collab call as in progress, which makes the overlay properties update drop the
     * status overlay.
     */
    public void removeCollabOverlay() {
        mCollabCallStatus = CollabCallStatus.IN_CALL;
        updateCollabStatusOverlayProperties();
    }

    @Override
    public void onCoordinatedEvent(CoordinatedEventType type, @Nullable Bundle data) {
        Log.d(TAG, "Received event " + type + ". Data: " + data);
        switch (type) {
            case COLLAB_PIN_REQUIRED: {
                firePresenterEvent(Events.PIN_REQUIRED_DIALOG);
                break;
            }
            case SHOW_TOAST_EVENT: {
                if(null != data) {
                    firePresenterEvent(AbstractCallPresenter.Events.NOTIFICATION, data.getString("SHOW_TOAST_KEY", ""));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Added here and removed in onDestroy before the base teardown, so the listener never
        // outlives the presenter.
        getCallsApi().addListener(mCallsApiListener);
    }

    @Override
    public void onDestroy() {
        getCallsApi().removeListener(mCallsApiListener);
        super.onDestroy();
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // This presenter becomes the coordinated-event listener and is removed again in
        // onUnsubscribe.
        BriaGraph.INSTANCE.getCoordinatedEventAggregatorListenerSide().setCoordinatedEventListener(this);
        // Attached weakly, so the controller does not hold the presenter alive; detachObserver in
        // onUnsubscribe undoes it.
        getCollaborationController().getObservable().attachWeakObserver(mCollabObserver);
        CallInfo activeCall = getMostImportantCall();
        // Refreshes the caller photo for the call the view will show first, if there is one.
        if (activeCall != null) {
            updatePhoto(activeCall);
        }
    }

    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        BriaGraph.INSTANCE.getCoordinatedEventAggregatorListenerSide().removeCoordinatedEventListener(this);
        getCollaborationController().getObservable().detachObserver(mCollabObserver);
    }

    @Override
    public void explanationDialogCancelled(final int requestCode) {
        super.explanationDialogCancelled(requestCode);
        // Only request code 104 is routed to the video controller's camera permission handling.
        if (requestCode == 104) {
            // Simulate cancel as like permission denied, so behavior will be the same as
            // when system permission dialog was denied.
            String[] permissions = new String[] {Manifest.permission.CAMERA};
            int[] grantResults = new int[] {PackageManager.PERMISSION_DENIED};
            getVideoController().cameraPermissionResult(requestCode, permissions, grantResults);
            // The four views that depend on camera state are refreshed, then one event tells the
            // view that all properties changed.
            updateViewProperties(R.id.call_screen_send_video_toggle);
            updateViewProperties(R.id.video_screen_local_container);
            updateViewProperties(R.id.video_screen_tap_to_send_video);
            updateViewProperties(R.id.local_video_surface);
            fireAllViewPropertiesUpdated();
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String permissions[], final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (0 == grantResults.length) {
            // our request was interrupted, nothing to do
            return;
        }
        // Same routing and refresh as a cancelled explanation dialog, but with the real grant
        // results.
        if(104 == requestCode) {
            getVideoController().cameraPermissionResult(requestCode, permissions, grantResults);

            updateViewProperties(R.id.call_screen_send_video_toggle);
            updateViewProperties(R.id.video_screen_local_container);
            updateViewProperties(R.id.video_screen_tap_to_send_video);
            updateViewProperties(R.id.local_video_surface);
            fireAllViewPropertiesUpdated();
        }
    }


    @NonNull
    public Drawable getActiveCallAvatar(@NonNull Activity activity) {
        return super.getCallAvatar(activity, getActiveCall());
    }

    @NonNull
    public Drawable getIncomingCallAvatar(@NonNull Activity activity) {
        return super.getCallAvatar(activity, getIncomingCall());
    }

    @NonNull
    public Drawable getLatestCallAvatar(@NonNull Activity activity) {
        // An incoming call takes precedence over the active call for the avatar shown.
        if (getIncomingCall() != null) {
            return getIncomingCallAvatar(activity);
        }
        else {
            return getActiveCallAvatar(activity);
        }
    }

    /**
     * Builds and fires the end-of-call notification. The title is picked from the SIP status and
     * direction, msg collects the error text, remote identity, duration and account name, and
     * nothing is shown when the title stays "call ended" or "call cancelled" or the log is
     * suppressed. Example: an outgoing call ended with SC_DECLINE gets the "call failed" title
     * with no alert flag, so the friendly SIP error is appended and the notification reads title,
     * newline, error, then name and account.
     */
    private void handleCallEnd(CallInfo lastCall) {
        boolean userErrorMsgProvided = false;
        boolean alertToast = false;
        boolean suppressLog = false;

        String displayName = "";
        String msg = "";
        String statusText = lastCall.getStatusText();
        int responseStatus = lastCall.getStatusCode();
        String title = getString(R.string.tPhoneTabCallEnded);

        // direction: 1 - incoming, 0 - outgoing
        if (responseStatus == EStandardSipStatus.SC_GONE.getCode()) {
            title = getString(R.string.tPhoneTabTransferComplete);
            alertToast = true;
        } else if (responseStatus == EStandardSipStatus.SC_BUSY_HERE.getCode() && (lastCall.getDirection() == CallData.DIRECTION_INCOMING)) {
            if (lastCall.isCanceled()) {
                suppressLog = lastCall.isSuppressedLog();
                title = getString(R.string.tPhoneTabCallCancelled);
                alertToast = true;
            }
        } else if (responseStatus == EStandardSipStatus.SC_REQUEST_TERMINATED.getCode()) {
            if (lastCall.getDirection() == CallData.DIRECTION_INCOMING) {
                suppressLog = lastCall.isSuppressedLog();
                title = getString(R.string.tPhoneTabMissedCall);
            } else {
                title = getString(R.string.tPhoneTabCallCancelled);
                // With the Genband feature an outgoing terminated call is titled "call ended",
                // which means no notification fires for it.
                if (getSettings().getBool(ESetting.FeatureGenband))
                    title = getString(R.string.tPhoneTabCallEnded);
            }
            alertToast = true;
        } else if (responseStatus == EStandardSipStatus.SC_BUSY_EVERYWHERE.getCode()) {
            if (lastCall.getDirection() == CallData.DIRECTION_INCOMING) {
                if (lastCall.isDispositionVM()) {
                    title = getString(R.string.tPhoneTabIncoming) + " " + getString(R.string.tPhoneTabCallDisposition);
                }
                alertToast = true;
            } else if (lastCall.getDirection() == CallData.DIRECTION_OUTGOING) {
                title = getString(R.string.tPhoneTabCallFailed);
            }
        } else if (responseStatus == EStandardSipStatus.SC_DECLINE.getCode()) {
            String prefix = "";
            if (lastCall.getDirection() == CallData.DIRECTION_INCOMING) {
                prefix = getString(R.string.tPhoneTabIncoming) + " ";
                alertToast = true;
            }
            title = prefix + getString(R.string.tPhoneTabCallFailed);
        } else if (responseStatus != EStandardSipStatus.SC_OK.getCode()) {//any other error except 200 OK
            // A temporary redirect of an incoming call that was redirected returns at once, before
            // any message is built.
            boolean movedTmp = (responseStatus == EStandardSipStatus.SC_MOVED_TEMPORARILY.getCode()) &&
                    (lastCall.getDirection() == CallData.DIRECTION_INCOMING) && (lastCall.isRedirected());
            if (movedTmp) { return; }//this is redirected call that MUST be ignored by UI - toast/notif

            // A status of zero keeps the "call ended" title, so no notification follows unless
            // another path changes the title.
            if (responseStatus != 0) {
                title = getString(R.string.tPhoneTabCallFailed);
            }

            //provide connectivity problem as reason
            if ((statusText == null || statusText.equals("")) && (getPhoneCtrl().isNetworkConnectivityFailure())) {
                msg += responseStatus + " - " + getString(R.string.sbDataConnectionLost) + "\n";
                userErrorMsgProvided = true;
            }
        }

        boolean brandedSipErrors = getSettings().getBool(ESetting.FeatureBrandedSipErrors);

        //provide user friendly error text
        if (!userErrorMsgProvided && responseStatus != EStandardSipStatus.SC_OK.getCode() && (!alertToast ||  brandedSipErrors)) {
            String err = BriaSipError.getUserMsg(getContext(), brandedSipErrors, responseStatus, statusText);
            //don't show internal tSipErr_xxx IDs on Genband
            if (!err.startsWith("tSipErr_") || !getSettings().getBool(ESetting.FeatureGenband)) { msg += err + "\n";}
        }

        //provide call participants identity
        if (!lastCall.getRemoteDisplayName().isEmpty()) {
            displayName = lastCall.getRemoteDisplayName();
            msg += "\n" + displayName;
        }
        if (!lastCall.getRemoteUser().isEmpty()) {
            // This check added for metaswitch, if number is numeric,
            // then must apply special formatting.
            String number = lastCall.getRemoteUser();
            // The remote number is shown Metaswitch-formatted when numeric, raw for Phytter, and
            // for other brands formatted only when it is not the call grabber address, which is
            // then left out.
            if (Utils.Brands.isBrand(getContext(), "Metaswitch")) {
                if (Validator.isNumeric(number)) {
                    String formatted_number = Validator.getMetaswitchFormattedNumber(number);
                    msg += (displayName.isEmpty() ? "\n" : "  ") + formatted_number;
                } else {
                    msg += (displayName.isEmpty() ? "\n" : "  ") + number;
                }
            } else if (Utils.Brands.isBrand(getContext(), "Phytter")) {
                msg += (displayName.isEmpty() ? "\n" : "  ") + number;
            } else if (!isCallGrabber(number)) {
                String callThirdParty = BriaGraph.INSTANCE.getPhoneNumberUtils().getFormattedNumber(number, true);
                msg += (displayName.isEmpty() ? "\n" : "  ") + callThirdParty;
            }
        }

        //provide call duration
        String duration = lastCall.getCallTimeStr();
        // Duration is appended only for final success statuses, that is above SC_PROGRESS and
        // below SC_MULTIPLE_CHOICES, such as SC_OK.
        if ((responseStatus > EStandardSipStatus.SC_PROGRESS.getCode() && responseStatus < EStandardSipStatus.SC_MULTIPLE_CHOICES.getCode())) {
            msg += getString(R.string.tPhoneTabDuration) + " " + duration;
        }

        Account account = getAccounts().getAccount(lastCall.getAccountId());

        //provide called thru account name
        if (account != null) {
            msg += "\n" + getString(R.string.tAccount) + ": " + account.getStr(EAccountSetting.AccountName);
        }

        //special treatment for call grabs
        boolean grabCallAlert = false;
        boolean grabFailedToast = getSettings().getBool(ESetting.GrabCallFailedToastMessageOverride);
        // Under the Genband feature grabbing depends on a registered account with its own grab
        // setting; otherwise the global GrabCallEnabled setting decides.
        boolean isGrabCallEnabled = (getSettings().getBool(ESetting.FeatureGenband)) ?
                ((account != null) && (account.getState() == ERegistrationState.Registered) ?
                        account.getBool(EAccountSetting.GenbandAccGrabCallEnabled) : false) :
                getSettings().getBool(ESetting.GrabCallEnabled);
        // For failures at SC_BAD_REQUEST or above, a remote whose trimmed display name or
        // formatted number equals the grab URI, ignoring case, turns the notification into "switch
        // call failed".
        if (isGrabCallEnabled && grabFailedToast && responseStatus >= EStandardSipStatus.SC_BAD_REQUEST.getCode()) {
            String grabCallSipUri = (account != null) && getSettings().getBool(ESetting.FeatureGenband) ?
                    account.getStr(EAccountSetting.GenbandAccGrabCallSipUri) :
                    getSettings().getStr(ESetting.GrabCallSipUri);
            String callThirdParty = BriaGraph.INSTANCE.getPhoneNumberUtils().getFormattedNumber(lastCall.getRemoteUser(), true);
            boolean sipMatch = !displayName.isEmpty() && displayName.trim().equalsIgnoreCase(grabCallSipUri); //before format
            boolean formattedMatch = !callThirdParty.isEmpty() && callThirdParty.equalsIgnoreCase(grabCallSipUri); //after format
            grabCallAlert = sipMatch || formattedMatch;
        }

        if (!suppressLog) {
            if (grabCallAlert) {
                String grabFailed = getString(R.string.tPhoneTabSwitchCallFailed);
                firePresenterEvent(AbstractCallPresenter.Events.NOTIFICATION, grabFailed);
            } else {
                if ((!title.equals(getString(R.string.tPhoneTabCallEnded))) &&
                        (!title.equals(getString(R.string.tPhoneTabCallCancelled)))) {
                    String completeMessage;
                    // A Genband call-grabber failure status text is shown alone instead of title
                    // plus details.
                    if (getSettings().getBool(ESetting.FeatureGenband) && statusText != null &&
                            statusText.equalsIgnoreCase(getString(R.string.tCallGrabberFailed))) {
                        completeMessage = statusText;
                    } else {
                        completeMessage = title + "\n" + msg;
                    }
                    firePresenterEvent(AbstractCallPresenter.Events.NOTIFICATION, completeMessage);
                }
            }
        }
    }

    /**
     * Returns true only under the Genband feature when the primary account is registered with the
     * call grabber enabled and the number exactly equals its non-empty grab URI; case matters
     * here, unlike the grab alert check.
     */
    private boolean isCallGrabber(final String number) {
        boolean result = false;
        if (getSettings().getBool(ESetting.FeatureGenband)) {
            Account account = getAccounts().getPrimaryAccount();
            if (account != null && account.getState() == ERegistrationState.Registered && account.getBool(EAccountSetting.GenbandAccEnableCallGrabber)) {
                String grabCallSipUri = account.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(grabCallSipUri)) {
                    result = grabCallSipUri.equals(number);
                }
            }
        }
        return result;
    }

    @Override
    public void onCallEnded(@NonNull CallInfo callInfo, boolean isExtendToCall) {
        // The end-of-call summary is built from the ended call before the base class handles the
        // end.
        handleCallEnd(callInfo);

        super.onCallEnded(callInfo, isExtendToCall);
    }
}
