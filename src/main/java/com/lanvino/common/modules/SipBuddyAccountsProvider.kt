/*
 * Builds SipBuddyAccounts from the graph's settings and accounts, with nothing registered for
 * shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts

internal object SipBuddyAccountsProvider : () -> SipBuddyAccounts {
    override fun invoke() = SipBuddyAccounts(
            BriaGraph.settings,
            BriaGraph.accounts
    )
}
