/*
 * Shutdown callback that calls destroy on the given PowerCtrl.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.power.PowerCtrl

internal object PowerCtrlDestroyer : (PowerCtrl)->Unit {
    override fun invoke(powerCtrl: PowerCtrl) {
        powerCtrl.destroy()
    }
}
