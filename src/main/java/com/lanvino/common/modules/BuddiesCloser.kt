package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.Buddies

/**
 * Default type provider. Shuts down Buddies instance.
 */
internal object BuddiesCloser: (Buddies) -> Unit {
    /**
     * Hook handed to registerForShutdown by BuddiesProvider; it only calls shutdown().
     */
    override operator fun invoke(it: Buddies) {
        it.shutdown()
    }
}
