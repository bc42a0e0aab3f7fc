package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * [SetParticipantsLockCompletableListener] of conference [eventConferenceId] of account
 * [eventAccountId]: list updates of other accounts, or that don't list the conference, are left
 * alone.
 */
internal class SetParticipantsLockListener(
    conferenceApi: SipVccsConferenceApiImpl,
    lock: Boolean,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : SetParticipantsLockCompletableListener(conferenceApi, lock, accountId, conferenceId) {

    override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnConferenceListUpdated?): Int {
        if (event != null && (event.vccsAccountHandle != eventAccountId ||
                    impl.withDetails(eventConferenceId, event) { true } == null)) {
            return 0
        }
        return super.onConferenceListUpdated(api, event)
    }
}
