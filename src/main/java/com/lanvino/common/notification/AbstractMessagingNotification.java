/*
 * Base for chat-related notification kinds. It holds the shared collaborators and turns chat
 * storage changes into calls to the subclass's refresh(). It also supplies the builder, sound
 * rules, service intents and the posting step. When mImData is present, both the change
 * subscription and setupNotification run refresh() on the io scheduler, never on the caller's
 * thread. destroy() disposes everything added to mDisposables.
 */
package com.lanvino.common.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;

import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.im.roomdb.ChatRepo;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * What the message, chat room and file transfer notifications share: they follow the chat
 * storage (re-reading it at most twice a second when it changes), stay silent under Do Not
 * Disturb, and send their button intents to the service.
 */
abstract class AbstractMessagingNotification extends AbstractNotification {

    /**
     * Keys under which the intents built below carry the chat id and the reply text. The receiving
     * service must read the same strings.
     */
    static final String EXTRA_CHAT_ID = "NOTIFICATION_CHAT_ID_EXTRA";
    static final String EXTRA_MESSAGE_ID = "NOTIFICATION_MESSAGE_ID_EXTRA";
    static final String KEY_TEXT_REPLY = "NOTIFICATION_KEY_TEXT_REPLY";

    protected final Context mAppContext;
    protected final NotificationManagerCompat mNotificationManager;
    protected final OwnPresenceManager mOwnPresenceManager;
    protected final IChatApi mChatApi;
    protected final IImData mImData;
    protected final CompositeDisposable mDisposables = new CompositeDisposable();

    AbstractMessagingNotification(Context appContext, NotificationManagerCompat notificationManager,
                                  OwnPresenceManager ownPresenceManager, IChatApi chatApi, IImData imData) {
        mAppContext = appContext;
        mNotificationManager = notificationManager;
        mOwnPresenceManager = ownPresenceManager;
        mChatApi = chatApi;
        mImData = imData;

        // Without IM data there is no repository to watch. Such a kind never refreshes from
        // storage changes, and setupNotification does nothing either.
        if (mImData != null) {
            // sample keeps only the latest change in each 500 ms window, so five changes within
            // 200 ms cause a single refresh at the end of that window. Passing true also emits a
            // change still pending when the stream completes. observeOn moves refresh from the
            // computation thread to io.
            mDisposables.add(getChatRepo().getDataChangedObservable()
                    .sample(500, TimeUnit.MILLISECONDS, Schedulers.computation(), true)
                    .observeOn(Schedulers.io())
                    .subscribe(changed -> refresh(),
                            e -> Log.e(getTag(), "Throwable " + e.getMessage())));
        }
    }

    abstract String getTag();

    /** Reads the storage and posts, updates or cancels this kind's notifications. */
    abstract void refresh();

    ChatRepo getChatRepo() {
        return mImData.getChatRepo();
    }

    @Override
    void setupNotification() {
        if (mImData == null) return;
        // Runs the initial refresh off the calling thread. A failure is only logged, so
        // notifications already shown stay as they were.
        mDisposables.add(io.reactivex.Completable.fromAction(this::refresh)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.e(getTag(), "Throwable " + e.getMessage())));
    }

    /**
     * A missing manager, a null presence or any other status counts as not Do Not Disturb, so
     * sound stays on.
     */
    boolean isDoNotDisturb() {
        return mOwnPresenceManager != null
                && mOwnPresenceManager.getPresence() != null
                && mOwnPresenceManager.getPresence().getStatus() == EPresenceStatus.DoNotDisturb;
    }

    /** An intent to the service carrying the action and the chat or message id. */
    PendingIntent serviceIntent(String action, int requestCode, String extraKey, long id) {
        Intent intent = new Intent(mAppContext, ModuleClassFinder.instance.getServiceClass());
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and matching
        // ignores extras. Callers must therefore vary requestCode or action per chat, or ids
        // overwrite one another. FLAG_MUTABLE lets the system add the RemoteInput results to the
        // intent.
        intent.putExtra(extraKey, id);
        return PendingIntent.getService(mAppContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** The reply action: a text field whose content arrives in the service under KEY_TEXT_REPLY. */
    NotificationCompat.Action replyAction(String label, String action, int requestCode, long chatId, int icon) {
        RemoteInput remoteInput = new RemoteInput.Builder(KEY_TEXT_REPLY).setLabel(label).build();
        return new NotificationCompat.Action.Builder(icon, label,
                serviceIntent(action, requestCode, EXTRA_CHAT_ID, chatId))
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true)
                .build();
    }

    /**
     * Returns null when the intent has no remote-input results or no text under KEY_TEXT_REPLY.
     */
    @Nullable
    static String getReplyText(Intent intent) {
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        if (results == null) return null;
        CharSequence text = results.getCharSequence(KEY_TEXT_REPLY);
        return text == null ? null : text.toString();
    }

    void applySound(NotificationCompat.Builder builder, NotificationParams params) {
        if (params.soundVibration && !isDoNotDisturb()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // The pattern means no delay, vibrate 500 ms, then pause 500 ms. The else branch
            // clears sound and vibration explicitly rather than leaving whatever the builder
            // already had.
            builder.setVibrate(new long[]{0, 500, 500});
        } else {
            builder.setSound(null);
            builder.setVibrate(null);
        }
    }

    NotificationCompat.Builder baseBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuilder(mAppContext,
                Settings.get(mAppContext), params);
        builder.setShowWhen(true);
        builder.setWhen(params.now);
        // Updates to a notification already showing under the same id do not sound again, so
        // repeated refreshes stay quiet.
        builder.setOnlyAlertOnce(true);
        builder.setNumber(params.count);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        applySound(builder, params);
        builder.setDeleteIntent(NotificationHelper.createOnDismissedIntent(mAppContext, params.notificationID, params.type));
        return builder;
    }

    @Override
    void createNotification(NotificationCompat.Builder builder, NotificationParams params) {
        Notification notification = builder.build();
        notification.flags |= params.flags;
        NotificationHelper.postNotification(params.notificationID, notification, mNotificationManager);
        NotificationHelper.addToActiveMap(params);
    }

    @Override
    void destroy() {
        mDisposables.dispose();
    }
}
