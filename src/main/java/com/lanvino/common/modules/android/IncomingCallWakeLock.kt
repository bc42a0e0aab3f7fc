package com.lanvino.common.modules.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import com.lanvino.common.util.Log

/**
 * One wake lock that keeps the CPU (and, for a ringing call, the screen) awake while an incoming
 * call is being set up, until the call is shown or [releaseWakeLock] is called.
 */
object IncomingCallWakeLock {

    private const val TAG = "IncomingCallWakeLock"

    /** The lock is never held longer than this, even if nobody releases it. */
    const val TIMEOUT_MS = 30_000L

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Acquires the lock (again) for [TIMEOUT_MS]. With [wakeScreen] the screen is turned on as
     * well, as for a ringing call; otherwise only the processor is kept running.
     */
    @SuppressLint("WakelockTimeout")
    @Synchronized
    fun turnProcessorUpToEleven(context: Context?, wakeScreen: Boolean) {
        if (context == null) {
            Log.w(TAG, "turnProcessorUpToEleven: no context")
            return
        }
        val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager == null) {
            Log.w(TAG, "turnProcessorUpToEleven: no power manager")
            return
        }
        releaseWakeLock()
        @Suppress("DEPRECATION")
        val flags = if (wakeScreen)
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP
        else
            PowerManager.PARTIAL_WAKE_LOCK
        val lock = powerManager.newWakeLock(flags, "Bria:$TAG")
        lock.setReferenceCounted(false)
        lock.acquire(TIMEOUT_MS)
        wakeLock = lock
        Log.d(TAG, "Wake lock acquired (screen: $wakeScreen)")
    }

    /**
     * Releases the lock if it is held; does nothing otherwise.
     */
    @Synchronized
    fun releaseWakeLock() {
        val lock = wakeLock ?: return
        wakeLock = null
        if (lock.isHeld) {
            lock.release()
            Log.d(TAG, "Wake lock released")
        }
    }

    /**
     * True while the lock is held.
     */
    val isHeld: Boolean
        @Synchronized get() = wakeLock?.isHeld == true
}
