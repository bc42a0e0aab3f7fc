/*
 * Builds a new generic analytics controller from BriaGraph's members: application, settings,
 * accounts, provisioning, phone controller and its observable, network module and IM data. It
 * registers the controller so its destroyer runs at shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.analytics.generic.GenericAnalyticsController

internal object BriaGraphGenericAnalyticsController : () -> GenericAnalyticsController {
    override fun invoke(): GenericAnalyticsController {
        return BriaGraph.registerForShutdown(
                GenericAnalyticsController(
                        BriaGraph.application,
                        BriaGraph.settings,
                        BriaGraph.accounts,
                        BriaGraph.provisioning,
                        BriaGraph.phoneCtrl,
                        BriaGraph.phoneCtrlObservable,
                        BriaGraph.networkModule,
                        BriaGraph.imData),
                BriaGraphGenericAnalyticsControllerDestroyer)
    }
}
