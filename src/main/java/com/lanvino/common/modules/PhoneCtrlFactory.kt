/*
 * Builds the phone controller: the Genband subclass when the FeatureGenband setting is true, or
 * the base PhoneController otherwise, both from the same application, device features and audio
 * manager.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.phone.genband.GenbandPhoneController
import com.lanvino.common.controller.settings.ESetting

/**
 * PhoneController provider
 */
internal object PhoneCtrlFactory : ()->PhoneController {
    override fun invoke(): PhoneController {
        val ctrl = when {
            // Genband builds get their own controller subclass
            BriaGraph.settings.getBool(ESetting.FeatureGenband) ->
                GenbandPhoneController(BriaGraph.application,
                        BriaGraph.deviceFeatures, BriaGraph.systemServices.audioManager)

            else ->
                PhoneController(BriaGraph.application,
                        BriaGraph.deviceFeatures, BriaGraph.systemServices.audioManager)
        }
        // What the factory returns is the value of registerForShutdown with PhoneCtrlDestroyer,
        // called with BriaGraph in scope, not ctrl itself.
        return with(BriaGraph) { ctrl.registerForShutdown(PhoneCtrlDestroyer) }
    }
}
