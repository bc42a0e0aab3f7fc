package com.lanvino.common.modules.android

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the system's Do Not Disturb mode (the notification interruption filter) and tells
 * whether the app may still alert the user.
 */
class DoNotDisturbReceiver(private val settings: ISettingsReader<ESetting>) : BroadcastReceiver() {

    companion object {
        private const val TAG = "DoNotDisturbReceiver"
    }

    private val dndActive = BehaviorSubject.createDefault(false)

    val intentFilter: IntentFilter
        get() = IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)

    /** True while the system is in a Do Not Disturb mode. */
    val isDoNotDisturbActive: Boolean
        get() = dndActive.value == true

    /** Emits the Do Not Disturb state, current value first. */
    val doNotDisturbObservable: Observable<Boolean>
        get() = dndActive.distinctUntilChanged()

    /**
     * Reads the current interruption filter; called when the receiver is registered.
     */
    fun refresh(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val filter = notificationManager.currentInterruptionFilter
        val active = filter != NotificationManager.INTERRUPTION_FILTER_ALL &&
                filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
        Log.d(TAG, "Interruption filter: $filter, DND active: $active, " +
                "DND dialog enabled: ${settings.getBool(ESetting.DoNotDisturbDialogShow)}")
        dndActive.onNext(active)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED) return
        refresh(context)
    }
}
