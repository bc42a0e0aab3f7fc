/*
 * Callbacks for changes to the stored favorites: the added, updated or removed item is passed,
 * while clearing everything passes none.
 */
package com.lanvino.common.controller.contacts.local.favorites;

import android.support.annotation.NonNull;

/**
 * Told of changes of the stored favorites.
 */
public interface FavoritesApiListener {
    void onFavoriteAdded(@NonNull FavoriteDataItem favorite);

    void onFavoriteUpdated(@NonNull FavoriteDataItem favorite);

    void onFavoriteRemoved(@NonNull FavoriteDataItem favorite);

    void onFavoritesCleared();
}
