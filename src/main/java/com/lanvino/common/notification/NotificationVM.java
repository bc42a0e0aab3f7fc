/*
 * Keeps a single voicemail notification in step with the message waiting count. The MWI observer
 * attached in the constructor and setupNotification both call updateVoiceMailNotification. That
 * method reads the new-message total of all active accounts. It either cancels the notification,
 * when the total is zero or notifications are off, or it builds params through NotificationHelper,
 * builds the notification and posts it under a fixed id. destroy detaches the same observer
 * instance that the constructor attached.
 */
package com.lanvino.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.mwi.IMwi;
import com.lanvino.common.controller.accounts.core.mwi.IMwiObserver;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.util.Log;

/**
 * The voicemail (message waiting) notification: shown while the active accounts have new
 * voicemail, with the count, and removed when it drops to zero.
 */
public class NotificationVM extends AbstractNotification {
    private static final String TAG = "NotificationVM";

    private final Context mAppContext;
    private final ISettingsReader<ESetting> mSettings;
    private final IAccounts mAccounts;
    private final NotificationManagerCompat mNotificationManager;

    /** Kept in a field: the MWI observers are held as long as this object lives. */
    private final IMwiObserver mMwiObserver = new IMwiObserver() {
        @Override
        public void onMwiCountChanged(Account changedAccount) {
            // The changed account is ignored: any change recomputes the total over every active
            // account, so the count shown is always a sum.
            updateVoiceMailNotification();
        }
    };

    /**
     * Attaches the observer at once, so count changes are heard from construction on. destroy has
     * to run to detach it again.
     */
    NotificationVM(Context appContext, ISettingsReader<ESetting> settings, IAccounts accounts,
                   NotificationManagerCompat notificationManager) {
        mAppContext = appContext;
        mSettings = settings;
        mAccounts = accounts;
        mNotificationManager = notificationManager;
        IMwi mwi = getMwi();
        if (mwi != null) {
            mwi.attachObserver(mMwiObserver);
        }
    }

    private IMwi getMwi() {
        // Null when there are no accounts or they have no MWI source; every caller checks for
        // null.
        return mAccounts != null ? mAccounts.getMwi() : null;
    }

    static int voiceMailNotificationId() {
        // The id is the enum position of VoiceMail, so reordering the enum changes it. A
        // notification posted under the old id would then no longer be cancelled by this code.
        return ENotificationType.VoiceMail.ordinal();
    }

    void updateVoiceMailNotification() {
        IMwi mwi = getMwi();
        // A missing MWI source counts as zero, which takes the cancel path. Past that branch mwi
        // is never null, so the later getVoicemailNumber call is reached only with a source.
        int count = mwi != null ? mwi.getCountOfNewMessagesForAllActiveAccounts() : 0;
        Log.d(TAG, "Voicemail count: " + count);
        // A zero or negative count, or app notifications switched off, removes any notification
        // shown earlier instead of posting one.
        if (count <= 0 || !NotificationHelper.checkNotificationsEnabled(mAppContext)) {
            NotificationHelper.cancelNotifications(voiceMailNotificationId(), ENotificationType.VoiceMail, mNotificationManager);
            return;
        }

        // Singular text for one message, otherwise the plural text formatted with the count: for
        // example, 3 gives the plural string with 3 in it.
        String title = count == 1
                ? mAppContext.getString(R.string.tNotificationNewVoiceMail)
                : mAppContext.getString(R.string.tNotificationNewVoiceMails, count);
        String number = mwi.getVoicemailNumber();
        // The count passed here becomes the badge number set in createNotificationBuilder. The
        // current time is the notification's timestamp.
        NotificationParams params = NotificationHelper.updateNotificationParams(voiceMailNotificationId(),
                R.drawable.ic_stat_notify_voicemail, null, title, number, null, count,
                "NOTIFICATION_VOICE_MAIL", ENotificationType.VoiceMail, null, true,
                NotificationCompat.PRIORITY_DEFAULT, System.currentTimeMillis());
        createNotification(createNotificationBuilder(params), params);
    }

    @Override
    void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the system service, no channel is created and only an error is logged.
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The old channel id is deleted before the new one is created, so the user sees a
            // single voicemail channel. Below Android O there are no channels and nothing is done.
            notificationManager.deleteNotificationChannel(NotificationHelper.VOICE_MAIL_CHANNEL_ID_OLD);
            NotificationChannel channel = new NotificationChannel(NotificationHelper.VOICE_MAIL_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelVoiceMailTitle),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void setupNotification() {
        // Shows the current state at once rather than waiting for the next MWI change.
        updateVoiceMailNotification();
    }

    @Override
    void handleAction(Intent intent) {
        // the voicemail notification has no buttons; a tap opens the app
    }

    @Override
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = builder.build();
        // The param flags are OR-ed into the built notification's flags, keeping those the builder
        // already set.
        notification.flags |= params.flags;
        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        // Recorded as active only after posting.
        NotificationHelper.addToActiveMap(params);
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext, mSettings, params);
        builder.setNumber(params.count);
        // Updates that only change the count don't sound or vibrate again while the notification
        // is still shown.
        builder.setOnlyAlertOnce(true);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // none
    }

    @Override
    void destroy() {
        IMwi mwi = getMwi();
        if (mwi != null) {
            // Detaches the same instance the constructor attached; this is what ends the MWI
            // source's hold on this object.
            mwi.detachObserver(mMwiObserver);
        }
    }
}
