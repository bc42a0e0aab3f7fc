package com.lanvino.common.modules

import com.lanvino.common.util.Log
import kotlin.concurrent.thread

/**
 * Starts, in the background, components that are slow to set up and needed soon after start-up,
 * so that their first user does not wait for them.
 */
object InitializerForSlowComponentsNeededEarly {

    private const val TAG = "SlowComponentsInitializer"

    @Volatile
    private var worker: Thread? = null

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (worker?.isAlive == true) return
        worker = thread(name = "InitializerForSlowComponentsNeededEarly", isDaemon = true) {
            try {
                InitializerForSlowComponentsNeededEarlyTask()
            } catch (e: Exception) {
                Log.e(TAG, "Early initialization failed", e)
            }
        }
    }

    /**
     * Waits at most [timeoutMs] for a running initialization to end.
     */
    @JvmStatic
    fun await(timeoutMs: Long) {
        worker?.join(timeoutMs)
    }
}
