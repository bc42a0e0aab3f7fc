/*
 * Builds the buddy presence controller from seven graph dependencies, among them the buddy
 * accounts, own presence manager, license controller and contacts database. It then registers
 * SipBuddyPresenceControllerShutdown with the graph's shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.SipBuddyPresenceController

internal object SipBuddyPresenceControllerProvider : () -> SipBuddyPresenceController {
    override fun invoke() = BriaGraph.registerForShutdown(
            SipBuddyPresenceController(
                    BriaGraph.application,
                    BriaGraph.settings,
                    BriaGraph.sipBuddyAccounts,
                    BriaGraph.accounts,
                    BriaGraph.ownPresenceManager,
                    BriaGraph.licenseController,
                    BriaGraph.contactsDB
            ),
            SipBuddyPresenceControllerShutdown
    )
}
