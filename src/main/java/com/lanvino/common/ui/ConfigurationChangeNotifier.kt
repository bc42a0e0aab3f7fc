/*
 * Broadcasts Android configuration changes to the whole process through two channels: registered
 * IObserver callbacks and an Rx stream. notify calls the callbacks first and then emits on the
 * PublishSubject. That subject keeps no last value, so subscribers only get changes made after
 * they subscribe.
 */
package com.lanvino.common.ui

import android.content.res.Configuration
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.SyncObservableDelegate
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object ConfigurationChangeNotifier {

    private val mObservers = SyncObservableDelegate<IObserver>()
    private val mSubject = PublishSubject.create<Configuration>()

    val observable: SyncObservableDelegate<IObserver>
        get() = mObservers

    val rxObservable: Observable<Configuration>
        get() = mSubject

    fun notify(newConfig: Configuration) {
        mObservers.notifyObservers(INotificationAction { it.accept(newConfig) })
        mSubject.onNext(newConfig)
    }

    interface IObserver {

        fun accept(newConfig: Configuration)
    }

}
