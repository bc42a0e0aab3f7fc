/*
 * Keeps one missed-call notification in step with a stream of unread missed calls from CallLogApi.
 * Each emission arrives on the main thread, replaces mLastMissedCalls and rebuilds the
 * notification. The notification is cancelled instead when the list is empty or notifications are
 * disabled. setupNotification replays the last list. A dismissal intent of the MissedCall type
 * asks CallLogApi to mark all calls read.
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
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * The missed call notification: follows the unread missed calls of the call log. One missed call
 * shows who called, several show the count; it goes away once they are read (the call log opened)
 * and, when swiped away, marks them read.
 */
public class NotificationCallLog extends AbstractNotification {
    private static final String TAG = "NotificationCallLog";

    private final Context mAppContext;
    private final PhoneController mPhoneController;
    private final IAccounts mAccounts;
    private final NotificationManagerCompat mNotificationManager;
    private final CallLogApi mCallLogApi;
    private final IProvisioning mProvisioning;
    private Disposable mMissedCallsDisposable;
    /**
     * Starts empty, so an update before the first emission cancels the notification rather than
     * failing on null.
     */
    private List<CallLogEntity> mLastMissedCalls = Collections.emptyList();

    NotificationCallLog(Context appContext, PhoneController phoneController, IAccounts accounts,
                        NotificationManagerCompat notificationManager, CallLogApi callLogApi,
                        IProvisioning provisioning) {
        mAppContext = appContext;
        mPhoneController = phoneController;
        mAccounts = accounts;
        mNotificationManager = notificationManager;
        mCallLogApi = callLogApi;
        mProvisioning = provisioning;

        // Without a CallLogApi nothing subscribes and the list stays empty. The notification is
        // then only ever cancelled.
        if (mCallLogApi != null) {
            mMissedCallsDisposable = mCallLogApi.getUnreadMissedCalls()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMissedCallsChanged,
                            e -> Log.e(TAG, "Missed calls error: " + e.getMessage()));
        }
    }

    /**
     * Posting and cancelling both use this id, so they always target the same notification. The
     * value depends on the declaration order of ENotificationType.
     */
    static int missedCallNotificationId() {
        return ENotificationType.MissedCall.ordinal();
    }

    private void onMissedCallsChanged(List<CallLogEntity> missedCalls) {
        // A null emission is treated the same as no missed calls.
        mLastMissedCalls = missedCalls == null ? Collections.<CallLogEntity>emptyList() : missedCalls;
        updateMissedCallNotification();
    }

    void updateMissedCallNotification() {
        List<CallLogEntity> missed = mLastMissedCalls;
        // Cancelling when notifications are disabled also removes one that was shown before they
        // were turned off.
        if (missed.isEmpty() || !NotificationHelper.checkNotificationsEnabled(mAppContext)) {
            NotificationHelper.cancelNotifications(missedCallNotificationId(), ENotificationType.MissedCall, mNotificationManager);
            return;
        }

        // the newest call gives the name and the time
        CallLogEntity last = missed.get(0);
        // The loop takes the largest date rather than trusting list order, and a tie keeps the
        // earlier entry. For dates 100, 300 and 200, the entry with 300 wins.
        for (CallLogEntity entity : missed) {
            if (entity.getDate() > last.getDate()) last = entity;
        }
        // TextUtils.isEmpty covers both null and empty names, so the number is shown in either
        // case.
        String caller = !TextUtils.isEmpty(last.getRemoteName()) ? last.getRemoteName() : last.getNumber();
        String title;
        String text;
        // With one call, the title is the single-call string and the text is the caller. With
        // three calls, the title is formatted with 3 and the text names the newest caller.
        if (missed.size() == 1) {
            title = mAppContext.getString(R.string.tNotificationMissedCall);
            text = caller;
        } else {
            title = mAppContext.getString(R.string.tNotificationMissedCalls, missed.size());
            text = mAppContext.getString(R.string.tNotificationLastMissedCallFrom, caller);
        }

        NotificationParams params = NotificationHelper.updateNotificationParams(missedCallNotificationId(),
                R.drawable.ic_stat_notify_missed_call, null, title, text, null, missed.size(),
                "NOTIFICATION_MISSED_CALL", ENotificationType.MissedCall, null, true,
                NotificationCompat.PRIORITY_DEFAULT, last.getDate());
        params.data = last.getNumber();
        createNotification(createNotificationBuilder(params), params);
    }

    @Override
    void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        // Channels exist only from Android O. The old call-history channel is deleted before the
        // current one is created, so settings stored under the old id do not carry over.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(NotificationHelper.CALL_HISTORY_CHANNEL_ID_OLD);
            NotificationChannel channel = new NotificationChannel(NotificationHelper.CALL_HISTORY_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelCallHistoryTitle),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void setupNotification() {
        updateMissedCallNotification();
    }

    @Override
    void handleAction(Intent intent) {
        // Only dismissal intents with extras matter here. Every kind receives every intent, so
        // anything else is left alone.
        if (intent == null || !"NOTIFICATION_DISMISSED".equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        ENotificationType type = intent.getExtras().getParcelable(NotificationHelper.NOTIFICATION_DISMISSED_TYPE);
        // The markAllRead subscription is not kept. destroy() cannot cancel it, and its result is
        // only logged.
        if (type == ENotificationType.MissedCall && mCallLogApi != null) {
            // Swiping the notification away counts as having seen the missed calls.
            mCallLogApi.markAllRead(true)
                    .subscribeOn(Schedulers.io())
                    .subscribe(u -> Log.d(TAG, "Missed calls marked read"),
                            e -> Log.e(TAG, "markAllRead failed: " + e.getMessage()));
        }
    }

    @Override
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = builder.build();
        // ORs params.flags into the flags the builder already set, keeping both.
        notification.flags |= params.flags;
        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext,
                Settings.get(mAppContext), params);
        builder.setNumber(params.count);
        builder.setShowWhen(true);
        builder.setWhen(params.now);
        builder.setCategory(Notification.CATEGORY_MISSED_CALL);
        // The delete intent carries this notification's id and type so handleAction can recognise
        // the swipe.
        builder.setDeleteIntent(NotificationHelper.createOnDismissedIntent(mAppContext, params.notificationID, params.type));
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // none
    }

    @Override
    void destroy() {
        // Stops further list updates. Nulling the field makes a second destroy() do nothing.
        if (mMissedCallsDisposable != null) {
            mMissedCallsDisposable.dispose();
            mMissedCallsDisposable = null;
        }
    }
}
