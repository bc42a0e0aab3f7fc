/*
 * Builds SipBuddies from the application, settings, buddy presence controller, the migration
 * controller's observable and the contacts database, and registers SipBuddiesShutdown for it with
 * the graph's shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.SipBuddies

internal object SipBuddiesProvider : () -> SipBuddies {
    override fun invoke() = BriaGraph.registerForShutdown(
            SipBuddies(
                    BriaGraph.application,
                    BriaGraph.settings,
                    BriaGraph.sipBuddyPresenceController,
                    BriaGraph.migrateCtrl.observable,
                    BriaGraph.contactsDB
            ),
            SipBuddiesShutdown
    )
}
