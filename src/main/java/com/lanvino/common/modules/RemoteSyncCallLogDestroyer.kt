/*
 * Shutdown callback that calls destroyInstance, not destroy, on the RemoteSyncCallLogModule it is
 * given.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule

internal object RemoteSyncCallLogDestroyer : (RemoteSyncCallLogModule)->Unit {
    override fun invoke(module: RemoteSyncCallLogModule) {
        module.destroyInstance()
    }
}
