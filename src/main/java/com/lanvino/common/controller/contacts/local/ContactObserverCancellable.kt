package com.lanvino.common.controller.contacts.local

import android.database.ContentObserver
import io.reactivex.functions.Cancellable

/**
 * A [Cancellable] which unregisters a [ContentObserver]
 * (used to detect contact changes) when an [io.reactivex.disposables.Disposable]
 * is disposed via [io.reactivex.disposables.Disposable.dispose]
 */
internal class ContactObserverCancellable(
    /**
     * The subscriber which registered the content observer.
     */
    private val subscriber: FetchObservableSubscriber,
    /**
     * The content observer which is unregistered on cancellation.
     */
    private val contentObserver: ContentObserverSubscriber
) : Cancellable {

    override fun cancel() {
        // This runs on dispose. If the context has already been collected, the observer is not
        // unregistered.
        if (subscriber.contactFetcher.mContextRef.get() != null) {
            subscriber.
                    contactFetcher.
                    mContextRef.
                    get()!!.
                    contentResolver.
                    unregisterContentObserver(contentObserver)
        }
    }
}
