/*
 * Saves a call log entity through the owner's call log API update, passing false, and emits the
 * Int result as a Maybe.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class CallLogUpdateMapper(val owner: ClientIdLookup) : Function<CallLogEntity, Maybe<Int>> {
    override fun apply(entity: CallLogEntity): Maybe<Int> {
        return owner.module
            .callLogApi
            .update(entity, false).toMaybe()
    }
}
