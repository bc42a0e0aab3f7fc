package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Source of a conference Single: attaches the listener, then sends the SDK request.
 */
internal typealias SingleCreate<T> = ConferenceSingleOnSubscribe<T>
