package com.lanvino.common.controller.contacts.buddy

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.im.Server
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.util.Optional

/**
 * Finds the SIP account that serves a SIP buddy: SIP buddies are extensions on a domain, and the
 * account that reaches them is a registered SIP account with IM/presence on, whose domain is that
 * domain.
 */
class SipBuddyAccounts(
        private val settings: ISettingsReader<ESetting>,
        private val accounts: IAccounts
) {

    /**
     * The registered IM-enabled SIP account on the given server, or missing when presence is off
     * globally, the server is null, or no such account is registered. The primary account wins
     * when several match.
     */
    fun findRegisteredAccountForServer(server: Server?): Optional<Account> {
        if (server == null || !settings.getBool(ESetting.ImPresence)) {
            return Optional.missing()
        }
        val candidates = accounts.getAccounts(AccountsFilter.SIP).filter { account ->
            account.getBool(EAccountSetting.IsIMPresence)
                    && account.state == ERegistrationState.Registered
                    && Server.tryCreateFromString(account.getStr(EAccountSetting.Domain)) == server
        }
        val primary = accounts.primaryAccount
        return Optional.fromNullable(candidates.firstOrNull { it == primary } ?: candidates.firstOrNull())
    }
}
