/*
 * Creates a new PresenceDataProvider over the graph's presence statuses; no shutdown callback is
 * registered for it.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.PresenceDataProvider

internal object PresenceDataProviderFactory : () -> PresenceDataProvider {
    override fun invoke(): PresenceDataProvider = PresenceDataProvider(BriaGraph.presenceStatuses)
}
