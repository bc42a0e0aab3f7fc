/*
 * Prepares each entity for later steps in the stream. CONFERENCE_HOSTED entries wait on the
 * collaboration controller's invite URL stream, and every other type is emitted as it is.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.modules.BriaGraph
import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * For hosted conference entries, replaces the number with the conference invite URL.
 */
internal class ConferenceHostedResolver(val module: RemoteSyncCallLogModule) : Function<CallLogEntity, Maybe<CallLogEntity>> {
    override fun apply(entity: CallLogEntity): Maybe<CallLogEntity> {
        return if (entity.callType == CallType.CONFERENCE_HOSTED) {
            BriaGraph.getCollaborationController().rx()
                .inviteUrl
                .map(CallLogInviteMapper(entity))
                .doOnError(InviteErrorLogger(this))
                .toMaybe()
        } else {
            Maybe.just(entity)
        }
    }
}
