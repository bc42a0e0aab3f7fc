/*
 * Creates CollaborationController from application, settings, accounts, phone controller, network
 * module and the publish side of the coordinated event aggregator. It then registers
 * CollaborationControllerDestroy against the controller.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.collaboration.CollaborationController

internal object CollaborationControllerProvider : Function0<CollaborationController> {

    override fun invoke(): CollaborationController {
        val controller = CollaborationController(BriaGraph.application,
                                                 BriaGraph.settings,
                                                 BriaGraph.accounts,
                                                 BriaGraph.phoneCtrl,
                                                 BriaGraph.networkModule,
                                                 BriaGraph.coordinatedEventAggregatorPublishSide)
        // Registration happens before the controller reaches any caller, so every instance
        // returned here has already been passed to registerForShutdown with its destroy action.
        return BriaGraph.registerForShutdown(controller, CollaborationControllerDestroy)
    }
}
