/*
 * Builds a ProximityManager from the application, the phone controller's calls API, settings, the
 * call-UI-active observable and the sensor manager, then registers ProximityManagerDestroyer and
 * returns it.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.helpers.CallUiActive
import com.lanvino.common.uiframework.helpers.ProximityManager

/**
 * Provides [ProximityManager].
 */
internal object ProximityManagerFactory : ()->ProximityManager {
    override fun invoke(): ProximityManager  =
            with(BriaGraph) {
                ProximityManager(BriaGraph.application, BriaGraph.phoneCtrl.callsApi,
                        BriaGraph.settings, CallUiActive.getObservable(), BriaGraph.systemServices.sensorManager)
                        .registerForShutdown(ProximityManagerDestroyer)
            }
}
