/*
 * Packs an XMPP chat participant key into a Bundle holding its account identifier and the JID's
 * raw value under two fixed string keys, so the pair can be passed as Android extras.
 */
package com.lanvino.common.controller.im

import android.os.Bundle

private const val XMPP_ACCOUNT_IDENTIFIER = "XMPP_ACCOUNT_IDENTIFIER"
private const val XMPP_BARE_JID = "XMPP_BARE_JID"

fun SipChatParticipantKey.toBundle(): Bundle {
    TODO()
}

@Suppress("HasPlatformType")
fun XmppChatParticipantKey.toBundle() = Bundle().apply {
    putString(XMPP_ACCOUNT_IDENTIFIER, accountIdentifier)
    putString(XMPP_BARE_JID, jid.rawValue)
}
