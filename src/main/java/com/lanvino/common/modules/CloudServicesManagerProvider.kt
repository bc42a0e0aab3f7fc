/*
 * Builds CloudServicesManager from settings, the sipPhone of the SIP stack manager instance and
 * the network module. It then registers CloudServicesManagerDestroy for teardown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.accounts.core.cloudconnector.CloudServicesManager
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable

internal object CloudServicesManagerProvider : Function0<CloudServicesManager> {

    override fun invoke(): CloudServicesManager {
        // Blocks until the SIP stack manager instance is available
        val controller = CloudServicesManager(BriaGraph.settings, SipStackManagerInstanceObservable.getObservable().blockingFirst().sipPhone, BriaGraph.networkModule)
        return BriaGraph.registerForShutdown(controller, CloudServicesManagerDestroy)
    }
}
