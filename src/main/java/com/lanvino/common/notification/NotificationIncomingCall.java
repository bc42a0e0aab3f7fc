/*
 * Posts, silences and removes the system notification that rings for an incoming call, choosing
 * among four types: ringing or silent, each with or without heads-up. The constructor registers
 * this object as a calls-API listener and as a screen broadcast receiver, creates the Oreo
 * channels and subscribes to the quick-response observable; destroy undoes those registrations.
 * onNewCall posts the notification and starts the gravity sensor. A face-down flip (through
 * stopRinging) or a screen-off broadcast reposts it silenced. Every post runs through
 * updateIncomingPhoneNotification, then createNotificationBuilder, addActionButtons and
 * createNotification. Answer, decline and call end cancel all four types, release the
 * incoming-call wake lock and stop the sensor, while activation only cancels and releases.
 */
package com.lanvino.common.notification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.CallNotification;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallInfo.ECallState;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable;
import com.lanvino.common.modules.android.BackgroundOrForegroundState;
import com.lanvino.common.modules.android.IncomingCallWakeLock;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.helpers.QuickRensponseActive;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.genband.FriendUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import static android.os.Build.VERSION.SDK_INT;
import static com.lanvino.common.controller.notifications.NotificationParams.ENotificationType.IncomingCallSilent;
import static com.lanvino.common.controller.notifications.NotificationParams.ENotificationType.IncomingCallSilentWithoutHeadsUp;
import static com.lanvino.common.controller.notifications.NotificationParams.ENotificationType.IncomingCallWithoutHeadsUp;

/**
 * Each instance must be ended with destroy, because the calls-API listener, the screen receiver
 * and the quick-response subscription all hold a reference to it.
 */
public class NotificationIncomingCall extends AbstractNotification implements ICallsApiListener {
    private static final String TAG = "NotificationIncomingCall";

    /**
     * Compat manager passed to NotificationHelper for posting and cancelling; channels are created
     * through the platform NotificationManager fetched in createNotificationChannel.
     */
    private final NotificationManagerCompat mNotificationManager;
    private final Context mAppContext;
    private final IPhoneCtrlEvents mPhoneC;
    private final IAccounts mAccounts;
    /**
     * Each emission reposts the current incoming call as IncomingCallSilentWithoutHeadsUp, or as
     * IncomingCallSilent when heads-up is forced; destroy disposes it.
     */
    private final Disposable mQuickRensponseActive;
    /**
     * Settings are read at each post, so changes to heads-up, ringtone and vibrate settings apply
     * from the next repost on.
     */
    private final Settings mSettings;
    /**
     * Presence is checked at each build; DoNotDisturb keeps the builder from adding a ringtone or
     * vibration before Oreo.
     */
    private final OwnPresenceManager mOwnPresenceManager;
    /**
     * getSystemService may return null here, so each register and unregister call checks this
     * field first.
     */
    private final SensorManager mSensorManager;
    /**
     * Last orientation read from the gravity sensor. It starts null and is reset to None when a
     * call ends. Only a FaceUp-to-FaceDown change silences the ringing.
     */
    private ESensorDevice mCurrentFacing;

    NotificationIncomingCall(final Context appContext,
                             final IAccounts accounts,
                             final NotificationManagerCompat notificationManager,
                             final OwnPresenceManager ownPresenceManager,
                             final PhoneController phoneC) {
        mAppContext = appContext;
        mAccounts = accounts;
        mNotificationManager = notificationManager;
        mOwnPresenceManager = ownPresenceManager;
        mPhoneC = phoneC;
        mSettings = Settings.get(mAppContext);

        // From here on the calls API can call back into this object, for example through onNewCall
        // for an incoming call.
        mPhoneC.getCallsApi().addListener(this);

        mSensorManager = (SensorManager) mAppContext.getSystemService(Context.SENSOR_SERVICE);

        listenForScreenTurningOff();

        createNotificationChannel();

        // The emitted value is ignored and the current incoming call is read again; when none is
        // incoming, updateIncomingPhoneNotification returns at once. Errors are passed to
        // CrashInDebug.
        mQuickRensponseActive = QuickRensponseActive.INSTANCE.getObservable()
                .subscribe(
                        o -> updateIncomingPhoneNotification(mPhoneC.getCallsApi().getIncomingCall(), false, true),
                        (Throwable e) -> CrashInDebug.with(TAG, e));
    }

