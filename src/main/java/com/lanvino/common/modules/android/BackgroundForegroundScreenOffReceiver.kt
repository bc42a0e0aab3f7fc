package com.lanvino.common.modules.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Sends the app to the background when the screen goes off (even with an activity on top), and
 * back when it comes on, through [BackgroundOrForegroundObservable].
 */
class BackgroundForegroundScreenOffReceiver : BroadcastReceiver() {

    val intentFilter: IntentFilter
        get() = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_SCREEN_OFF -> BackgroundOrForegroundObservable.onScreenOff()
            Intent.ACTION_SCREEN_ON -> BackgroundOrForegroundObservable.onScreenOn()
        }
    }
}
