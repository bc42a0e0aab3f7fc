package com.lanvino.common.teams

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.settings.EAccountSetting

/**
 * Knows which buddies belong to the user's team: the XMPP buddies whose address is in the same
 * domain as the XMPP account that holds them (colleagues of one organisation's server).
 */
class TeamsModule(private val accounts: IAccounts) {

    fun isBuddyFromTeam(buddy: Buddy?): Boolean {
        val xmppBuddy = buddy as? XmppBuddy ?: return false
        val key = xmppBuddy.key ?: return false
        val account = accounts.getAccount(key.accountIdentifier) ?: return false
        val accountDomain = account.getStr(EAccountSetting.Domain)
        if (accountDomain.isNullOrBlank()) return false
        return domainOf(key.jid.rawValue).equals(accountDomain.trim(), ignoreCase = true)
    }

    companion object {
        /** The domain part of a bare JID ("user@domain" gives "domain", "domain" gives itself). */
        @JvmStatic
        fun domainOf(bareJid: String): String = bareJid.substringAfter('@').substringBefore('/').trim()
    }
}
