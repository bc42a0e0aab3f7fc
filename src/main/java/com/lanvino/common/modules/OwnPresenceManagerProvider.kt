/*
 * Builds the OwnPresenceManager from settings, accounts, ownPresenceRepository, presenceStatuses
 * and accountRegistrationStateTracker, and registers OwnPresenceManagerShutdown so the graph can
 * stop it later.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.OwnPresenceManager

internal object OwnPresenceManagerProvider : () -> OwnPresenceManager {
    override fun invoke(): OwnPresenceManager {
        return BriaGraph.registerForShutdown(OwnPresenceManager(
                BriaGraph.settings,
                BriaGraph.accounts,
                BriaGraph.ownPresenceRepository,
                BriaGraph.presenceStatuses,
                BriaGraph.accountRegistrationStateTracker),
                OwnPresenceManagerShutdown)
    }
}
