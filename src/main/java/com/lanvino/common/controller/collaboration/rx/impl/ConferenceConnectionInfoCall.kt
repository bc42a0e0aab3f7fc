package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Asks how to dial into a conference; see [ConferenceConnectionInfoApiCall].
 */
internal typealias ConferenceConnectionInfoCall = ConferenceConnectionInfoApiCall
