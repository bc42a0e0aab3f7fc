package com.lanvino.common.teams

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.settings.EAccountSetting

/**
 * Knows which buddies belong to the user's team: the XMPP buddies held by the hardwired XMPP
 * account, the team's own account (ContactTabManager counts it apart from the user's own XMPP
 * accounts). Buddies of the user's own XMPP accounts are ordinary buddies, whatever their domain.
 */
class TeamsModule(private val accounts: IAccounts) {

    fun isBuddyFromTeam(buddy: Buddy?): Boolean {
        val xmppBuddy = buddy as? XmppBuddy ?: return false
        val key = xmppBuddy.key ?: return false
        val account = accounts.getAccount(key.accountIdentifier) ?: return false
        return account.getBool(EAccountSetting.Hardwired)
    }

    companion object {
        /** The domain part of a bare JID ("user@domain" gives "domain", "domain" gives itself). */
        @JvmStatic
        fun domainOf(bareJid: String): String = bareJid.substringAfter('@').substringBefore('/').trim()
    }
}
