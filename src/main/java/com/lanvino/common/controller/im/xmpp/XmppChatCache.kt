/*
 * Keeps an in-memory list of XmppChatInfo entries so a chat can be found by its XmppChat, by
 * conversation id, or by account plus buddy address. addXmppChat stores the remote address as the
 * buddy and the account's user-at-domain string as the account id. Entries start without a
 * conversation id, and updateConversationId assigns one later by matching those two values. Every
 * lookup returns the first match in insertion order.
 */
package com.lanvino.common.controller.im.xmpp

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.chatroom.getUserAtDomain
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppChat

class XmppChatCache {

    private val mXmppChatInfos = mutableListOf<XmppChatInfo>()

    fun addXmppChat(
            xmppAccount: XmppAccount,
            remoteAddress: String,
            xmppChat: XmppChat,
            account : Account) {
        // Duplicates are checked by chat object only, so a second chat for the same account and
        // buddy is still added.
        if (!isContaining(xmppChat)) {
            mXmppChatInfos.add(XmppChatInfo(xmppChat, remoteAddress, xmppAccount, account.getUserAtDomain()))
        }
    }

    fun clear() = mXmppChatInfos.clear()

    fun clear(xmppAccount: XmppAccount) {
        // Matches are collected into a separate list first, so the backing list is not changed
        // while it is being iterated.
        val elementsToRemove = mXmppChatInfos.filter { it.xmppAccount == xmppAccount }
        mXmppChatInfos.removeAll(elementsToRemove)
    }

    /**
     * Gives -1 when the chat is not cached or has not been assigned an id yet.
     */
    fun getConversationId(xmppChat: XmppChat) = mXmppChatInfos
            .firstOrNull { it.xmppChat == xmppChat }
            ?.conversationId
            ?: XmppChatInfo.INVALID_CONVERSATION_ID

    fun getInfo(conversationId: Long) = mXmppChatInfos.firstOrNull { it.conversationId == conversationId }

    fun getXmppChat(conversationId: Long) = mXmppChatInfos.firstOrNull { it.conversationId == conversationId }?.xmppChat

    fun getXmppChat(account: XmppAccount, buddy: String) = mXmppChatInfos.firstOrNull { it.xmppAccount == account && it.buddy == buddy }?.xmppChat

    fun getXmppChatInfo(xmppChat: XmppChat) = mXmppChatInfos.firstOrNull { it.xmppChat == xmppChat }

    fun isContaining(account: XmppAccount, buddy: String) = mXmppChatInfos.any { it.xmppAccount == account && it.buddy == buddy }

    fun isContaining(chat: XmppChat)  = mXmppChatInfos.any { it.xmppChat == chat }

    fun remove(xmppChat: XmppChat): Boolean {
        val elementToRemove = mXmppChatInfos.firstOrNull { it.xmppChat == xmppChat }
        elementToRemove?.let {
            mXmppChatInfos.remove(it)
            return true
        }
        return false
    }

    fun removeByConversationId(conversationId: Long): Boolean {
        val elementToRemove = getInfo(conversationId)
        elementToRemove?.let {
            // Unlike remove, this also ends the chat before dropping the entry.
            it.xmppChat?.end()
            mXmppChatInfos.remove(it)
            return true
        }
        return false
    }

    fun updateConversationId(remoteAddress: String, accountId: String, conversationId: Long) {
        // Only the first entry matching buddy and account id changes, and the setter clears its DB
        // saving flag. If nothing matches, the call does nothing.
        mXmppChatInfos.firstOrNull { it.buddy == remoteAddress && it.accountId == accountId }
                ?.let { it.conversationId = conversationId }
    }
}
