/*
 * Creates the GoodController from the application context and registers it so that
 * BriaGraphGoodControllerDestroyer destroys it at shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.gooddynamics.GoodController

internal object BriaGraphGoodController : () -> GoodController {
    override fun invoke(): GoodController {
        return BriaGraph.registerForShutdown(GoodController(BriaGraph.application), BriaGraphGoodControllerDestroyer)
    }
}
