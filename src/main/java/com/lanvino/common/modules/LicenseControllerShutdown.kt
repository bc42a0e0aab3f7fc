/*
 * Shutdown callback that LicenseControllerProvider registers; it calls destroy on the
 * LicenseController.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.license.LicenseController

internal object LicenseControllerShutdown : (LicenseController) -> Unit {
    override fun invoke(licenseController: LicenseController) {
        licenseController.destroy()
    }
}
