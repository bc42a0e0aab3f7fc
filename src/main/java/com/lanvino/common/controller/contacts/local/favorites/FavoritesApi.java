package com.lanvino.common.controller.contacts.local.favorites;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.lists.array.ArrayListItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The user's favorite contacts, kept in the app's own database (table "Favorites", keyed by the
 * contact id), with the number to call when the user chose to remember one.
 */
public interface FavoritesApi {

    /**
     * Stores a new favorite; false when a favorite with its id already existed (it is then
     * overwritten).
     */
    boolean addFavorite(@NonNull FavoriteDataItem favorite);

    boolean addFavorites(@NonNull FavoriteDataItem[] favorites);

    void addListener(@NonNull FavoritesApiListener listener);

    void removeListener(@NonNull FavoritesApiListener listener);

    /**
     * Emits the favorite of the contact, or fails when the contact isn't one.
     */
    @NonNull
    Single<FavoriteDataItem> calculateIsContactFavorite(@NonNull String contactId);

    boolean clearAllFavorites();

    @NonNull
    Single<Integer> count();

    void destroy();

    @Nullable
    FavoriteDataItem getFavorite(int id);

    /**
     * All favorites, ordered by name.
     */
    List<FavoriteDataItem> getListOfAllFavorite();

    /**
     * The favorites whose name is LIKE the given pattern, ordered by name.
     */
    List<FavoriteDataItem> getListOfAllFavorite(@NonNull String query);

    boolean isContactFavorite(@NonNull String contactId);

    /**
     * The favorite's contact's numbers, formatted, as list items; blocks on the contacts provider.
     */
    @NonNull
    ArrayList<ArrayListItem> loadPhoneNumbersBlocking(@NonNull FavoriteDataItem favorite);

    boolean removeFavorite(int id);

    boolean removeFavorite(@NonNull FavoriteDataItem favorite);

    boolean removeFavorites(@NonNull FavoriteDataItem[] favorites);

    boolean updateFavorite(@NonNull FavoriteDataItem favorite);

    /**
     * Remembers (or forgets) the number to call when the favorite is tapped.
     */
    void updateFavoriteCallChoice(@NonNull FavoriteDataItem favorite, @Nullable String number, boolean rememberChoice);

    boolean updateFavorites(@NonNull FavoriteDataItem[] favorites);
}
