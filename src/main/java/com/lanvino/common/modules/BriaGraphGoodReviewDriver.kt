/*
 * Builds the GoodReviewDriver from five inputs captured once at creation: the settings, the app's
 * full version, the good-call-quality observable, the debug-mode flag and the base license type.
 * Later changes to those values are not passed in. The driver is registered so that shutdown,
 * rather than destroy, is called on it when BriaGraph shuts down.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.license.LicenseUtil
import com.lanvino.common.controller.phone.GoodCallQualityProvenObservable
import com.lanvino.common.modules.store.GoodReviewDriver
import com.lanvino.common.util.Utils

internal object BriaGraphGoodReviewDriver : () -> GoodReviewDriver {
    override fun invoke(): GoodReviewDriver {
        return BriaGraph.registerForShutdown(
                GoodReviewDriver(
                        BriaGraph.settings,
                        Utils.Build.getFullVersion(BriaGraph.application),
                        GoodCallQualityProvenObservable.getObservable(),
                        ClientConfig.get().isDebugMode,
                        LicenseUtil.getAppBaseLicenseType(BriaGraph.application)),
                BriaGraphGoodReviewDriverShutdown)
    }
}
