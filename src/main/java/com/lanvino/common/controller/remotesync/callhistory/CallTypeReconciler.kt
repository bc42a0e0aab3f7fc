/*
 * Reconciles a stored entry with the call type the server reported for the same item. The entity
 * is changed and saved only when the local type is MISSED and the remote type is INCOMING.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.rendator.sdk.pb.Remotesync
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class CallTypeReconciler(val owner: ItemCallTypeMapper, val remoteType: CallType, val item: Remotesync.RemoteSyncItemUpdate) : Function<CallLogEntity, Maybe<*>> {
    override fun apply(entity: CallLogEntity): Maybe<*> {
        // A locally missed call reported as incoming by the server takes the remote type and duration
        return if (entity.callType == CallType.MISSED && remoteType == CallType.INCOMING) {
            entity.callType = remoteType
            // The revision comes from the sync-complete event held by the owning mapper, not from
            // the item.
            entity.syncRevision = owner.event.syncItemsCompleteEvent.revision
            entity.durationSeconds = item.callDuration
            owner.module.callLogApi.update(entity, false).toMaybe()
        } else
            Maybe.fromCallable(EntityCallable(entity))
    }
}
