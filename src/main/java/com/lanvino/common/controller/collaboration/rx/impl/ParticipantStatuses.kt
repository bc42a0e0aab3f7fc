package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

/**
 * The statuses, in a participant list update, of the participants who are in the conference (call
 * status 0) and carry the given participant number (any number for null).
 */
internal fun VccsConference.OnParticipantListUpdated.connectedStatuses(participantNumber: Int? = null): List<VccsConference.ParticipantStatus> =
    participantListUpdatedEvent.participantListUpdatedEvent
        .mapNotNull { it?.participantStatus }
        .filter { it.callStatus == ParticipantManager.CALL_STATUS_CONNECTED }
        .filter { participantNumber == null || it.participantNumber == participantNumber }
