/*
 * Builds the ongoing status notification that keeps the controllers service in the foreground, and
 * keeps it up to date. createTemporaryStatus posts a placeholder at start-up. After that, each
 * account registration state change (when notifications are enabled) runs setupNotification. That
 * method counts the enabled accounts and re-posts under the same id through createNotification,
 * which tries startForeground first and falls back to a plain post. Each posted notification is
 * also recorded with NotificationHelper.addToActiveMap, and destroy detaches the account observer
 * and cancels the notification.
 */
package com.lanvino.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;

import java.util.List;

/**
 * The ongoing status notification that keeps the background service in the foreground. Its text
 * says whether the enabled accounts are registered: "Registered" when all of them are,
 * "Registering..." while one is on its way, "Not registered" otherwise, and "No accounts" when
 * none is enabled.
 */
public class NotificationStatus extends AbstractNotification {
    private static final String TAG = "NotificationStatus";

    /** Not 0 (startForeground refuses it) and clear of the ranges NotificationHelper hands out. */
    static final int STATUS_NOTIFICATION_ID = 5000;

    private final Context mAppContext;
    private final NotificationManagerCompat mNotificationManager;
    /**
     * May be null. Every use checks for null, so without an accounts object the status reads "No
     * accounts" and no observer is attached.
     */
    private final IAccounts mAccounts;

    /**
     * Attached in the constructor and detached in destroy. Only the whole-account state change
     * refreshes the text; channel changes are ignored.
     */
    private final IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
        @Override
        public void onChannelStateChanged(@NonNull Account account,
                                          @NonNull AbstractRegistrationManager.RegistrationChannelId channelId,
                                          @NonNull IRegistrationChannelState state) {
            // The account state that follows is what the status shows.
        }

