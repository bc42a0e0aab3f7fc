/*
 * Shutdown callback that calls destroy on the ProximityManager registered by
 * ProximityManagerFactory.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.helpers.ProximityManager

internal object ProximityManagerDestroyer : (ProximityManager)->Unit {
    override fun invoke(manager: ProximityManager) {
        manager.destroy()
    }
}
