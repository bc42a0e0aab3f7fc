/*
 * Builds a PresenceStatusChangeEnabledProvider from the graph's settings and accounts; unlike most
 * factories here, it registers no shutdown callback.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.presence.PresenceStatusChangeEnabledProvider
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader

/**
 * PresenceStatusChangeEnabledProvider provider
 */
internal object PresenceStatusChangeEnabledProviderFactory : ()-> PresenceStatusChangeEnabledProvider {
    override fun invoke(): PresenceStatusChangeEnabledProvider {
        // The explicit types narrow the graph's objects to the settings reader and accounts
        // interfaces that the constructor takes.
        val settings: ISettingsReader<ESetting> = BriaGraph.settings
        val accounts: IAccounts = BriaGraph.accounts
        return PresenceStatusChangeEnabledProvider(settings, accounts)
    }
}
