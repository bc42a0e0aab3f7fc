/*
 * Creates a BuddyFinderByNumberOrName whose only constructor argument is
 * BuddyFinderByNumberOrNameSupplier, not a BriaGraph component.
 */
package com.lanvino.common.modules

import com.lanvino.common.buddy.BuddyFinderByNumberOrName

/**
 * Default type provider. Creates BuddyFinderByNumberOrName instance.
 */
internal object BuddyFinderByNumberOrNameProvider: () -> BuddyFinderByNumberOrName {
    override operator fun invoke(): BuddyFinderByNumberOrName =
        BuddyFinderByNumberOrName(BuddyFinderByNumberOrNameSupplier)
}
