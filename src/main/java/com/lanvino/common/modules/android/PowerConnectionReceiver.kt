package com.lanvino.common.modules.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log

/**
 * Passes the device being plugged to power or unplugged on to the power controller, which may log
 * the user out while charging.
 */
class PowerConnectionReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "PowerConnectionReceiver"
    }

    val intentFilter: IntentFilter
        get() = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        val connected = when (intent?.action) {
            Intent.ACTION_POWER_CONNECTED -> true
            Intent.ACTION_POWER_DISCONNECTED -> false
            else -> return
        }
        Log.d(TAG, "Power connected: $connected")
        BriaGraph.powerCtrl.setPowerConnectionState(connected)
    }
}
