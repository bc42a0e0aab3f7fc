package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Asks for the conference details; see [ConferenceDetailsApiCall].
 */
internal typealias ConferenceDetailsCall = ConferenceDetailsApiCall
