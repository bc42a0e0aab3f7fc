/*
 * Returns null when the Genband feature setting is off, so callers must handle a missing module.
 * When the setting is on, the code first waits for the first SIP stack manager, then builds the
 * module with accounts, buddy presence, network, buddies and buddy requests. Finally it registers
 * the module so its destroyer runs at shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.genband.GenbandContactModule
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.sdkwrapper.SipStackManagerInstanceObservable

/**
 * Creates the Genband contact module only when the Genband feature is enabled.
 */
internal object BriaGraphGenbandContactModule : () -> GenbandContactModule? {
    override fun invoke(): GenbandContactModule? {

        return if (BriaGraph.settings.getBool(ESetting.FeatureGenband)) {
            // Blocks until a SIP stack manager instance is available
            val sipStackManager: SipStackManager = SipStackManagerInstanceObservable.getObservable().blockingFirst()
            // Shutdown registration only happens for a module that was actually built, so a
            // disabled feature leaves nothing to tear down.
            BriaGraph.registerForShutdown(
                    GenbandContactModule(
                            BriaGraph.application,
                            BriaGraph.accounts,
                            BriaGraph.sipBuddyPresenceController,
                            BriaGraph.networkModule,
                            BriaGraph.buddies,
                            sipStackManager,
                            BriaGraph.buddyRequests),
                    BriaGraphGenbandContactModuleDestroyer
            )

        } else {
            // On this path no SIP stack manager is awaited and nothing is registered.
            null
        }
    }
}
