package com.lanvino.common.controller.presence

import android.graphics.drawable.Drawable

/**
 * Resolves the presence shown beside a list item, from the item's id in its list (a contact id,
 * a favorite id, a buddy key, a Genband friend key).
 */
interface IPresenceMatcher {
    /**
     * The presence of the person with this id, or null when none is known.
     */
    fun getPresence(id: String): BuddyPresence?

    /**
     * The presence icon and note to show for the id; either is null when there is nothing to show.
     */
    fun getPresenceResources(id: String): Pair<Drawable?, String?>
}
