/*
 * For one sync item update, loads the local call log by the item's client ID. It then stamps the
 * entry with the sync event's revision and the item's server ID, saves it, and emits the update's
 * Int result. The map must run before the flatMap so the fields are set before the save.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import com.rendator.sdk.pb.Remotesync
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ClientIdLookup(val module: RemoteSyncCallLogModule,
                              val event: RemoteSyncEventHandler.OnSyncItemsComplete) : Function<Remotesync.RemoteSyncItemUpdate, Observable<Int>> {
    override fun apply(item: Remotesync.RemoteSyncItemUpdate): Observable<Int> {
        return module
            .callLogApi
            .get(item.clientID.toLong())
            .map(SyncRevisionApplier(this, item))
            .flatMap(CallLogUpdateMapper(this))
            .toObservable()
    }
}
