/*
 * Shutdown callback that calls destroy on the RemoteDebugController registered by
 * RemoteDebugControllerFactory.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.remotedebug.RemoteDebugController

internal object RemoteDebugControllerDestroyer : (RemoteDebugController)->Unit {
    override fun invoke(controller: RemoteDebugController) {
        controller.destroy()
    }
}
