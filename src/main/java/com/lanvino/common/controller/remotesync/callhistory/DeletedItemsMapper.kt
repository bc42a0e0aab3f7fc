/*
 * For a deleted sync item, finds the local entity by the item's client ID and deletes it. It then
 * emits the original item in place of the Unit from the delete.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.rendator.sdk.pb.Remotesync
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DeletedItemsMapper(val module: RemoteSyncCallLogModule) : Function<Remotesync.RemoteSyncItemUpdate, Observable<Remotesync.RemoteSyncItemUpdate>> {
    override fun apply(item: Remotesync.RemoteSyncItemUpdate): Observable<Remotesync.RemoteSyncItemUpdate> {
        return module.callLogApi
            .get(item.clientID.toLong())
            .flatMap(CallLogDeleter(this))
            .toObservable()
            .map(RemoteItemPassthrough(item))
    }
}
