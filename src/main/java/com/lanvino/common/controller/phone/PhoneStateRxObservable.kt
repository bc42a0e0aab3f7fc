package com.lanvino.common.controller.phone

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The phone state as an Rx stream: the current state first, then each change. Fed by the phone
 * controller.
 */
object PhoneStateRxObservable {

    private val subject = BehaviorSubject.createDefault(IPhoneCtrlEvents.EPhoneState.eIdle)

    @JvmStatic
    val observable: Observable<IPhoneCtrlEvents.EPhoneState>
        get() = subject.distinctUntilChanged()

    @JvmStatic
    fun publish(state: IPhoneCtrlEvents.EPhoneState) {
        subject.onNext(state)
    }
}
