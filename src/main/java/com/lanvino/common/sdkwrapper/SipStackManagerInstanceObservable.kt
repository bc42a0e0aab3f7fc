package com.lanvino.common.sdkwrapper

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Hands out the SIP stack manager once it is made: subscribers get the current one at once, or
 * wait until [publish] is called.
 */
object SipStackManagerInstanceObservable {

    private val subject = BehaviorSubject.create<SipStackManager>()

    @JvmStatic
    fun getObservable(): Observable<SipStackManager> = subject.hide()

    @JvmStatic
    fun publish(manager: SipStackManager) {
        subject.onNext(manager)
    }

    /** The stack manager published last, or null before the first. */
    @JvmStatic
    fun getCurrent(): SipStackManager? = subject.value
}
