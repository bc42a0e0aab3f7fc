package com.lanvino.common.xmpp

import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppRoster
import com.rendator.sdk.XmppVCard

/**
 * A snapshot of one account's XMPP SDK objects, handed to the roster and vCard observers with each
 * event. Any of them is null while the account is not (yet) set up or after it was invalidated.
 */
data class XmppSdk(
    val xmppAccount: XmppAccount?,
    val xmppRoster: XmppRoster?,
    val xmppVCard: XmppVCard?
)
