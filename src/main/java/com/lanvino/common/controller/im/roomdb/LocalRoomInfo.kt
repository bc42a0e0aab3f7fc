package com.lanvino.common.controller.im.roomdb

import com.lanvino.common.controller.im.roomdb.entities.ChatRoomAnonymousMode
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem

/**
 * creationTime has no default and follows defaulted parameters, so callers skipping those must
 * pass it by name.
 */
data class LocalRoomInfo(val name: String,
                         val accId: String,
                         val jid: Jid,
                         var description: String = "",
                         var anonymousMode: ChatRoomAnonymousMode = ChatRoomAnonymousMode.NON_ANONYMOUS,
                         var hasInfo: Boolean = false,
                         var creationTime: Long)
    : IdentifiableDataItem {

    // Kept out of the constructor, so it takes no part in equals, hashCode, toString or copy
    var topic: String = ""

    /**
     * Identity is only the full JID, so entries with equal jid but different accounts or names
     * share one identifier.
     */
    override fun getUniqueIdentifier(): String
        = jid.fullJid
}
