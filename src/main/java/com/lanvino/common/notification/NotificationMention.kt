package com.lanvino.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.lanvino.common.R
import com.lanvino.common.controller.im.ImData
import com.lanvino.common.controller.im.chatroom.LoggedInUserMentionDetector
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.notifications.NotificationParams
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class NotificationMention(
    val mAppContext: Context,
    private val settings: ISettingsReader<ESetting>,
    val mNotificationManager: NotificationManagerCompat
) : AbstractNotification() {
    private val mCompositeDisposable = CompositeDisposable()
    var mImData: ImData = BriaGraph.imData;
    private val TAG: String = "NotificationMention"

    init {
        listenImDataObservables()
    }

    private fun listenImDataObservables() {
        mCompositeDisposable.clear()
        val disposable: Disposable =
            mImData.chatRepo.getDataChangedObservable()
                .sample(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<Int?> {
                    override fun accept(integer: Int?) {
                        if (Settings.get(mAppContext)
                                .getBool(ESetting.FeaturePersistentChatRooms)
                            && Settings.get(mAppContext)
                                .getBool(ESetting.PersistentChatRoomsEnabled)
                            && Settings.get(mAppContext)
                                .getBool(ESetting.ImPresence)
                        ) {

                            val unreadMessages =
                                mImData.chatRepo.getUnreadMessagesAllChatRooms().blockingGet()
                            var unreadMentions: MutableList<Message> = ArrayList<Message>()
                            for (message in unreadMessages) {
                                val chatRoom = mImData.chatRepo.getChatRoom(message.chatId)
                                if (chatRoom != null) {
                                    if (LoggedInUserMentionDetector.isLoggedInUserMentioned(
                                            message,
                                            chatRoom
                                        )
                                    ) {
                                        unreadMentions.add(message)
                                    }
                                }
                            }
                            updateUnreadMentions(unreadMentions)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        Log.e(TAG, "Throwable " + e.message)
                    }
                })
        mCompositeDisposable.add(disposable)
    }

    private fun updateUnreadMentions(unreadMentions: MutableList<Message>) {
        for (message in unreadMentions) {
            val notificationId =
                NotificationHelper.generateMentionNotificationId(message.id)
            var title = mAppContext.getString(R.string.tNotificationMention)
            val category = NotificationParams.ENotificationType.Mention
            val `when` = message.creationTime
            var text = mAppContext.getString(R.string.tNotificationMentionContent) +
                    mImData.chatRepo.getChatRoom(message.chatId)?.name
            val params =
                NotificationHelper.updateNotificationParams(
                    notificationId,
                    R.drawable.ic_stat_notify_im,
                    null,
                    title,
                    text,
                    null,
                    Notification.PRIORITY_LOW,
                    "com.lanvino.voip.action.DECLINE_REMINDER",
                    category,
                    null,
                    true,
                    3,
                    `when`
                )
            createNotification(createNotificationBuilder(params), params)
        }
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
            mAppContext, settings, notificationParams
        )
    }

    override fun createNotificationChannel() {
        val notificationManager =
            mAppContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence =
                mAppContext.getString(R.string.tNotificationChannelMentionsTitle)
            val chan = NotificationChannel(
                "mention_channel_id", name,
                NotificationManager.IMPORTANCE_HIGH
            )
            chan.enableVibration(true)
            chan.enableLights(true)
            notificationManager.createNotificationChannel(chan)
        }
    }

    override fun destroy() {
        mCompositeDisposable.dispose()
    }

    override fun handleAction(intent: Intent?) {

    }

}
