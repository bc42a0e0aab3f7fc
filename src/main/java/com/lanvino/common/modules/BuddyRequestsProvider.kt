/*
 * Builds the BuddyRequests controller from shared BriaGraph dependencies plus BuddyRequestsInit,
 * then passes it with BuddyRequestsShutdown to registerForShutdown and returns that call's result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.BuddyRequests

internal object BuddyRequestsProvider : Function0<BuddyRequests> {

    override fun invoke(): BuddyRequests {
        val controller = BuddyRequests(BriaGraph.application, BriaGraph.settings, BuddyRequestsInit, BriaGraph.accounts, BriaGraph.provisioning)
        return BriaGraph.registerForShutdown(controller, BuddyRequestsShutdown)
    }
}
