/*
 * Streams voice activity changes for one account and conference. Unlike the screen share listener,
 * the mapper keeps the whole event and wraps it in an EventHolder with both IDs. A null event goes
 * to reactToObservableEvent with its missing-event message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference.OnVoiceActivityChanged

internal class VoiceActivityChangeListener(
        accountId: Int,
        conferenceId: Int,
        listenerId: Int,
        listenerType: Int
) : ConferenceListenerObservable<EventHolder<OnVoiceActivityChanged>>(accountId, conferenceId) {

    override fun onVoiceActivityChanged(api: SipVccsConferenceApi?, event: OnVoiceActivityChanged?): Int {
        return reactToObservableEvent(event, "Voice activity event is missing") {
            EventHolder(accountId, conferenceId, it)
        }
    }
}
