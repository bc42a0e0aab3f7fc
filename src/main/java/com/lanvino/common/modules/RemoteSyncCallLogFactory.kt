/*
 * Builds the RemoteSyncCallLogModule from the application, accounts, call log API and settings,
 * and returns it after registering RemoteSyncCallLogDestroyer.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule

internal object RemoteSyncCallLogFactory : ()->RemoteSyncCallLogModule {
    override fun invoke(): RemoteSyncCallLogModule = with(BriaGraph) {
        RemoteSyncCallLogModule(BriaGraph.application,
                BriaGraph.accounts, BriaGraph.callLogApi, BriaGraph.settings).registerForShutdown(RemoteSyncCallLogDestroyer)
    }
}
