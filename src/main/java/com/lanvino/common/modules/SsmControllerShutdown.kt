/*
 * Shutdown action registered for SsmController that calls destroy on the controller.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ssm.SsmController

internal object SsmControllerShutdown : (SsmController) -> Unit {
    override fun invoke(ctrl: SsmController) {
        ctrl.destroy()
    }
}
