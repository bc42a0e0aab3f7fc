package com.lanvino.common.modules.android

import android.app.Application
import android.content.Context
import android.os.Build
import com.lanvino.common.util.Log

/**
 * The broadcast receivers that live as long as the app: they are registered at run time when the
 * app starts ([register]) and unregistered when it dies ([unregister]).
 */
class AppLifetimeReceivers(
        private val application: Application,
        private val backgroundForegroundScreenOffReceiver: BackgroundForegroundScreenOffReceiver,
        private val screenOnOffReceiver: ScreenOnOffReceiver,
        private val powerConnectionReceiver: PowerConnectionReceiver,
        private val doNotDisturbReceiverFactory: () -> DoNotDisturbReceiver
) {

    companion object {
        private const val TAG = "AppLifetimeReceivers"
    }

    private var doNotDisturbReceiver: DoNotDisturbReceiver? = null

    var isRegistered = false
        private set

    /**
     * Registers every receiver; a second call does nothing.
     */
    @Synchronized
    fun register() {
        if (isRegistered) return
        registerSystemReceiver(backgroundForegroundScreenOffReceiver, backgroundForegroundScreenOffReceiver.intentFilter)
        registerSystemReceiver(screenOnOffReceiver, screenOnOffReceiver.intentFilter)
        registerSystemReceiver(powerConnectionReceiver, powerConnectionReceiver.intentFilter)
        val dnd = doNotDisturbReceiverFactory()
        registerSystemReceiver(dnd, dnd.intentFilter)
        dnd.refresh(application)
        doNotDisturbReceiver = dnd
        isRegistered = true
        Log.d(TAG, "Receivers registered")
    }

    /**
     * Unregisters what [register] registered; does nothing when nothing is registered.
     */
    @Synchronized
    fun unregister() {
        if (!isRegistered) return
        isRegistered = false
        safeUnregister(backgroundForegroundScreenOffReceiver)
        safeUnregister(screenOnOffReceiver)
        safeUnregister(powerConnectionReceiver)
        doNotDisturbReceiver?.let { safeUnregister(it) }
        doNotDisturbReceiver = null
        Log.d(TAG, "Receivers unregistered")
    }

    /**
     * All these broadcasts come from the system, so the receivers need not be exported.
     */
    private fun registerSystemReceiver(receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(receiver, filter)
        }
    }

    private fun safeUnregister(receiver: android.content.BroadcastReceiver) {
        try {
            application.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Receiver was not registered: ${receiver.javaClass.simpleName}")
        }
    }
}
