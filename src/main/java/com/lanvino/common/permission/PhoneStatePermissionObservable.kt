package com.lanvino.common.permission

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether the phone state permission was granted, as the wizard learns it. New subscribers get
 * the last known value first (none before the first report).
 */
object PhoneStatePermissionObservable {

    private val subject = BehaviorSubject.create<Boolean>()

    @JvmStatic
    val observable: Observable<Boolean>
        get() = subject.distinctUntilChanged()

    @JvmStatic
    fun setNewValue(granted: Boolean) {
        subject.onNext(granted)
    }

    /** The last reported value, null before any report. */
    @JvmStatic
    fun getValue(): Boolean? = subject.value
}
