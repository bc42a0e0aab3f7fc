/*
 * Posts a high-importance reminder notification each time CallReminders reports a call reminder to
 * the observer registered at construction. updateCallReminderNotification derives a notification
 * id from the name and date, builds params whose data packs them as "date||name", then runs
 * createNotificationBuilder and createNotification in that order. The builder splits that data
 * back apart into extras on a tap intent that opens the main activity with the decline-reminder
 * action. destroy detaches the observer, while the action-button, action-handling and setup hooks
 * do nothing here.
 */
package com.lanvino.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.lanvino.common.R
import com.lanvino.common.controller.calllog.CallReminders
import com.lanvino.common.controller.notifications.NotificationParams
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.ModuleClassFinder
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.util.Log

class NotificationCallReminder(val mAppContext: Context, private val settings: ISettingsReader<ESetting>, val mNotificationManager: NotificationManagerCompat, private val callReminders: CallReminders) : AbstractNotification() {
    private val TAG = "NotificationCallReminder"
    /**
     * Held in a field so the observer stays reachable for as long as this object does.
     */
    private val mCallLogAdapterObserver = object : CallReminders.IObserver {
        override fun onCallReminder(name: String, date: String, content: String) {
            updateCallReminderNotification(name, date, content)
        }
    }

    init {
        callReminders.getObservable().attachWeakObserver(mCallLogAdapterObserver)
        // The channel is set up once, at construction, before any reminder can be posted.
        createNotificationChannel()
    }

    override fun createNotification(builder: NotificationCompat.Builder, notificationParams: NotificationParams) {
        val notification = builder.build()
        // ORing keeps the flags the builder already set and adds those carried in the params.
        notification.flags = notification.flags or notificationParams.flags
        NotificationHelper.postNotification(notificationParams.notificationID, notification, mNotificationManager)
        NotificationHelper.addToActiveMap(notificationParams)
    }

    override fun createNotificationBuilder(notificationParams: NotificationParams): NotificationCompat.Builder {
        val builder = NotificationHelper.createNotificationBuilder(mAppContext, settings, notificationParams)

        val iDismiss = Intent(mAppContext, ModuleClassFinder.instance.mainActivityClass).apply {
            action = "com.lanvino.voip.action.DECLINE_REMINDER"
            // data is "date||name", trailing empty parts dropped
            val reminderParts = (notificationParams.data as String).split(Regex("\\|\\|"))
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
            // The name is read with a fallback because an empty name is dropped by the split, e.g.
            // "12:00||" becomes ["12:00"], giving "".
            putExtra("KEY_CALL_REMINDER_NAME", reminderParts.getOrElse(1) { "" })
            putExtra("KEY_CALL_REMINDER_DATE", reminderParts[0])
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }

        // The brand tint is read through Settings.get on every build, not through the injected
        // settings reader.
        val color = Coloring.decodeColor(Settings.get(mAppContext).getStr(ESetting.ColorBrandTint))

        builder.setColor(color).setColorized(true)
        builder.setContentIntent(PendingIntent.getActivity(
                mAppContext, notificationParams.notificationID, iDismiss, PendingIntent.FLAG_CANCEL_CURRENT))
        builder.setCategory(Notification.CATEGORY_REMINDER)
        return builder
    }

    override fun addActionButtons(builder: NotificationCompat.Builder?, notificationParams: NotificationParams) {

    }

    override fun createNotificationChannel() {
        val notificationManager = mAppContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        // Notification channels exist only from Android O; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mAppContext.getString(R.string.tNotificationChannelRemindersTitle)

            // Re-creating a channel with this id does not change the importance, vibration or
            // lights of an existing one.
            val mChannel = NotificationChannel("reminders_channel_id", name, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)
            mChannel.enableLights(true)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun destroy() {
        // Detaches the same observer instance that init attached.
        callReminders.getObservable().detachObserver(mCallLogAdapterObserver)
    }

    override fun handleAction(intent: Intent?) {

    }

    override fun setupNotification() {
    }

    fun updateCallReminderNotification(name: String, date: String, content: String) {
        // The product may overflow Int, which only changes the value; the same name and date
        // always map to the same id, while different pairs can share one.
        val notificationId = Math.abs(name.hashCode() * date.hashCode()) % 1023
        Log.d(TAG, "Call reminder notification update requested. Name = $name, " +
                "date = $date, content = $content, id = $notificationId")
        val params = NotificationHelper.updateNotificationParams(notificationId, R.drawable.ic_snooze, null, mAppContext.getString(R.string.tCallReminder),
                content, null, -1, "com.lanvino.voip.action.DECLINE_REMINDER",
                NotificationParams.ENotificationType.CallReminder, null, true, 0, System.currentTimeMillis())
        // Neither part may contain "||", or createNotificationBuilder would read the name and date
        // from the wrong parts.
        params.data = date + "||" + name
        // The builder must be made first, since createNotification only builds and posts what it
        // is given.
        createNotification(createNotificationBuilder(params), params
        )
    }
}
