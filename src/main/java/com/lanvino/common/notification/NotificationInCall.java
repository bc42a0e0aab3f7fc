/*
 * Keeps one call notification in step with the phone's calls. The constructor registers it as a
 * calls listener and a settings observer, and destroy removes both registrations. Call events
 * reach updatePhoneNotification, which picks an ID, title and text from the call state and posts
 * through the shared NotificationHelper maps. A single call uses ID callId + 8000, while
 * conference calls share one ID taken from the identity hash of mConferenceSet, so the cancels in
 * onCallEnded and onCallUpdated must keep the two kinds apart. The NotificationsActiveCallEnabled
 * setting gates every post, and turning it off cancels all Call notifications.
 */
package com.lanvino.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.R;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.kotlin.ListUtils;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lanvino.common.notification.NotificationHelper.CALL_CHANNEL_ID;
import static com.lanvino.common.notification.NotificationHelper.cancelNotifications;
import static com.lanvino.common.notification.NotificationHelper.generateActiveCallNotificationId;
import static com.lanvino.common.notification.NotificationHelper.updateNotificationParams;

public class NotificationInCall extends AbstractNotification implements ICallsApiListener {
    private static final String TAG = "NotificationInCall";

    private final Context mAppContext;
    private final NotificationManagerCompat mNotificationManager;
    private final IPhoneCtrlEvents mPhoneC;
    private final ISettingsObserver mSettingsObserver;
    private final Settings mSettings;
    /**
     * Cached copy of NotificationsActiveCallEnabled that the observer keeps current; while it is
     * false, updatePhoneNotification returns without posting.
     */
    private boolean mNotificationsActiveCallEnabled;
    /**
     * Call IDs in the current conference. The set object itself gives the conference notification
     * its ID through System.identityHashCode, and this class only clears it and never replaces it,
     * so that ID stays the same.
     */
    private Set<Integer> mConferenceSet = new HashSet<>();

