/*
 * Teardown paired with CollaborationController by its provider; it calls destroy on the controller
 * it receives.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.collaboration.CollaborationController

internal object CollaborationControllerDestroy : (CollaborationController) -> Unit {

    override fun invoke(ctrl: CollaborationController) {
        ctrl.destroy()
    }
}
