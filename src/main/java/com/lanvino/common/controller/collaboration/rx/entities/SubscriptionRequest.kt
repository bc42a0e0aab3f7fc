/*
 * Carries the values for one subscription request as read-only fields, each with a default.
 */
package com.lanvino.common.controller.collaboration.rx.entities

/**
 * Not a data class, so there is no generated equals or copy; bridgeSip alone is nullable, and
 * participantType defaults to 1.
 */
class SubscriptionRequest(
        val accountId: Int = 0,
        val sipAor: String = "",
        val capabilities: Int = 0,
        val appId: String = "",
        val pinCode: String = "",
        val bridgeSip: String? = "",
        val subscriptionCode: String = "",
        val sipAddess: String = "",
        val participantType: Int = 1)
