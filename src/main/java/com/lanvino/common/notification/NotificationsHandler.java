/*
 * Builds and coordinates the app's notification helpers. The constructor makes the status helper
 * at once and creates the rest only when the controllers observable emits on the main thread. That
 * callback also registers for the notifications-enabled setting, creates every helper's channel
 * and posts notifications through setupNotifications. Later, intents, service availability and
 * locale changes are passed on to the helpers, and a notifications switch-off cancels what is
 * shown. destroy stops both subscriptions, cancels notifications, detaches from settings and tears
 * down whichever helpers exist.
 */
package com.lanvino.common.notification;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.EnumSet;
import java.util.Set;

/**
 * Owns one helper per notification kind and passes creation, setup, action handling and teardown
 * on to all of them. Every helper except the status one stays null until the controllers
 * observable emits; handleActions and setupNotifications dereference them, while destroy and the
 * locale-change repost skip them until then.
 */
public class NotificationsHandler implements ISettingsObserver, INotificationsHandler {

    private static final String TAG = "NotificationsHandler";

    /**
     * Passed to every helper and to NotificationHelper.cancelNotifications, so all of them post
     * and cancel through this one manager.
     */
    private final NotificationManagerCompat mNotificationManager;
    private Context mAppContext;

    private NotificationStatus mNotificationStatus;
    private NotificationCallLog mNotificationCallLog;
    private NotificationVM mNotificationVM;
    private NotificationBuddyRequest mNotificationBuddyRequest;
    private Settings mSettings;
    private Disposable mControllersDisposable;
    private NotificationCallReminder mNotificationCallReminder;
    private NotificationRemoteDebug mNotificationRemoteDebug;
    /**
     * Starts true and is refreshed from NotificationHelper.checkNotificationsEnabled when the
     * controllers load and when the NotificationsEnabled setting changes.
     */
    private boolean mIsNotificationsEnabled = true;
    private NotificationInCall mNotificationInCall;
    private NotificationIncomingCall mNotificationIncomingCall;
    private NotificationMessages mNotificationMessages;
    private NotificationChatRoom mNotificationChatRoom;
    private NotificationMention mNotificationMention;
    private NotificationFileTransfer mNotificationFileTransfer;
    private Disposable mLocaleChangeDisposable;

