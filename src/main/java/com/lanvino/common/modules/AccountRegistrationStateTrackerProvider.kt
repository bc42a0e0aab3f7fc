/*
 * Builds a fresh AccountRegistrationStateTracker over BriaGraph.accounts on every invoke.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.rx.AccountRegistrationStateTracker

/**
 * Default type provider. Creates default AccountRegistrationStateTracker instance.
 */
internal object AccountRegistrationStateTrackerProvider: () -> AccountRegistrationStateTracker {
    /**
     * No shutdown hook is registered for the tracker, unlike the Accounts instance it observes.
     */
    override operator fun invoke(): AccountRegistrationStateTracker =
        AccountRegistrationStateTracker(BriaGraph.accounts)
}
