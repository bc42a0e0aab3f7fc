/*
 * Creates the LicenseController from the application and registers LicenseControllerShutdown so
 * the graph can destroy it later.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.license.LicenseController

internal object LicenseControllerProvider : () -> LicenseController {
    override fun invoke(): LicenseController {
        return BriaGraph.registerForShutdown(LicenseController(BriaGraph.application), LicenseControllerShutdown)
    }
}
