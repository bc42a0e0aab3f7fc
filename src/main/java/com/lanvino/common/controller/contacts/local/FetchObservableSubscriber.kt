package com.lanvino.common.controller.contacts.local

import android.provider.ContactsContract
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the contact [contactFetcher] finds, then again each time Android's contacts change, for as
 * long as the subscription lasts. The content observer it registers is unregistered on dispose
 * (see [ContactObserverCancellable]).
 */
internal class FetchObservableSubscriber(
    /**
     * The fetcher that finds the contact, first and after each change.
     */
    val contactFetcher: ContactFetcher
) : ObservableOnSubscribe<Contact> {

    override fun subscribe(emitter: ObservableEmitter<Contact>) {
        val contact = contactFetcher.fetch()
        if (contact != null) {
            emitter.onNext(contact)
        }

        val context = contactFetcher.mContextRef.get()
        if (context == null) {
            // Nothing can be observed without a context
            emitter.onComplete()
            return
        }

        val contentObserver = ContentObserverSubscriber(this, emitter)
        // Changes to any contact (and its data rows) are reported, since a contact found by number
        // may be a different contact after an edit.
        context.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver)
        emitter.setCancellable(ContactObserverCancellable(this, contentObserver))
    }
}
