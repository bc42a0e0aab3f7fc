/*
 * Turns screen-on and screen-off broadcasts into one interactivity flag and passes each change to
 * registered observers. The owner registers this receiver at run time with intentFilter. onReceive
 * stores the new value in isDeviceInteractive before notifying, so an observer that reads the
 * property inside its callback sees the value it was handed.
 */
package com.lanvino.common.modules.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate

/**
 * Receives the screen going on and off (these broadcasts reach only receivers registered at run
 * time) and tells [deviceInteractivityObservable]'s observers whether the device is interactive.
 */
class ScreenOnOffReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ScreenOnOffReceiver"
    }

    /**
     * Outside code sees this delegate only as an IObservable through
     * deviceInteractivityObservable, so it can add observers but cannot send notifications itself.
     */
    private val observers = SyncObservableDelegate<IDeviceInteractivityChanged>()

    /**
     * True until the screen is reported off.
     */
    @Volatile
    var isDeviceInteractive: Boolean = true
        private set

    val deviceInteractivityObservable: IObservable<IDeviceInteractivityChanged>
        get() = observers

    /**
     * Each read builds a fresh filter, so callers may change the instance they get without
     * affecting later reads.
     */
    val intentFilter: IntentFilter
        get() = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action returns here, leaving the flag unchanged and notifying
        // no one.
        val interactive = when (intent?.action) {
            Intent.ACTION_SCREEN_ON -> true
            Intent.ACTION_SCREEN_OFF -> false
            else -> return
        }
        Log.d(TAG, "Device interactive: $interactive")
        isDeviceInteractive = interactive
        observers.notifyObservers(object : INotificationAction<IDeviceInteractivityChanged> {
            override fun execute(observer: IDeviceInteractivityChanged) {
                observer.onDeviceInteractivityChanged(interactive)
            }
        })
    }
}
