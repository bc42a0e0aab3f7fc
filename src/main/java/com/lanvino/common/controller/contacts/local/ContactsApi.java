package com.lanvino.common.controller.contacts.local;

import android.net.Uri;
import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The phone's address book (Android's contacts provider) as the app uses it: reading through
 * ContactFetcher, and creating, updating and removing contacts together with the app's own
 * contact extensions. Every change, made here or elsewhere, is reported through getObservable.
 */
public interface ContactsApi {

    /**
     * The number of contacts; fails without the READ_CONTACTS permission.
     */
    @NonNull
    Single<Integer> count();

    /**
     * A query builder: which contact(s), with which data.
     */
    @NonNull
    ContactFetcher.Builder getContact();

    /**
     * Creates the contact and emits its new id.
     */
    @NonNull
    Single<String> createContact(@NonNull Contact newContact);

    /**
     * Saves the changed contact and emits its id.
     */
    @NonNull
    Single<String> updateContact(@NonNull Contact updatedContact);

    @NonNull
    Completable removeContact(@NonNull String contactId);

    /**
     * The URIs of changed contacts (the contacts table's URI when the provider doesn't say which).
     */
    @NonNull
    Observable<Uri> getObservable();

    void destroy();
}
