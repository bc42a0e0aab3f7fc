package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Source of a conference Completable: attaches the listener, then sends the SDK request.
 */
internal typealias CompletableCreate = ConferenceCompletableOnSubscribe
