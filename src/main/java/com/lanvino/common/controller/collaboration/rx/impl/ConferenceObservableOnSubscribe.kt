/*
 * Bridges an asynchronous conference API call into an RxJava Observable. On subscribe, it gives
 * the emitter to the listener, registers that listener for the account and then fires the call.
 * Items, errors and completion then arrive through the listener's callbacks, possibly many times.
 * Disposing the subscription unregisters the handler and detaches the emitter.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

internal class ConferenceObservableOnSubscribe<T>(
    private val api: SipVccsConferenceApi,
    private val listener: ConferenceListenerObservable<T>,
    private val accountId: Int,
    private val apiCall: (SipVccsConferenceApi) -> Int,
    private val conferenceId: Int
): ObservableOnSubscribe<T> {
    override fun subscribe(e: ObservableEmitter<T>) {
        // The emitter is set before the listener is registered and the call is made, so events
        // fired during the call are not lost.
        listener.emitter = e
        val handler = api.addHandler(accountId, listener)
        e.setCancellable(object : Cancellable {
            override fun cancel() {
                handler.removeHandler()
                listener.emitter = null
            }
        })

        val apiResponse = apiCall(api)
        // ERROR marks a failed API call
        if (apiResponse == SipVccsConferenceApi.ERROR) {
            // tryOnError does nothing if the stream already ended or was disposed, so no second
            // terminal signal is sent.
            e.tryOnError(CollabConferenceException(accountId, conferenceId, "Conference action failed"))
        }
    }
}
