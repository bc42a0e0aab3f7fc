/*
 * Process-wide stream of quick-response click events; subscribers only see clicks made after
 * subscribing.
 */
package com.lanvino.common.uiframework.helpers

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object QuickRensponseActive {

    private val mObservable = PublishSubject.create<Any>();

    fun getObservable() : Observable<Any> = mObservable;

    fun notifyClicked() {
        mObservable.onNext(Any());
    }
}
