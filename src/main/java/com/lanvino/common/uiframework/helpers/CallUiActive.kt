/*
 * Process-wide flag for whether the call UI is active; subscribers get the latest value, initially
 * false.
 */
package com.lanvino.common.uiframework.helpers

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object CallUiActive {

    private val mObservable = BehaviorSubject.createDefault(false);

    fun getObservable() : Observable<Boolean> = mObservable;

    fun setActive(value : Boolean) {
        mObservable.onNext(value);
    }
}
