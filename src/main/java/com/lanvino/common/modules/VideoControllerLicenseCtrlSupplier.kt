package com.lanvino.common.modules

import com.lanvino.common.controller.license.ILicenseCtrlActions
import com.lanvino.common.javashims.JavaSupplier

/**
 * Hands the video controller the license controller when it asks, not when it is built, so the
 * two need not be created together.
 */
internal object VideoControllerLicenseCtrlSupplier : JavaSupplier<ILicenseCtrlActions> {
    override fun get(): ILicenseCtrlActions = BriaGraph.licenseController
}
