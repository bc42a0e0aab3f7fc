/*
 * Turns a presence key into an icon and a note for display. getPresence always returns null, so
 * all the work is in getPresenceResources. Keys containing "SIP" are looked up as friends in the
 * injected module. Any other key is returned as the message itself, with no icon.
 */
package com.lanvino.common.controller.contacts.genband

import android.content.Context
import android.graphics.drawable.Drawable
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.presence.IPresenceMatcher

/* Resolves presence icon and note for Genband friend keys */
open class FriendPresenceMatcher(val context: Context,
                                 val genbandContactModule: GenbandContactModule?)
    : IPresenceMatcher {
    override fun getPresence(id: String): BuddyPresence? {
        return null
    }

    override fun getPresenceResources(id: String): Pair<Drawable?, String?> {
        var icon: Drawable? = null
        var message: String? = null
        // The check is a case-sensitive substring test, so a key with "sip" in lower case is
        // treated as a plain label.
        if (id.contains("SIP")) {
            // A key containing "SIP" needs a non-null module here; the !! throws otherwise.
            val contact = genbandContactModule!!.getFriendContactByFriendKey(id)
            if (contact != null) {
                val friendPresence = contact.presence
                if (friendPresence != null) {
                    val presenceStatus = friendPresence.status
                    // The icon and note are set only when the contact, its presence and its status
                    // all exist, so a SIP key with no matching friend returns (null, null).
                    if (presenceStatus != null) {
                        icon = presenceStatus.getIcon(context)
                        val presenceNote: String = friendPresence.getPresenceNote(context)
                        message = presenceNote
                    }
                }
            }
        } else message = id
        return Pair(icon, message)
    }
}
