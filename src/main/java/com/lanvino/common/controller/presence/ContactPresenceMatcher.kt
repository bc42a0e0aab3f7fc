package com.lanvino.common.controller.presence

import android.content.Context
import com.lanvino.common.controller.contacts.buddy.SipBuddies

/**
 * Presence of a local contact: that of the SIP buddy made from the contact's presence extension.
 * The id is the contact id; contacts without an extension have none.
 */
open class ContactPresenceMatcher(context: Context, private val sipBuddies: SipBuddies) : AbstractPresenceMatcher(context) {
    override fun getPresence(id: String): BuddyPresence? =
            sipBuddies.getSipBuddyByContactId(id).asNullable()?.presence
}
