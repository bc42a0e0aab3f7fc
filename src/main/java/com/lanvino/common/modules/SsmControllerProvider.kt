/*
 * Builds SsmController from the application, settings, accounts and network module, and registers
 * SsmControllerShutdown so the controller is destroyed on graph shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ssm.SsmController

internal object SsmControllerProvider : () -> SsmController {
    override fun invoke() = BriaGraph.registerForShutdown(
            SsmController(
                    BriaGraph.application,
                    BriaGraph.settings,
                    BriaGraph.accounts,
                    BriaGraph.networkModule
            ),
            SsmControllerShutdown
    )
}
