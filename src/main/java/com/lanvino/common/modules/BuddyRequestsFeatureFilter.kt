/*
 * Its invoke ignores the given EFeature, so no feature is ever filtered out.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.license.features.EFeature

/**
 * Accepts every feature.
 */
internal object BuddyRequestsFeatureFilter: (EFeature) -> Boolean {
    override operator fun invoke(it: EFeature): Boolean = true
}
