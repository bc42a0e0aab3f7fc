/*
 * Builds conference, collaboration-account and subscription-request objects from app settings and
 * the accounts controller, and provisions a temporary SIP account from a provisioning response.
 * createConference either copies a link's details or describes a host conference from settings.
 * createCollabAccount fills that conference's blanks from settings and withholds credentials when
 * the group is not the configured one. createDirectSipAccount decodes the same JSON twice, first
 * as account settings and then as conversation settings for the newly created SDK account, before
 * handing a template to the accounts controller. The class keeps no mutable state of its own; each
 * method rereads settings and accounts when called.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.collaboration.account.SimpleVccsAccount
import com.lanvino.common.controller.collaboration.rx.api.ConferenceEntityManager
import com.lanvino.common.controller.collaboration.rx.entities.LinkInfo
import com.lanvino.common.controller.collaboration.rx.entities.SubscriptionRequest
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.AccountTemplate
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.branding.EEncryptAudio
import com.lanvino.common.controller.settings.branding.ESipTransportType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Utils
import com.rendator.sdk.SipAccountApi
import com.rendator.sdk.SipConversationApi
import com.rendator.sdk.SipPhone
import com.rendator.sdk.pb.Account as SdkAccount
import com.rendator.sdk.pb.Conversation

class ConferenceEntityManagerImpl(private val context: Context,
                                  private val settings: Settings,
                                  private val accountsCtrl: IAccounts,
                                  private val sipAccountApi: SipAccountApi,
                                  private val sipPhone: SipPhone) : ConferenceEntityManager {

    companion object {
        /**
         * Port used only for the host conference built when no link is given.
         */
        const val DEFAULT_URL_PORT = 8990
    }

    override fun createConference(linkInfo: LinkInfo?): SimpleVccsConference {
        val vccsGroup = settings.getStr(ESetting.VccsGroup)
        val userName = settings.getStr(ESetting.ProvisioningUsername)
        val pass = settings.getStr(ESetting.ProvisioningPassword)
        val vccsWebSocketUrl = settings.getStr(ESetting.VccsUrl)

        // A link gets the configured credentials only when its group equals the configured group:
        // a link for group "b" while settings say "a" yields empty username and password.
        if (linkInfo != null) {
            val isOwnGroup = linkInfo.groupName == vccsGroup
            val dynamicUserName = if (isOwnGroup) userName else ""
            val dynamicPassword = if (isOwnGroup) pass else ""
            return (SimpleVccsConference.builder()
                    .setWebSocketURL(linkInfo.webSocketUrl)
                    .setOriginalURL(linkInfo.original)
                    .setServerName(linkInfo.serverName)
                    .setPortNumber(linkInfo.portNumber)
                    .setGroupName(linkInfo.groupName)
                    .setSubscriptionCode(linkInfo.conferenceCode)
                    .setUsername(dynamicUserName)
                    .setPassword(dynamicPassword)
                    .build())
        }

        // Without a link this device hosts; the configured group doubles as the server name.
        return (SimpleVccsConference.builder()
                .setGroupName(vccsGroup)
                .setServerName(vccsGroup)
                .setUsername(userName)
                .setPassword(pass)
                .setWebSocketURL(vccsWebSocketUrl)
                .setPortNumber(DEFAULT_URL_PORT)
                .setIsHost()
                .build())
    }

    /**
     * A null conference acts like one with every field blank, so all values then come from
     * settings.
     */
    override fun createCollabAccount(conference: SimpleVccsConference?): SimpleVccsAccount {
        val defGroup = settings.getStr(ESetting.VccsGroup)
        val defUserName = settings.getStr(ESetting.ProvisioningUsername)
        val defPass = settings.getStr(ESetting.ProvisioningPassword)
        val vccsWebSocketUrl = settings.getStr(ESetting.VccsUrl)
        val displayName = getDisplayName()
        val xmppUserName = getXmppUserName()

        val groupName = conference?.groupName ?: ""
        val userNameFromCollabConference = conference?.username ?: ""
        val passFromCollabConference = conference?.password ?: ""
        val webSocketUrlFromCollabConference = conference?.webSocketURL ?: ""

        val groupNameAsUsed = groupName.ifBlank { defGroup }
        // The default password fills in only for the configured group; a foreign group keeps the
        // conference's password even if blank.
        val passAsUsed = if (groupNameAsUsed == defGroup) passFromCollabConference.ifBlank { defPass } else passFromCollabConference
        val vccsWebSocketUrlAsUsed = webSocketUrlFromCollabConference.ifBlank { vccsWebSocketUrl }

        val userNameAsUsed = if (userNameFromCollabConference.isNotBlank()) userNameFromCollabConference else defUserName
        // For a foreign group the username becomes empty even when the conference supplied one.
        val dynamicUserName = if (groupNameAsUsed == defGroup) userNameAsUsed else ""

        return SimpleVccsAccount(groupNameAsUsed, dynamicUserName, passAsUsed, displayName, xmppUserName, vccsWebSocketUrlAsUsed)
    }

    /**
     * The second request field is always an empty string; identity comes from the device and the
     * primary account.
     */
    override fun createSubscriptionRequest(accountId: Int, bridgeSip: String?, subscriptionCode: String, pinCode: String, participantType: Int): SubscriptionRequest {
        val appId = getAppId(context)
        val sipAddress = getSipAddress()
        val capabilities = getCapabilities()
        return SubscriptionRequest(accountId, "", capabilities, appId, pinCode, bridgeSip, subscriptionCode, sipAddress, participantType)
    }

    /**
     * Yields "user@domain" from the first enabled XMPP account, or "" when none exists.
     */
    override fun getXmppUserName(): String = getXmppChatAccount()?.let {
        "${it.getStr(EAccountSetting.UserName)}@${it.getStr(EAccountSetting.Domain)}"
    } ?: ""

    override fun getXmppChatAccount(): Account? = accountsCtrl.getAccounts(AccountsFilter.ENABLED_XMPP)?.firstOrNull()

    override fun getCapabilities(): Int {
        // Video counts only when both the feature flag and the user setting are on.
        val isVideoCapable = settings.getBool(ESetting.FeatureVideo) && settings.getBool(ESetting.VideoEnabled)
        val isScreenShowCapable = settings.getBool(ESetting.ScreenshareEnabled)
        // Base capability bits; video and screen sharing each add their own bit
        var capabilities = 19
        if (isVideoCapable) {
            capabilities = capabilities or 4
        }
        if (isScreenShowCapable) {
            capabilities = capabilities or 8
        }
        return capabilities
    }

    /**
     * The lint suppression rests on the explicit permission check below; without it the ID falls
     * back to a fixed prefix plus the system serial.
     */
    @SuppressLint("MissingPermission")
    override fun getAppId(context: Context): String =
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Utils.System.getHashedDeviceId(context)
            } else {
                "device_id_permission_not_granted_" + Utils.System.getSystemSerialNumber()
            }

    /**
     * Returns the controller's account ID, or null when decoding yields no settings or the
     * controller reports an error.
     */
    override fun createDirectSipAccount(directSipProvisioningJson: String): Int? {
        val sipAccSettings = arrayListOf<SdkAccount.AccountSettings>()
        sipAccountApi.decodeProvisioningResponse(directSipProvisioningJson, sipAccSettings)
        // Only the first decoded settings entry is used; any others are ignored.
        val sipAccountSettings = if (sipAccSettings.isEmpty()) null else sipAccSettings[0]

        // Inside run the receiver is the SDK settings, so username, domain, password and
        // outboundProxy read its fields.
        sipAccountSettings?.run {
            val tmpl = AccountTemplate("Direct VCCS Template", settings.getAccountTemplatesProvider().getGenericTemplate(EAccountType.Sip))
            tmpl[EAccountSetting.AccountName] = "Collab SIP"
            tmpl[EAccountSetting.AllowIncomingCalls] = false
            tmpl[EAccountSetting.UserName] = username
            tmpl[EAccountSetting.Domain] = domain
            tmpl[EAccountSetting.Password] = password
            // Map SIP transport to Bria type
            val sipTransportType = ESipTransportType.mapFromSdkValue(sipTransportType)
            tmpl[EAccountSetting.SipTransport] = sipTransportType
            tmpl[EAccountSetting.OutProxy] = outboundProxy
            tmpl[EAccountSetting.AlwaysRouteViaOutboundProxy] = true

            // Required certificate keys are written only when the list is non-empty, so an empty
            // list leaves the template's default.
            requiredCertPublicKeys.takeIf { !it.isEmpty() }?.let {
                tmpl[EAccountSetting.CertPublicKeysRequired] = it.toList()
            }

            // A TLS transport also forces audio encryption to Always.
            if (sipTransportType == ESipTransportType.TLS) {
                tmpl[EAccountSetting.EncryptAudio] = EEncryptAudio.Always
            }

            tmpl[EAccountSetting.UsePushNotifications] = false
            tmpl[EAccountSetting.AutoSpeakerOn] = true

            //create an account (by SDK)
            val sipAccAPI = SipAccountApi.get(sipPhone)
            // The SDK account is created first because its ID is needed to reach the conversation
            // API below.
            val accountID = sipAccAPI.newAccount(this)

            /* NAT traversal settings come from the conversation part of the provisioning response */
            val api = SipConversationApi.get(accountID)

            val natSrvSettings = arrayListOf<Conversation.ConversationSettings>()
            // Same JSON as above, decoded this time for NAT traversal settings.
            api.decodeProvisioningResponse(directSipProvisioningJson, natSrvSettings)

            val mediaAccountSettings = natSrvSettings.firstOrNull()
            mediaAccountSettings?.let {
                // Modes 2, 3 and 4 enable STUN, TURN or ICE respectively on both Wi-Fi and mobile;
                // any other mode enables none of them.
                when (it.natTraversalMode) {
                    2 -> {
                        tmpl[EAccountSetting.UseStunWifi] = true
                        tmpl[EAccountSetting.UseStunMobile] = true
                    }
                    3 -> {
                        tmpl[EAccountSetting.UseTurnWifi] = true
                        tmpl[EAccountSetting.UseTurnMobile] = true
                    }
                    4 -> {
                        tmpl[EAccountSetting.UseIceWifi] = true
                        tmpl[EAccountSetting.UseIceMobile] = true
                    }
                }

                // DNS SRV lookup is on only when the server source equals 1; the server and TURN
                // credentials are copied regardless.
                tmpl[EAccountSetting.UseDnsSrv] = it.natTraversalServerSource == 1
                tmpl[EAccountSetting.StunTurnSrv] = it.natTraversalServer
                tmpl[EAccountSetting.TurnSrvUsername] = it.turnUsername
                tmpl[EAccountSetting.TurnSrvPassword] = it.turnPassword
            }

            /* actually create account by controller */
            val sipAcc = accountsCtrl.createTemporaryAccount(tmpl)
            // Success returns the controller's account ID, not the SDK accountID obtained above.
            if (sipAcc.error == null) return sipAcc.account.id
        }
        return null
    }

    /**
     * Unknown IDs are ignored, so calling this twice for the same account does nothing the second
     * time.
     */
    override fun removeSipAccount(accId: Int) {
        val sipAcc = accountsCtrl.getAccount(accId)
        sipAcc?.let {
            accountsCtrl.deleteAccount(it)
        }
    }

    /**
     * Uses the primary account's display name unless it is null or whitespace, then its SIP
     * username; "" when no account is found.
     */
    override fun getDisplayName(): String = findPrimaryAccount()?.run {
        (getStr(EAccountSetting.DisplayName) ?: "")
                .takeIf { !it.trim().isEmpty() }
                ?: getSipUsername()
    } ?: ""

    /**
     * A username "user" and domain "host" give "user@host"; with no account both parts are empty,
     * giving "".
     */
    override fun getSipAddress(): String = getSipUsername() + getAtSipDomain()

    override fun getSipUsername(): String = findPrimaryAccount()?.getStr(EAccountSetting.UserName) ?: ""

    override fun getAtSipDomain(): String = findPrimaryAccount()?.let { "@" + it.getStr(EAccountSetting.Domain) } ?: ""

    /**
     * Falls back to the first SIP account when no primary account is set.
     */
    override fun findPrimaryAccount(): Account? = accountsCtrl.getPrimaryAccount() ?: accountsCtrl.getAccounts(AccountsFilter.SIP).firstOrNull()
}
