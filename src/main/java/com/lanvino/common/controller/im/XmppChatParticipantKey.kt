/*
 * Identifies an XMPP chat participant by account identifier and bare JID. fromRawComponents
 * returns null when the identifier is null or blank, or when BareJid.from yields null for the raw
 * JID.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.xmpp.BareJid

data class XmppChatParticipantKey(
        val accountIdentifier: String,
        val jid: BareJid
) : ChatParticipantKey() {

    companion object {
        fun fromRawComponents(accountIdentifier: String?, rawBareJid: String?): XmppChatParticipantKey? {
            if (accountIdentifier == null) return null
            else if (accountIdentifier.isBlank()) return null

            val bareJid = BareJid.from(rawBareJid) ?: return null

            return XmppChatParticipantKey(accountIdentifier, bareJid)

        }
    }

}
