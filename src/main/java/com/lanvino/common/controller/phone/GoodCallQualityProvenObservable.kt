package com.lanvino.common.controller.phone

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tells, for each answered call that ends, whether it proved a good call: long enough
 * ([MIN_DURATION_MS]) and never rated worse than Good. The store review driver counts these.
 */
object GoodCallQualityProvenObservable {

    enum class CallQuality {
        Proven,
        NotProven
    }

    /** An answered call shorter than this proves nothing either way. */
    const val MIN_DURATION_MS = 30_000L

    private val subject = PublishSubject.create<CallQuality>()

    @JvmStatic
    fun getObservable(): Observable<CallQuality> = subject.hide()

    @JvmStatic
    fun publish(quality: CallQuality) {
        subject.onNext(quality)
    }

    /**
     * Publishes the verdict for one ended call: nothing when it was not answered or lasted under
     * [MIN_DURATION_MS]; Proven when its worst quality was Good; else NotProven.
     */
    @JvmStatic
    fun onCallEnded(answered: Boolean, durationMs: Long, worstQuality: com.lanvino.common.controller.phone.CallQuality) {
        if (!answered || durationMs < MIN_DURATION_MS) return
        publish(if (worstQuality == com.lanvino.common.controller.phone.CallQuality.Good) CallQuality.Proven else CallQuality.NotProven)
    }
}
