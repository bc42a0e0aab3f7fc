/*
 * Sets unread to the opposite of the owner's items-updated isRead flag, so isRead true gives
 * unread false and isRead false gives unread true.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import io.reactivex.functions.Function

internal class UnreadFlagSetter(val owner: ServerIdUpdatesMapper) : Function<CallLogEntity, CallLogEntity> {
    override fun apply(entity: CallLogEntity): CallLogEntity {
        entity.unread = !owner.event.itemsUpdatedEvent.isRead
        return entity
    }
}
