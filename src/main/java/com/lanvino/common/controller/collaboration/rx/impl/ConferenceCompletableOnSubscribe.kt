/*
 * Bridges an asynchronous conference API call into an RxJava Completable. On subscribe, it gives
 * the emitter to the listener, registers that listener for the account and then fires the call.
 * Completion or failure arrives later through the listener's callbacks, and disposing the
 * subscription unregisters the handler.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Cancellable

internal class ConferenceCompletableOnSubscribe(
    private val api: SipVccsConferenceApi,
    private val listener: ConferenceListenerCompletable,
    private val accountId: Int,
    private val apiCall: (SipVccsConferenceApi) -> Int,
    private val conferenceId: Int
): CompletableOnSubscribe {
    override fun subscribe(e: CompletableEmitter) {
        // The emitter is set before the listener is registered and the call is made, so a callback
        // fired during the call already finds it.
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
            // tryOnError signals nothing if a callback already ended the stream or it was
            // disposed.
            e.tryOnError(CollabConferenceException(accountId, conferenceId, "Conference action failed"))
        }
    }
}
