package com.lanvino.common.controller.collaboration.rx.rxlisteners

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.rendator.sdk.handler.SipVccsConferenceHandler
import io.reactivex.ObservableEmitter

/**
 * Bridges conference SDK callbacks into an ObservableEmitter of E. React methods return 0 on
 * delivery and -2147483647 when nothing was delivered, including when no emitter is set.
 */
open class ConferenceListenerObservable<E>(val accountId: Int, val conferenceId: Int) :
        SipVccsConferenceHandler.SipVccsConferenceAdapter() {

    private companion object {

        val TAG = ConferenceListenerObservable::class.java.simpleName

        const val ERROR_EVENT_CONVERSION_FAILED = "Event conversion failed"
        const val ERROR_EVENT_MISSING = "Missing event: Error"
    }

    @Volatile
    var emitter: ObservableEmitter<E>? = null
        @Synchronized get
        @Synchronized set

    // Returns 0 when the error was delivered, -2147483647 otherwise.
    @Synchronized
    private fun onErrorSafe(emitter: ObservableEmitter<E>, exception: Exception): Int {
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
     * Reacts to internal [error] values and may be used to provide observable conversion.
     *
     * @param error Arbitrary error value; when `null` an [ERROR_EVENT_MISSING] error is emitted.
     * @param lazyMessage Provides exception's message.
     */
    @Synchronized
    fun <T> reactToObservableError(error: T?, lazyMessage: (error: T) -> String): Int {
        emitter?.apply {
            if (isDisposed) return -2147483647
            return error?.let {
                // An error terminates the stream, so later react calls on this emitter hit the
                // isDisposed check and return the failure code.
                onErrorSafe(this, CollabConferenceException(accountId, conferenceId, lazyMessage(error)))
            } ?: onErrorSafe(this, CollabConferenceException(accountId, conferenceId, ERROR_EVENT_MISSING))
        }
        return -2147483647
    }

    /**
     * Reacts to internal [event] values and may be used to provide observable conversion.
     *
     * @param event Arbitrary event value
     * @param missingMessage Custom error message emitted when [event] is `null`
     * @param eventConverter If arbitrary [event] is not null it will be converted to [E]
     *                       and emitted, otherwise an error is emitted.
     */
    @Synchronized
    fun <T> reactToObservableEvent(
            event: T?, missingMessage: String, eventConverter: ((T) -> E?)
    ): Int {
        emitter?.let { emt ->
            if (emt.isDisposed) return -2147483647
            event?.let {
                val mappedEvent = eventConverter(event)
                if (mappedEvent == null) {
                    return onErrorSafe(emt,
                            CollabConferenceException(accountId, conferenceId, ERROR_EVENT_CONVERSION_FAILED)
                    )
                } else {
                    // Emits without completing, so one emitter can carry many events. Only
                    // reactToObservableSuccess or an error ends the stream.
                    emt.onNext(mappedEvent)
                    return 0
                }
            } ?: return onErrorSafe(emt, CollabConferenceException(accountId, conferenceId, missingMessage))
        }
        return -2147483647
    }

    /**
     * Reacts to internal [event] values and may be used to provide observable conversion.
     *
     * @param event Arbitrary event value
     * @param missingMessage Custom error message emitted when [event] is `null`
     * @param eventConverter If arbitrary [event] is not null it will be converted to items of [E]
     *                       which are emitted before completion, otherwise an error is emitted.
     */
    @Synchronized
    fun <T> reactToObservableSuccess(
            event: T?, missingMessage: String, eventConverter: ((T) -> Iterable<E>?)
    ): Int {
        emitter?.let { emt ->
            if (emt.isDisposed) return -2147483647
            // A null list from the converter is reported as a conversion error, while an empty
            // list is not.
            event?.let {
                // Every converted item is emitted and then the stream completes. For example,
                // listOf(a, b) gives onNext(a), onNext(b), onComplete, and an empty list completes
                // with no items.
                eventConverter(it)?.let { eventList ->
                    eventList.forEach { item ->
                        emt.onNext(item!!)
                    }
                    emt.onComplete()
                    return 0
                } ?: return onErrorSafe(emt, CollabConferenceException(accountId, conferenceId, ERROR_EVENT_CONVERSION_FAILED))
            } ?: return onErrorSafe(emt, CollabConferenceException(accountId, conferenceId, missingMessage))
        }
        return -2147483647
    }
}
