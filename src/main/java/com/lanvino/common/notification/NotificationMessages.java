/*
 * Keeps one notification per one-to-one conversation with unread, not-swiped incoming text
 * messages, leaving out chat room, file and deleted messages. refresh groups those messages by
 * chat id, posts a chat only when its list differs from the one kept in mShown, and cancels chats
 * that no longer appear. Each notification id is the chat id plus CONVERSATION_ID_BASE, which lets
 * a dismissal be mapped back to its chat. Button and swipe intents reach handleAction, which
 * replies, marks a chat read or marks its messages swiped on an io thread; refresh is synchronized
 * because it reads and writes mShown.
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
import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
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
 * One notification per one-to-one conversation (IM or SMS) with unread incoming messages that
 * were not swiped away. It lists the messages, and offers reply and mark-as-read; swiping it away
 * marks its messages as swiped so they are not notified again.
 */
public class NotificationMessages extends AbstractMessagingNotification {
    private static final String TAG = "NotificationMessages";
    /**
     * Offset added to chat ids to form notification ids; both id helpers below depend on this one
     * value.
     */
    private static final int CONVERSATION_ID_BASE = 10000;

    /** What is shown now, per chat id; a chat is re-posted only when its list changed. */
    private final Map<Long, List<MessageNotificationData>> mShown = new HashMap<>();

    NotificationMessages(Context appContext, NotificationManagerCompat notificationManager,
                         OwnPresenceManager ownPresenceManager, IChatApi chatApi, IImData imData) {
        super(appContext, notificationManager, ownPresenceManager, chatApi, imData);
    }

    /**
     * Example: chat 42 gives id 10042, and getChatIdByNotificationId(10042) gives 42 back; the
     * round trip holds only while chatId + 10000 fits in an int.
     */
    static int generateConversationNotificationId(long chatId) {
        return (int) (chatId + CONVERSATION_ID_BASE);
    }

    static long getChatIdByNotificationId(int notificationId) {
        return notificationId - CONVERSATION_ID_BASE;
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    synchronized void refresh() {
        // blockingGet waits for the query on the calling thread.
        List<Message> unread = getChatRepo().getUnreadMessagesNotSwipedAllChats().blockingGet();
        // A LinkedHashMap keeps chats in the order of their first message, and each list keeps
        // query order; showConversation takes the last element as the newest.
        Map<Long, List<MessageNotificationData>> byChat = new LinkedHashMap<>();
        for (Message message : unread) {
            // A chat whose unread messages are all of these skipped kinds gets no entry and is
            // cancelled below if it was shown.
            if (!message.isIncoming() || message.getChatType() == ChatType.CHAT_ROOM
                    || !TextUtils.isEmpty(message.getFilePath()) || message.getDeleted()) {
                continue;
            }
            MessageNotificationData data = new MessageNotificationData(message.getId(), message.getText());
            data.setTime(message.getCreationTime());
            data.setConversationId(message.getChatId());
            data.setRemoteAddress(message.getRemoteAddress());
            data.setStatus(message.getStatus());
            List<MessageNotificationData> list = byChat.get(message.getChatId());
            if (list == null) {
                list = new ArrayList<>();
                byChat.put(message.getChatId(), list);
            }
            list.add(data);
        }

        boolean enabled = NotificationHelper.checkNotificationsEnabled(mAppContext);
        Set<Long> gone = new HashSet<>(mShown.keySet());
        for (Map.Entry<Long, List<MessageNotificationData>> entry : byChat.entrySet()) {
            // Removed from gone before the enabled check, so disabling notifications never cancels
            // a chat that still has unread messages; it only stops posting.
            gone.remove(entry.getKey());
            if (!enabled) continue;
            List<MessageNotificationData> messages = entry.getValue();
            // An equal list means nothing changed since the last post, so the chat is not posted
            // again.
            if (messages.equals(mShown.get(entry.getKey()))) continue;
            showConversation(entry.getKey(), messages);
            mShown.put(entry.getKey(), messages);
        }
        // A chat no longer in the query is forgotten and its notification id cancelled.
        for (Long chatId : gone) {
            mShown.remove(chatId);
            NotificationHelper.cancelNotifications(generateConversationNotificationId(chatId), ENotificationType.UnreadIM, mNotificationManager);
        }
    }

    private void showConversation(long chatId, List<MessageNotificationData> messages) {
        // Chat data is loaded synchronously for the title and type; a missing chat falls back to
        // the newest sender's address and UnreadIM.
        ChatData chat = getChatRepo().getChatById(chatId).blockingGet();
        MessageNotificationData last = messages.get(messages.size() - 1);
        String title = chat != null && !TextUtils.isEmpty(chat.getDisplayName())
                ? chat.getDisplayName() : last.getRemoteAddress();
        // SMS chats are posted as UnreadSMS, every other one as UnreadIM, and the same
        // notification id is used either way.
        ENotificationType type = chat != null && chat.isSmsType() ? ENotificationType.UnreadSMS : ENotificationType.UnreadIM;

        // The collapsed text is the newest message alone, with no sender prefix.
        NotificationParams params = NotificationHelper.updateNotificationParams(
                generateConversationNotificationId(chatId), R.drawable.ic_stat_notify_im, null,
                title, last.getText(), null, messages.size(), "NOTIFICATION_UNREAD_IM", type, null,
                true, NotificationCompat.PRIORITY_HIGH, last.getTime());
        // The chat id is used by addActionButtons, and the list by the inbox style.
        params.imConversationId = chatId;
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
            notificationManager.deleteNotificationChannel(NotificationHelper.IM_CHANNEL_ID_OLD);
            notificationManager.deleteNotificationChannel(NotificationHelper.IM_CHANNEL_ID_OLD_2);
            notificationManager.deleteNotificationChannel(NotificationHelper.IM_SUMMARY_CHANNEL_ID_OLD);
            NotificationChannel channel = new NotificationChannel(NotificationHelper.IM_CHANNEL_ID,
                    mAppContext.getString(R.string.tNotificationChannelMessagesTitle),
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
            case "NOTIFICATION_REPLY_ACTION": {
                // A missing extra gives -1; a reply with no chat id or with empty text is dropped.
                long chatId = intent.getLongExtra(EXTRA_CHAT_ID, -1);
                String reply = getReplyText(intent);
                if (chatId < 0 || TextUtils.isEmpty(reply)) return;
                // The send and markRead run in order on io, so the reply goes out before the chat
                // is marked read and its notification cancelled.
                runInBackground(() -> {
                    mChatApi.sendMessage(chatId, reply);
                    markRead(chatId);
                });
                break;
            }
            case "NOTIFICATION_MARK_AS_READ": {
                long chatId = intent.getLongExtra(EXTRA_CHAT_ID, -1);
                if (chatId < 0) return;
                runInBackground(() -> markRead(chatId));
                break;
            }
            case "NOTIFICATION_DISMISSED": {
                if (intent.getExtras() == null) return;
                ENotificationType type = intent.getExtras().getParcelable(NotificationHelper.NOTIFICATION_DISMISSED_TYPE);
                // Only dismissals of UnreadIM or UnreadSMS are handled; the chat id is recovered
                // by subtracting the base from the dismissed id.
                if (type != ENotificationType.UnreadIM && type != ENotificationType.UnreadSMS) return;
                int notificationId = intent.getExtras().getInt(NotificationHelper.NOTIFICATION_DISMISSED_ID);
                long chatId = getChatIdByNotificationId(notificationId);
                runInBackground(() -> markSwiped(chatId));
                break;
            }
            default:
                break;
        }
    }

    private void runInBackground(Runnable runnable) {
        // Runs the work as a Completable on io and keeps the disposable in mDisposables; an
        // exception it throws is logged, not rethrown.
        mDisposables.add(Completable.fromAction(runnable::run)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.e(TAG, "Action failed: " + e.getMessage())));
    }

