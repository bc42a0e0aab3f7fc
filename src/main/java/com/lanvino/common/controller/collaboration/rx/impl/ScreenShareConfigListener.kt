/*
 * Streams screen share configuration changes for one account and conference. The callback passes
 * the event, a message used when the event is null, and a mapper to reactToObservableEvent, and
 * returns that call's result.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.EventHolder
import com.lanvino.common.controller.collaboration.rx.rxlisteners.ConferenceListenerObservable
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.pb.VccsConference.OnScreenShareConfigChanged
import com.rendator.sdk.pb.VccsConference.ScreenShareConfigEvent

internal class ScreenShareConfigListener(
        accountId: Int,
        conferenceId: Int,
        listenerId: Int,
        listenerType: Int,
) : ConferenceListenerObservable<EventHolder<ScreenShareConfigEvent>>(accountId, conferenceId) {

    override fun onScreenShareConfigChanged(api: SipVccsConferenceApi?, event: OnScreenShareConfigChanged?): Int {
        return reactToObservableEvent(event, "Screenshare config event is missing") {
            // Only the inner config event is kept, tagged with this listener's IDs.
            EventHolder(accountId, conferenceId, it.screenShareConfigEvent)
        }
    }
}
