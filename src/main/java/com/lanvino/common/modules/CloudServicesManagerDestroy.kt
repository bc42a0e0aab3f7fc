/*
 * Teardown action that CloudServicesManagerProvider registers with BriaGraph; it calls destroy on
 * the CloudServicesManager it receives.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.cloudconnector.CloudServicesManager

internal object CloudServicesManagerDestroy : (CloudServicesManager) -> Unit {

    override fun invoke(controller: CloudServicesManager) {
        controller.destroy()
    }
}
