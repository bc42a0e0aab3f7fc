/*
 * Keeps one notification per unfinished incoming file transfer that has a file path. refresh reads
 * the transfers, builds a FileTransferNotificationData for each, and posts again only when
 * progress or status differs from the copy kept in mShown; transfers that leave the query are
 * cancelled. A notification shows a determinate bar once progress is above zero, and accept and
 * decline buttons only before that. Those buttons lead back to handleAction, which loads the
 * message on io and hands it to the chat api.
 */
package com.lanvino.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;
import com.lanvino.common.util.Log;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One notification per incoming file transfer that is not finished: the file name, its progress,
 * and accept / decline buttons. It goes away when the transfer ends.
 */
public class NotificationFileTransfer extends AbstractMessagingNotification {
    private static final String TAG = "NotificationFileTransfer";

    /**
     * Message id to the data last posted; refresh compares only progress and status against it.
     */
    private final Map<Long, FileTransferNotificationData> mShown = new HashMap<>();

    NotificationFileTransfer(Context appContext, NotificationManagerCompat notificationManager,
                             OwnPresenceManager ownPresenceManager, IChatApi chatApi, IImData imData) {
        super(appContext, notificationManager, ownPresenceManager, chatApi, imData);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    synchronized void refresh() {
        // blockingGet waits for the query on the calling thread.
        List<Message> transfers = getChatRepo().getUnfinishedFileTransfers().blockingGet();
        boolean enabled = NotificationHelper.checkNotificationsEnabled(mAppContext);
        Set<Long> gone = new HashSet<>(mShown.keySet());
        for (Message message : transfers) {
            // Outgoing transfers and ones without a file path stay in gone, so a notification
            // posted for them earlier is cancelled.
            if (!message.isIncoming() || TextUtils.isEmpty(message.getFilePath())) continue;
            gone.remove(message.getId());
            // The text is only the file's last path segment, as File.getName gives it, so a path
            // ending in /in/report.pdf shows report.pdf.
            FileTransferNotificationData data = new FileTransferNotificationData(message.getId(),
                    message.getChatId(), new File(message.getFilePath()).getName());
            data.setFileTransferProgress(message.getFileProgress());
            data.setStatus(message.getStatus());
            FileTransferNotificationData shown = mShown.get(message.getId());
            // Skipped when notifications are disabled, or when the stored copy has the same
            // progress and status; progress 40 with the same status on two refreshes posts once.
            if (!enabled || (shown != null && shown.getFileTransferProgress() == data.getFileTransferProgress()
                    && shown.getStatus() == data.getStatus())) {
                continue;
            }
            // shown was read before this put, so isNew passed to show is true only on the first
            // post for this message id.
            mShown.put(message.getId(), data);
            show(message, data, shown == null);
        }
        for (Long messageId : gone) {
            mShown.remove(messageId);
            NotificationHelper.cancelNotifications(NotificationHelper.generateFileTransferNotificationId(messageId),
                    ENotificationType.FileTransfer, mNotificationManager);
        }
    }

    private void show(Message message, FileTransferNotificationData data, boolean isNew) {
        // The count is fixed at 1, and the remote address is passed in the slot that the messaging
        // notifications fill with null.
        NotificationParams params = NotificationHelper.updateNotificationParams(
                NotificationHelper.generateFileTransferNotificationId(data.getId()), R.drawable.ic_stat_notify_im,
                null, mAppContext.getString(R.string.tNotificationIncomingFile), data.getText(),
                message.getRemoteAddress(), 1, "NOTIFICATION_UNREAD_IM", ENotificationType.FileTransfer,
                null, isNew, NotificationCompat.PRIORITY_DEFAULT, message.getCreationTime());
        // The chat id and the data are attached for addActionButtons and
        // createNotificationBuilder.
        params.imConversationId = data.getConversationId();
        params.data = data;
        NotificationCompat.Builder builder = createNotificationBuilder(params);
        addActionButtons(builder, params);
        createNotification(builder, params);
    }

    @Override
    void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.e(TAG, "Notification manager is not created");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NotificationHelper.FILE_TRANSFER_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelFileTransferTitle),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void handleAction(Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        // accept is final so the subscribe lambda can read it; any other action returns before a
        // lookup.
        final boolean accept;
        switch (intent.getAction()) {
            case "NOTIFICATION_ACCEPT_FILE_TRANSFER":
                accept = true;
                break;
            case "NOTIFICATION_DECLINE_FILE_TRANSFER":
                accept = false;
                break;
            default:
                return;
        }
        long messageId = intent.getLongExtra(EXTRA_MESSAGE_ID, -1);
        if (messageId < 0) return;
        // The message is loaded on io. Accept hands it to acceptMessage and leaves the
        // notification to later refreshes, while decline rejects it and cancels the notification
        // at once; a failed lookup is only logged.
        mDisposables.add(getChatRepo().getMessageById(messageId)
                .subscribeOn(Schedulers.io())
                .subscribe(message -> {
                    MessageListItemData item = new MessageListItemData(message);
                    if (accept) {
                        mChatApi.acceptMessage(item);
                    } else {
                        mChatApi.rejectMessage(item);
                        NotificationHelper.cancelNotifications(NotificationHelper.generateFileTransferNotificationId(messageId),
                                ENotificationType.FileTransfer, mNotificationManager);
                    }
                }, e -> Log.e(TAG, "File transfer action failed: " + e.getMessage())));
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        NotificationCompat.Builder builder = baseBuilder(params);
        // Every file transfer notification gets the progress category, with or without a bar.
        builder.setCategory(android.app.Notification.CATEGORY_PROGRESS);
        if (params.data instanceof FileTransferNotificationData) {
            int progress = ((FileTransferNotificationData) params.data).getFileTransferProgress();
            // Zero or negative progress shows no bar; values above 100 are clamped, so 130 shows
            // as 100 of 100.
            if (progress > 0) {
                builder.setProgress(100, Math.min(progress, 100), false);
            }
        }
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        if (!(params.data instanceof FileTransferNotificationData)) return;
        FileTransferNotificationData data = (FileTransferNotificationData) params.data;
        if (data.getFileTransferProgress() > 0) return; // already being received
        builder.addAction(R.drawable.ic_notification_answer, mAppContext.getString(R.string.tNotificationAccept),
                serviceIntent("NOTIFICATION_ACCEPT_FILE_TRANSFER", params.notificationID, EXTRA_MESSAGE_ID, data.getId()));
        // The decline intent is built with notificationID + 1 and the accept intent with
        // notificationID, so the two service intents carry different ids.
        builder.addAction(R.drawable.ic_notification_dissmis, mAppContext.getString(R.string.tDecline),
                serviceIntent("NOTIFICATION_DECLINE_FILE_TRANSFER", params.notificationID + 1, EXTRA_MESSAGE_ID, data.getId()));
    }
}
