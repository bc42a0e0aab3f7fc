/*
 * Creates a new OwnPresenceRepository over settings, which OwnPresenceManagerProvider reads from
 * the graph as ownPresenceRepository.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.OwnPresenceRepository

internal object OwnPresenceRepositoryProvider : () -> OwnPresenceRepository {
    override fun invoke(): OwnPresenceRepository {
        return OwnPresenceRepository(BriaGraph.settings)
    }
}
