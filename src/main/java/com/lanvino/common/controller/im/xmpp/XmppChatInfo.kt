/*
 * Holds one chat's XmppChat, buddy address, owning account and account id. It also holds a
 * conversation id that starts at -1 and a flag that marks when saving to the database has begun.
 * Assigning a new id clears the flag.
 */
package com.lanvino.common.controller.im.xmpp

import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppChat

class XmppChatInfo(xmppChat: XmppChat, buddy: String, xmppAccount: XmppAccount, accountId: String) {
    var xmppChat: XmppChat? = null
    // Assigning a new conversation id resets the DB saving flag
    var conversationId: Long = INVALID_CONVERSATION_ID
        set(value) {
            field = value
            isDbSavingInitiated = false
        }
    var isDbSavingInitiated: Boolean = false
        private set
    var buddy: String? = null
    var xmppAccount: XmppAccount = xmppAccount
    var accountId: String = accountId

    init {
        this.xmppChat = xmppChat
        this.buddy = buddy
    }

    /**
     * This is the only way to set the flag from outside, since its setter is private.
     */
    fun dbSavinginitiated() {
        isDbSavingInitiated = true
    }

    companion object {
        val INVALID_CONVERSATION_ID: Long = -1
    }
}
