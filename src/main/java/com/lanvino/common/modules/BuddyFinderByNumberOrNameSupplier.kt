package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.javashims.JavaSupplier

/**
 * Gives the buddy finder all buddies as they are at the moment of each search.
 */
internal object BuddyFinderByNumberOrNameSupplier : JavaSupplier<Collection<Buddy>> {
    override fun get(): Collection<Buddy> = BriaGraph.buddies.allBuddies
}
