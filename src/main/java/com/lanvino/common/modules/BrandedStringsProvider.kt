package com.lanvino.common.modules

import com.lanvino.common.util.BrandedStrings

/**
 * Default type provider. Creates default BrandedStrings instance.
 */
internal object BrandedStringsProvider: () -> BrandedStrings {
    /**
     * Depends only on settings, passed in through the ISettingsReader type.
     */
    override operator fun invoke(): BrandedStrings = BrandedStrings(BriaGraph.settings)
}
