package com.lanvino.common.controller.collaboration.rx.impl

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabAccountException
import com.rendator.sdk.SipVccsAccountApi
import com.rendator.sdk.handler.SipVccsAccountHandler
import com.rendator.sdk.pb.VccsAccount.VccsAccountStateChangedEvent
import io.reactivex.ObservableEmitter

/**
 * Hands the VCCS account state changes of the SDK to one Rx emitter. Events arriving after the
 * emitter is disposed are dropped; a missing event is reported as an error.
 */
internal class ChangeListener(
    private val owner: CollabAccountsSdkApi,
    private val emitter: ObservableEmitter<VccsAccountStateChangedEvent>
) : SipVccsAccountHandler {

    private companion object {
        const val TAG = "CollabChangeListener"
        const val CHANGE_EVENT_MISSING = "Missing event: Status change"
    }

    @Synchronized
    override fun onAccountStateChanged(api: SipVccsAccountApi?, event: VccsAccountStateChangedEvent?) {
        if (emitter.isDisposed) {
            return
        }
        if (event == null) {
            try {
                if (!emitter.tryOnError(CollabAccountException(CollabAccountsSdkApi.K_ERROR, CHANGE_EVENT_MISSING))) {
                    Log.d(TAG, "Failed to deliver missing event error of ${owner.javaClass.simpleName}")
                }
            } catch (t: Throwable) {
                println("${emitter.javaClass.simpleName} | Error while emitting exception: $t")
            }
            return
        }
        emitter.onNext(event)
    }
}
