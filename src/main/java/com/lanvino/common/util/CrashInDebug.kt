/*
 * Reports non-fatal problems both to Log and to an ICrashlytics reporter, which is a
 * CrashlyticsStub until init() replaces it. The private crash() posts a high-priority notification
 * from foreground work, then schedules a Runnable that throws one second later. With
 * overrideForTest() set, crash() throws at once instead.
 */
package com.lanvino.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.lanvino.common.R
import com.lanvino.common.crashlytics.CrashlyticsStub
import com.lanvino.common.crashlytics.ICrashlytics
import com.lanvino.common.modules.BriaGraph

object CrashInDebug {

    private var tests = false
    /**
     * Reports made before init() go to the stub.
     */
    private var crashlytics: ICrashlytics = CrashlyticsStub()

    @JvmStatic
    fun with(tag: String?, withMessage: String) {
        Log.e(tag, withMessage)
        // A null tag is passed to the reporter as an empty string.
        crashlytics.logNonFatalIssue(tag ?: "", withMessage)
    }

    @JvmStatic
    fun with(tag: String?, throwable: Throwable?) {
        Log.e(tag, throwable?.message, throwable)
        // With a null throwable only the local log entry is written; the reporter receives
        // nothing.
        throwable?.let { crashlytics.logNonFatalException(it) }
    }

    fun init(crashlytics: ICrashlytics) {
        this.crashlytics = crashlytics
    }

    private fun crash(message: String) {
        // In tests the exception is thrown synchronously, so neither the notification nor the
        // delayed throw happens.
        if (tests) throw RuntimeException(message)
        ThreadExecutors.scheduleForegroundWork {
            val notificationManager = BriaGraph.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O; the "crash" channel is created once
            // and looked up by its id afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel("crash") == null) {
                val channel = NotificationChannel("crash", "crash", NotificationManager.IMPORTANCE_HIGH).apply {
                    enableVibration(true)
                    vibrationPattern = longArrayOf(100L,200L,300L,400L,500L,400L,300L,200L,400L)
                }
                notificationManager.createNotificationChannel(channel)
            }
            // The fixed id 999 makes a later crash notification replace the earlier one.
            notificationManager.notify(999,
                NotificationCompat.Builder(BriaGraph.getApplication(), "crash")
                .setSmallIcon(R.drawable.circle_branded)
                .setContentText("Bria has crashed in debug: $message")
                .setContentTitle("Bria has crashed in debug: $message")
                .setSubText("Bria has crashed in debug: $message")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(longArrayOf(100L,200L))
                .setColor(Color.RED).setColorized(true).build()
            )
        }
        // Throwing from the delayed Runnable instead of here lets the foreground notification work
        // run first.
        ThreadExecutors.scheduleWorkWithDelay(1000, crashDelayedWork)
    }

    private val crashDelayedWork = Runnable {
        throw RuntimeException("crash in debug")
    }

    fun overrideForTest() {
        tests = true
    }
}
