/*
 * Gives lazily created, typed access to Android system services through the application context.
 * Each manager is fetched on first use and then reused for as long as this object lives. Every
 * property goes through service(), which casts the platform's result to the expected type. When
 * the platform has no such service, service() throws IllegalStateException instead of handing out
 * a null manager.
 */
package com.lanvino.common.modules.android

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.WindowManager

/**
 * The Android system services the app uses, looked up once from the application context.
 */
class SystemServices(private val application: Application) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still fetch the service
     * only once.
     */
    val audioManager: AudioManager by lazy { service<AudioManager>(Context.AUDIO_SERVICE) }

    val sensorManager: SensorManager by lazy { service<SensorManager>(Context.SENSOR_SERVICE) }

    /** The window manager of the application context (not of an activity). */
    val applicationWindowManager: WindowManager by lazy { service<WindowManager>(Context.WINDOW_SERVICE) }

    val powerManager: PowerManager by lazy { service<PowerManager>(Context.POWER_SERVICE) }

    val notificationManager: NotificationManager by lazy { service<NotificationManager>(Context.NOTIFICATION_SERVICE) }

    val telephonyManager: TelephonyManager by lazy { service<TelephonyManager>(Context.TELEPHONY_SERVICE) }

    val connectivityManager: ConnectivityManager by lazy { service<ConnectivityManager>(Context.CONNECTIVITY_SERVICE) }

    val keyguardManager: KeyguardManager by lazy { service<KeyguardManager>(Context.KEYGUARD_SERVICE) }

    val activityManager: ActivityManager by lazy { service<ActivityManager>(Context.ACTIVITY_SERVICE) }

    /**
     * The cast is unchecked because T is erased. A null result therefore passes the cast and
     * reaches the elvis, which turns it into an exception naming the service. A name paired with
     * the wrong type fails only where the typed property is read.
     */
    private fun <T> service(name: String): T {
        @Suppress("UNCHECKED_CAST")
        return application.applicationContext.getSystemService(name) as T
            ?: throw IllegalStateException("System service $name is not available")
    }
}
