/*
 * Builds the favorites API over the application and the contacts API. It registers the API with
 * BriaGraph so that its destroyer runs destroy at shutdown, then returns registerForShutdown's
 * result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.favorites.FavoritesApiImpl

internal object BriaGraphFavoritesApi : () -> FavoritesApiImpl {
    override fun invoke(): FavoritesApiImpl {
        return BriaGraph.registerForShutdown(
                FavoritesApiImpl(
                        BriaGraph.application,
                        BriaGraph.contactsApi),
                BriaGraphFavoritesApiDestroyer)
    }
}
