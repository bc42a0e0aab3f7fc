/*
 * Bundles a room Jid, a username and password, and an XmppAccount, with data-class value equality.
 */
package com.lanvino.common.controller.im.xmppgroup

import com.lanvino.common.controller.im.v2.Jid
import com.rendator.sdk.XmppAccount

data class CollabChatInfo(
        val roomId: Jid,
        val username: String,
        val password: String,
        val account: XmppAccount
)
