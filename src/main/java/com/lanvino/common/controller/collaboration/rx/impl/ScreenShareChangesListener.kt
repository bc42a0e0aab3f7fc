/*
 * Relays each screen share config change of conference eventId as an EventHolder around the raw
 * config event. Changes of other conferences are skipped, and a null change goes on with a
 * "missing" message.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference

/**
 * Emits every screen share config change of conference [eventId].
 */
internal class ScreenShareChangesListener(
    private val eventAccountId: Int,
    private val eventId: Int,
    accountId: Int,
    conferenceId: Int
) : ConferenceListenerObservable<EventHolder<VccsConference.ScreenShareConfigEvent>>(accountId, conferenceId) {

    override fun onScreenShareConfigChanged(api: SipVccsConferenceApi?, event: VccsConference.OnScreenShareConfigChanged?): Int {
        if (event != null && event.vccsConferenceHandle != eventId) {
            return 0
        }
        // The callback's result is the one reactToObservableEvent returns, not a fixed 0.
        return reactToObservableEvent(event, "Screenshare config event is missing") {
            EventHolder(eventAccountId, eventId, it.screenShareConfigEvent)
        }
    }
}
