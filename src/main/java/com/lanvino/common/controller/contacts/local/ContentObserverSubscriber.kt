package com.lanvino.common.controller.contacts.local

import android.database.ContentObserver
import android.net.Uri
import io.reactivex.ObservableEmitter

/**
 * Registered by [FetchObservableSubscriber]: on every change of Android's contacts it fetches the
 * contact again and emits it (an error once it is gone). It runs on the thread that delivers the
 * change (no handler), so the fetch stays off the main thread.
 */
internal class ContentObserverSubscriber(
    private val subscriber: FetchObservableSubscriber,
    private val emitter: ObservableEmitter<Contact>
) : ContentObserver(null) {

    override fun deliverSelfNotifications(): Boolean = true

    override fun onChange(selfChange: Boolean) {
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (emitter.isDisposed) {
            return
        }
        try {
            val contact = subscriber.contactFetcher.fetch()
            if (contact == null) {
                // The contact is gone: the stream ends with an error, as its subscribers expect.
                emitter.tryOnError(NoSuchElementException("The contact was removed"))
            } else if (!emitter.isDisposed) {
                emitter.onNext(contact)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
