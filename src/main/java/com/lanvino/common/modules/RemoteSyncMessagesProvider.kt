/*
 * Builds the remote-sync messaging module from graph dependencies and registers
 * RemoteSyncMessagesShutdown for it with the graph's shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.RsImData
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule

internal object RemoteSyncMessagesProvider : () -> RemoteSyncMessagesModule {
    /**
     * The cast throws ClassCastException if the graph's imData is not an RsImData.
     */
    override fun invoke() = BriaGraph.registerForShutdown(
        RemoteSyncMessagesModule(BriaGraph.application, BriaGraph.accounts, BriaGraph.imData as RsImData),
        RemoteSyncMessagesShutdown
    )
}
