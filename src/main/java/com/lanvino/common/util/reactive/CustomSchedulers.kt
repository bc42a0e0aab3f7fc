package com.lanvino.common.util.reactive

import android.os.HandlerThread
import android.os.Process
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Application-wide schedulers that RxJava does not offer. [genericThreadWithLooper] runs work on
 * one background thread that has a Looper (needed by APIs that bind to the looper of the thread
 * they are created on, such as PhoneStateListener). It is created on first use and stopped by
 * [destroy].
 */
object CustomSchedulers {

    private const val THREAD_NAME = "GenericLooperThread"

    private var looperThread: HandlerThread? = null
    private var looperScheduler: Scheduler? = null

    @JvmStatic
    @Synchronized
    fun genericThreadWithLooper(): Scheduler {
        looperScheduler?.let { return it }
        val thread = HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        val scheduler = AndroidSchedulers.from(thread.looper)
        looperThread = thread
        looperScheduler = scheduler
        return scheduler
    }

    /** Quits the looper thread; a later call to [genericThreadWithLooper] starts a new one. */
    @JvmStatic
    @Synchronized
    fun destroy() {
        looperThread?.quitSafely()
        looperThread = null
        looperScheduler = null
    }
}