    NotificationInCall(Context mContext, ISettingsReader<ESetting> mSettingsRepo, PhoneController mPhoneController, NotificationManagerCompat mNotificationManager) {
        this.mAppContext = mContext;
        this.mNotificationManager = mNotificationManager;
        this.mPhoneC = mPhoneController;
        this.mSettings = Settings.get(mAppContext);
        mNotificationsActiveCallEnabled = mSettingsRepo.getBool(ESetting.NotificationsActiveCallEnabled);
        mSettingsObserver = new ISettingsObserver() {

            @Override
            public void onSettingsChanged(Set<ESetting> changedSettings) {
                // Only NotificationsActiveCallEnabled is acted on, although the observer is also
                // attached for NotificationsEnabled. Turning it on reposts the active call at
                // once, and turning it off cancels every Call-type ID.
                if (changedSettings.contains(ESetting.NotificationsActiveCallEnabled)) {
                    mNotificationsActiveCallEnabled = mSettingsRepo.getBool(ESetting.NotificationsActiveCallEnabled);
                    if (mNotificationsActiveCallEnabled) {
                        updatePhoneNotification(mPhoneC.getCallsApi().getActiveCall());
                    } else {
                        cancelNotifications(ENotificationType.Call, mNotificationManager);
                    }
                }
            }
        };


        Settings.get(mAppContext).attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.NotificationsEnabled, ESetting.NotificationsActiveCallEnabled));
        // From here on, call events reach this object until destroy removes the listener.
        mPhoneC.getCallsApi().addListener(this);
    }

    @Override
    void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel for ongoing calls, created only on Android 8.0 and later: default importance
            // with vibration, lights, badge and sound all off, so updates to the call notification
            // stay silent.
            NotificationChannel channel = new NotificationChannel(CALL_CHANNEL_ID, mAppContext.getString(R.string.tNotificationChannelCallsTitle), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setSound(null, channel.getAudioAttributes());
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void setupNotification() {

    }

    @Override
    void handleAction(Intent intent) {

    }

    @Override
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = builder.build();
        // OR-ing params.flags adds bits the builder does not set itself. The ID then goes into the
        // active map so the type-based cancels can find it.
        notification.flags |= params.flags;
        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext, mSettings, params);
        // This replaces the content intent set by NotificationHelper with one that opens the call
        // activity, using the same request code and FLAG_CANCEL_CURRENT; the notification is
        // colorized with ColorBrandTint.
        Intent iAction = new Intent(mAppContext, ModuleClassFinder.instance.getCallActivityClass());
        builder.setColor(Coloring.decodeColor(mSettings.getStr(ESetting.ColorBrandTint)));
        builder.setColorized(true);
        iAction.setAction(params.intentAction);
        PendingIntent piAction = PendingIntent.getActivity(mAppContext, params.notificationID, iAction, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(piAction);
        return builder;

    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {

    }

    @Override
    void destroy() {
        Settings.get(mAppContext).detachObserver(mSettingsObserver);
        mPhoneC.getCallsApi().removeListener(this);
    }

    private void updatePhoneNotification(CallInfo callInfo) {
        if (!mNotificationsActiveCallEnabled || callInfo == null) return;
        Log.d(TAG,"Phone status changed");
        // The default ID is for a single call; for example, call 3 gives 8003.
        int incallNotificationId = generateActiveCallNotificationId(callInfo.getCallId());
        // For a conference, each conference call in the call list is added to the set, and the ID
        // becomes the set's identity hash, so every member and each later change share one
        // notification.
        if (callInfo.isConference()) {
            List<CallInfo> conferenceCalls = ListUtils.filter(mPhoneC.getCallsApi().getCalls(), CallInfo::isConference);
            for (int i = 0; i < conferenceCalls.size(); i++) {
                int callId = conferenceCalls.get(i).getCallId();
                mConferenceSet.add(callId);
            }
            incallNotificationId = System.identityHashCode(mConferenceSet);
        }
        Log.d(TAG,"incall notification id: " + incallNotificationId);
        ENotificationType eType = ENotificationType.Call;

        boolean isIncoming = false;
        String title;
        String content = callInfo.getRemoteDisplayName();
        // This value goes into params.now, which the shared builder does not read.
        long time = System.currentTimeMillis() - callInfo.getCallTimeMs();
        Log.d(TAG,"callInfo.getState(): " + callInfo.getState());
        // Only the OUTGOING, INCOMING and ACTIVE states post; any other state returns without
        // changing the notification.
        if (callInfo.getState() == CallInfo.ECallState.OUTGOING) {
            title = mAppContext.getString(R.string.tOutgoingCall);
        } else if (callInfo.getState() == CallInfo.ECallState.INCOMING) {
            title = mAppContext.getString(R.string.tIncomingCall);
            isIncoming = true;
        } else if (callInfo.getState() == CallInfo.ECallState.ACTIVE) {
            title = mAppContext.getString(R.string.tCallInProgress);
            List<CallInfo> calls = mPhoneC.getCallsApi().getCalls();
            // The conference text names the first two calls of the full call list: calls A and B
            // give the tOneAndTwo string filled with A's and B's display names.
            if (callInfo.isConference() && calls.size() > 1) {
                title = mAppContext.getString(R.string.tConferenceCallInProgress);
                String remoteName1 = calls.get(0).getRemoteDisplayName();
                String remoteName2 = calls.get(1).getRemoteDisplayName();
                content = mAppContext.getString(R.string.tOneAndTwo, remoteName1, remoteName2);
            }
        } else return;

        // isIncoming is passed as soundVibration, and the action string ends up on the call
        // activity intent.
        NotificationParams params =
                updateNotificationParams(incallNotificationId, R.drawable.ic_stat_notify_incall, null, title, content,
                        null, -1, "com.lanvino.voip.action.ACTIVE_CALL", eType, null, isIncoming, NotificationCompat.PRIORITY_HIGH, time);
        NotificationCompat.Builder builder = createNotificationBuilder(params);
        // Only an active call shows a running chronometer.
        if (callInfo.getState() == CallInfo.ECallState.ACTIVE)
            builder.setUsesChronometer(true);
        createNotification(builder, params);
    }

    /**
     * Nothing is posted for a new call here; its notification appears once onActiveCallChanged or
     * onCallUpdated reports it.
     */
    @Override
    public void onNewCall(@NonNull CallInfo callInfo, boolean isIncoming) {

    }

    @Override
    public void onActiveCallChanged(@NonNull CallInfo callInfo) {
        updatePhoneNotification(callInfo);
    }

    @Override
    public void onCallEnded(@NonNull CallInfo ci, boolean bLocalySignalled) {
        // The conference notification and its set are reset on every call end, and they are
        // rebuilt on the next conference update. When the call posted again below is a conference
        // it reuses that notification's ID, so it is not cancelled: the cancel runs later, on
        // another thread, and would remove the fresh post.
        CallInfo nextCall = mPhoneC.getCallsApi().getMostImportantCall();
        if (bLocalySignalled || nextCall == null || !nextCall.isConference()) {
            cancelNotifications(System.identityHashCode(mConferenceSet), ENotificationType.Call, mNotificationManager);
        }
        mConferenceSet.clear();
        // A locally ended call has its own ID cancelled and nothing new is posted. Otherwise the
        // next most important call is shown, and on Android 8.0 and later the ended call's ID is
        // cancelled first; before 8.0 that cancel is skipped here. updatePhoneNotification returns
        // at once when nextCall is null.
        if (bLocalySignalled) {
            cancelNotifications(generateActiveCallNotificationId(ci.getCallId()), ENotificationType.Call, mNotificationManager);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cancelNotifications(generateActiveCallNotificationId(ci.getCallId()), ENotificationType.Call, mNotificationManager);
            }
            updatePhoneNotification(nextCall);
        }
        // With no calls left, every Call-type ID is cancelled, which covers IDs not cancelled by
        // the steps above.
        if (mPhoneC.getCallsApi().getCalls().size() == 0) {
            cancelNotifications(ENotificationType.Call, mNotificationManager);
        }
    }

    @Override
    public void onCallUpdated(@NonNull CallInfo ci) {
        if (ci.isConference()) {
            // A call that has joined the conference but is not yet in the set still has its
            // single-call notification, so that is cancelled here: call 3 drops 8003 before the
            // conference notification is posted.
            if (!mConferenceSet.contains(ci.getCallId())) {
                cancelNotifications(generateActiveCallNotificationId(ci.getCallId()), ENotificationType.Call, mNotificationManager);
            }
        }
        // Only an ACTIVE call that is also the most important call reposts, so updates to other
        // calls leave the notification as it is.
        if (ci.getState() == CallInfo.ECallState.ACTIVE && ci.equals(mPhoneC.getCallsApi().getMostImportantCall())) {
            Log.d(TAG, "onCallUpdated: " + ci.getState().name());
            updatePhoneNotification(ci);
        }
    }


    @Override
    public void onCaptureDevicesListUpdated() {

    }

    @Override
    public void onOutputChanged(@NonNull EPhoneAudioOutput output) {

    }

    @Override
    public void onCallRecordingStatusChanged() {

    }

    @Override
    public void onCallRecordingStartRequested() {

    }

    @Override
    public void onInputChanged(boolean isEnabled) {

    }

    @Override
    public void onDeviceOrientationChanged(VideoData.EOrientation eOrien) {

    }
}
