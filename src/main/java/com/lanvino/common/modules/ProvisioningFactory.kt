/*
 * Returns the Provisioning from its static get with the application; no shutdown callback is
 * registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.provisioning.core.Provisioning

/**
 * Provisioning singleton provider
 */
internal object ProvisioningFactory : ()-> Provisioning {
    override fun invoke() = Provisioning.get(BriaGraph.application)
}
