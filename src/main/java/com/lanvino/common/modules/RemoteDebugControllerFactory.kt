/*
 * Builds a RemoteDebugController from the application, settings, accounts and phone controller,
 * and returns it after registering RemoteDebugControllerDestroyer for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.remotedebug.RemoteDebugController

/**
 * RemoteDebugController provider
 */
internal object RemoteDebugControllerFactory : ()->RemoteDebugController {
    override fun invoke(): RemoteDebugController =
            with(BriaGraph) {
                RemoteDebugController(BriaGraph.application, BriaGraph.settings,
                        BriaGraph.accounts, BriaGraph.phoneCtrl).registerForShutdown(RemoteDebugControllerDestroyer)
            }
}
