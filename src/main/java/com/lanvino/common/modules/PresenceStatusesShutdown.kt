/*
 * Shutdown callback that calls shutdown, not destroy, on the PresenceStatuses instance it
 * receives.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.PresenceStatuses

/**
 * PresenceStatuses shutdown callback
 */
internal object PresenceStatusesShutdown : (PresenceStatuses)->Unit {
    override fun invoke(statuses: PresenceStatuses) {
        statuses.shutdown()
    }
}
