package com.lanvino.common.modules.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import io.reactivex.functions.Consumer

/**
 * Keeps the list of the app's activities that are created and not yet destroyed, and tells its
 * observers each time the list changes. Started and stopped activities are passed on to
 * [BackgroundOrForegroundObservable].
 *
 * After [shutDown], an activity that is created is finished at once, so the list can only shrink
 * and the app can wait for it to become empty.
 */
class LivingActivitiesTracker(private val application: Application) {

    companion object {
        private const val TAG = "LivingActivitiesTracker"
    }

    private val activities = ArrayList<Activity>()
    private val observers = SyncObservableDelegate<Consumer<List<Activity>>>()

    @Volatile
    private var tracking = false

    @Volatile
    var isShuttingDown = false
        private set

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(activities) { activities.add(activity) }
            Log.d(TAG, "Created ${activity.javaClass.simpleName}, living: ${livingActivities.size}")
            if (isShuttingDown) {
                Log.i(TAG, "Shutting down, finishing ${activity.javaClass.simpleName}")
                activity.finish()
            }
            notifyChanged()
        }

        override fun onActivityStarted(activity: Activity) {
            BackgroundOrForegroundObservable.onActivityStarted()
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            BackgroundOrForegroundObservable.onActivityStopped()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            val removed = synchronized(activities) { activities.remove(activity) }
            if (removed) {
                Log.d(TAG, "Destroyed ${activity.javaClass.simpleName}, living: ${livingActivities.size}")
                notifyChanged()
            }
        }
    }

    /**
     * A copy of the living activities, oldest first.
     */
    val livingActivities: List<Activity>
        get() = synchronized(activities) { ArrayList(activities) }

    /**
     * Observers get the new list of living activities after every change.
     */
    val observable: IObservable<Consumer<List<Activity>>>
        get() = observers

    /**
     * Starts following the application's activities; a second call does nothing.
     */
    @Synchronized
    fun track() {
        if (tracking) return
        tracking = true
        isShuttingDown = false
        application.registerActivityLifecycleCallbacks(callbacks)
        Log.d(TAG, "Tracking activities")
    }

    /**
     * Marks the app as shutting down: activities created from now on are finished at once.
     * Activities already living are left to the caller to finish.
     */
    fun shutDown() {
        Log.d(TAG, "shutDown, living: ${livingActivities.size}")
        isShuttingDown = true
    }

    /**
     * Stops following activities and forgets them.
     */
    @Synchronized
    fun stopTracking() {
        if (!tracking) return
        tracking = false
        application.unregisterActivityLifecycleCallbacks(callbacks)
        synchronized(activities) { activities.clear() }
    }

    private fun notifyChanged() {
        val snapshot = livingActivities
        observers.notifyObservers(object : INotificationAction<Consumer<List<Activity>>> {
            override fun execute(observer: Consumer<List<Activity>>) {
                try {
                    observer.accept(snapshot)
                } catch (e: Exception) {
                    Log.e(TAG, "Observer failed", e)
                }
            }
        })
    }
}
