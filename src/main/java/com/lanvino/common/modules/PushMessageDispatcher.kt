/*
 * Relays push bundles through a BehaviorSubject shared with refCount, so a subscriber that starts
 * the share gets the latest bundle, which is an empty one before any dispatch, while later joiners
 * do not.
 */
package com.lanvino.common.modules

import android.os.Bundle

import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object PushMessageDispatcher {
    private val publisher = BehaviorSubject.createDefault(Bundle())

    fun dispatch(message: Bundle) {
        Log.d("PushMessageDispatcher", "dispatch - hasObservers: " + publisher.hasObservers())
        publisher.onNext(message)
    }

    fun getObservable() : Observable<Bundle> = publisher.share()
}
