package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.Accounts
import com.lanvino.common.controller.accounts.core.IAccounts

/**
 * Default type provider.
 *
 * Gets Accounts instance and registers a shutdown hook.
 */
internal object AccountsProvider: () -> IAccounts {
    /**
     * Accounts.get supplies the instance; the value from registerForShutdown is returned with
     * AccountsCloser attached.
     */
    override operator fun invoke(): IAccounts =
        BriaGraph.registerForShutdown(Accounts.get(BriaGraph.application), AccountsCloser)
}
