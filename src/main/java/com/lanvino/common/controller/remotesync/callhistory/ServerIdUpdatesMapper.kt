/*
 * For one server ID from an items-updated event, loads the matching local entity and sets its
 * unread flag from the event's read state. It then saves the entity and emits the Int returned by
 * the update.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ServerIdUpdatesMapper(val module: RemoteSyncCallLogModule,
                                     val event: RemoteSyncEventHandler.OnItemsUpdated) : Function<Long, Observable<Int>> {
    override fun apply(serverId: Long): Observable<Int> {
        return module
            .callLogApi
            .getByServerId(serverId)
            .map(UnreadFlagSetter(this))
            .flatMap(CallLogUpdater(this))
            .toObservable()
    }
}
