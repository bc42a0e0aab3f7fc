package com.lanvino.common.modules.android

import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells whether the app is in the background or the foreground, and when that changes.
 *
 * The app is in the foreground while at least one of its activities is started and the screen is
 * on. [LivingActivitiesTracker] reports started and stopped activities,
 * [BackgroundForegroundScreenOffReceiver] reports the screen going off and on.
 */
object BackgroundOrForegroundObservable {

    private const val TAG = "BackgroundOrForeground"

    private val lock = Any()
    private var startedActivities = 0
    private var screenOn = true

    @Volatile
    private var state = BackgroundOrForegroundState.Background

    private val subject = PublishSubject.create<BackgroundOrForegroundState>().toSerialized()

    /**
     * The state right now. A process with no started activity is in the background.
     */
    val currentState: BackgroundOrForegroundState
        get() = state

    /**
     * Emits each change of state, and only changes: subscribers read [currentState] for the state
     * they start from.
     */
    fun getObservable(): Observable<BackgroundOrForegroundState> = subject.hide()

    fun onActivityStarted() = update { startedActivities++ }

    fun onActivityStopped() = update { if (startedActivities > 0) startedActivities-- }

    fun onScreenOff() = update { screenOn = false }

    fun onScreenOn() = update { screenOn = true }

    /**
     * Forgets started activities and screen state; the app reads as in the background.
     */
    fun reset() = update {
        startedActivities = 0
        screenOn = true
    }

    private inline fun update(change: () -> Unit) {
        val newState: BackgroundOrForegroundState
        val changed: Boolean
        synchronized(lock) {
            change()
            newState = if (startedActivities > 0 && screenOn) BackgroundOrForegroundState.Foreground
                       else BackgroundOrForegroundState.Background
            changed = newState != state
            state = newState
        }
        if (changed) {
            Log.d(TAG, "App is now in $newState")
            subject.onNext(newState)
        }
    }
}