    /**
     * The set passed to attachWeakObserver; it holds only NotificationsEnabled.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.NotificationsEnabled);

    public NotificationsHandler(
            @NonNull Context context,
            IAccounts accounts,
            @NonNull Observable<Object> controllers,
            NotificationManagerCompat notificationManager,
            BuddyRequests buddyRequests,
            OwnPresenceManager ownPresenceManager,
            IChatApi chatApi,
            IImData imData,
            IProvisioning provisioning,
            Observable<Object> localeChangesObservable) {

        // The application context is kept rather than the caller's, so the helpers built later do
        // not keep an activity or service alive through it.
        mAppContext = context.getApplicationContext();
        mNotificationManager = notificationManager;
        // The status helper is the only one built here, so createTemporaryStatus,
        // updateServiceNotification and destroy can use it before the controllers emit.
        mNotificationStatus = new NotificationStatus(mAppContext, mNotificationManager, accounts);

        // Helpers that need controllers from BriaGraph are built in this callback on the main
        // thread; if the observable emits more than once, the helpers are built again and the
        // channels created again.
        mControllersDisposable = controllers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    mSettings = Settings.get(context);
                    mIsNotificationsEnabled = NotificationHelper.checkNotificationsEnabled(mAppContext);
                    // This may never run, which is why destroy checks mSettings for null before
                    // detaching.
                    mSettings.attachWeakObserver(this, mObservedSettings);

                    mNotificationCallLog = new NotificationCallLog(mAppContext, BriaGraph.INSTANCE.getPhoneCtrl(), accounts, mNotificationManager, BriaGraph.INSTANCE.getCallLogApi(), provisioning);
                    mNotificationVM = new NotificationVM(mAppContext, mSettings, accounts, mNotificationManager);
                    mNotificationBuddyRequest = new NotificationBuddyRequest(mAppContext, mSettings, mNotificationManager, buddyRequests);
                    mNotificationRemoteDebug = new NotificationRemoteDebug(mAppContext, mNotificationManager, BriaGraph.INSTANCE.getRemoteDebugController(), mSettings);
                    mNotificationCallReminder = new NotificationCallReminder(mAppContext, mSettings, mNotificationManager, BriaGraph.INSTANCE.getCallReminders());

                    mNotificationInCall = new NotificationInCall(mAppContext, mSettings, BriaGraph.INSTANCE.getPhoneCtrl(), mNotificationManager);
                    mNotificationIncomingCall = new NotificationIncomingCall(mAppContext, accounts, mNotificationManager, ownPresenceManager, BriaGraph.INSTANCE.getPhoneCtrl());

                    mNotificationMessages = new NotificationMessages(mAppContext, mNotificationManager, ownPresenceManager, chatApi, imData);
                    mNotificationChatRoom = new NotificationChatRoom(mAppContext, mNotificationManager, ownPresenceManager, chatApi, imData);
                    mNotificationMention = new NotificationMention(mAppContext, mSettings, mNotificationManager);
                    mNotificationFileTransfer = new NotificationFileTransfer(mAppContext, mNotificationManager, ownPresenceManager, chatApi, imData);

                    // Create notification channels
                    mNotificationCallLog.createNotificationChannel();
                    mNotificationVM.createNotificationChannel();
                    mNotificationBuddyRequest.createNotificationChannel();
                    mNotificationCallReminder.createNotificationChannel();
                    mNotificationRemoteDebug.createNotificationChannel();
                    mNotificationInCall.createNotificationChannel();
                    mNotificationIncomingCall.createNotificationChannel();

                    mNotificationStatus.createNotificationChannel();
                    mNotificationMessages.createNotificationChannel();
                    mNotificationChatRoom.createNotificationChannel();
                    mNotificationMention.createNotificationChannel();
                    mNotificationFileTransfer.createNotificationChannel();

                    // Runs after every channel above exists, since on Android 8.0 and later a
                    // notification posted to a channel that has not been created is not shown.
                    setupNotifications();
                }, e -> Log.e("NotificationsHandler", "NotificationsHandler: Failed to load controllers", e));

        // A locale change reposts every notification so its text is rebuilt in the new language.
        // It runs on the main thread once the helpers exist, and errors go to CrashInDebug.
        mLocaleChangeDisposable = localeChangesObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // mNotificationFileTransfer is the last helper assigned in the controllers
                    // callback, so when it is non-null every helper that setupNotifications
                    // touches is set.
                    if (mNotificationFileTransfer != null) {
                        setupNotifications();
                    }
                }, e -> CrashInDebug.with("NotificationsHandler", e));
    }

    public void createTemporaryStatus(ControllersService controllersService) {
        // Reads the setting through Settings.get instead of mSettings, which stays null until the
        // controllers emit.
        if (Settings.get(mAppContext).getBool(ESetting.NotificationsEnabled)) {
            mNotificationStatus.createTemporaryStatus(controllersService);
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "die: Destroying NotificationHandler");
        // Disposing first means a late controllers emission cannot build new helpers during or
        // after teardown.
        if (mControllersDisposable != null && !mControllersDisposable.isDisposed()) {
            mControllersDisposable.dispose();
            mControllersDisposable = null;
        }

        if (mLocaleChangeDisposable != null) {
            mLocaleChangeDisposable.dispose();
            mLocaleChangeDisposable = null;
        }

        // Shown notifications are cancelled before any helper is destroyed.
        NotificationHelper.cancelNotifications(mNotificationManager);

        if (mSettings != null) {
            mSettings.detachObserver(this);
        }
        // The status helper exists from construction, so it is destroyed whether or not the
        // controllers ever emitted.
        mNotificationStatus.destroy();
        // A null here means the controllers callback never assigned its last helper, so the lazily
        // built helpers may be null and only the log line is written.
        if (mNotificationFileTransfer == null) {
            Log.d(TAG, "die: Destroyed NotificationHandler");
            return;
        }
        mNotificationCallLog.destroy();
        mNotificationVM.destroy();
        mNotificationBuddyRequest.destroy();
        mNotificationCallReminder.destroy();
        mNotificationRemoteDebug.destroy();
        mNotificationInCall.destroy();
        mNotificationIncomingCall.destroy();
        mNotificationMessages.destroy();
        mNotificationChatRoom.destroy();
        mNotificationMention.destroy();
        mNotificationFileTransfer.destroy();
        Log.d(TAG, "die: Destroyed NotificationHandler");
    }

    @Override
    public void handleActions(Intent intent) {
        // The same intent goes to each listed helper in turn, with no early exit and no return
        // value checked, so every one of them sees it.
        mNotificationCallLog.handleAction(intent);
        mNotificationVM.handleAction(intent);
        mNotificationBuddyRequest.handleAction(intent);
        mNotificationCallReminder.handleAction(intent);
        mNotificationRemoteDebug.handleAction(intent);
        mNotificationInCall.handleAction(intent);
        mNotificationIncomingCall.handleAction(intent);
        mNotificationStatus.handleAction(intent);
        mNotificationMessages.handleAction(intent);
        mNotificationChatRoom.handleAction(intent);
        mNotificationFileTransfer.handleAction(intent);
    }

    @Override
    public void notifyServiceAvailable() {
        setupNotifications();
    }

    @Override
    public void onSettingsChanged(Set<ESetting> alteredSettings) {
        // Only a change to NotificationsEnabled is handled; a re-check that reports disabled
        // cancels what is shown, while a switch back on posts nothing until setupNotifications is
        // next called.
        if (alteredSettings.contains(ESetting.NotificationsEnabled)) {
            mIsNotificationsEnabled = NotificationHelper.checkNotificationsEnabled(mAppContext);
            if (!mIsNotificationsEnabled) {
                NotificationHelper.cancelNotifications(mNotificationManager);
            }
        }
    }

    @Override
    public void setupNotifications() {
        // Re-checked on every call rather than read from mIsNotificationsEnabled; when it reports
        // disabled, nothing is posted or updated, and otherwise the status notification goes
        // first.
        if (NotificationHelper.checkNotificationsEnabled(mAppContext)) {
            mNotificationStatus.setupNotification();
            mNotificationMessages.setupNotification();
            mNotificationCallLog.setupNotification();
            mNotificationVM.setupNotification();
            mNotificationBuddyRequest.setupNotification();
            mNotificationCallReminder.setupNotification();
            mNotificationRemoteDebug.setupNotification();
            mNotificationInCall.setupNotification();
            mNotificationIncomingCall.setupNotification();
            mNotificationChatRoom.setupNotification();
            mNotificationFileTransfer.setupNotification();
        }
    }

    public void updateServiceNotification() {
        // Refreshes only the status notification and skips the enabled check; it works before the
        // controllers emit because the status helper is built in the constructor.
        mNotificationStatus.setupNotification();
    }
}
