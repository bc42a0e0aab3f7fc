package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.BuddyRequests

/**
 * Default type provider. Shuts down BuddyRequests instance.
 */
internal object BuddyRequestsCloser: (BuddyRequests) -> Unit {
    /**
     * Shutdown hook for BuddyRequests; it does nothing besides calling shutdown().
     */
    override operator fun invoke(it: BuddyRequests) {
        it.shutdown()
    }
}
