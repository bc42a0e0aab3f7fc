package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Asks for the conference configuration; see [ConferenceConfigApiCall].
 */
internal typealias ConferenceConfigCall = ConferenceConfigApiCall
