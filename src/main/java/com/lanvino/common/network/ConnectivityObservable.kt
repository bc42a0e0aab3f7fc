/*
 * Wraps the CONNECTIVITY_ACTION broadcast in an RxJava Observable. Each subscription registers its
 * own receiver on the application context and emits a snapshot from currentEvent immediately. It
 * then emits a fresh snapshot on every broadcast. Repeats are compared with ConnectivityEvent's
 * equals. Disposing a subscription unregisters only that subscription's receiver.
 */
package com.lanvino.common.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.lanvino.common.modules.BriaGraph
import io.reactivex.Observable

/**
 * Connectivity of the device as a stream of [ConnectivityEvent]s: the current state on subscribe,
 * then one event per change announced by the CONNECTIVITY_ACTION broadcast. Repeated identical
 * states are dropped. The receiver is unregistered when the subscription is disposed.
 */
object ConnectivityObservable {

    @JvmStatic
    fun getObservable(): Observable<ConnectivityEvent> = getObservable(BriaGraph.application)

    @JvmStatic
    fun getObservable(context: Context): Observable<ConnectivityEvent> {
        // The application context keeps the registration from being tied to an activity. The given
        // context is used only when applicationContext is null.
        val appContext = context.applicationContext ?: context
        return Observable.create<ConnectivityEvent> { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(currentEvent(appContext))
                    }
                }
            }
            emitter.onNext(currentEvent(appContext))
            @Suppress("DEPRECATION")
            appContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            emitter.setCancellable {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered. That exception is swallowed so disposal never fails.
                    appContext.unregisterReceiver(receiver)
                } catch (ignored: IllegalArgumentException) {
                }
            }
        }.distinctUntilChanged()
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun currentEvent(context: Context): ConnectivityEvent {
        // A missing manager and a SecurityException both leave info null, which produces
        // ConnectivityEvent(false, -1, -1). A network that exists but is not connected keeps its
        // type and subtype with false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = try {
            manager?.activeNetworkInfo
        } catch (e: SecurityException) {
            null
        }
        return if (info != null && info.isConnected) {
            ConnectivityEvent(true, info.type, info.subtype)
        } else {
            ConnectivityEvent(false, info?.type ?: -1, info?.subtype ?: -1)
        }
    }
}
