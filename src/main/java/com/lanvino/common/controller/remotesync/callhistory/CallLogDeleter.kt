/*
 * Deletes one stored call log entity through the owner's module call log API, passing false, and
 * exposes the result as a Maybe of Unit.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class CallLogDeleter(val owner: DeletedItemsMapper) : Function<CallLogEntity, Maybe<Unit>> {
    override fun apply(entity: CallLogEntity): Maybe<Unit> {
        return owner.module
            .callLogApi
            .delete(entity, false).toMaybe()
    }
}
