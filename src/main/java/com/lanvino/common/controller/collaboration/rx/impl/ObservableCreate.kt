package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Source of a conference Observable: attaches the listener, then sends the SDK request.
 */
internal typealias ObservableCreate<T> = ConferenceObservableOnSubscribe<T>
