/*
 * Turns a video floor request into a Completable that waits for a participant list update of
 * eventConferenceId confirming the floor change. A mixer command failure of eventAccountId errors
 * it.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Completes when a participant list update of conference [eventConferenceId] shows the video
 * floor given to participant [participantId], or, for -1, taken from everybody in the update. A
 * refused mixer command errors.
 */
internal class VideoFloorParticipantListener(
    private val participantId: Int,
    private val eventAccountId: Int,
    private val eventConferenceId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerCompletable(accountId, conferenceId) {

    override fun onParticipantListUpdated(api: SipVccsConferenceApi?, event: VccsConference.OnParticipantListUpdated?): Int {
        if (event != null) {
            if (event.vccsConferenceHandle != eventConferenceId) {
                return 0
            }
            val connected = event.connectedStatuses()
            // Example with connected participants 4 and 7, neither holding the floor: a request
            // for -1 completes, while a request for 7 waits for a later update.
            val assigned = if (participantId == -1) {
                // For -1, an update without connected participants does not count, so an empty
                // list never completes the release.
                connected.isNotEmpty() && connected.none { it.hasVideoFloor }
            } else {
                connected.any { it.participantNumber == participantId && it.hasVideoFloor }
            }
            if (!assigned) {
                return 0
            }
        }
        reactToCompletableSuccess(event, "Video floor assignment event is missing")
        return 0
    }

    override fun onMixerOptionsCommandFailure(api: SipVccsConferenceApi?, error: VccsConference.OnMixerOptionsCommandFailure?): Int {
        // Failures of other accounts are ignored. The error text is the one the video layout
        // listener uses.
        if (error != null && error.vccsAccountHandle != eventAccountId) {
            return 0
        }
        reactToCompletableError(error, SetVideoLayoutMixerOptionsCommandFailure)
        return 0
    }
}
