/*
 * Keeps a single buddy-request notification in step with the pending request count and a user
 * setting. The constructor caches the enable flag, weakly attaches two observers (request count
 * and settings) and creates the notification channel; destroy detaches them. Count changes route
 * to updateBuddySubscReqNotification, which either posts a notification built through
 * NotificationHelper with singular or plural text, or cancels it by the XmppSubscRequest ordinal
 * id. Turning the setting off cancels the notification directly.
 */
package com.lanvino.common.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.presence.IBuddyRequestNumberObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;

import java.util.EnumSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class NotificationBuddyRequest extends AbstractNotification {

    private static final String TAG = "NotificationBuddyRequest";
    private final Context mAppContext;
    private final NotificationManagerCompat mNotificationManager;
    private final BuddyRequests mBuddyRequests;
    @NotNull
    private final ISettingsReader<ESetting> mSettings;
    /**
     * Cached copy of the setting, set in the constructor and refreshed only by mSettingsObserver;
     * every update checks it first.
     */
    private boolean mNotificationsBuddyRequestEnabled;

    /**
     * Held in a field because it is attached weakly; the field keeps it alive exactly as long as
     * this object. The pair (2, 5) shows the notification, (0, 3) leaves it as it is, and (0, 0)
     * cancels it.
     */
    private IBuddyRequestNumberObserver mBuddyRequestNumberObserver = new IBuddyRequestNumberObserver() {
        @Override
        public void onBuddyRequestNumberChanged(int iNewRequestNumber, int iTotalRequestNumber) {
            if (iNewRequestNumber > 0) {
                updateBuddySubscReqNotification(true);
            } else if (iTotalRequestNumber == 0) {
                updateBuddySubscReqNotification(false);
            }
        }
    };

    /**
     * Only NotificationsBuddyRequestEnabled changes are acted on, even though NotificationsEnabled
     * is also subscribed. The flag is re-read from mSettings rather than taken from the set.
     */
    private final ISettingsObserver mSettingsObserver = new ISettingsObserver() {
        @Override
        public void onSettingsChanged(Set<ESetting> set) {
            if (set.contains(ESetting.NotificationsBuddyRequestEnabled)) {
                mNotificationsBuddyRequestEnabled = mSettings.getBool(ESetting.NotificationsBuddyRequestEnabled);
                if (mNotificationsBuddyRequestEnabled) {
                    updateBuddySubscReqNotification(false);
                } else {
                    // The id is the enum ordinal, the same one used when posting, so this removes
                    // exactly the buddy-request notification.
                    mNotificationManager.cancel(NotificationParams.ENotificationType.XmppSubscRequest.ordinal());
                }
            }
        }
    };

    NotificationBuddyRequest(Context appContext, ISettingsReader<ESetting> settings,
            NotificationManagerCompat notificationManager, BuddyRequests buddyRequests) {
        mAppContext = appContext;
        mSettings = settings;
        mNotificationManager = notificationManager;
        mBuddyRequests = buddyRequests;
        // The flag is read before the observers attach, so it is valid for the first callback.
        mNotificationsBuddyRequestEnabled = settings.getBool(ESetting.NotificationsBuddyRequestEnabled);

        // Weak attachment means the observables do not keep this object alive; destroy still
        // detaches explicitly.
        mBuddyRequests.getBuddyRequestNumberObservable().attachWeakObserver(mBuddyRequestNumberObserver);
        Settings.get(mAppContext).attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.NotificationsEnabled,
                ESetting.NotificationsBuddyRequestEnabled));

        // The channel must exist before anything is posted on Android 8.0 and later.
        createNotificationChannel();
    }

    @SuppressLint("StringFormatInvalid")
    private void updateBuddySubscReqNotification(boolean subsc) {
        // When disabled this returns without cancelling, so removing a shown notification is left
        // to the settings observer.
        if (!mNotificationsBuddyRequestEnabled) {
            return;
        }
        // The count is read fresh from mBuddyRequests rather than taken from the observer's
        // arguments.
        int newRequestCount = mBuddyRequests.getNewRequestsCount();
        if (subsc && newRequestCount > 0) {
            String text;
            // A count of 1 uses the single-request text; a count of 3 uses the plural text
            // formatted with 3.
            if (newRequestCount > 1) {
                text = mAppContext.getString(R.string.tNewBuddyRequestMultiple, newRequestCount);
            } else {
                text = mAppContext.getString(R.string.tNewBuddyRequest);
            }
            // The type ordinal serves as the notification id, so posting again replaces the
            // earlier buddy-request notification instead of stacking.
            NotificationParams params = NotificationHelper.updateNotificationParams(
                    NotificationParams.ENotificationType.XmppSubscRequest.ordinal(),
                    R.drawable.ic_stat_notify_new_buddy,
                    null,
                    text,
                    null,
                    null,
                    0,
                    "NOTIFICATION_NEW_BUDDY_REQUEST",
                    NotificationParams.ENotificationType.XmppSubscRequest,
                    null,
                    true, 0, System.currentTimeMillis());

            NotificationCompat.Builder builder = createNotificationBuilder(params);
            createNotification(builder, params);
        } else {
            mNotificationManager.cancel(NotificationParams.ENotificationType.XmppSubscRequest.ordinal());
        }
    }

    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // not needed
    }

    /**
     * params.flags is OR'ed onto the flags the builder already set, and the notification is then
     * posted and recorded in NotificationHelper's active map.
     */
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification n = builder.build();
        n.flags |= params.flags;
        NotificationHelper.postNotification(params.notificationID, n, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    /**
     * Call this when discarding the object so neither observable keeps calling into it.
     */
    void destroy() {
        Settings.get(mAppContext).detachObserver(mSettingsObserver);
        mBuddyRequests.getBuddyRequestNumberObservable().detachObserver(mBuddyRequestNumberObserver);
    }

    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext, mSettings, params);
        // Auto-cancel removes the notification when the user taps it.
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true);

        if (params.soundVibration) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(uri);
            // Pattern values: a 0 ms delay, vibrate for 1000 ms, then 1000 ms off, so it vibrates
            // once for one second.
            builder.setVibrate(new long[] { 0, 1000, 1000 });
        }
        return builder;
    }

    void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null; the channel is then skipped and only an error is
        // logged.
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }

        // Notification channels exist only from API 26 (O); earlier versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = mAppContext.getString(R.string.tNotificationChannelRequestsTitle);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("requests_channel_id", name, importance);
            mChannel.enableVibration(true);
            // Creating a channel whose id already exists keeps the user's changes to that channel,
            // so repeating this in each constructor does no harm.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    void handleAction(Intent intent) {
        // not needed
    }

    void setupNotification() {
        // not needed
    }
}
