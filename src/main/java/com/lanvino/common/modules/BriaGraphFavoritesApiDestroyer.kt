/*
 * Shutdown callback paired with the favorites API factory. It calls destroy on the instance passed
 * in.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.local.favorites.FavoritesApiImpl

internal object BriaGraphFavoritesApiDestroyer : (FavoritesApiImpl) -> Unit {
    override fun invoke(instance: FavoritesApiImpl) {
        instance.destroy()
    }
}
