/*
 * Holds the latest CallQuality, starting at Unknown, and lets Java and Kotlin callers publish it
 * or observe distinct changes.
 */
package com.lanvino.common.controller.phone

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import kotlin.jvm.JvmStatic

object CallQualityObservable {

    private val mSubject: BehaviorSubject<CallQuality> = BehaviorSubject.createDefault(CallQuality.Unknown)

    @get:JvmStatic
    val observable: Observable<CallQuality>
        get() = mSubject.distinctUntilChanged()

    @get:JvmStatic
    val currentValue: CallQuality
        get() = mSubject.value!!

    @JvmStatic
    fun publishValue(callQuality: CallQuality) {
        mSubject.onNext(callQuality)
    }
}
