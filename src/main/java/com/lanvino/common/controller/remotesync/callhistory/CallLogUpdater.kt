/*
 * Performs the same save step for the server-ID flow: it calls update with false on the entity and
 * wraps the Int result in a Maybe.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class CallLogUpdater(val owner: ServerIdUpdatesMapper) : Function<CallLogEntity, Maybe<Int>> {
    override fun apply(entity: CallLogEntity): Maybe<Int> {
        return owner.module
            .callLogApi
            .update(entity, false).toMaybe()
    }
}
