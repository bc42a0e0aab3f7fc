package com.lanvino.common.modules

import android.content.Context
import com.lanvino.common.util.Log
import com.rendator.sdk.android.SipPhoneAndroid
import kotlin.concurrent.thread

/**
 * Makes the components the app needs soon but not to show its first screen (IM data, analytics,
 * directory modules, shortcuts...) on a background thread of lowest priority, once the SIP stack
 * is up. See [NoncriticalComponentsInitializerTask].
 */
object NoncriticalComponentsInitializer {

    private const val TAG = "NoncriticalComponents"

    /** How long [shutdown] waits for a running initialization to end. */
    private const val SHUTDOWN_WAIT_MS = 10_000L

    @Volatile
    private var worker: Thread? = null

    /** True once the components were all made. */
    @Volatile
    var isInitialized = false
        private set

    /**
     * Starts making the components; a call while they are being made does nothing.
     */
    @Synchronized
    fun initialize(context: Context, sipPhoneAndroid: SipPhoneAndroid) {
        if (worker?.isAlive == true || isInitialized) return
        val initializer = NoncriticalComponentsInitializerTask(context.applicationContext, sipPhoneAndroid)
        worker = thread(name = "NoncriticalComponentsInitializer", isDaemon = true) {
            try {
                initializer()
                // A worker that shutdown stopped waiting for must not mark the next start done.
                synchronized(this) {
                    if (worker === Thread.currentThread()) isInitialized = true
                }
                Log.d(TAG, "Noncritical components initialized")
                BriaGraph.logExecutionTimes()
            } catch (e: Exception) {
                Log.e(TAG, "Noncritical components failed to initialize", e)
            }
        }
    }

    /**
     * Waits (a bounded time) for a running initialization to end, so that no component is made
     * while the graph shuts down, and forgets it. Calling it again does nothing.
     */
    fun shutdown() {
        val running = synchronized(this) {
            val w = worker
            worker = null
            isInitialized = false
            w
        }
        if (running != null && running.isAlive && running !== Thread.currentThread()) {
            Log.d(TAG, "shutdown: waiting for initialization to end")
            running.join(SHUTDOWN_WAIT_MS)
        }
    }
}
