package com.lanvino.common.controller.collaboration.rx.rxlisteners

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.rendator.sdk.handler.SipVccsConferenceHandler
import io.reactivex.MaybeEmitter

/**
 * Bridges conference SDK callbacks into a MaybeEmitter of E. React methods return 0 when something
 * was delivered and -2147483647 when nothing was.
 */
internal open class ConferenceListenerMaybe<E>(
    val accountId: Int,
    val conferenceId: Int
) : SipVccsConferenceHandler.SipVccsConferenceAdapter() {

    private companion object {

        val TAG = ConferenceListenerMaybe::class.java.simpleName

        const val ERROR_EVENT_CONVERSION_FAILED = "Event conversion failed"
        const val ERROR_EVENT_MISSING = "Missing event: Error"
    }

    @Volatile
    var emitter: MaybeEmitter<E>? = null
        @Synchronized get
        @Synchronized set

    // Returns 0 when the error was delivered, -2147483647 otherwise.
    @Synchronized
    private fun onErrorSafe(emitter: MaybeEmitter<E>, exception: Exception): Int {
        var result = -2147483647
        try {
            if (emitter.tryOnError(exception).not())
                Log.d(TAG, "Failed to deliver: $exception")
            else
                result = 0
        } catch (t: Throwable) {
            println("${emitter::class.java.simpleName} | Error while emitting exception: $exception")
        }
        return result
    }


    /**
     * Reacts to internal [error] values and may be used to provide maybe conversion.
     *
     * @param error Arbitrary error value; when `null` an [ERROR_EVENT_MISSING] error is emitted.
     * @param lazyMessage Provides exception's message.
     */
    @Synchronized
    fun <T> reactToMaybeError(error: T?, lazyMessage: (error: T) -> String): Int {
        emitter?.apply {
            // For a disposed emitter nothing is emitted and the failure code is returned.
            if (isDisposed) return -2147483647
            return error?.let {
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
        // Reached only when no emitter is set.
        return -2147483647
    }

    /**
     * Reacts to internal [event] values and may be used to provide maybe conversion.
     *
     * @param event Arbitrary event value
     * @param missingMessage Custom error message emitted when [event] is `null`
     * @param eventConverter If arbitrary [event] is not null it will be converted to [E]
     *                       and emitted, otherwise an error is emitted.
     */
    @Synchronized
    fun <T> reactToMaybeSuccess(
        event: T?,
        missingMessage: String,
        eventConverter: ((T) -> E?)
    ): Int {
        emitter?.let { emt ->
            if (emt.isDisposed) return -2147483647
            event?.let {
                // eventConverter runs under this object's lock, and its exceptions are not caught
                // here.
                val mappedEvent = eventConverter(event)
                // A null conversion result is reported as an error, never as an empty completion,
                // so this Maybe only ends in success or error.
                if (mappedEvent == null) {
                    return onErrorSafe(
                        emt, CollabConferenceException(
                            accountId, conferenceId, ERROR_EVENT_CONVERSION_FAILED
                        )
                    )
                } else {
                    emt.onSuccess(mappedEvent)
                    return 0
                }
            } ?: return onErrorSafe(
                emt, CollabConferenceException(
                    accountId, conferenceId, missingMessage
                )
            )
        }
        return -2147483647
    }
}
