package com.lanvino.common.controller.collaboration.rx.impl

/**
 * Subscribes to a conference; see [SubscribeAction].
 */
internal typealias SubscribeCall = SubscribeAction
