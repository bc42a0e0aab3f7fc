/*
 * Runs when a conference list update arrives after a video layout request. It throws unless the
 * account matches and the conference now reports the requested layout, so a normal return means
 * the layout took effect.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.rendator.sdk.pb.VccsConference

internal class SetVideoLayoutConferenceListUpdated(
    private val listener: SetVideoLayoutListener,
    private val event: VccsConference.OnConferenceListUpdated?,
) : ((VccsConference.OnConferenceListUpdated) -> Unit) {
    override fun invoke(listEvent: VccsConference.OnConferenceListUpdated) {
        with(listener) {
            // The account is compared with the event given at construction, not with the incoming
            // listEvent. A null stored event fails here with IllegalArgumentException.
            require(event != null && accountId == event.vccsAccountHandle) {
                "Invalid account ID"
            }

            val videoLayoutChanged = owner.withDetails(conferenceId, listEvent) {
                it.currentVideoLayout == layout.value
            }

            // A null from withDetails fails this check just as false does, raising
            // IllegalStateException.
            check(videoLayoutChanged == true) {
                "Video layout hasn't changed!"
            }
        }
    }

}
