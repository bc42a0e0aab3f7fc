/*
 * Shutdown callback that calls destroyInstance, not destroy, on the RemoteSyncMessagesModule it is
 * given.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule

internal object RemoteSyncMessagesDestroyer : (RemoteSyncMessagesModule)->Unit {
    override fun invoke(module: RemoteSyncMessagesModule) {
        module.destroyInstance()
    }
}
