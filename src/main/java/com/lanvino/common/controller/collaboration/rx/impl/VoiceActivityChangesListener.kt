/*
 * Feeds the SDK's voice activity callbacks for one conference into an Observable, wrapping each
 * event in an EventHolder of eventAccountId and eventConferenceId.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits every voice activity change (who talks, how loud) of conference [eventConferenceId].
 */
internal class VoiceActivityChangesListener(
    private val eventConferenceId: Int,
    private val eventAccountId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerObservable<EventHolder<VccsConference.OnVoiceActivityChanged>>(accountId, conferenceId) {

    override fun onVoiceActivityChanged(api: SipVccsConferenceApi?, event: VccsConference.OnVoiceActivityChanged?): Int {
        // Events of other conferences are dropped, and a null event goes on with the missing-event
        // message.
        if (event != null && event.vccsConferenceHandle != eventConferenceId) {
            return 0
        }
        // The callback returns what reactToObservableEvent returns rather than a fixed 0.
        return reactToObservableEvent(event, "Voice activity event is missing") {
            EventHolder(eventAccountId, eventConferenceId, it)
        }
    }
}