    private void markRead(long chatId) {
        ChatData chat = getChatRepo().getChatById(chatId).blockingGet();
        // The chat's type is needed to mark it read, so a missing chat is not marked, but both
        // cancels below still run.
        if (chat != null) {
            getChatRepo().markReadChat(chatId, chat.getType());
        }
        // Cancelled under both types, since the same id may have been posted as UnreadIM or as
        // UnreadSMS.
        NotificationHelper.cancelNotifications(generateConversationNotificationId(chatId), ENotificationType.UnreadIM, mNotificationManager);
        NotificationHelper.cancelNotifications(generateConversationNotificationId(chatId), ENotificationType.UnreadSMS, mNotificationManager);
    }

    private void markSwiped(long chatId) {
        ChatData chat = getChatRepo().getChatById(chatId).blockingGet();
        // A missing chat is ignored because its type is needed for the unread query.
        if (chat == null) return;
        List<Message> unread = getChatRepo().getUnreadMessagesForChat(chatId, chat.getType()).blockingGet();
        List<Message> swiped = new ArrayList<>();
        for (Message message : unread) {
            // Only UNREAD_NOT_SWIPED messages become UNREAD_SWIPED, saved in one update; refresh
            // reads only not-swiped messages, so the chat then drops out and is cleared from
            // mShown.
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
        NotificationCompat.Builder builder = baseBuilder(params);
        // Unlike the chat room notification, the inbox lines here carry only the message text.
        if (params.data instanceof List) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (Object item : (List<?>) params.data) {
                if (item instanceof MessageNotificationData) {
                    style.addLine(((MessageNotificationData) item).getText());
                }
            }
            style.setBigContentTitle(params.contentTitle);
            builder.setStyle(style);
        }
        return builder;
    }

    @Override
    void addActionButtons(NotificationCompat.Builder builder, NotificationParams params) {
        // Both actions carry the chat id under EXTRA_CHAT_ID, which handleAction reads back; the
        // reply also passes the notification id.
        long chatId = params.imConversationId;
        builder.addAction(replyAction(mAppContext.getString(R.string.tNotificationReply),
                "NOTIFICATION_REPLY_ACTION", params.notificationID, chatId, R.drawable.ic_stat_notify_im));
        builder.addAction(R.drawable.ic_stat_notify_im, mAppContext.getString(R.string.tNotificationMarkAsRead),
                serviceIntent("NOTIFICATION_MARK_AS_READ", params.notificationID, EXTRA_CHAT_ID, chatId));
    }
}
