/*
 * Builds an ActivityResolver from BriaGraph's settings, provisioning and phoneCtrl, reading all
 * three from BriaGraph on every invoke.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.activities.ActivityResolver

/**
 * Default type provider. Creates ActivityResolver instance.
 */
internal object ActivityResolverProvider: () -> ActivityResolver {
    override operator fun invoke(): ActivityResolver =
        ActivityResolver(BriaGraph.settings, BriaGraph.provisioning, BriaGraph.phoneCtrl)
}
