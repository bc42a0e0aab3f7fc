package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigFlags
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfigValues
import com.rendator.sdk.SipVccsConferenceApi

/**
 * Changes the flagged values of the conference configuration; see [SetConferenceConfigAction].
 */
internal class SetConferenceConfigCall(
    accountId: Int,
    conferenceId: Int,
    configValues: ConferenceConfigValues,
    configFlags: ConferenceConfigFlags
) : (SipVccsConferenceApi) -> Int by SetConferenceConfigAction(accountId, conferenceId, configValues, configFlags)
