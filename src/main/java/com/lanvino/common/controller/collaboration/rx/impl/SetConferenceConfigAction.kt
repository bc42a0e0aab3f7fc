/*
 * Sends a conference's configuration to the SDK in one setConferenceConfig call and returns the
 * SDK's integer result. The call takes all ten settings from values, then the same ten from flags,
 * with each group in the same order.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigFlags
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigValues
import com.rendator.sdk.SipVccsConferenceApi

internal class SetConferenceConfigAction(

        private val accountId: Int,
        private val conferenceId: Int,
        private val values: ConferenceConfigValues,
        private val flags: ConferenceConfigFlags
) : (SipVccsConferenceApi) -> Int {

    /**
     * The arguments are positional, so adding a setting or reordering either group means keeping
     * both groups aligned with the SDK's parameter order.
     */
    override fun invoke(api: SipVccsConferenceApi) = api.setConferenceConfig(
            accountId,
            conferenceId,
            values.participantPin,
            values.moderatorPin,
            values.videoLayout,
            values.frameRate,
            values.isModerated,
            values.overrunMinutes,
            values.dropBoxToken,
            values.sendSummaryEmail,
            values.recordAudioOnly,
            values.autoRecord,
            flags.participantPin,
            flags.moderatorPin,
            flags.videoLayout,
            flags.frameRate,
            flags.isModerated,
            flags.overrunMinutes,
            flags.dropBoxToken,
            flags.sendSummaryEmail,
            flags.recordAudioOnly,
            flags.autoRecord
    )
}
