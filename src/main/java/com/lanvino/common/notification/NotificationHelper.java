/*
 * Builds, posts and cancels Android notifications from NotificationParams, and turns app IDs
 * (conversation, call, file transfer, chat room, mention) into notification IDs by fixed offsets.
 * A caller first fills params with updateNotificationParams, which picks flags and a channel per
 * type. It then gets a NotificationCompat.Builder from createNotificationBuilder, posts with
 * postNotification and records the ID with addToActiveMap. Three static maps are shared by all
 * callers: active IDs per type, cached builders and post times. Every cancel goes through
 * cancelNotification, which delays it until the notification has been shown for at least one
 * second.
 */
package com.lanvino.common.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.notifications.NotificationParams;
import com.lanvino.common.controller.notifications.NotificationParams.ENotificationType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Helper class that is responsible for creating notifications
 * and assigning unique notification IDs
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    @SuppressWarnings("ConstantConditions")
    public static boolean checkNotificationsEnabled(Context context) {
        // Reads only the global NotificationsEnabled value from the Settings of the given context;
        // no per-type or per-channel state is consulted.
        return Settings.get(context).getBool(ESetting.NotificationsEnabled);
    }

    /**
     * Only three bits of params.flags become builder calls here: FLAG_AUTO_CANCEL,
     * FLAG_ONGOING_EVENT and FLAG_SHOW_LIGHTS. Any other flag, such as FLAG_NO_CLEAR, reaches the
     * notification only if the caller ORs params.flags into the built Notification, as
     * NotificationInCall does.
     */
    static NotificationCompat.Builder createNotificationBuilder(Context context,
                                                                ISettingsReader<ESetting> settingsReader, NotificationParams params) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, params.channelId);
        builder.setSmallIcon(params.iconResId);
        builder.setContentTitle(params.contentTitle);
        // Sub text is set only on Android 7.0 (API 24) and later, and only when secondaryText is
        // non-empty; on older versions it is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(params.secondaryText)) builder.setSubText(params.secondaryText);
        builder.setContentText(params.contentText);
        builder.setAutoCancel((params.flags & Notification.FLAG_AUTO_CANCEL) > 0);
        builder.setOngoing((params.flags & Notification.FLAG_ONGOING_EVENT) > 0);

        boolean bUseLED = ((params.flags & Notification.FLAG_SHOW_LIGHTS) > 0);

        // The color comes from ColorBrandDefault, or from the DefColorBrandDefault resource when
        // that setting is null, and in this method it is used only as the LED color.
        int color = -1;
        String colorStr = settingsReader.getStr(ESetting.ColorBrandDefault);
        if (colorStr != null) {
            // Color settings are stored as "#AARRGGBB" (or without '#'), e.g. "#FF3366CC".
            color = Coloring.decodeColor(colorStr);
        } else {
            color = context.getResources().getColor(R.color.DefColorBrandDefault);
        }

        // LEDs are set only when the UseLEDNotifications setting is on and the type's flags
        // include FLAG_SHOW_LIGHTS, as for MissedCall, UnreadSMS or UnreadIM; they are on for 300
        // ms and off for 1000 ms.
        if (settingsReader.getBool(ESetting.UseLEDNotifications)) {
            if (bUseLED) {
                builder.setLights(color, 300, 1000);
            }
        }

        // content intent
        Intent contentIntent = new Intent(context, ModuleClassFinder.instance.getMainActivityClass());
        contentIntent.setAction(params.intentAction);

        // The notification ID is the request code, so each notification gets its own PendingIntent
        // although all of them open the same main activity. FLAG_CANCEL_CURRENT drops an earlier
        // PendingIntent with the same code and a matching intent, so the new one is used.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, params.notificationID, contentIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        // The timestamp is hidden on every notification built here.
        builder.setShowWhen(false);

        if (params.avatar != null) builder.setLargeIcon(params.avatar);
        return builder;
    }

    public static void postNotification(int notificationID, Notification notification, NotificationManagerCompat notificationManager) {
        // Any exception from notify is logged and not rethrown, and the ID is then not timed.
        try {
            notificationManager.notify(notificationID, notification);
            // cancelTime measures from this post time, and a repost of the same ID overwrites it,
            // which restarts the one-second minimum.
            mNotificationLiveTimeMap.put(notificationID, System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(TAG, "Error posting notification", e);
        }
    }

    /**
     * Builds an intent that starts the module's service with action NOTIFICATION_DISMISSED and
     * extras holding the notification ID and type, so the service can tell which notification it
     * concerns.
     */
    public static PendingIntent createOnDismissedIntent(Context context, int notificationID, NotificationParams.ENotificationType type) {
        Intent buttonIntent = new Intent(context, ModuleClassFinder.instance.getServiceClass());
        buttonIntent.putExtra(NOTIFICATION_DISMISSED_ID, notificationID);
        buttonIntent.putExtra(NOTIFICATION_DISMISSED_TYPE, (Parcelable) type);
        buttonIntent.setAction("NOTIFICATION_DISMISSED");
        // The request code is the notification ID because extras do not make PendingIntents
        // distinct. With flags 0, an existing PendingIntent with the same code and intent is
        // returned as it is, so its extras stay those from its first creation.
        return PendingIntent.getService(context.getApplicationContext(), notificationID, buttonIntent, 0);
    }

    /**
     * Returns how long a cancel must wait so the notification stays up at least 1000 ms after its
     * last post. Example: posted at t=5000 and cancelled at t=5300 gives 1000 - 300 = 700 ms. At
     * t=6200 the difference is negative and Math.max returns 0. An ID that was never posted
     * through postNotification also gives 0.
     */
    private static long cancelTime(int notificationId) {
        Long startTime = mNotificationLiveTimeMap.get(notificationId);
        if (startTime != null) {
            long minNotificationLiveTimeMs = 1000;
            long currTime = System.currentTimeMillis();
            return Math.max(0, minNotificationLiveTimeMs - (currTime - startTime));
        }
        return 0;
    }

    public static void cancelNotification(final int notificationID, final NotificationManagerCompat mNotificationManager) {
        // The timer runs on the computation scheduler, so this method returns at once and the
        // notification can still be visible afterwards. A repost of the same ID within the delay
        // is also removed when the timer fires.
        Completable.timer(cancelTime(notificationID), TimeUnit.MILLISECONDS, Schedulers.computation()).
                subscribe(() -> {
                    // Errors from cancel are caught and logged here, so the error consumer below
                    // sees only failures of the timer itself.
                    try {
                        mNotificationManager.cancel(notificationID);
                    } catch (Exception exception) {
                        Log.e(TAG, "Error canceling notification", exception);
                    }
                }, e -> {
                    Log.e(TAG, "Throwable " + e.getMessage());
                });
    }

    /**
     * Cancels the ID only when its type has an entry in the active map; otherwise nothing is
     * cancelled, even if that ID is showing. The ID leaves the set at once, before the delayed
     * cancel runs.
     */
    public static void cancelNotifications(final int notificationID, ENotificationType eType, NotificationManagerCompat mNotificationManager) {
        if (mActiveNotificationsMap.containsKey(eType)) {
            cancelNotification(notificationID, mNotificationManager);
             mActiveNotificationsMap.get(eType).remove(notificationID);
        }
    }

    /**
     * Cancels every recorded ID of every type and then empties the map, type keys included; cached
     * builders are left as they are.
     */
    public static void cancelNotifications(NotificationManagerCompat mNotificationManager) {
        if (mActiveNotificationsMap.isEmpty()) return;

        for (Map.Entry<ENotificationType, Set<Integer>> eTypeEntry : mActiveNotificationsMap.entrySet()) {
            ENotificationType eType = eTypeEntry.getKey();
            for (Integer id : mActiveNotificationsMap.get(eType)) {
                cancelNotification(id, mNotificationManager);
            }
        }
        mActiveNotificationsMap.clear();
    }

    /**
     * Cancels all IDs of one type and drops their cached builders. It then clears the set but
     * keeps the type key, so later addToActiveMap calls reuse the same set.
     */
    public static void cancelNotifications(ENotificationType eType, NotificationManagerCompat mNotificationManager) {

        if (mActiveNotificationsMap.containsKey(eType)) {
            for (Integer id : mActiveNotificationsMap.get(eType)) {
                cancelNotification(id, mNotificationManager);
                if (mCachedBuilders.containsKey(id)) mCachedBuilders.remove(id);
            }
            mActiveNotificationsMap.get(eType).clear();
        }
    }

    /**
     * Copies the arguments into a new NotificationParams, then picks flags and a channel from the
     * type. type must be non-null, because a switch on a null enum throws NullPointerException.
     * tickerText, count, priority, soundVibration and time are only stored; no method in this
     * class reads them.
     */
    protected static NotificationParams updateNotificationParams(int notificationID,
                                                                 int iconResId,
                                                                 String tickerText,
                                                                 String contentTitle,
                                                                 String contentText,
                                                                 String secondaryText,
                                                                 int count,
                                                                 String intentAction,
                                                                 NotificationParams.ENotificationType type, Bitmap avatar,
                                                                 boolean soundVibration, int priority, long time) {
        NotificationParams params = new NotificationParams();
        params.now = time;
        params.notificationID = notificationID;
        params.iconResId = iconResId;
        params.tickerText = tickerText;
        params.contentTitle = contentTitle;
        params.contentText = contentText;
        params.secondaryText = secondaryText;
        params.intentAction = intentAction;
        params.type = type;
        params.count = count;
        params.soundVibration = soundVibration;
        params.priority = priority;
        params.avatar = avatar;


        switch (type) {
            case Ongoing:
                params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = CONNECTIVITY_CHANNEL_ID;
                break;
            // For every call type, FLAG_ONGOING_EVENT is set only when NotificationsWearOS is off.
            // With that setting on, flags stay as the new NotificationParams left them.
            case Call:
                if (!BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsWearOS)) params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = CALL_CHANNEL_ID;
                break;
            case IncomingCall:
                if (!BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsWearOS)) params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = INCOMING_CALL_CHANNEL_ID;
                break;
            case IncomingCallSilent:
                if (!BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsWearOS)) params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = INCOMING_CALL_SILENT_CHANNEL_ID;
                break;
            case IncomingCallWithoutHeadsUp:
                if (!BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsWearOS)) params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = INCOMING_CALL_WITHOUT_HEADSUP_CHANNEL_ID;
                break;
            case IncomingCallSilentWithoutHeadsUp:
                if (!BriaGraph.INSTANCE.getSettings().getBool(ESetting.NotificationsWearOS)) params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = INCOMING_CALL_SILENT_WITHOUT_HEADSUP_CHANNEL_ID;
                break;

            case MissedCall:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = CALL_HISTORY_CHANNEL_ID;
                break;
            case VoiceMail:
                // FLAG_NO_CLEAR has no counterpart in createNotificationBuilder, so it takes
                // effect only when the caller ORs params.flags into the Notification.
                params.flags = Notification.FLAG_NO_CLEAR;
                params.channelId = VOICE_MAIL_CHANNEL_ID;
                break;
            // SMS and IM notifications share IM_CHANNEL_ID.
            case UnreadSMS:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = IM_CHANNEL_ID;
                break;
            case UnreadIM:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = IM_CHANNEL_ID;
                break;
            case RemoteDebug:
                params.flags = Notification.FLAG_ONGOING_EVENT;
                params.channelId = SERVICE_MESSAGES_CHANNEL_ID;
                break;
            case RemoteSync:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = SERVICE_MESSAGES_CHANNEL_ID;
                break;
            case CallReminder:
                params.flags = Notification.FLAG_AUTO_CANCEL;
                params.channelId = REMINDERS_CHANNEL_ID;
                break;
            // Single and multiple transfers fall through to the same flags and channel.
            case FileTransfer:
            case FileTransferMultiple:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = FILE_TRANSFER_CHANNEL_ID;
                break;
            case ChatRoom:
                params.channelId = CHAT_ROOM_CHANNEL_ID;
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                break;
            case Mention:
                params.channelId = MENTION_CHANNEL_ID;
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                break;
            case XmppSubscRequest:
                params.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                params.channelId = REQUESTS_CHANNEL_ID;
                break;
            // An unhandled type is only logged, and channelId and flags stay as the new
            // NotificationParams set them.
            default:
                Log.e(TAG, "Notification type is unknown.");
                break;
        }

        return params;
    }

    /**
     * Shifts a conversation ID into the range starting at 10000; for example, conversation 42
     * becomes 10042, and getConversationIdByNotificationId turns 10042 back into 42. The sum is
     * computed as a long and then cast to int, which keeps only the low 32 bits.
     */
    public static int generateNotificationId(Long id) {
        return (int) (id + 10000);
    }

    public static Long getConversationIdByNotificationId(int notificationID) {
        return (long) (notificationID - 10000);
    }

    /**
     * Active calls use callId + 8000, so call 3 gets 8003; incoming calls below use callId + 9000.
     */
    public static int generateActiveCallNotificationId(int id) {
        return id + 8000;
    }

    public static int generateIncomingCallNotificationId(int id) {
        return id + 9000;
    }

    /**
     * File transfer IDs are offset by 15000, so transfer 7 gets 15007, and
     * getFileTransferIdByNotificationId reverses this.
     */
    public static int generateFileTransferNotificationId(Long id) {
        return (int) (id + 15000);
    }

    public static Long getFileTransferIdByNotificationId(int notificationID) {
        return (long) (notificationID - 15000);
    }

    /**
     * Chat rooms use an offset of 20000 and mentions 30000, with the same long-to-int cast; only
     * chat rooms have a reverse mapping.
     */
    public static int generateChatRoomNotificationId(Long id) {
        return (int) (id + 20000L);
    }

    public static Long getChatRoomIdByNotificationId(int notificationID) {
        return (long) (notificationID - 20000);
    }

    public static int generateMentionNotificationId(Long id) {
        return (int) (id + 30000L);
    }

    /**
     * Records the ID under its type and creates the set on first use. The HashSet keeps each ID
     * once, so posting the same ID again adds nothing. The cancelNotifications overloads find IDs
     * only through this map.
     */
    public static void addToActiveMap(NotificationParams params) {
        Set<Integer> values = mActiveNotificationsMap.get(params.type);
        if (values == null) {
            values = new HashSet<>();
            mActiveNotificationsMap.put(params.type, values);
        }

        values.add(params.notificationID);
    }

    /**
     * These are the extra keys put on the intent built in createOnDismissedIntent.
     */
    public static final String NOTIFICATION_DISMISSED_ID = "notification_dismissed_id";
    public static final String NOTIFICATION_DISMISSED_TYPE = "notification_dismissed_type";


    // map of active notifications (key-type, value-set of corresponding IDs)
    public static ConcurrentHashMap<ENotificationType, Set<Integer>> mActiveNotificationsMap = new ConcurrentHashMap<>();

    // map of builders for notifications cache
    public static Map<Integer, NotificationCompat.Builder> mCachedBuilders = new HashMap<>();

    // map of all notification ids with creation time
    private static Map<Integer, Long> mNotificationLiveTimeMap = new HashMap<>();

    // Notification Channels
    public static final String CALL_CHANNEL_ID = "calls_channel_id";
    /**
     * updateNotificationParams picks one of these channel IDs per type. On Android 8.0 and later,
     * a notification shows only if a channel with its ID has been created.
     */
    public static final String INCOMING_CALL_CHANNEL_ID_OLD = "incoming_calls_channel_id";
    public static final String INCOMING_CALL_CHANNEL_ID = "incoming_calls_channel_id_updated";
    public static final String INCOMING_CALL_WITHOUT_HEADSUP_CHANNEL_ID = "incoming_calls_without_headsup_channel_id_updated";
    public static final String INCOMING_CALL_WITHOUT_HEADSUP_CHANNEL_ID_OLD = "incoming_calls_without_headsup_channel_id";
    public static final String INCOMING_CALL_SILENT_CHANNEL_ID = "incoming_calls_silent_channel_id";
    public static final String INCOMING_CALL_SILENT_WITHOUT_HEADSUP_CHANNEL_ID = "incoming_calls_silent_without_headsup_channel_id";
    static final String CALL_HISTORY_CHANNEL_ID_OLD = "call_history_channel_id";
    static final String CALL_HISTORY_CHANNEL_ID = "call_history_channel_id_updated";
    static final String VOICE_MAIL_CHANNEL_ID_OLD = "voice_mail_channel_id";
    static final String VOICE_MAIL_CHANNEL_ID = "voice_mail_channel_id_updated";
    static final String REQUESTS_CHANNEL_ID = "requests_channel_id";
    public final static String IM_CHANNEL_ID_OLD = "im_channel_id";
    public final static String IM_CHANNEL_ID_OLD_2 = "im_channel_id_updated";
    public final static String IM_SUMMARY_CHANNEL_ID_OLD = "im_summary_channel_id";
    public final static String IM_CHANNEL_ID = "im_channel_id_updated_updated";
    public final static String REMINDERS_CHANNEL_ID = "reminders_channel_id";
    public final static String SERVICE_MESSAGES_CHANNEL_ID = "service_messages_channel_id";
    public final static String CONNECTIVITY_CHANNEL_ID = "connectivity_channel_id";
    public final static String FILE_TRANSFER_CHANNEL_ID = "file_transfer_channel_id";
    public final static String CHAT_ROOM_CHANNEL_ID_OLD = "chat_room_channel_id";
    public final static String CHAT_ROOM_SUMMARY_CHANNEL_ID_OLD = "chat_room_summary_channel_id";
    public final static String CHAT_ROOM_CHANNEL_ID = "chat_room_channel_id_updated";
    public final static String SILENT_CHANNEL_ID = "silent_channel_id";
    public final static String MENTION_CHANNEL_ID = "mention_channel_id";

    public final static String INCOMING_CALLS_GROUP_ID = "INCOMING_CALLS_GROUP_ID";
    public final static String MESSAGING_GROUP_ID = "MESSAGING_GROUP_ID";
}
