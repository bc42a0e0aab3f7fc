/*
 * Bridges conference handler callbacks to an RxJava Single through the shared emitter field, which
 * must be set before use. While the emitter is null or disposed, both react methods do nothing. A
 * non-null event is converted and emitted as success. A null event, a null conversion or a null
 * error ends the Single with a CollabConferenceException. Every member locks on the instance.
 */
package com.lanvino.common.controller.collaboration.rx.rxlisteners

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceFailure
import com.rendator.sdk.handler.SipVccsConferenceHandler
import io.reactivex.SingleEmitter

open class ConferenceListenerSingle<E>(
    val accountId: Int,
    val conferenceId: Int
) : SipVccsConferenceHandler.SipVccsConferenceAdapter() {

    private companion object {
        var TAG = "ConfListenerSingle"
            private set
        const val ERROR_EVENT_CONVERSION_FAILED = "Event conversion failed"
        const val ERROR_EVENT_MISSING = "Missing event: Error"
    }

    @Volatile
    var emitter: SingleEmitter<E>? = null
        @Synchronized get
        @Synchronized set

    @Synchronized
    private fun onErrorSafe(emitter: SingleEmitter<E>, exception: Exception) {
        try {
            // tryOnError returns false once the Single is disposed or already terminated, so a
            // late error is only logged instead of being signalled.
            if (!emitter.tryOnError(exception)) {
                Log.d(TAG, "Failed to deliver: $exception")
            }
        } catch (t: Throwable) {
            println("${emitter::class.java.simpleName} | Error while emitting exception: $exception, $t")
        }
    }

    @Synchronized
    fun <T> reactToSingleError(error: T?, getReason: (T) -> String) {
        emitter?.apply {
            if (isDisposed) return
            // A non-null error becomes a CollabConferenceFailure with the reason from getReason,
            // unlike the null case, which emits a CollabConferenceException.
            error?.let {
                onErrorSafe(
                    this, CollabConferenceFailure(
                        accountId, conferenceId, getReason(error)
                    )
                )
            } ?: onErrorSafe(
                this, CollabConferenceException(
                    accountId, conferenceId, ERROR_EVENT_MISSING
                )
            )
        }
    }

    @Synchronized
    fun <T> reactToSingleSuccess(
        event: T?,
        missingMessage: String,
        eventConverter: ((T) -> E?)
    ) {
        emitter?.let { emt ->
            if (emt.isDisposed) return
            event?.let {
                val eventRes = eventConverter(event)
                // A null from eventConverter is reported as a conversion failure rather than
                // emitted, because a Single cannot carry null.
                eventRes?.let { resp ->
                    emt.onSuccess(resp)
                } ?: onErrorSafe(
                    emt, CollabConferenceException(
                        accountId, conferenceId, ERROR_EVENT_CONVERSION_FAILED
                    )
                )
            } ?: onErrorSafe(
                emt, CollabConferenceException(
                    accountId, conferenceId, missingMessage
                )
            )
        }
    }
}
