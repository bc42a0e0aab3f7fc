package com.lanvino.common.controller.collaboration.rx.api

import android.content.Context

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.collaboration.account.SimpleVccsAccount
import com.lanvino.common.controller.collaboration.rx.entities.LinkInfo
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference

/**
 * Builds the collaboration objects (conferences, VCCS accounts, subscription requests, the direct
 * SIP account of a conference) out of the settings and the user's accounts.
 */
interface ConferenceEntityManager {

    /**
     * A conference reached through a link, or, with no link, the user's own hosted conference.
     */
    fun createConference(linkInfo: LinkInfo?): SimpleVccsConference

    /**
     * The VCCS account that connects to the conference's server; null gives the default account.
     */
    fun createCollabAccount(conference: SimpleVccsConference?): SimpleVccsAccount

    fun createSubscriptionRequest(accountId: Int, bridgeSip: String?, subscriptionCode: String, pinCode: String, participantType: Int): SubscriptionRequest

    /**
     * "user@domain" of the XMPP account used for the conference chat, or "".
     */
    fun getXmppUserName(): String

    fun getXmppChatAccount(): Account?

    /**
     * Capability bits announced when subscribing (audio, video, screen share...).
     */
    fun getCapabilities(): Int

    fun getAppId(context: Context): String

    /**
     * Creates the temporary SIP account that dials the conference bridge.
     *
     * @return its account id, or null if it could not be created
     */
    fun createDirectSipAccount(directSipProvisioningJson: String): Int?

    fun removeSipAccount(accId: Int)

    fun getDisplayName(): String

    fun getSipAddress(): String

    fun getSipUsername(): String

    fun getAtSipDomain(): String

    fun findPrimaryAccount(): Account?
}
