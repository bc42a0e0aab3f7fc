package com.lanvino.common.controller.presence

import android.content.Context
import com.lanvino.common.controller.contacts.buddy.Buddies

/**
 * Presence of a buddy (SIP or XMPP); the id is the buddy key.
 */
class BuddyPresenceMatcher(context: Context, private val buddies: Buddies) : AbstractPresenceMatcher(context) {
    override fun getPresence(id: String): BuddyPresence? = buddies.getBuddyByNewKey(id)?.presence
}
