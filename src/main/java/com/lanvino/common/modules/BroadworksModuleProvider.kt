/*
 * Builds a BroadworksModule from BriaGraph's settings, application and accounts, plus the
 * observable returned by ControllerObservable.getObservable(), with no shutdown hook.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ControllerObservable
import com.lanvino.common.controller.broadworks.BroadworksModule

/**
 * Default type provider. Creates default BroadworksModule instance.
 */
internal object BroadworksModuleProvider: () -> BroadworksModule {
    override operator fun invoke(): BroadworksModule = BroadworksModule(
        BriaGraph.settings,
        BriaGraph.application,
        BriaGraph.accounts,
        ControllerObservable.getObservable()
    )
}
