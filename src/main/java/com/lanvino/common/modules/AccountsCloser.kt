package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.Accounts
import com.lanvino.common.controller.accounts.core.IAccounts

/**
 * Default type provider. Shuts down Accounts instance.
 */
internal object AccountsCloser: (IAccounts) -> Unit {
    /**
     * Assumes the Accounts implementation; any other IAccounts throws ClassCastException here.
     */
    override operator fun invoke(it: IAccounts) {
        (it as Accounts).destroy()
    }
}
