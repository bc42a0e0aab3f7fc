package com.lanvino.common.controller

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Announces that the controllers are made: the start-up publishes once the core controllers and
 * the SIP stack are up, and subscribers (notifications, BroadWorks...) then fetch the controllers
 * they need from the graph. A late subscriber gets the last announcement at once.
 */
object ControllerObservable {

    private val subject = BehaviorSubject.create<Any>()

    @JvmStatic
    fun getObservable(): Observable<Any> = subject.hide()

    @JvmStatic
    fun publish(initializer: Any) {
        subject.onNext(initializer)
    }

    /** Whether the controllers have been announced. */
    @JvmStatic
    fun isPublished(): Boolean = subject.hasValue()
}
