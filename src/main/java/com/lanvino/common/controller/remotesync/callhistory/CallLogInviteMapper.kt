/*
 * Overwrites the captured entity's number with the URL of the conference invite it receives and
 * returns that same entity, so the caller's object is changed in place.
 */
package com.lanvino.common.controller.remotesync.callhistory

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.collaboration.rx.impl.ReactiveCollabApiImpl
import io.reactivex.functions.Function

internal class CallLogInviteMapper(val entity: CallLogEntity) : Function<ReactiveCollabApiImpl.ConferenceInvite, CallLogEntity> {
    override fun apply(inviteUrl: ReactiveCollabApiImpl.ConferenceInvite): CallLogEntity {
        entity.number = inviteUrl.url
        return entity
    }
}
