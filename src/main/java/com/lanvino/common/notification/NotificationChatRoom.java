/*
 * Mirrors unread, not-swiped incoming chat room messages into one notification per room. refresh
 * reads all such messages synchronously, groups them by chat id in query order, keeps rooms whose
 * notification level is ALL, and posts a room only when its message list differs from the one last
 * posted, as tracked in mShown; rooms that drop out are cancelled and forgotten. Intents from the
 * buttons reply or mark a room read, and a swipe turns the room's unread messages into swiped
 * ones, all on an io thread tracked in mDisposables. refresh is synchronized because it reads and
 * writes mShown.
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
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomNotificationLevel;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.util.Log;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One notification per chat room with unread incoming messages not swiped away, for rooms whose
 * notification level is "all" (mentions in other rooms are NotificationMention's). It lists the
 * messages with their senders and offers reply and mark-as-read.
 */
public class NotificationChatRoom extends AbstractMessagingNotification {
    private static final String TAG = "NotificationChatRoom";

    /**
     * Room id to the message list last posted for it; List.equals compares its elements with
     * MessageNotificationData.equals to decide whether to post again.
     */
    private final Map<Long, List<MessageNotificationData>> mShown = new HashMap<>();

    NotificationChatRoom(Context appContext, NotificationManagerCompat notificationManager,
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
        List<Message> unread = getChatRepo().getUnreadMessagesNotSwipedAllChatRooms().blockingGet();
        // A LinkedHashMap keeps rooms in the order of their first message, so rooms are posted in
        // that order; each list keeps query order, and showRoom treats its last element as the
        // newest.
        Map<Long, List<MessageNotificationData>> byRoom = new LinkedHashMap<>();
        for (Message message : unread) {
            // Outgoing and deleted messages are dropped before grouping, so a room whose unread
            // messages are all of that kind gets no entry and is cancelled below if it was shown.
            if (!message.isIncoming() || message.getDeleted()) continue;
            MessageNotificationData data = new MessageNotificationData(message.getId(), message.getText());
            data.setTime(message.getCreationTime());
            data.setConversationId(message.getChatId());
            data.setRemoteAddress(message.getRemoteAddress());
            data.setStatus(message.getStatus());
            List<MessageNotificationData> list = byRoom.get(message.getChatId());
            if (list == null) {
                list = new ArrayList<>();
                byRoom.put(message.getChatId(), list);
            }
            list.add(data);
        }

        boolean enabled = NotificationHelper.checkNotificationsEnabled(mAppContext);
        // Starts as every room shown before; any room still left in it after the loop is
        // cancelled.
        Set<Long> gone = new HashSet<>(mShown.keySet());
        for (Map.Entry<Long, List<MessageNotificationData>> entry : byRoom.entrySet()) {
            ChatRoom room = getChatRepo().getChatRoom(entry.getKey());
            // A missing room, or one at another notification level, stays in gone, so a
            // notification posted for it earlier is cancelled, for example after its level is
            // lowered.
            if (room == null || room.getNotificationsLevel() != ChatRoomNotificationLevel.ALL) continue;
            gone.remove(entry.getKey());
            // With notifications disabled, a room still present is neither posted nor cancelled
            // and its old mShown entry stays; an unchanged list is skipped as well.
            if (!enabled || entry.getValue().equals(mShown.get(entry.getKey()))) continue;
            showRoom(room, entry.getValue());
            // Recorded after posting so later refreshes skip the room while its list stays equal.
            mShown.put(entry.getKey(), entry.getValue());
        }
        for (Long roomId : gone) {
            mShown.remove(roomId);
            NotificationHelper.cancelNotifications(NotificationHelper.generateChatRoomNotificationId(roomId),
                    ENotificationType.ChatRoom, mNotificationManager);
        }
    }

