package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.Buddies

/**
 * Default type provider. Creates Buddies instance and registers a shutdown hook.
 */
internal object BuddiesProvider: () -> Buddies {
    /**
     * accounts, sipBuddies and xmppBuddies are read before Buddies is built; BuddiesCloser is its
     * hook.
     */
    override operator fun invoke(): Buddies = BriaGraph.registerForShutdown(
        Buddies(BriaGraph.accounts, BriaGraph.sipBuddies, BriaGraph.xmppBuddies),
        BuddiesCloser)
}
