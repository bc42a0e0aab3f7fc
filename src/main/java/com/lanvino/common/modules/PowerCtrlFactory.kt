/*
 * Builds a PowerCtrl from the graph's settings and provisioning, and returns it after registering
 * PowerCtrlDestroyer for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.power.PowerCtrl

/**
 * PowerCtrl provider
 */
internal object PowerCtrlFactory : ()->PowerCtrl {
    override fun invoke(): PowerCtrl = with(BriaGraph) {
        PowerCtrl(BriaGraph.settings, BriaGraph.provisioning).registerForShutdown(PowerCtrlDestroyer)
    }
}
