package com.lanvino.common.controller.presence

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Presence resources from getPresence: the status icon and the presence note, or nulls when the
 * id has no presence (or an unknown status).
 */
abstract class AbstractPresenceMatcher(protected val context: Context) : IPresenceMatcher {
    override fun getPresenceResources(id: String): Pair<Drawable?, String?> {
        val presence = getPresence(id) ?: return Pair(null, null)
        val status = presence.status ?: return Pair(null, null)
        return Pair(status.getIcon(context), presence.getPresenceNote(context))
    }
}
