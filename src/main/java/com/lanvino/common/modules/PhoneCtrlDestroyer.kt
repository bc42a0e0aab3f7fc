package com.lanvino.common.modules

import com.lanvino.common.controller.phone.PhoneController

/**
 * Kotlin provider wrappers for Bria Graph builder and pure dependencies (like managers or utilities).
 */

/**
 * PhoneController destroyer callback implementation
 */
internal object PhoneCtrlDestroyer : (PhoneController)->Unit {
    /**
     * Stateless object, so the same callback instance is passed to every registerForShutdown call.
     */
    override fun invoke(phoneCtrl: PhoneController) {
        phoneCtrl.destroy()
    }
}
