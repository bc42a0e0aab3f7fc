package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerCompletable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * A listener to watch the outcome of a participant recording operation.
 */
class ParticipantRecordingCompletableListener(private val participantId: Int,
                                              private val record: Boolean,
                                              accountId: Int,
                                              conferenceId: Int,
                                              successValue: Int,
                                              errorValue: Int) :
    ConferenceListenerCompletable(accountId, conferenceId)
{
    override fun onParticipantListUpdated(sipConferenceApi: SipVccsConferenceApi?,
                                          event: VccsConference.OnParticipantListUpdated?): Int
    {
        reactToCompletableSuccess(event, "Participant recording event is missing") { participantListUpdated ->

            // the filtering statement below will essentially say:
            // 1) yes, please filter the participant list changes to ones that have participantStatus objects (filter)...
            // 2) keep only changes of type 1 (filter) and take their participant status (map)...
            // 3) keep only participants whose call status is 0 (filter)...
            // 4) grab me the only participantStatus items that have the participant id
            val participantState =
                participantListUpdated.participantListUpdatedEvent
                    .participantListUpdatedEvent
                    .filter { it.participantStatus != null }
                    .filter { it.changeType == 1 }
                    .map { it.participantStatus }
                    .filter { it.callStatus == 0 }
                    .filter { it.participantNumber == participantId }

            // for a set action to be successful, all matching conditions should pass
            var success = true
            // If no entry matches participantId, this loop never runs and success stays true, so
            // an update that leaves out this participant still passes.
            for (participant in participantState)
            {
                // A single entry whose recording flag differs from the requested one is enough to
                // fail; break skips the rest.
                if(participant.isRecording != record)
                {
                    success = false
                    break
                }
            }

            // Throwing is the only way this block marks the operation as failed.
            if(!success)
            {
                // the success of the operation is based on the current recording state of the participant matching
                // the desired record state.
                throw IllegalStateException("Participant wasn't flagged for recording")
            }
        }

        return 0
    }

    override fun onSetIsRecordingFailure(sipConferenceApi: SipVccsConferenceApi?,
                                            error: VccsConference.OnSetIsRecordingFailure?): Int
    {
        // This listener reacts to the participant-level OnSetIsRecordingFailure rather than the
        // conference mode failure that the other listeners here use.
        reactToCompletableError(error, ParticipantRecordingFailureText)
        return 0;
    }
}
