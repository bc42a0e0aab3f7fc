/*
 * Wraps a ScheduledExecutorService and delegates every call to it. Only tasks passed to execute
 * are wrapped, so an Exception they throw goes to CrashInDebug instead of escaping. Tasks passed
 * to schedule or submit reach the wrapped service unchanged.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.util.CrashInDebug

import java.util.concurrent.ScheduledExecutorService

class ImExecutor(
    private val impl: ScheduledExecutorService,
) : ScheduledExecutorService by impl {
    companion object {
        private const val TAG = "ImExecutor"
    }

    override fun execute(command: Runnable) {
        impl.execute {
            try {
                command.run()
            } catch (e: Exception) {
                CrashInDebug.with(TAG, e)
            }
        }
    }
}
