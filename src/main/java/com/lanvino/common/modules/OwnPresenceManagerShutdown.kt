/*
 * Shutdown callback for OwnPresenceManagerProvider; it calls shutdown, whereas most callbacks here
 * call destroy.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.OwnPresenceManager

internal object OwnPresenceManagerShutdown : (OwnPresenceManager) -> Unit {
    override fun invoke(ownPresenceManager: OwnPresenceManager) {
        ownPresenceManager.shutdown()
    }
}
