/*
 * Returns the entity it was built with, so Maybe.fromCallable can emit an existing object.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import java.util.concurrent.Callable

internal class EntityCallable(val entity: CallLogEntity) : Callable<CallLogEntity> {
    override fun call(): CallLogEntity {
        return entity
    }
}
