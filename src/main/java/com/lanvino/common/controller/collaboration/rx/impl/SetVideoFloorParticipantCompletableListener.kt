/*
 * Completes a video-floor assignment from conference callbacks. A mixer-options failure becomes an
 * error message. A participant list update counts as success only if its changed participants show
 * the requested floor state.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

class SetVideoFloorParticipantCompletableListener(private val participantId: Int,
                                                  accountId: Int,
                                                  conferenceId: Int,
                                                  requestId: Int,
                                                  timeoutMs: Int) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onMixerOptionsCommandFailure(api: SipVccsConferenceApi?,
                                              error: VccsConference.OnMixerOptionsCommandFailure?): Int {
        // The message is built from the failure's subscribe error code and reason fields.
        reactToCompletableError(error) {
            "Error [${it.subscribeFailureErrorCode}]: ${it.subscribeFailureReason}"
        }
        return 0
    }

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?,
                                          event: VccsConference.OnParticipantListUpdated?): Int {
        reactToCompletableSuccess(event, "Video floor assignment event is missing") {
            // Only entries with a status, change type 1 and call status 0 are examined; other
            // participants are ignored.
            val changed = it.participantListUpdatedEvent.participantListUpdatedEvent.asSequence()
                    .filter { it.participantStatus != null }
                    .filter { it.changeType == 1 }
                    .map(VccsConference.ParticipantListChange::getParticipantStatus)
                    .filter { it.callStatus == 0 }
                    .run {
                        // -1 means no participant should hold the video floor
                        if (participantId == -1) {
                            // Any examined entry holding the floor fails the -1 case.
                            filter { it.hasVideoFloor }.count() == 0
                        } else {
                            // For participantId 5, exactly one examined entry must hold the floor
                            // with participant number 5; none or two such entries both fail.
                            filter {
                                it.hasVideoFloor && it.participantNumber == participantId
                            }.count() == 1
                        }
                    }
            // A mismatched update is rejected by throwing.
            if (!changed) {
                throw IllegalStateException("Video floor hasn't changed")
            }
        }
        return 0
    }
}
