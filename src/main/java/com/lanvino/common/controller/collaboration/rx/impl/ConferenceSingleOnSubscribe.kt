/*
 * Bridges an asynchronous conference API call into an RxJava Single. On subscribe, it gives the
 * emitter to the listener, registers the listener for the account and then fires the call. The
 * single result or error later arrives through the listener's callbacks. Disposing the
 * subscription removes the handler and detaches the emitter.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerSingle
import com.rendator.sdk.SipVccsConferenceApi

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

internal class ConferenceSingleOnSubscribe<T>(
   private val api: SipVccsConferenceApi,
   private val listener: ConferenceListenerSingle<T>,
   private val accountId: Int,
   private val apiCall: (SipVccsConferenceApi) -> Int,
   private val conferenceId: Int
): SingleOnSubscribe<T> {
    override fun subscribe(e: SingleEmitter<T>) {
        // The emitter is set before the listener is registered and the call is made, so a fast
        // reply still finds it.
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
            // If a callback already delivered a result, tryOnError adds nothing.
            e.tryOnError(CollabConferenceException(accountId, conferenceId, "Conference action failed"))
        }
    }
}
