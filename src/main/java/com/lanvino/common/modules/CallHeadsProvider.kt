/*
 * Creates the CallHeadController from application, settings, phone controller and contacts API. It
 * then passes the controller with CallHeadsShutdown to registerForShutdown and returns the result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.callhead.CallHeadController

internal object CallHeadsProvider : Function0<CallHeadController> {

    override fun invoke(): CallHeadController {
        val controller = CallHeadController(BriaGraph.application, BriaGraph.settings, BriaGraph.phoneCtrl, BriaGraph.contactsApi)
        return BriaGraph.registerForShutdown(controller, CallHeadsShutdown)
    }
}
