/*
 * Shutdown action paired with CallHeadController in CallHeadsProvider; it only calls the
 * controller's shutdown method.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.callhead.CallHeadController

internal object CallHeadsShutdown : (CallHeadController) -> Unit {

    override fun invoke(controller: CallHeadController) {
        controller.shutdown()
    }
}
