/*
 * Checks that a favorite outlives the FavoritesApiImpl that added it. One instance adds a favorite
 * under contact id 7 and is destroyed. A second instance on the same application context then
 * finds it by id, reads its fields and removes it. A stub ContactsApi takes the address book's
 * place, so only the favorites storage is tested.
 */
package com.lanvino.common.controller.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.ContactFetcher;
import com.lanvino.common.controller.contacts.local.ContactsApi;
import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.contacts.local.favorites.FavoritesApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

/** A favorite added is kept in the app's own database and read back by a new FavoritesApiImpl. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesApiTest {

    /** The address book is not involved here: no contact changes are ever reported. */
    private static class NoContacts implements ContactsApi {
        /**
         * A subject that never emits, so no contact change ever reaches the favorites code;
         * destroy() completes it.
         */
        private final PublishSubject<Uri> changes = PublishSubject.create();
        @NonNull @Override public Single<Integer> count() { return Single.just(0); }
        /**
         * Any attempt to fetch contacts fails at once instead of returning made-up data.
         */
        @NonNull @Override public ContactFetcher.Builder getContact() { throw new UnsupportedOperationException(); }
        @NonNull @Override public Single<String> createContact(@NonNull Contact c) { return Single.error(new UnsupportedOperationException()); }
        @NonNull @Override public Single<String> updateContact(@NonNull Contact c) { return Single.error(new UnsupportedOperationException()); }
        @NonNull @Override public Completable removeContact(@NonNull String id) { return Completable.complete(); }
        @NonNull @Override public Observable<Uri> getObservable() { return changes; }
        @Override public void destroy() { changes.onComplete(); }
    }

    @Test
    public void favoriteIsKept() {
        Context context = RuntimeEnvironment.getApplication();

        // The favorite is added with the int id 7, and the checks below look it up both as 7 and
        // as the string "7".
        FavoritesApiImpl first = new FavoritesApiImpl(context, new NoContacts());
        assertTrue(first.addFavorite(FavoriteDataItem.builder(7, "Anna Young")
                .setPreferredAddress("5551234")
                .setPreferredAction(FavoriteDataItem.ACTION_TYPE_CALL)
                .build()));
        // Destroyed before the second instance is made, so the second cannot read the favorite
        // from a live first instance.
        first.destroy();

        FavoritesApiImpl second = new FavoritesApiImpl(context, new NoContacts());
        assertTrue(second.isContactFavorite("7"));
        FavoriteDataItem kept = second.getFavorite(7);
        assertNotNull(kept);
        assertEquals("Anna Young", kept.name);
        assertEquals("5551234", kept.preferredAddress);
        // Exactly one favorite: adding it did not store it twice.
        assertEquals(1, second.getListOfAllFavorite().size());

        // removeFavorite reports true, and afterwards the same id no longer counts as a favorite.
        assertTrue(second.removeFavorite(7));
        assertFalse(second.isContactFavorite("7"));
        second.destroy();
    }
}