    private void showRoom(ChatRoom room, List<MessageNotificationData> messages) {
        // The list is never empty here, because a list is created only when a message is added to
        // it; its last element gives the collapsed line and the timestamp.
        MessageNotificationData last = messages.get(messages.size() - 1);
        // Falls back to the room's JID string when the name is null or empty.
        String title = !TextUtils.isEmpty(room.getName()) ? room.getName() : room.getJid().toString();
        String text = last.getRemoteAddress() + ": " + last.getText();
        NotificationParams params = NotificationHelper.updateNotificationParams(
                NotificationHelper.generateChatRoomNotificationId(room.getId()), R.drawable.ic_stat_notify_im,
                null, title, text, null, messages.size(), "NOTIFICATION_UNREAD_IM",
                ENotificationType.ChatRoom, null, true, NotificationCompat.PRIORITY_HIGH, last.getTime());
        // The room id goes in imConversationId for addActionButtons, and the list goes in data for
        // the inbox style.
        params.imConversationId = room.getId();
        params.data = messages;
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
            notificationManager.deleteNotificationChannel(NotificationHelper.CHAT_ROOM_CHANNEL_ID_OLD);
            notificationManager.deleteNotificationChannel(NotificationHelper.CHAT_ROOM_SUMMARY_CHANNEL_ID_OLD);
            NotificationChannel channel = new NotificationChannel(NotificationHelper.CHAT_ROOM_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelChatRoomsTitle),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    void handleAction(Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "NOTIFICATION_REPLY_ACTION_CHATROOM": {
                // A missing extra gives -1; a reply with no room id or with empty text is dropped.
                long roomId = intent.getLongExtra(EXTRA_CHAT_ID, -1);
                String reply = getReplyText(intent);
                if (roomId < 0 || TextUtils.isEmpty(reply)) return;
                // The room lookup, the send and markRead run in that order on io; a missing room
                // skips the send but still marks the room read and cancels its notification.
                runInBackground(() -> {
                    ChatRoom room = getChatRepo().getChatRoom(roomId);
                    if (room != null) {
                        mChatApi.sendMessage(room, reply);
                    }
                    markRead(roomId);
                });
                break;
            }
            case "NOTIFICATION_MARK_AS_READ_CHATROOM": {
                long roomId = intent.getLongExtra(EXTRA_CHAT_ID, -1);
                if (roomId >= 0) runInBackground(() -> markRead(roomId));
                break;
            }
            case "NOTIFICATION_DISMISSED": {
                if (intent.getExtras() == null) return;
                ENotificationType type = intent.getExtras().getParcelable(NotificationHelper.NOTIFICATION_DISMISSED_TYPE);
                if (type != ENotificationType.ChatRoom) return;
                // The room id is recovered from the dismissed notification id through
                // NotificationHelper.getChatRoomIdByNotificationId, the counterpart of
                // generateChatRoomNotificationId used in showRoom.
                long roomId = NotificationHelper.getChatRoomIdByNotificationId(
                        intent.getExtras().getInt(NotificationHelper.NOTIFICATION_DISMISSED_ID));
                runInBackground(() -> markSwiped(roomId));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs the work as a Completable on io and keeps the disposable in mDisposables; an exception
     * it throws is logged, not rethrown.
     */
    private void runInBackground(Runnable runnable) {
        mDisposables.add(Completable.fromAction(runnable::run)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.e(TAG, "Action failed: " + e.getMessage())));
    }

    /**
     * Marks the room read in the repository, then cancels its notification; mShown keeps the room
     * until a later refresh finds it gone.
     */
    private void markRead(long roomId) {
        getChatRepo().markReadChatRoom(roomId);
        NotificationHelper.cancelNotifications(NotificationHelper.generateChatRoomNotificationId(roomId),
                ENotificationType.ChatRoom, mNotificationManager);
    }

    /**
     * Only UNREAD_NOT_SWIPED messages are switched to UNREAD_SWIPED and saved in one update, and
     * nothing is written when none match. refresh asks for unread messages that are not swiped, so
     * afterwards the room falls out of it and is dropped from mShown.
     */
    private void markSwiped(long roomId) {
        List<Message> unread = getChatRepo().getUnreadMessagesForChatRoom(roomId).blockingGet();
        List<Message> swiped = new ArrayList<>();
        for (Message message : unread) {
            if (message.getReadState() == MessageReadState.UNREAD_NOT_SWIPED) {
                message.setReadState(MessageReadState.UNREAD_SWIPED);
                swiped.add(message);
            }
        }
        if (!swiped.isEmpty()) {
            getChatRepo().updateMessages(swiped);
        }
    }

    @Override
    NotificationCompat.Builder createNotificationBuilder(NotificationParams params) {
        // When data is a list, each MessageNotificationData becomes one inbox line of sender and
        // text, other items are skipped, and the expanded title repeats the content title.
        NotificationCompat.Builder builder = baseBuilder(params);
        if (params.data instanceof List) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (Object item : (List<?>) params.data) {
                if (item instanceof MessageNotificationData) {
                    MessageNotificationData data = (MessageNotificationData) item;
                    style.addLine(data.getRemoteAddress() + ": " + data.getText());
                }
            }
            style.setBigContentTitle(params.contentTitle);
            builder.setStyle(style);
        }
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // Both actions carry the room id under EXTRA_CHAT_ID and use the _CHATROOM action names,
        // which only this class's handleAction matches; the reply passes the notification id along
        // with it.
        long roomId = params.imConversationId;
        builder.addAction(replyAction(mAppContext.getString(R.string.tNotificationReply),
                "NOTIFICATION_REPLY_ACTION_CHATROOM", params.notificationID, roomId, R.drawable.ic_stat_notify_im));
        builder.addAction(R.drawable.ic_stat_notify_im, mAppContext.getString(R.string.tNotificationMarkAsRead),
                serviceIntent("NOTIFICATION_MARK_AS_READ_CHATROOM", params.notificationID, EXTRA_CHAT_ID, roomId));
    }
}