        @Override
        public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
            // When notifications are disabled, the text already shown is left as it is; it is not
            // cancelled here.
            if (NotificationHelper.checkNotificationsEnabled(mAppContext)) {
                setupNotification();
            }
        }
    };

    NotificationStatus(Context appContext, NotificationManagerCompat notificationManager, IAccounts accounts) {
        mAppContext = appContext;
        mNotificationManager = notificationManager;
        mAccounts = accounts;
        if (mAccounts != null) {
            // Attached at once, so a state change can reach setupNotification before anyone calls
            // it directly.
            mAccounts.attachStateObserver(mAccountsStateObserver);
        }
    }

    /**
     * Puts the service in the foreground at once with a "starting" status, before the controllers
     * are up; {@link #setupNotification()} replaces it with the real status later.
     */
    void createTemporaryStatus(ControllersService controllersService) {
        // The channel is created first so that the notification built next has a channel to post
        // to on Android O and later.
        createNotificationChannel();
        NotificationParams params = makeParams(mAppContext.getString(R.string.tNotificationStatusStarting),
                R.drawable.ic_stat_notify_notregistered);
        Notification notification = buildNotification(createNotificationBuilder(params), params);
        // startForeground can throw. The failure is only logged, and the next setupNotification
        // tries startForeground again through createNotification.
        try {
            controllersService.startForeground(STATUS_NOTIFICATION_ID, notification);
            // Recorded only after startForeground has succeeded.
            NotificationHelper.addToActiveMap(params);
        } catch (Exception e) {
            Log.e(TAG, "createTemporaryStatus: cannot start foreground", e);
        }
    }

    @Override
    void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the system service no channel is made, but callers still go on to build and
        // post.
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: always shown in the shade, never with sound or a pop-up.
            NotificationChannel channel = new NotificationChannel(NotificationHelper.CONNECTIVITY_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelConnectivityTitle),
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            // Creating a channel whose id already exists does not reset its importance, sound or
            // vibration. Edits to these lines reach only devices where the channel did not exist
            // yet.
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void setupNotification() {
        int registered = 0;
        int registering = 0;
        int enabled = 0;
        // A null list leaves all three counters at zero, which gives the "No accounts" text.
        List<Account> accounts = mAccounts != null ? mAccounts.getAccounts() : null;
        if (accounts != null) {
            for (Account account : accounts) {
                // Disabled accounts are counted nowhere, so they never keep the status from
                // reading "Registered".
                if (!account.isEnabled()) continue;
                enabled++;
                ERegistrationState state = account.getState();
                if (state == ERegistrationState.Registered) {
                    registered++;
                } else if (state == ERegistrationState.Registering) {
                    registering++;
                }
            }
        }

        String text;
        int icon;
        // The order of the tests decides the text. For example, 3 enabled with 2 registered and 1
        // registering gives "Registering..."; 3 enabled, 2 registered and 0 registering gives "Not
        // registered"; 0 enabled gives "No accounts".
        if (enabled == 0) {
            text = mAppContext.getString(R.string.tNotificationStatusNoAccounts);
            icon = R.drawable.ic_stat_notify_notregistered;
        } else if (registered == enabled) {
            text = mAppContext.getString(R.string.tNotificationStatusRegistered);
            icon = R.drawable.ic_stat_notify_registered;
        } else if (registering > 0) {
            text = mAppContext.getString(R.string.tNotificationStatusRegistering);
            icon = R.drawable.ic_stat_notify_notregistered;
        } else {
            text = mAppContext.getString(R.string.tNotificationStatusNotRegistered);
            icon = R.drawable.ic_stat_notify_notregistered;
        }

        // Every refresh posts under the same id, so the system replaces the earlier text instead
        // of adding a second notification.
        NotificationParams params = makeParams(text, icon);
        createNotification(createNotificationBuilder(params), params);
    }

    private NotificationParams makeParams(String text, int icon) {
        // Every status notification shares STATUS_NOTIFICATION_ID, the Ongoing type and minimum
        // priority. Only the text and icon vary, and the timestamp is the moment of this call.
        return NotificationHelper.updateNotificationParams(STATUS_NOTIFICATION_ID, icon, null,
                mAppContext.getString(R.string.app_name), text, null, -1,
                "NOTIFICATION_STATUS", ENotificationType.Ongoing, null, false,
                NotificationCompat.PRIORITY_MIN, System.currentTimeMillis());
    }

    private Notification buildNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = builder.build();
        // The params flags are OR-ed onto the built notification, so they add to the flags the
        // builder set rather than replacing them.
        notification.flags |= params.flags;
        return notification;
    }

    @Override
    void handleAction(Intent intent) {
        // the status notification has no buttons
    }

    @Override
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = buildNotification(builder, params);
        // ControllersService.get() may return null; then the notification is only posted and the
        // service is not moved to the foreground.
        ControllersService service = ControllersService.get();
        if (service != null) {
            // Re-posting through startForeground keeps the service in the foreground with the
            // new text.
            try {
                service.startForeground(params.notificationID, notification);
                NotificationHelper.addToActiveMap(params);
                return;
            } catch (Exception e) {
                // On failure, control falls through to the plain post below, so the text is still
                // updated.
                Log.w(TAG, "startForeground failed, posting instead", e);
            }
        }
        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        // Settings are read through Settings.get. The priority is set again after the helper, so
        // the status stays at minimum priority whatever the helper chose.
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext,
                Settings.get(mAppContext), params);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        // With setOnlyAlertOnce, re-posting new text under the same id does not alert again while
        // the notification is shown.
        builder.setOnlyAlertOnce(true);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // none
    }

    @Override
    void destroy() {
        if (mAccounts != null) {
            // The observer is detached before cancelling, so account changes no longer re-post the
            // status after this.
            mAccounts.detachStateObserver(mAccountsStateObserver);
        }
        NotificationHelper.cancelNotifications(STATUS_NOTIFICATION_ID, ENotificationType.Ongoing, mNotificationManager);
    }
}
