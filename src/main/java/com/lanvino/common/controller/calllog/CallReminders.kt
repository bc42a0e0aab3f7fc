package com.lanvino.common.controller.calllog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate

/**
 * "Remind me later" for a call the user did not take: after the chosen delay the observers (the
 * call-reminder notification) are told the caller's name, the call's date and the text to show.
 * Reminders live as long as the process; shutdown drops the ones still pending.
 */
class CallReminders(@Suppress("UNUSED_PARAMETER") context: Context) {

    interface IObserver {
        fun onCallReminder(name: String, date: String, content: String)
    }

    companion object {
        private const val TAG = "CallReminders"
    }

    private val observable = SyncObservableDelegate<IObserver>()
    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<Runnable>()

    fun getObservable(): IObservable<IObserver> = observable

    /**
     * Tells the observers about the call after delayMillis milliseconds (at once when not
     * positive), on the main thread.
     */
    fun scheduleCallReminder(name: String, date: String, content: String, delayMillis: Int) {
        Log.d(TAG, "scheduleCallReminder: $name at $date in $delayMillis ms")
        val reminder = object : Runnable {
            override fun run() {
                synchronized(pending) { pending.remove(this) }
                observable.notifyObservers { it.onCallReminder(name, date, content) }
            }
        }
        synchronized(pending) { pending.add(reminder) }
        handler.postDelayed(reminder, delayMillis.coerceAtLeast(0).toLong())
    }

    fun shutdown() {
        Log.d(TAG, "shutdown")
        synchronized(pending) {
            pending.forEach { handler.removeCallbacks(it) }
            pending.clear()
        }
    }
}
