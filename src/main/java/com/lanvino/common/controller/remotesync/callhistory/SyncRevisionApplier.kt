/*
 * Changes the loaded entity in place, taking the revision from the owner's sync-complete event and
 * the server ID from the item. It returns the same object for the save that follows.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.rendator.sdk.pb.Remotesync
import io.reactivex.functions.Function

internal class SyncRevisionApplier(val owner: ClientIdLookup, val item: Remotesync.RemoteSyncItemUpdate) : Function<CallLogEntity, CallLogEntity> {
    override fun apply(entity: CallLogEntity): CallLogEntity {
        entity.syncRevision = owner.event.syncItemsCompleteEvent.revision
        entity.serverId = item.serverID
        return entity
    }
}
