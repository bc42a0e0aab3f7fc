/*
 * Signals locale changes in the same two ways, first through IObserver callbacks and then as an Rx
 * emission. The stream carries a new Any() as a bare event token with no data, and late
 * subscribers miss earlier changes.
 */
package com.lanvino.common.ui

import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.SyncObservableDelegate
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object LocaleChangeNotifier {

    private val mObservers = SyncObservableDelegate<IObserver>()
    private val mSubject = PublishSubject.create<Any>()

    val observable: SyncObservableDelegate<IObserver>
        get() = mObservers

    val rxObservable: Observable<Any>
        get() = mSubject

    fun notifyLocaleChanged() {
        mObservers.notifyObservers(INotificationAction { it.accept() })
        mSubject.onNext(Any())
    }

    interface IObserver {

        fun accept()
    }

}
