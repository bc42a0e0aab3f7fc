package com.lanvino.common.controller.collaboration.rx.rxlisteners

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.rendator.sdk.handler.SipVccsConferenceHandler
import io.reactivex.CompletableEmitter

/**
 * Bridges conference SDK callbacks into a CompletableEmitter. While [emitter] is null, every react
 * call does nothing.
 */
open class ConferenceListenerCompletable(
    val accountId: Int,
    val conferenceId: Int
) : SipVccsConferenceHandler.SipVccsConferenceAdapter() {

    private companion object {
        const val ERROR_EVENT_MISSING = "Missing event: Error"
        var TAG = "ConfListenerCompletable"
            private set
    }

    /**
     * Volatile plus synchronized accessors let callback threads see the latest emitter, under the
     * same lock as the react methods.
     */
    @Volatile
    var emitter: CompletableEmitter? = null
        @Synchronized get
        @Synchronized set

    @Synchronized
    private fun onErrorSafe(emitter: CompletableEmitter, exception: Exception) {
        // tryOnError returns false when downstream is already disposed. The catch keeps anything
        // the emitter throws from reaching the caller.
        try {
            if (emitter.tryOnError(exception).not())
                Log.d(TAG, "Failed to deliver: $exception")
        } catch (t: Throwable) {
            println("${emitter::class.java.simpleName} | Error while emitting exception: $exception")
        }
    }

    /**
     * Reacts to internal values and may be used to provide completable conversion.
     *
     * @param error Arbitrary error value; when `null` an [ERROR_EVENT_MISSING] error is emitted.
     * @param lazyMessage Exception's message provider.
     */
    @Synchronized
    fun <T> reactToCompletableError(error: T?, lazyMessage: (error: T) -> String) {
        emitter?.apply {
            // A disposed emitter gets neither an error nor completion.
            if (isDisposed) return
            error?.let {
                onErrorSafe(
                    this, CollabConferenceException(
                        accountId, conferenceId, lazyMessage(error)
                    )
                )
            } ?: onErrorSafe(
                this, CollabConferenceException(
                    accountId, conferenceId, ERROR_EVENT_MISSING
                )
            )
        }
    }

    /**
     * Reacts to internal [event] values and may be used to provide completable conversion.
     *
     * @param event Arbitrary event value
     * @param missingMessage Custom error message emitted when [event] is `null`
     * @param eventConsumer Will be executed if [event] is not `null`
     */
    @Synchronized
    fun <T> reactToCompletableSuccess(
        event: T?,
        missingMessage: String,
        eventConsumer: ((T) -> Unit)? = null
    ) {
        emitter?.let { emt ->
            if (emt.isDisposed) return
            event?.let {
                // If eventConsumer throws, that becomes an error and completion is skipped. With
                // no consumer, the emitter completes straight away.
                try {
                    eventConsumer?.invoke(event)
                } catch (e: Exception) {
                    onErrorSafe(emt, CollabConferenceException(accountId, conferenceId, e))
                    return
                }
                emt.onComplete()
            } ?: onErrorSafe(
                emt, CollabConferenceException(
                    accountId, conferenceId, missingMessage
                )
            )
        }
    }
}
