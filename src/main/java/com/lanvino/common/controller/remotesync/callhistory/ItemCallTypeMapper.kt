/*
 * For one sync item update, derives the remote call type from the event's sipRemoteSync and the
 * item's state. It then finds the local entity by the item's server ID and passes it to
 * CallTypeReconciler, which may update it.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import com.rendator.sdk.pb.Remotesync
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ItemCallTypeMapper(val module: RemoteSyncCallLogModule,
                                  val event: RemoteSyncEventHandler.OnSyncItemsComplete) : Function<Remotesync.RemoteSyncItemUpdate, Observable<*>> {
    override fun apply(item: Remotesync.RemoteSyncItemUpdate): Observable<*> {
        // Computed once per item, before the lookup, and captured by the reconciler.
        val remoteType = module.getCallType(event.sipRemoteSync, item.itemState)
        return module
            .callLogApi
            .getByServerId(item.serverID)
            .flatMap(CallTypeReconciler(this, remoteType, item))
            .toObservable()
    }
}
