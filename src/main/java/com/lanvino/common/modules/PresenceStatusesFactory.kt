/*
 * Builds PresenceStatuses from the graph's settings and accounts, and registers
 * PresenceStatusesShutdown, whose callback calls shutdown rather than destroy.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.PresenceStatuses

/**
 * PresenceStatuses provider
 */
internal object PresenceStatusesFactory : ()->PresenceStatuses {
    override fun invoke(): PresenceStatuses =
            with(BriaGraph) {
                PresenceStatuses(BriaGraph.settings, BriaGraph.accounts).registerForShutdown(PresenceStatusesShutdown)
            }
}
