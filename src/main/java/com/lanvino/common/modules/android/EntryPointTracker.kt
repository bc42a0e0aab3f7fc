package com.lanvino.common.modules.android

import com.lanvino.common.util.Log

/**
 * Remembers which Android entry point (activity, service, receiver...) started the process, so
 * that an entry point can tell whether it was the first one to run.
 */
object EntryPointTracker {

    private const val TAG = "EntryPointTracker"

    enum class FirstCall { Yes, No }

    /**
     * The tag of the first entry point that called [track], or null before any did.
     */
    @Volatile
    var firstEntryPoint: String? = null
        private set

    /**
     * Records that [entryPoint] was entered; returns [FirstCall.Yes] only for the first entry point
     * of the process.
     */
    @Synchronized
    fun track(entryPoint: String): FirstCall {
        return if (firstEntryPoint == null) {
            firstEntryPoint = entryPoint
            Log.i(TAG, "Process entered through $entryPoint")
            FirstCall.Yes
        } else {
            Log.d(TAG, "Entered through $entryPoint (first entry point was $firstEntryPoint)")
            FirstCall.No
        }
    }
}