    /**
     * Reposts the current incoming call as a silent type and does nothing when no call is
     * incoming. With the heads-up setting on this gives IncomingCallSilent at IMPORTANCE_MAX. With
     * it off and heads-up not forced it gives IncomingCallSilentWithoutHeadsUp at
     * IMPORTANCE_DEFAULT.
     */
    public void stopRinging() {
        final CallInfo incomingCall = mPhoneC.getCallsApi().getIncomingCall();
        if (incomingCall != null) {
            Log.d(TAG, "onSensorChanged: turn off the sound and vibration");
            // On API 24 and below the three listed types are cancelled before the silent one is
            // posted; IncomingCallSilent is not among them. On newer releases nothing is cancelled
            // here.
            if (SDK_INT <= Build.VERSION_CODES.N) {
                // Dismiss the notifications with sound and vibration
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(incomingCall.getCallId()),
                        ENotificationType.IncomingCall,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(incomingCall.getCallId()),
                        ENotificationType.IncomingCallWithoutHeadsUp,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(incomingCall.getCallId()),
                        ENotificationType.IncomingCallSilentWithoutHeadsUp,
                        mNotificationManager);
            }
            // Show silence notification
            updateIncomingPhoneNotification(mPhoneC.getCallsApi().getIncomingCall(), true, false);
        }
    }

    /**
     * Orientation states kept in mCurrentFacing; None is the state after a call ends.
     */
    public enum ESensorDevice {
        None,
        FaceDown,
        FaceUp
    }

    /**
     * Registered in onNewCall for each incoming call. Unregistered on answer, on decline, on
     * dismissal of an IncomingCall-type notification, and on call end.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The default gravity sensor is fetched again for each event and compared, so events
            // from any other sensor are ignored.
            Sensor accSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            // Threshold for the z component of gravity. A reading below it counts as FaceDown; any
            // other reading counts as FaceUp.
            final float deviceDropThreshold = -9.316318f;

            if (event.sensor == accSensor) {
                final boolean isAccelerationValueExceededAcceptedThreshold = event.values[2] < deviceDropThreshold;

                if (isAccelerationValueExceededAcceptedThreshold) {
                    // Silencing needs a FaceUp state first; starting from null or None, a
                    // face-down reading only records FaceDown. Example: readings of 9.5 and then
                    // -9.5 first record FaceUp, then call stopRinging and record FaceDown. A call
                    // that starts face down is not silenced this way until the device turns up and
                    // back down.
                    if (mCurrentFacing == ESensorDevice.FaceUp) {
                        stopRinging();
                    }
                    // The state is written only when it changes, so each log line marks one flip,
                    // not one sensor event.
                    if (mCurrentFacing != ESensorDevice.FaceDown) {
                        Log.i(TAG, "DOWN");
                        mCurrentFacing = ESensorDevice.FaceDown;
                    }
                } else if (mCurrentFacing != ESensorDevice.FaceUp) {
                    Log.i(TAG, "UP");
                    mCurrentFacing = ESensorDevice.FaceUp;
                }
            }
        }
    };


    /**
     * Receives screen off, screen on and user present broadcasts. Only screen off turns silencing
     * on, but the flag stays set for later broadcasts while an incoming call is present.
     */
    private BroadcastReceiver mScreenOff = new BroadcastReceiver() {
        // Kept between broadcasts and cleared only when a broadcast finds no incoming call.
        // Example: screen off during a ringing call sets the flag and posts the silent
        // notification; a screen on broadcast for the same call then posts it silent again.
        boolean mShouldSilence;

        //When the screen is turned off
        @Override
        public void onReceive(Context context, Intent intent) {
            final CallInfo callInfo = mPhoneC.getCallsApi().getIncomingCall();

            if (callInfo == null) {
                mShouldSilence = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mShouldSilence = true;
            }

            // Inside this branch callInfo is never null, because the flag is cleared whenever the
            // lookup returns null.
            if (mShouldSilence) {

                Log.d(TAG, "onReceive: ACTION_SCREEN_OFF");
                // Cancels only the two ringing types on API 24 and below before reposting; unlike
                // stopRinging, IncomingCallSilentWithoutHeadsUp is not cancelled here.
                if (SDK_INT <= Build.VERSION_CODES.N) {
                    // Dismiss the notification with sound and vibration
                    NotificationHelper.cancelNotifications(
                            NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                            ENotificationType.IncomingCall,
                            mNotificationManager);
                    NotificationHelper.cancelNotifications(
                            NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                            ENotificationType.IncomingCallWithoutHeadsUp,
                            mNotificationManager);
                }
                // Show silence notification
                updateIncomingPhoneNotification(mPhoneC.getCallsApi().getIncomingCall(), mShouldSilence, false);
            }
        }
    };

    /**
     * Registered on the application context, so the receiver stays active until destroy
     * unregisters it. Screen on and user present are included so onReceive also sees them.
     */
    private void listenForScreenTurningOff() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mAppContext.registerReceiver(mScreenOff, filter);
    }

    /**
     * True only on Android 10 or later when the screen is interactive, the app is in the
     * background and drawing overlays is not allowed. Callers then force heads-up types and action
     * buttons, whatever the heads-up setting says.
     */
    private boolean mustUseHeadsUp() {
        final PowerManager powerManager = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
        // Java evaluates && before the conditional operator, so isInteractive is called only with
        // a non-null PowerManager on API 23 or later; in any other case the device counts as not
        // interactive.
        final boolean interactive = (powerManager != null) && (SDK_INT >= Build.VERSION_CODES.M)? powerManager.isInteractive() : false;

        return SDK_INT >= Build.VERSION_CODES.Q
                && interactive
                && BackgroundOrForegroundObservable.INSTANCE.getCurrentState() == BackgroundOrForegroundState.Background
                && !BriaGraph.INSTANCE.getPermissionChecker().getSpecialPermissions().canDrawOverlays();
    }

    /**
     * Chooses the ringtone in three steps. It first tries the caller's contact ringtone, then
     * falls back to the Ringtone setting. If the chosen URI points to external storage and read
     * permission is missing, it uses the silent ringtone string instead.
     */
    private String prepareRingtoneUri() {
        String uri = "";

        final CallInfo incomingCall = mPhoneC.getCallsApi().getIncomingCall();
        if (incomingCall != null) {
            // blockingGet blocks the calling thread until the contact lookup finishes, and returns
            // "" when no contact matches.
            final String contactUri = BriaGraph.INSTANCE.getContactsApi().getContact()
                    .byNumber(incomingCall.getSearchData())
                    .asMaybe()
                    .map(Contact::getRingToneUri)
                    .blockingGet("");

            uri = contactUri;
        }

        if (TextUtils.isEmpty(uri)) {
            Log.d(TAG, "playRingtone: using default ringtone, no ringtone found for user = " + (incomingCall != null? incomingCall.getRemoteUser() : "incomingCall is null"));

            uri = mSettings.getStr(ESetting.Ringtone);
        }

        // Example: a URI containing "/external/" while READ_EXTERNAL_STORAGE is denied becomes the
        // tSilentRingtone string. The builder then parses that string as the sound URI unless it
        // is empty.
        if (uri.contains("/external/") && !PermissionHandler.checkPermission(mAppContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            uri = mAppContext.getString(R.string.tSilentRingtone);
        }

        return uri;
    }

    /**
     * Default repost: a ringing type, with heads-up as far as the settings allow.
     */
    private void updateIncomingPhoneNotification(final CallInfo incomingCall) {
        updateIncomingPhoneNotification(incomingCall, false, false);
    }

    /**
     * Works out the notification type and priority from the two flags, the heads-up setting and
     * mustUseHeadsUp. It then fills NotificationParams with the call data and posts through the
     * builder chain. Returns at once for a null call.
     */
    private void updateIncomingPhoneNotification(final @Nullable CallInfo incomingCall, boolean turnOffSoundAndVib, boolean silentWithOutHeadsUp) {
        Log.d(TAG, "Phone status changed, turnOffSoundAndVib: " + turnOffSoundAndVib+ ", silentWithOutHeadsUp: " + silentWithOutHeadsUp);

        if (incomingCall == null) {
            return;
        }

        final String notificationText = incomingCall.getRemoteDisplayName();
        String tickerText = mAppContext.getString(R.string.tIncomingCall);
        final boolean alertSoundAndVib = !turnOffSoundAndVib;
        // Trace with NotificationsUseHeadsUp on: (false,false) gives IncomingCall at
        // IMPORTANCE_MAX and (true,false) gives IncomingCallSilent. With silentWithOutHeadsUp true
        // the result is IncomingCallSilentWithoutHeadsUp, whatever turnOffSoundAndVib is.
        ENotificationType notificationType = turnOffSoundAndVib? ENotificationType.IncomingCallSilent : ENotificationType.IncomingCall;
        if (silentWithOutHeadsUp) {
            notificationType = ENotificationType.IncomingCallSilentWithoutHeadsUp;
        }

        int notificationId = NotificationHelper.generateIncomingCallNotificationId(incomingCall.getCallId());

        int priority = NotificationManager.IMPORTANCE_MAX;

        // With the setting off, calls that are not quick-response repostings drop to default
        // priority and a without-heads-up type. The quick-response path skips this step and keeps
        // IMPORTANCE_MAX. Example: (false,false) becomes IncomingCallWithoutHeadsUp at
        // IMPORTANCE_DEFAULT.
        if (!mSettings.getBool(ESetting.NotificationsUseHeadsUp) && !silentWithOutHeadsUp) {
            priority = NotificationManager.IMPORTANCE_DEFAULT;
            notificationType = turnOffSoundAndVib? ENotificationType.IncomingCallSilentWithoutHeadsUp : ENotificationType.IncomingCallWithoutHeadsUp;
        }

        // Forcing maps each without-heads-up type back to its heads-up counterpart but keeps the
        // priority chosen above. A forced IncomingCall can therefore still carry
        // IMPORTANCE_DEFAULT.
        if (mustUseHeadsUp()) {
            if (notificationType == ENotificationType.IncomingCallSilentWithoutHeadsUp) {
                notificationType = ENotificationType.IncomingCallSilent;
            }

            if (notificationType == ENotificationType.IncomingCallWithoutHeadsUp) {
                notificationType = ENotificationType.IncomingCall;
            }
        }

        // Each repost gets a new timestamp.
        final long when = System.currentTimeMillis();
        final CallNotification callData =
                new CallNotification(incomingCall.getRemoteUri(), incomingCall.getRemoteDisplayName(), incomingCall.getCallId(), incomingCall.getAccountId());

        final NotificationParams params = NotificationHelper.updateNotificationParams(
                notificationId,
                R.drawable.ic_stat_notify_incall,
                null,
                tickerText,
                notificationText,
                null,
                -1,
                "com.lanvino.voip.action.ACTIVE_CALL",
                notificationType,
                null,
                alertSoundAndVib,
                priority,
                when);
        // Must be set before the builder chain runs, because addActionButtons casts params.data to
        // CallNotification to read the call id for the decline and answer intents.
        params.data = callData;

        final Builder builder = createNotificationBuilder(params);
        // An incoming call already in the ACTIVE state shows an elapsed-time counter instead of a
        // fixed time.
        if (incomingCall.getState() == ECallState.ACTIVE) {
            builder.setUsesChronometer(true);
        }
        addActionButtons(builder, params);
        createNotification(builder, params);
    }

    /**
     * Undoes the three registrations made in the constructor. It must run at most once, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
     * registered.
     */
    @Override
    void destroy() {
        mPhoneC.getCallsApi().removeListener(this);
        mAppContext.unregisterReceiver(mScreenOff);
        if (mQuickRensponseActive != null) {
            mQuickRensponseActive.dispose();
        }
    }

    /**
     * The notification is built per call in updateIncomingPhoneNotification, so nothing is
     * prepared in advance.
     */
    @Override
    void setupNotification() {
        // do nothing
    }

    /**
     * Handles the intents from the answer and decline buttons and from dismissal; a null intent, a
     * missing action or an unknown action is ignored.
     */
    @Override
    void handleAction(final Intent callIntent) {
        if (callIntent == null || callIntent.getAction() == null) {
            return;
        }
        final String action = callIntent.getAction();
        switch (action) {
            case "NOTIFICATION_ANSWER_CALL":
                // A missing extra yields call id 0, which is then used to derive the notification
                // ids to cancel.
                final int receivedAnswerCallId = callIntent.getIntExtra("NOTIFICATION_ANSWER_CALL_ID_EXTRA", 0);
                // All four types are cancelled because the type on screen depends on settings and
                // on any earlier silencing.
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedAnswerCallId),
                        ENotificationType.IncomingCall,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedAnswerCallId),
                        ENotificationType.IncomingCallSilent,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedAnswerCallId),
                        ENotificationType.IncomingCallWithoutHeadsUp,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedAnswerCallId),
                        ENotificationType.IncomingCallSilentWithoutHeadsUp,
                        mNotificationManager);

                // Before the call is taken, the wake lock from createNotification is released and
                // the flip listener is stopped.
                IncomingCallWakeLock.INSTANCE.releaseWakeLock();

                if (mSensorManager != null) {
                    mSensorManager.unregisterListener(mSensorListener);
                }

                mPhoneC.getCallsApi().answer();
                final Intent answerIntent = new Intent(mAppContext, ModuleClassFinder.instance.getCallActivityClass());
                // NEW_TASK is required to start an activity from the application context;
                // CLEAR_TOP reuses a call screen already in the task instead of stacking another
                // one.
                answerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                answerIntent.setAction(Intent.ACTION_VIEW);
                answerIntent.putExtra("AVOID_WIZARD", true);
                Log.d(TAG, "Starting activity: " + answerIntent);
                mAppContext.startActivity(answerIntent);

                // Closes the notification shade so the call screen is visible after the button
                // tap.
                mAppContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                break;

            // Same steps as the answer branch, but it declines the call by the id from the intent
            // extra and opens no activity.
            case "NOTIFICATION_DECLINE_CALL":
                final int receivedDeclineCallId = callIntent.getIntExtra("NOTIFICATION_DECLINE_CALL_ID_EXTRA", 0);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedDeclineCallId),
                        ENotificationType.IncomingCall,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedDeclineCallId),
                        ENotificationType.IncomingCallSilent,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedDeclineCallId),
                        ENotificationType.IncomingCallWithoutHeadsUp,
                        mNotificationManager);
                NotificationHelper.cancelNotifications(
                        NotificationHelper.generateIncomingCallNotificationId(receivedDeclineCallId),
                        ENotificationType.IncomingCallSilentWithoutHeadsUp,
                        mNotificationManager);

                IncomingCallWakeLock.INSTANCE.releaseWakeLock();

                if (mSensorManager != null) {
                    mSensorManager.unregisterListener(mSensorListener);
                }

                mPhoneC.incomingVoipCallDeclined(receivedDeclineCallId);

                mAppContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                break;
            // A dismissal matters only for the IncomingCall type: it stops the sensor and declines
            // the current incoming call. Dismissing any other type leaves the call alone.
            case "NOTIFICATION_DISMISSED":
                // Without extras the type cannot be read, so the dismissal is ignored.
                if (callIntent.getExtras() == null){
                    break;
                }
                final int receivedDismissId = callIntent.getExtras().getInt("notification_dismissed_id");
                final ENotificationType type = callIntent.getExtras().getParcelable("notification_dismissed_type");
                if (type == ENotificationType.IncomingCall) {
                    if (mSensorManager != null) {
                        mSensorManager.unregisterListener(mSensorListener);
                    }
                    // Declines whichever call is incoming now; the id sent with the intent is not
                    // used.
                    final CallInfo incomingCall = mPhoneC.getCallsApi().getIncomingCall();
                    if (incomingCall != null) {
                        mPhoneC.incomingVoipCallDeclined(incomingCall.getCallId());
                    }
                }
                break;
        }
    }

    /**
     * Adds the full-screen intent and the decline and answer buttons, only when heads-up is
     * enabled or forced and only for the two heads-up types. Expects params.data to hold a
     * CallNotification.
     */
    @Override
    void addActionButtons(final Builder builder, final NotificationParams params) {
        final boolean useHeadsUp = mSettings.getBool(ESetting.NotificationsUseHeadsUp) || mustUseHeadsUp();
        if(useHeadsUp){
            if (params.type == ENotificationType.IncomingCall
                    || params.type == ENotificationType.IncomingCallSilent) {
                // The full-screen intent wraps an empty Intent, with the notification id as
                // request code. It is set even when the Genband check below returns early.
                final Intent nothingIntent = new Intent();
                final PendingIntent pendingIntent =  PendingIntent.getActivity(mAppContext, params.notificationID, nothingIntent , 0);
                builder.setFullScreenIntent(pendingIntent, true);

                // When the Genband feature is on and CCCD is enabled for the account, no decline
                // or answer button is added. The primary account is checked, or the incoming
                // call's account when there is no primary.
                if (mSettings.getBool(ESetting.FeatureGenband)) {
                    Account account = mAccounts.getPrimaryAccount();
                    if (account == null && mPhoneC.getCallsApi().getIncomingCall() != null) {
                        account = mAccounts.getAccount(mPhoneC.getCallsApi().getIncomingCall().getAccountId());
                    }
                    if (account != null && FriendUtils.isCCCDEnabledForAccount(account, mAppContext)) {
                        return;
                    }
                }
                final Intent swipeIntentDecline = new Intent(mAppContext, ModuleClassFinder.instance.getServiceClass());
                swipeIntentDecline.setAction("NOTIFICATION_DECLINE_CALL");
                final CallNotification data = (CallNotification) params.data;
                swipeIntentDecline.putExtra("NOTIFICATION_DECLINE_CALL_ID_EXTRA", data.callId);
                // Both buttons use the notification id as request code but have different actions,
                // so Android keeps them as separate PendingIntents. FLAG_UPDATE_CURRENT refreshes
                // the call id extra on each repost.
                final PendingIntent declineIntent = PendingIntent.getService(mAppContext, params.notificationID, swipeIntentDecline, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(R.drawable.ic_notification_dissmis, mAppContext.getString(R.string.tDecline), declineIntent);

                final Intent swipeIntentAnswer = new Intent(mAppContext, ModuleClassFinder.instance.getServiceClass());
                swipeIntentAnswer.setAction("NOTIFICATION_ANSWER_CALL");
                swipeIntentAnswer.putExtra("NOTIFICATION_ANSWER_CALL_ID_EXTRA", data.callId);
                final PendingIntent answerIntent = PendingIntent.getService(mAppContext, params.notificationID, swipeIntentAnswer, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(R.drawable.ic_notification_answer, mAppContext.getString(R.string.tAnswer), answerIntent);
            }
        }
    }

    /**
     * Posts the built notification and records its params in the helper's active map. The wake
     * lock call here is balanced by releaseWakeLock on answer, decline, activation and call end.
     */
    @Override
    void createNotification(Builder builder, NotificationParams params) {
        IncomingCallWakeLock.INSTANCE.turnProcessorUpToEleven(mAppContext, true);
        final Notification notification = builder.build();
        // FLAG_INSISTENT makes the notification sound repeat until the notification is cancelled
        // or the shade is opened; params.flags then adds the flags the params carry.
        notification.flags = notification.flags | Notification.FLAG_INSISTENT;
        notification.flags = notification.flags | params.flags;

        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    /**
     * Starts from the shared builder. Before Oreo and outside do-not-disturb, it adds ringtone and
     * vibration for the ringing types. Every post gets the brand color, the call activity as
     * content intent, the call category and a delete intent.
     */
    @Override
    Builder createNotificationBuilder(NotificationParams params) {
        final Builder builder = NotificationHelper.createNotificationBuilder(mAppContext, mSettings, params);

        if (params.soundVibration) {

            if(mOwnPresenceManager.getPresence().getStatus()==EPresenceStatus.DoNotDisturb || SDK_INT>=Build.VERSION_CODES.O){
                // Don't play ringtone / vibrate if dnd is active; from Oreo on,
                // the channels created in createNotificationChannel() handle them
            }else {
                boolean alertSound = mSettings.getBool(ESetting.PlayRingtone);
                boolean alertVibrate = mSettings.getBool(ESetting.Vibrate);
                // Example: on API 23 with Vibrate on but the system value vibrate_when_ringing at
                // 0 or unset, no vibration pattern is added.
                if (SDK_INT <= Build.VERSION_CODES.M) { // If OS version is Android 6.0 (API 23) or below
                    // check notification settings
                    alertVibrate = alertVibrate && (android.provider.Settings.System.getInt(mAppContext.getContentResolver(), "vibrate_when_ringing", 0) == 1);
                }

                // When the phone controller holds more than one call, both sound and vibration are
                // dropped for this post.
                if (mPhoneC.getCallCount() > 1) {
                    alertSound = false;
                    alertVibrate = false;
                }

                // Only the two ringing types get a sound. Silent types stay quiet even when the
                // quick-response path arrives here with soundVibration true.
                if (alertSound && (params.type == ENotificationType.IncomingCall || params.type == ENotificationType.IncomingCallWithoutHeadsUp)) {
                    String ringtoneUri;
                    // Chromebooks use the ringtone bundled in the app's raw resources instead of
                    // the contact ringtone or the ringtone setting.
                    if (Utils.System.isChromebook(mAppContext)) {
                        ringtoneUri = "android.resource://" + mAppContext.getPackageName() + "/raw/chromebook_ringtone";
                    } else {
                        ringtoneUri = prepareRingtoneUri();
                    }

                    if (!TextUtils.isEmpty(ringtoneUri)) {
                        builder.setSound(Uri.parse(ringtoneUri), AudioManager.STREAM_RING);
                        Log.i(TAG, "playRingtone: ringtone uri = " + ringtoneUri);
                    }
                }

                if (alertVibrate && (params.type == ENotificationType.IncomingCall || params.type == ENotificationType.IncomingCallWithoutHeadsUp)) {
                    // The pattern waits 0 ms, vibrates for 1000 ms and pauses for 1000 ms.
                    builder.setVibrate(new long[]{0, 1000, 1000});
                }

                Log.d(TAG, "alertSound: " + alertSound + ", alertVibrate: " + alertVibrate);
            }
        }

        final Intent activityIntent = new Intent(mAppContext, ModuleClassFinder.instance.getCallActivityClass());

        builder.setColor(Coloring.decodeColor(mSettings.getStr(ESetting.ColorBrandTint)));

        builder.setColorized(true);

        activityIntent.setAction(params.intentAction);

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a
        // tap carries the action of the latest post.
        builder.setContentIntent(PendingIntent.getActivity(mAppContext, params.notificationID, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        builder.setCategory(Notification.CATEGORY_CALL);

        builder.setDeleteIntent(NotificationHelper.createOnDismissedIntent(mAppContext, params.notificationID, params.type));

        return builder;
    }

    /**
     * On Android 8.0 and later, creates one channel group and four incoming-call channels: ringing
     * and silent at high importance, plus the same pair at default importance without badges.
     * Creating a channel that already exists does not change its sound or vibration, so those
     * values apply only when each id is first created.
     */
    @Override
    void createNotificationChannel() {
        final NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        if (SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelGroupName = mAppContext.getString(R.string.tNotificationChannelGroupIncomingCall);
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("INCOMING_CALLS_GROUP_ID", notificationChannelGroupName);
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);

            // Delete old indexed notification channels
            notificationManager.deleteNotificationChannel("incoming_calls_channel_id");

            String channelName = mAppContext.getString(R.string.tNotificationChannelIncomingCallsTitle);
            // A channel's sound and vibration cannot be changed after it exists, so this id is a
            // separate channel from the one deleted above.
            final NotificationChannel resultChannel = new NotificationChannel(
                    "incoming_calls_channel_id_updated", channelName, NotificationManager.IMPORTANCE_HIGH);

            resultChannel.enableVibration(true);
            // No initial delay, then 1000 ms of vibration alternating with 1000 ms pauses.
            resultChannel.setVibrationPattern(new long[]{0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
            resultChannel.enableLights(true);

            final AudioAttributes incomingCallAA = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            if (Utils.System.isChromebook(mAppContext)) {
                final Uri ringtone = Uri.parse("android.resource://" + mAppContext.getPackageName() + "/raw/chromebook_ringtone");
                resultChannel.setSound(ringtone, incomingCallAA);
            } else {
                // The Ringtone setting is read only here, at channel creation. Changing the
                // setting later does not change an existing channel's sound.
                final Uri ringtone = Uri.parse(mSettings.getStr(ESetting.Ringtone));
                resultChannel.setSound(ringtone, incomingCallAA);
            }

            resultChannel.setGroup("INCOMING_CALLS_GROUP_ID");

            notificationManager.createNotificationChannel(resultChannel);

            String silentChannelName = mAppContext.getString(R.string.tNotificationChannelSilentIncomingCallsTitle);
            final NotificationChannel silentChannel = new NotificationChannel(
                    "incoming_calls_silent_channel_id",
                    silentChannelName, NotificationManager.IMPORTANCE_HIGH);
            silentChannel.enableVibration(false);
            silentChannel.enableLights(false);
            // A null sound makes the channel silent; it keeps its own audio attributes.
            silentChannel.setSound(null, silentChannel.getAudioAttributes());

            silentChannel.setGroup("INCOMING_CALLS_GROUP_ID");

            notificationManager.createNotificationChannel(silentChannel);

            // Delete old indexed notification channels
            notificationManager.deleteNotificationChannel("incoming_calls_without_headsup_channel_id");

            String channelNameWithOutHeadsUp = mAppContext.getString(R.string.tNotificationChannelIncomingCallsWithoutHeadsUpTitle);
            final NotificationChannel channelWithOutHeadsUp = new NotificationChannel(
                    "incoming_calls_without_headsup_channel_id_updated",
                    channelNameWithOutHeadsUp,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channelWithOutHeadsUp.enableVibration(true);
            channelWithOutHeadsUp.enableLights(true);
            channelWithOutHeadsUp.setShowBadge(false);
            channelWithOutHeadsUp.setVibrationPattern(new long[]{0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});

            final AudioAttributes incomingCallWithOutHeadsUpAA = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            // Copies the sound chosen for the ringing channel, Chromebook resource included, so
            // both ringing channels use the same ringtone.
            channelWithOutHeadsUp.setSound(resultChannel.getSound(), incomingCallWithOutHeadsUpAA);
            channelWithOutHeadsUp.setGroup("INCOMING_CALLS_GROUP_ID");

            notificationManager.createNotificationChannel(channelWithOutHeadsUp);

            String silentChannelNameWithOutHeads = mAppContext.getString(R.string.tNotificationChannelSilenceIncomingCallsWithoutHeadsUpTitle);
            final NotificationChannel silentChannelWithOutHeadsUp = new NotificationChannel(
                    "incoming_calls_silent_without_headsup_channel_id",
                    silentChannelNameWithOutHeads, NotificationManager.IMPORTANCE_DEFAULT);
            silentChannelWithOutHeadsUp.enableVibration(false);
            silentChannelWithOutHeadsUp.enableLights(false);
            silentChannelWithOutHeadsUp.setShowBadge(false);
            silentChannelWithOutHeadsUp.setSound(null, incomingCallWithOutHeadsUpAA);
            silentChannelWithOutHeadsUp.setGroup("INCOMING_CALLS_GROUP_ID");

            notificationManager.createNotificationChannel(silentChannelWithOutHeadsUp);
        }
    }

    /**
     * When call is established (if callInfo state is ACTIVE)
     * notification sound and vibration stop.
     *
     * @param callInfo call that should change its state to ACTIVE.
     */
    @Override
    public void onCallUpdated(@NonNull CallInfo callInfo) {
        // Cancels all four types and releases the wake lock; the sensor listener stays registered
        // until another path unregisters it.
        if (callInfo.getState() == ECallState.ACTIVE) {
            NotificationHelper.cancelNotifications(
                    NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                    ENotificationType.IncomingCall,
                    mNotificationManager);
            NotificationHelper.cancelNotifications(
                    NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                    IncomingCallSilent,
                    mNotificationManager);
            NotificationHelper.cancelNotifications(
                    NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                    IncomingCallWithoutHeadsUp,
                    mNotificationManager);
            NotificationHelper.cancelNotifications(
                    NotificationHelper.generateIncomingCallNotificationId(callInfo.getCallId()),
                    IncomingCallSilentWithoutHeadsUp,
                    mNotificationManager);
            IncomingCallWakeLock.INSTANCE.releaseWakeLock();
        }
    }

    /**
     * Switching the active call does not affect the incoming-call notification.
     */
    @Override
    public void onActiveCallChanged(@NonNull CallInfo call) { /*NA*/ }

    /**
     * Cancels all four types for the ended call, whatever lastCall is, releases the wake lock and
     * stops orientation tracking.
     */
    @Override
    public void onCallEnded(@NonNull CallInfo call, boolean lastCall) {
        NotificationHelper.cancelNotifications(
                NotificationHelper.generateIncomingCallNotificationId(call.getCallId()),
                ENotificationType.IncomingCall,
                mNotificationManager);
        NotificationHelper.cancelNotifications(
                NotificationHelper.generateIncomingCallNotificationId(call.getCallId()),
                IncomingCallWithoutHeadsUp,
                mNotificationManager);
        NotificationHelper.cancelNotifications(
                NotificationHelper.generateIncomingCallNotificationId(call.getCallId()),
                IncomingCallSilentWithoutHeadsUp,
                mNotificationManager);
        NotificationHelper.cancelNotifications(
                NotificationHelper.generateIncomingCallNotificationId(call.getCallId()),
                IncomingCallSilent,
                mNotificationManager);
        IncomingCallWakeLock.INSTANCE.releaseWakeLock();

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
            // After the reset to None, the next call needs a fresh FaceUp reading before a flip
            // can silence it; the reset happens only when a sensor manager exists.
            mCurrentFacing = ESensorDevice.None;
        }
    }

    /**
     * Outgoing calls are ignored. An incoming call is posted at once with the default flags, may
     * then be renamed from contacts, and starts orientation tracking.
     */
    @Override
    public void onNewCall(@NonNull CallInfo call, boolean background) {
        if (call.isIncoming()) {
            updateIncomingPhoneNotification(call);

            if (mSettings.getBool(ESetting.CallerIdContactsMatching)) {
                // The contact result arrives after a one-second delay on the computation scheduler
                // and is handled on the main thread. When no contact matches, the Maybe completes
                // without a value and the success callback never runs.
                BriaGraph.INSTANCE.getContactsApi().getContact().byNumber(call.getSearchData()).withAllData().asMaybe()
                        .delay(1, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((contact) -> {
                            final CallInfo stillIncoming = mPhoneC.getCallsApi().getIncomingCall();
                            // Example: if, during the delay, the incoming call is gone or has an
                            // id other than call 7, the lookup for call 7 leaves its name
                            // unchanged.
                            if (stillIncoming != null && stillIncoming.getCallId() == call.getCallId()) {
                                call.setRemoteDisplayName(contact.getDisplayName());
                                Log.d(TAG, "onNewCall: contacts found");
                                // Reposts so the notification text shows the contact's display
                                // name.
                                updateIncomingPhoneNotification(call);
                            }
                        }, error -> {
                            Log.e(TAG, "Contacts error: " + error.getMessage());
                        });
            }

            if (mSensorManager != null) {
                mSensorManager.registerListener(mSensorListener,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * None of the remaining callbacks affects the incoming-call notification.
     */
    @Override
    public void onCallRecordingStatusChanged() { /** N/A **/ }

    @Override
    public void onCallRecordingStartRequested() { /** N/A **/ }

    @Override
    public void onInputChanged(boolean isMuted) { /** N/A **/ }

    @Override
    public void onOutputChanged(@NonNull EPhoneAudioOutput output) { /** N/A **/ }

    @Override
    public void onCaptureDevicesListUpdated() { /**NA**/ }

    @Override
    public void onDeviceOrientationChanged(VideoData.EOrientation orientation) { /**NA**/ }
}
