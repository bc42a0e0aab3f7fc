package com.lanvino.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.lanvino.common.R
import com.lanvino.common.controller.notifications.NotificationParams
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver
import com.lanvino.common.controller.remotedebug.RemoteDebugController
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings

class NotificationRemoteDebug(
    val mAppContext: Context,
    val mNotificationManager: NotificationManagerCompat,
    private val remoteDebugController: RemoteDebugController,
    private val settings: Settings
) : AbstractNotification(), IRemoteDebugCtrlObserver {
    private var mNotificationsRemoteDebugEnabled: Boolean
    private var mSettingsObserver: ISettingsObserver
    private val TAG: String = "NotificationRemoteDebug"
    init {
        remoteDebugController.observable.attachWeakObserver(this)
        mNotificationsRemoteDebugEnabled = settings.getBool(ESetting.NotificationsRemoteDebugEnabled)
        mSettingsObserver = object : ISettingsObserver {
            override fun onSettingsChanged(changedSettings: MutableSet<ESetting>) {
                if (changedSettings.contains(ESetting.NotificationsRemoteDebugEnabled)) {
                    mNotificationsRemoteDebugEnabled =
                        settings.getBool(ESetting.NotificationsRemoteDebugEnabled)
                    if (!mNotificationsRemoteDebugEnabled) {
                        mNotificationManager.cancel(NotificationParams.ENotificationType.RemoteDebug.ordinal)
                    }
                }
            }

        }
        settings.attachWeakObserver(mSettingsObserver,
            setOf(ESetting.NotificationsRemoteDebugEnabled)
            )
        createNotificationChannel()
    }

    override fun setupNotification() {

    }

    override fun addActionButtons(
        builder: NotificationCompat.Builder?,
        notificationParams: NotificationParams
    ) {

    }

    override fun createNotification(
        builder: NotificationCompat.Builder,
        notificationParams: NotificationParams
    ) {
        val notification = builder.build()
        notification.flags = notification.flags or notificationParams.flags
        NotificationHelper.postNotification(
            notificationParams.notificationID,
            notification,
            mNotificationManager
        )
        NotificationHelper.addToActiveMap(notificationParams)
    }

    override fun createNotificationBuilder(notificationParams: NotificationParams): NotificationCompat.Builder {
        return NotificationHelper.createNotificationBuilder(
            mAppContext,
            settings,
            notificationParams
        )
    }

    override fun createNotificationChannel() {
        val notificationManager =
            mAppContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence =
                mAppContext.getString(R.string.tNotificationChannelServiceMessagesTitle)
            val description =
                mAppContext.getString(R.string.tNotificationChannelServiceMessagesDescription)
            val importance = NotificationManager.IMPORTANCE_MIN
            val mChannel = NotificationChannel("service_messages_channel_id", name, importance)
            mChannel.description = description
            mChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun destroy() {
        remoteDebugController.observable.detachObserver(this)
        settings.detachObserver(mSettingsObserver)
    }

    override fun onStatusChanged(
        remoteDebugStatusMessage: RemoteDebugStatusMessage,
        status: EHdaConnectionStatus
    ) {
        if ((RemoteDebugStatusMessage.ECategory.REMOTE_DEBUG
                    == remoteDebugStatusMessage.category)
        ) {
            updateRemoteDebugNotification(remoteDebugStatusMessage.notifBar)
        }
    }

    override fun handleAction(intent: Intent?) {

    }

    fun updateRemoteDebugNotification(show: Boolean) {
        if (show && mNotificationsRemoteDebugEnabled) {
            val notificationParams: NotificationParams =
                NotificationHelper.updateNotificationParams(
                    NotificationParams.ENotificationType.RemoteDebug.ordinal,
                    R.drawable.ic_stat_raw_icons_remote_debugging_remote_debugging,
                    null,
                    mAppContext.getString(R.string.tRemoteDebug),
                    mAppContext.getString(R.string.tRemoteDebugIsConnected),
                    null,
                    NotificationCompat.PRIORITY_DEFAULT,
                    "NOTIFICATION_HDA",
                    NotificationParams.ENotificationType.RemoteDebug,
                    null,
                    false,
                    0,
                    System.currentTimeMillis()
                )
            createNotification(createNotificationBuilder(notificationParams), notificationParams)
        } else {
            mNotificationManager.cancel(NotificationParams.ENotificationType.RemoteDebug.ordinal)
        }
    }
}
