/*
 * Keeps SIP presence in step with account registration. When a SIP account registers with presence
 * allowed, the account may get a publication for our own status, this class becomes the SDK's
 * subscription handler, and after a short delay every buddy extension stored for the account's
 * domain is subscribed. Own-status changes from OwnPresenceManager are sent to the publication and
 * to accepted incoming subscriptions from the same server. Incoming subscriptions from the
 * account's domain are accepted and answered by subscribing back. Notifications are mapped to
 * EPresenceStatus, with an XML fallback, and passed on to IObserver listeners. The subscriptions
 * map links these paths, and destroy() detaches the observers attached in init.
 */
package com.lanvino.common.controller.presence

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.im.Server
import com.lanvino.common.controller.im.SipChatParticipantKey
import com.lanvino.common.controller.license.ILicenseCtrlActions
import com.lanvino.common.controller.license.features.EFeature
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.sdkwrapper.SdkFieldDecoder
import com.lanvino.common.sdkwrapper.TypeMapping
import com.lanvino.common.sip.EStandardSipStatus
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.SyncObservableDelegate
import com.rendator.sdk.SipPresenceApi
import com.rendator.sdk.SipPresencePublication
import com.rendator.sdk.SipPresenceSubscription
import com.rendator.sdk.handler.SipPresencePublicationHandler
import com.rendator.sdk.handler.SipPresenceSubscriptionHandler
import com.rendator.sdk.pb.Presence
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Controller handling presence for Sip accounts and buddies associated with those accounts.
 *
 *
 * This class publishes our own presence on Sip accounts, accepts incoming presence
 * subscriptions from buddies on the account's domain and subscribes to the presence
 * of those buddies.
 *
 *
 * Received buddy presence is reported through [IObserver.onRemoteSipEndPresenceChanged].
 */
class SipBuddyPresenceController(
        private val context: Context,
        private val settings: Settings,
        private val sipBuddyAccounts: SipBuddyAccounts,
        private val accounts: IAccounts,
        private val ownPresenceManager: OwnPresenceManager,
        private val licenseCtrl: ILicenseCtrlActions,
        private val contactsDB: ContactsDB)
    : SipPresenceSubscriptionHandler {

    /**
     * Listeners for buddy presence. Every presence report in this class is sent through
     * notifyObservers on this delegate.
     */
    private val mObservers = SyncObservableDelegate<IObserver>()

    /**
     * Holds every live subscription, both our own (type 1310) and accepted incoming ones (type
     * 1300), with the account nickname and remote key each belongs to. It is a concurrent map, so
     * loops below can remove entries while iterating. Each path here that calls end() on a key
     * also removes that key.
     */
    private val subscriptions = ConcurrentHashMap<SipPresenceSubscription, PresenceSubInfo>()
    /**
     * Holds at most one publication per account. sipAccountConnected ends any publication it
     * replaces, and a failed publication is removed by value.
     */
    private val publications = ConcurrentHashMap<Account, SipPresencePublication>()
    /**
     * Per-nickname flag for whether buddy subscriptions were already set up, so a repeated
     * Registered state does not subscribe again. sipAccountDisconnected clears it, and a missing
     * key reads as false.
     */
    private val mAccBuddySubscribed = HashMap<String, Boolean>()
    /**
     * Holds the last status and note we published. They are shared by all accounts and are sent to
     * each incoming subscription accepted later.
     */
    private var mLastStatus = EPresenceStatus.Unknown
    private var mLastCNote = ""
    /**
     * Holds the most recent status received on any subscription. It is one value for all buddies
     * and is used to drop an Unknown that arrives after an online state.
     */
    private var mLastSipPresenceRecvd = EPresenceStatus.Unknown
    /**
     * Read once in init, so later changes to the setting are not seen. When it is set, each
     * account also subscribes to its own address, and that address's notifications are fed back as
     * passive own presence.
     */
    private var mFeaturePassivePresence: Boolean

    /**
     * Main-looper handler that runs the delayed buddy subscription round. destroy() clears its
     * pending callbacks.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    // Handle DND publish for Telefonica GenBand
    private object Telefonica {
        // These values are compared with the account's presence-mode setting. In either of the two
        // non-default modes, a DoNotDisturb status is published with the fixed text below in place
        // of the user's note.
        val GENBAND_PRESENCE_MODE_DEFAULT = 0
        var GENBAND_PRESENCE_MODE_TELEFONICA = 100
        var GENBAND_PRESENCE_MODE_TELEFONICA_MULTI_PRESENCE = 101
        var TELEFONICA_DND_TEXT = "Do Not Disturb"
    }

    /**
     * Republishes own presence on each active IM account of SIP type whenever the user's presence
     * changes, using the new presence only.
     */
    private val mOwnPresenceManagerObserver = object: OwnPresenceManager.IObserver {
        override fun onPresenceUpdate(presence: OwnPresence, previousPresence: OwnPresence) {
            for (aAccount in accounts.getAccounts(AccountsFilter.ACTIVE_IM)) {
                if (aAccount.type == EAccountType.Sip) {
                    publishSipPresence(aAccount, presence)
                }
            }
        }
    }

    private val mAccountsStateObserver = object: IAccountsStateObserver {

        // The overall account state is not used. Only SIP channel states drive presence setup and
        // teardown.
        override fun onStateChanged(account: Account, state: ERegistrationState) {

        }

        // Registered sets up presence. Unregistering, Unregistered and RegistrationFailed tear it
        // down. Other SIP states and all non-SIP channels are ignored. The cast relies on a SIP
        // channel always reporting an ESipRegistrationState.
        override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
            if (channel.channel == ERegistrationChannel.Sip) {
                val sipState = state as ESipRegistrationState
                if (sipState == ESipRegistrationState.Registered) {
                    sipAccountConnected(account)
                } else if (sipState == ESipRegistrationState.Unregistering
                        || sipState == ESipRegistrationState.Unregistered
                        || sipState == ESipRegistrationState.RegistrationFailed) {
                    sipAccountDisconnected(account)
                }

            }
        }
    }

    private val mAccountsChangeObserver = object: IAccountsChangeObserver {
        // Acts only when an updated SIP account's IsIMPresence setting changed. Turning it on
        // connects presence only if the account is already registered; otherwise the later
        // Registered channel state does it. Turning it off tears presence down whatever the state.
        override fun onAccountsChanged(info: AccountsChangeInfo?) {
            for (aAccount in info!!.updatedAccounts) {
                if (aAccount!!.type == EAccountType.Sip) {
                    val changedSettings = info.getChangedSettings(aAccount)
                    if (changedSettings.contains(EAccountSetting.IsIMPresence)) {

                        val isPresence = aAccount.getBool(EAccountSetting.IsIMPresence)

                        if (isPresence) {
                            if(aAccount.state == ERegistrationState.Registered) {
                                this@SipBuddyPresenceController.sipAccountConnected(aAccount)
                            }
                        } else {
                            this@SipBuddyPresenceController.sipAccountDisconnected(aAccount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Remove and success are only logged. On failure the publication is dropped and ended, so the
     * next sipAccountConnected for that account creates a fresh one.
     */
    private val mSipPresencePublicationHandler = object: SipPresencePublicationHandler {
        override fun onPublicationRemove(publication: SipPresencePublication, evt: Presence.PresenceEvents.PresencePublicationRemoveEvent) {
            Log.i(LOG_TAG, "PublishPresence: publication remove = $evt")
        }

        override fun onPublicationFailure(publication: SipPresencePublication, evt: Presence.PresenceEvents.PresencePublicationFailureEvent) {
            Log.i(LOG_TAG, "PublishPresence: publication failure = " + evt.reason)
            // The map is searched by value because this callback is given the publication, not its
            // account.
            publications.values.remove(publication)
            publication.end()

        }

        override fun onPublicationSuccess(publication: SipPresencePublication, evt: Presence.PresenceEvents.PresencePublicationSuccessEvent) {
            Log.i(LOG_TAG, "PublishPresence: publication success = $evt")
        }
    }

    private val mSettingsObserver = object: ISettingsObserver {
        override fun onSettingsChanged(changedSettings: Set<ESetting>) {
            // Reacts only to the global ImPresence toggle. Off disconnects each enabled,
            // registered SIP account with IsIMPresence. On reconnects registered SIP accounts with
            // IsIMPresence.
            if (changedSettings.contains(ESetting.ImPresence)) {
                val anImPresenceUserSettingChanged = settings.getBool(ESetting.ImPresence)

                Log.d(LOG_TAG, "ImPresence is now $anImPresenceUserSettingChanged")
                if (!anImPresenceUserSettingChanged) {
                    for (aAccount in accounts.getAccounts()) {
                        if (aAccount.isEnabled
                                && aAccount.type == EAccountType.Sip
                                && aAccount.getBool(EAccountSetting.IsIMPresence)
                                && aAccount.state == ERegistrationState.Registered) {
                            this@SipBuddyPresenceController.sipAccountDisconnected(aAccount)
                        }
                    }
                } else {
                    // No enabled check is made here. sipAccountConnected logs and returns early
                    // for a disabled account.
                    for (aAccount in accounts.getAccounts()) {
                        if (aAccount.type == EAccountType.Sip && aAccount.getBool(EAccountSetting.IsIMPresence) && aAccount.state === ERegistrationState.Registered) {
                            this@SipBuddyPresenceController.sipAccountConnected(aAccount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches four observers, and destroy() detaches all four. Until then, account, settings and
     * own-presence events can reach this controller.
     */
    init {
        mFeaturePassivePresence = settings.getBool(ESetting.FeaturePassivePresence)
        accounts.attachChangeObserver(mAccountsChangeObserver)
        accounts.attachStateObserver(mAccountsStateObserver)
        settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.ImPresence))
        ownPresenceManager.observable.attachWeakObserver(mOwnPresenceManagerObserver)
    }

    /**
     * Linear scan for a subscription matching the account nickname and remote key. A null api
     * matches any SDK presence API, and a type of -1 matches any type. Returns the first match in
     * map iteration order, or null. Example: sipUnsubscribe passes null and 1310 to find our own
     * subscription to a buddy on whichever SDK account holds it.
     */
    private fun findSub(pres: SipPresenceApi?, accId: String, remoteAddress: SipChatParticipantKey, type: Int): SipPresenceSubscription? {
        for ((subscription, value) in subscriptions) {
            if (pres != null && pres != subscription.api) {
                continue
            }
            if (type != -1 && value.mType != type) {
                continue
            }
            if (remoteAddress != value.mRemoteAddress) {
                continue
            }
            if (value.mAccountId != accId) {
                continue
            }
            return subscription
        }
        return null
    }

    /**
     * Plain string search, not an XML parse. Returns the text between the first <tag> and the next
     * matching closing tag, or an empty string when either is missing. An opening tag with
     * attributes does not match. Example: tag "basic" on "<basic>open</basic>" yields "open".
     */
    private fun findTagValueInXml(xml: String, tag: String): String {
        val start = "<$tag>"
        val end = "</$tag>"

        var ret: String? = null

        val startPos = xml.indexOf(start)
        if (startPos != -1) {
            val endPos = xml.indexOf(end, startPos + start.length)
            if (endPos != -1) {
                ret = xml.substring(startPos + start.length, endPos)
            }
        }
        if (ret == null) {
            ret = ""
        }

        return ret
    }

    private fun getAccountBuddySubscribed(nickname: String): Boolean {
        return mAccBuddySubscribed[nickname] == true
    }

    /**
     * Called by the SDK end event and by sipAccountDisconnected. Subscriptions not in the map are
     * ignored. Our own subscription (1310) ending always reports the buddy as Offline to
     * observers.
     */
    private fun handleSubscriptionEnded(subscription: SipPresenceSubscription, retryTime: Int) {
        val info = subscriptions[subscription]
        if (info != null) {
            Log.d(LOG_TAG, "handleSubscriptionEnded a:" + info.mRemoteAddress + " t:" + info.mType)
            // Example: an incoming subscription ends with retryTime 0. Its entry is removed, and
            // sipUnsubscribe ends our own subscription to the same address on that nickname and
            // reports Offline. With a nonzero retryTime nothing is removed.
            if (retryTime == 0 && info.mType == 1300) {
                // Incoming subscription ended without retry: drop it and our own subscription to that address
                subscriptions.remove(subscription)
                sipUnsubscribe(info.mAccountId, info.mRemoteAddress)
            }
            if (info.mType == 1310) {
                // Our own subscription ended: report the remote end as offline
                mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(info.mRemoteAddress, BuddyPresence(EPresenceStatus.Offline, "")) })
            }

        }
    }

    /**
     * Fallback decoder used when the SDK status maps to Other or Unknown. An rpid:other text equal
     * to the localized be-right-back string gives BeRightBack. Otherwise, with FeatureGenband on,
     * basic open or closed gives Away or DoNotDisturb, with the other text as note. With no
     * rpid:other but a tuple, basic open or closed gives Available or Away with no note. Anything
     * else is Unknown. Example: other "Lunch" with basic "closed" and the feature on gives
     * DoNotDisturb, note "Lunch".
     */
    private fun mapOtherPresenceFromXml(xml: String): android.util.Pair<EPresenceStatus, String> {
        val other = findTagValueInXml(xml, "rpid:other")
        if (!other.isEmpty()) {
            if (other.equals(context.getString(R.string.pr_status_be_right_back), ignoreCase = true)) {
                return android.util.Pair(EPresenceStatus.BeRightBack, "")
            } else if (settings.getBool(ESetting.FeatureGenband)) {
                val basic = findTagValueInXml(xml, "basic")
                if (basic.equals("open", ignoreCase = true)) {
                    return android.util.Pair(EPresenceStatus.Away, other)
                }
                if (basic.equals("closed", ignoreCase = true)) {
                    return android.util.Pair(EPresenceStatus.DoNotDisturb, other)
                }
            }
        } else if (xml.contains("<tuple")) {
            val basic = findTagValueInXml(xml, "basic")
            if (!basic.isEmpty()) {
                if (basic.equals("open", ignoreCase = true)) {
                    return android.util.Pair(EPresenceStatus.Available, "")
                } else if (basic.equals("closed", ignoreCase = true)) {
                    return android.util.Pair(EPresenceStatus.Away, "")
                }
            }
        }
        return android.util.Pair(EPresenceStatus.Unknown, "")
    }

    /**
     * Publishes one status for one account. It goes through the account's publication if one
     * exists, and as a notify on each accepted incoming subscription whose remote server equals
     * the account's domain. The status and note are also saved for subscriptions accepted later.
     */
    private fun publishSipPresence(account: Account, ownPresence: OwnPresence) {

        Log.d(LOG_TAG, "publishSipPresence " + account.identifier + " " + ownPresence)

        // Check DND
        var customNote = OwnPresenceManager.sanitizeCustomNoteForPublishing(ownPresence, settings)

        // In either of the two special presence modes, DoNotDisturb replaces the sanitized note
        // with the fixed text.
        if ((account.getInt(EAccountSetting.GenbandPresenceMode) == Telefonica.GENBAND_PRESENCE_MODE_TELEFONICA
                || account.getInt(EAccountSetting.GenbandPresenceMode) == Telefonica.GENBAND_PRESENCE_MODE_TELEFONICA_MULTI_PRESENCE) && ownPresence.status === EPresenceStatus.DoNotDisturb) {
            customNote = Telefonica.TELEFONICA_DND_TEXT
        }

        mLastStatus = ownPresence.status
        val status = TypeMapping.mapPresenceStatus(mLastStatus)
        mLastCNote = customNote

        // If the account is a presence agent, publish new status
        val publication = publications[account]
        if (publication != null) {
            Log.i(LOG_TAG, "PublishPresence publish status = $status")
            publication.publish(status, mLastCNote)
        }

        // Notify incoming subscriptions from the account's server about new status
        val ucServer = Server.tryCreateFromString(account.getStr(EAccountSetting.Domain))
        for ((subscription, value) in subscriptions) {
            // Only incoming subscriptions are notified. Our own subscriptions to buddies are not
            // touched here.
            if (value.mType == 1300
                    && ucServer == value.mRemoteAddress.server) {
                subscription.notify(status, mLastCNote)
            }
        }
    }

    private fun setAccountBuddySubscribed(nickname: String, subscribed: Boolean) {
        mAccBuddySubscribed[nickname] = subscribed
    }

    /**
     * Sets up presence for a registered SIP account after a chain of checks: licence, feature,
     * global and per-account presence settings, enabled, not a tunnel account, and SDK account
     * present. Any failed check logs and returns without changes. Then it creates the publication
     * for a presence agent and installs this class as subscription handler. Unless the nickname's
     * flag is already set, it also schedules buddy subscriptions.
     */
    private fun sipAccountConnected(account: Account) {

        Log.i(LOG_TAG, "accountConnected " + account.identifier)

        if (!licenseCtrl.checkFeature(EFeature.IMPS)) {
            Log.w(LOG_TAG, "Not licenced.")
            return
        }

        if (!settings.getBool(ESetting.FeatureImps)) {
            Log.w(LOG_TAG, "FeatureImps unavailable.")
            return
        }

        if (!settings.getBool(ESetting.ImPresence)) {
            Log.w(LOG_TAG, "ImPresence unavailable.")
            return
        }

        if (!account.isEnabled) {
            Log.e(LOG_TAG, "accountConnected - Unexpected case, account is disabled " + account.identifier)
            return
        }

        if (!account.getBool(EAccountSetting.IsIMPresence)) {
            Log.w(LOG_TAG, "Account has no IsIMPresence.")
            return
        }

        if (account.isStrettoTunnelAccountEnabled) {
            Log.w(LOG_TAG, "isStrettoTunnelAccountEnabled")
            return
        }

        Log.d(LOG_TAG, "IMPS is enabled for account: " + account.identifier)

        val sipAcc = account.sdkSipAccount

        if (sipAcc == null) {
            Log.e(LOG_TAG, "Unable to retrieve SIP account")
            return
        }

        val pres = SipPresenceApi.get(sipAcc)

        // If the account is a presence agent, create a publication for it
        if (account.getBool(EAccountSetting.IsPresenceAgent)) {
            // Removing before adding keeps the publication handler registered only once, even when
            // an account connects repeatedly.
            pres.removePublicationHandler(mSipPresencePublicationHandler)
            pres.addPublicationHandler(mSipPresencePublicationHandler)
            Log.i(LOG_TAG, "PublishPresence:  Attempt to create publication")
            // The account's PublishRefresh setting is passed to the SDK when the publication is
            // created.
            val publish = pres.createPublication(account.getInt(EAccountSetting.PublishRefresh))
            Log.i(LOG_TAG, "PublishPresence: create publication finished")
            // put returns the publication it replaced, and that one is ended so only one stays
            // alive per account.
            publications.put(account, publish)?.end()

        }

        // Set up the presence subscription handler, to receive incoming subscriptions and notifications
        pres.addSubscriptionHandler(this)

        // Subscribe to all remote buddies associated with the account domain name
        val nickname = account.nickname
        // The flag is keyed by nickname, so it lasts across repeated Registered states until
        // sipAccountDisconnected clears it.
        if (getAccountBuddySubscribed(nickname)) {
            Log.d(LOG_TAG, "accountConnected - buddies already subscribed.")
            return
        }

        subscribeSipBuddies(account)
        // The delayed round also subscribes to self. By then findSub finds this subscription, so
        // that second call creates nothing.
        if (mFeaturePassivePresence) {
            val accountSelf = SipChatParticipantKey.createFromAccount(account)
            Log.d(LOG_TAG, "accountConnected - Subscribing to self " + accountSelf + " on account " + account.identifier)
            sipSubscribe(account, accountSelf)
        }
        val nickname1 = account.nickname
        // Set now, not only in the delayed block, so a second connect within the 100 ms delay
        // returns early and does not schedule another round.
        setAccountBuddySubscribed(nickname1, true)

    }

    /**
     * Reverse of sipAccountConnected. It ends the publication and removes this class as
     * subscription handler. If buddies were subscribed, it also ends every subscription on this
     * account's presence API and reports each remote as Unknown. Those addresses are then
     * subscribed again on another registered account for the same server, if sipBuddyAccounts
     * finds one.
     */
    private fun sipAccountDisconnected(account: Account) {

        val nickname = account.nickname
        Log.i(LOG_TAG, "accountDisConnected. Reset buddy subscribe flag for account: $nickname")

        // Tear down all presence-related objects and events on the account
        val sipAcc = account.sdkSipAccount ?: return

        // Returns without touching the map when there is no SDK account or no presence API.
        val pres = SipPresenceApi.get(sipAcc)
        if (pres == null) {
            return
        } else {
            if (account.getBool(EAccountSetting.IsPresenceAgent)) {
                Log.i(LOG_TAG, "accountDisConnected - remove publication")
                val publication = publications.remove(account)
                if (publication != null) {
                    publication.end()
                }

                pres.removePublicationHandler(mSipPresencePublicationHandler)
            }

            // The handler is removed even when no buddies were subscribed. The return below only
            // skips the subscription teardown.
            pres.removeSubscriptionHandler(this)
            if (!getAccountBuddySubscribed(nickname)) {
                return
            }

            // Remote addresses of the ended subscriptions, kept to resubscribe them on another account
            // because the SipPresenceSubscription objects become invalid after they are ended
            val remoteAddrs = ArrayList<SipChatParticipantKey>()
            ArrayList(subscriptions.keys)
            for ((subscription, value) in subscriptions) {
                // Identity comparison skips subscriptions that belong to other accounts' presence
                // APIs.
                if (subscription.api !== pres) {
                    continue
                }

                subscription.end()
                // handleSubscriptionEnded reads the map entry, so it must run before the removal.
                // For an incoming subscription it also ends our own subscription to the same
                // address through sipUnsubscribe.
                handleSubscriptionEnded(subscription, 0)
                // Removing inside the loop is allowed because ConcurrentHashMap iterators do not
                // throw on concurrent changes.
                subscriptions.remove(subscription)
                remoteAddrs.add(value.mRemoteAddress)
                mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(value.mRemoteAddress, BuddyPresence(EPresenceStatus.Unknown, "")) })
            }

            setAccountBuddySubscribed(nickname, false)


            // Try to subscribe buddies to another account if there is one for the same server
            val server = Server.tryCreateFromString(account.getStr(EAccountSetting.Domain))

            // Example: two registered accounts share a domain. When the first drops, its buddies
            // are subscribed on the second, which reports each as Unknown until a notification
            // arrives. If the domain does not parse, nothing is resubscribed.
            if (server != null) {
                val optionalNewAccount = sipBuddyAccounts.findRegisteredAccountForServer(server)
                if (optionalNewAccount.hasValue) {
                    for (a in remoteAddrs) {
                        sipSubscribe(optionalNewAccount.value, a)
                    }
                }
            }
        }
    }

    /**
     * Runs 100 ms later on the main looper. Each extension stored for the account's domain that
     * parses into a key is subscribed; one that does not parse triggers CrashInDebug and is
     * skipped. The caller has already set the flag that is set again at the end.
     */
    private fun subscribeSipBuddies(account: Account) {
        mHandler!!.postDelayed({
            val nickname = account.nickname
            Log.d(LOG_TAG, "subscribeSipBuddies - connecting on all buddies, acc " + account.identifier)
            // Look for all buddies corresponding to the domain associated with the account
            val extensions = contactsDB.getExtensions(account.getStr(EAccountSetting.Domain))
            for (extension in extensions) {
                val aRemoteAddress = SipChatParticipantKey.tryCreateFromString(extension)
                if (aRemoteAddress != null) {
                    Log.d(LOG_TAG, "subscribeSipBuddies - subscribing to " + aRemoteAddress + " on account " + nickname)
                    sipSubscribe(account, aRemoteAddress)
                } else {
                    CrashInDebug.with(LOG_TAG, "Could not create key: $extension")
                }
            }

            if (mFeaturePassivePresence) {
                val accountSelf = SipChatParticipantKey.createFromAccount(account)
                Log.d(LOG_TAG, "subscribeSipBuddies - subscribing to self $accountSelf on account $nickname")
                sipSubscribe(account, accountSelf)
            }

            setAccountBuddySubscribed(nickname, true)
        }, 100)
    }

    /**
     * Ends and forgets every subscription of any type on every account. Observers are not notified
     * and the per-nickname flags are left unchanged.
     */
    fun cancelAllSipSubscriptions() {
        val iter = subscriptions.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            entry.key.end()
            subscriptions.remove(entry.key)
        }
    }

    /**
     * Collects matching entries first, then ends and removes them. This covers both incoming and
     * own subscriptions with that remote, on any account. A null address only triggers
     * CrashInDebug and returns.
     */
    fun cancelAllSipSubscriptions(remoteAddress: SipChatParticipantKey?) {
        if (remoteAddress == null) {
            CrashInDebug.with(LOG_TAG, "remoteAddress is null")
            return
        }

        val entries = ArrayList<MutableMap.MutableEntry<SipPresenceSubscription, PresenceSubInfo>>()
        val iter = subscriptions.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.value.mRemoteAddress == remoteAddress) {
                entries.add(entry)
            }
        }

        for (pair in entries) {
            pair.key!!.end()
            subscriptions.remove(pair.key)
        }
    }

    /**
     * Detaches the four observers attached in init and drops pending delayed subscription rounds.
     * Subscriptions and publications are not ended here.
     */
    fun destroy() {
        ownPresenceManager.observable.detachObserver(mOwnPresenceManagerObserver)
        accounts.detachChangeObserver(mAccountsChangeObserver)
        accounts.detachStateObserver(mAccountsStateObserver)
        settings.detachObserver(mSettingsObserver)

        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The Kotlin property and the Java getter return the same delegate. The JvmName keeps the
     * property getter from clashing with getObservable() on the JVM.
     */
    val observable: SyncObservableDelegate<IObserver> @JvmSynthetic @JvmName("kGetObservable") get() = mObservers
    fun getObservable(): SyncObservableDelegate<IObserver> {
        return mObservers
    }

    /**
     * Creates our own (1310) subscription from the account to the remote, unless one already
     * exists for that SDK API, nickname and address. Returns false for null input, a missing
     * licence or presence setting, or no SDK account. Returns true both when a subscription is
     * created and when one already exists. Expiry and both resubscribe bounds are all set to the
     * account's SubscribeRefresh value.
     */
    fun sipSubscribe(account: Account?, remoteAddress: SipChatParticipantKey?): Boolean {
        if (account == null) {
            Log.w(LOG_TAG, "Account is null")
            return false
        }

        if (remoteAddress == null) {
            Log.w(LOG_TAG, "remoteAddress is null")
            return false
        }

        if (!licenseCtrl.checkFeature(EFeature.IMPS)) {
            Log.w(LOG_TAG, "Not licenced.")
            return false
        }

        if (!settings.getBool(ESetting.FeatureImps)) {
            Log.w(LOG_TAG, "FeatureImps unavailable.")
            return false
        }

        if (!settings.getBool(ESetting.ImPresence)) {
            Log.w(LOG_TAG, "ImPresence unavailable.")
            return false
        }

        val sipAcc = account.sdkSipAccount
        if (sipAcc == null) {
            Log.w(LOG_TAG, "sipAcc unavailable.")
            return false
        }

        val pres = SipPresenceApi.get(sipAcc)
        val nickname = account.nickname
        val existingSub = findSub(pres, nickname, remoteAddress, 1310)
        if (existingSub == null) {
            val sub = pres.createSubscription()
            val settings = Presence.PresenceSubscriptionSettings()
            val subscribeRefresh = account.getInt(EAccountSetting.SubscribeRefresh)
            settings.expiresSeconds = subscribeRefresh
            settings.minTimeBeforeResubscribeInSeconds = subscribeRefresh
            settings.maxTimeBeforeResubscribeInSeconds = subscribeRefresh
            sub!!.applySubscriptionSettings(settings)

            val nickname1 = account.nickname
            val info = PresenceSubInfo(nickname1, remoteAddress, 1310)
            sub.addParticipant(SipAddressUtils.sipify(remoteAddress.formattedAsEmailAddress))
            sub.start()
            // Observers are told Unknown only for a new subscription; an existing one keeps its
            // last reported status.
            subscriptions[sub] = info

            // Report status as unknown until we get a notification
            mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(remoteAddress, BuddyPresence(EPresenceStatus.Unknown, "")) })
        }

        return true
    }

    /**
     * Ends our own subscription to the remote for nickname accId on any presence API, reports
     * Offline, and returns true when one was found. Incoming subscriptions from that remote are
     * not touched.
     */
    fun sipUnsubscribe(accId: String, remoteAddress: SipChatParticipantKey?): Boolean {
        if (remoteAddress == null) {
            CrashInDebug.with(LOG_TAG, "remoteAddress is null")
            return false
        }

        val sub = findSub(null, accId, remoteAddress, 1310)
        if (sub != null) {
            sub!!.end()
            val info = subscriptions.remove(sub)

            if (info != null) {
                mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(remoteAddress, BuddyPresence(EPresenceStatus.Offline, "")) })
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Brings the subscriptions in line with the given buddy set. The companion's cancel list is
     * ended and removed first. Then each buddy from its create list is subscribed on a registered
     * account for that buddy's server, and skipped when none exists.
     */
    fun updateSipSubscriptions(sipBuddies: Set<SipChatParticipantKey>) {
        // First, cancel all subscriptions we don't recognize as being participants
        for ((key) in PresenceControllerCompanion.getSubscriptionsToCancel(sipBuddies, subscriptions)) {
            key.end()
            subscriptions.remove(key)
        }

        // Now, use the difference to create subscriptions for all new buddies
        for (uiNum in PresenceControllerCompanion.getSubscriptionsToCreate(sipBuddies, subscriptions)) {
            val acct = sipBuddyAccounts.findRegisteredAccountForServer(uiNum.server)
            if (acct.hasValue) {
                sipSubscribe(acct.value, uiNum)
            }
        }
    }

    /**
     * Turns a notification on a known subscription into a BuddyPresence for observers. The SDK
     * canned status is mapped first. Other or Unknown falls back to parsing the raw XML, which
     * also replaces the note. For a self subscription with passive presence on, the status is also
     * passed to OwnPresenceManager, and the note is dropped when it only repeats the status name.
     */
    override fun onIncomingPresenceStatusEvent(subscription: SipPresenceSubscription, evt: Presence.PresenceEvents.IncomingPresenceStatusEvent) {

        Log.d(LOG_TAG, "onIncomingPresenceStatusEvent h:" + subscription.handle() + " s:" + SdkFieldDecoder.decodePresenceStatus(evt.status))

        val info = subscriptions[subscription]
        if (info == null) {
            Log.w(LOG_TAG, "Incoming presence status for unrecognized subscription " + subscription.handle())
            return
        }

        var status = TypeMapping.mapCannedStatus(evt.status)
        // An event with no status update, or no note object inside it, gives an empty note.
        var cNote = if (evt.statusUpdate != null && evt.statusUpdate.nano != null) evt.statusUpdate.nano.note else ""
        if (status === EPresenceStatus.Other || status === EPresenceStatus.Unknown) {
            val xml = evt.xml
            val pair = mapOtherPresenceFromXml(xml)
            status = pair.first
            cNote = pair.second
        }

        // Example: a buddy last reported Available, then a notification with no usable status
        // arrives. It is ignored and observers keep Available. The remembered value is one field
        // for all subscriptions, so another buddy's last status also decides this.
        if (status === EPresenceStatus.Unknown
                && (mLastSipPresenceRecvd === EPresenceStatus.OnThePhone || mLastSipPresenceRecvd === EPresenceStatus.Available || mLastSipPresenceRecvd === EPresenceStatus.Connected)) {
            return
        }

        mLastSipPresenceRecvd = status

        val sdkAcc = subscription.api.account

        // Find the account mapped to this SDK SIP account
        val acct = accounts.getAccount(AccountsFilter.FROM_SDK_SIP_ACCOUNT(sdkAcc))
        if (acct == null) {
            Log.w(LOG_TAG, "Account not found for SDK account: " + subscription.api.account)
            return
        }

        // If this is actually for ourselves, use the incoming status as our passive presence
        val accountSelf = SipChatParticipantKey.createFromAccount(acct)
        if (mFeaturePassivePresence && accountSelf == info.mRemoteAddress) {
            Log.d(LOG_TAG, "onIncomingPresenceStatusEvent - incoming self presence, a:" + info.mRemoteAddress + " acc:" + acct.identifier)
            if (cNote != null) {
                val friendlyName = status.getString(context).lowercase()
                val note = cNote.lowercase()

                // Example: if the status's localized name is "Away" and the note is "away", the
                // lowercase forms match and the note is cleared.
                if (friendlyName == note) {
                    cNote = ""
                }
            }
            val passivePresence = OwnPresence(status, cNote)
            ownPresenceManager.handleIncomingPassivePresence(passivePresence)
        }

        Log.d(LOG_TAG, "incoming presence a:" + info.mRemoteAddress + " s:" + status.getString(context) + " n:" + cNote + " acc:" + acct.identifier)

        val finalStatus = status
        val finalNote = cNote

        mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(info.mRemoteAddress, BuddyPresence(finalStatus, finalNote)) })
    }

    /**
     * Handles only incoming subscriptions (type 1300); other types get no response here. An
     * address on the account's own domain, with IsIMPresence on, is accepted with the last
     * published status and note and answered by our own subscription back. Anything else,
     * including an address that does not parse, is rejected with Not Found.
     */
    override fun onNewPresenceSubscriptionEvent(subscription: SipPresenceSubscription, evt: Presence.PresenceEvents.NewPresenceSubscriptionEvent) {

        Log.d(LOG_TAG, "onNewPresenceSubscriptionEvent  h:" + subscription.handle() + " t:" + SdkFieldDecoder.decodeSubscriptionType(evt.subscriptionType) + " addr: " + evt.remoteAddress)

        val unsipified = SipAddressUtils.unSipify(evt.remoteAddress)

        if (evt.subscriptionType == 1300) {
            val sdkAcc = subscription.api.account

            // Find the account mapped to this SDK SIP account
            val acct = accounts.getAccount(AccountsFilter.FROM_SDK_SIP_ACCOUNT(sdkAcc))
            if (acct == null) {
                Log.w(LOG_TAG, "Account not found for SDK account: " + subscription.api.account)
                return
            }

            // Accept incoming presence subscriptions for addresses that match the account domain, if IM presence is enabled
            val key = SipChatParticipantKey.tryCreateFromString(unsipified)
            val accountServer = Server.tryCreateFromString(acct.getStr(EAccountSetting.Domain))
            if (key != null
                    && accountServer != null
                    && key.server == accountServer
                    && acct.getBool(EAccountSetting.IsIMPresence)) {
                // Accept the incoming subscription

                val nickname = acct.nickname
                val info = PresenceSubInfo(nickname, key, 1300)
                // The entry is stored before accept, so later calls to publishSipPresence notify
                // this subscription.
                subscriptions[subscription] = info

                val status = TypeMapping.mapPresenceStatus(mLastStatus)
                subscription.accept(status, mLastCNote)
                Log.d(LOG_TAG, "Subscription accepted, subscribing to: " + key)
                // A buddy who watches us is watched in return. If that subscription already
                // exists, sipSubscribe creates nothing.
                sipSubscribe(acct, key)
            } else {
                subscription.reject(EStandardSipStatus.SC_NOT_FOUND.code)
            }
        }
    }

    override fun onPresenceReadyToSendEvent(subscription: SipPresenceSubscription, evt: Presence.PresenceEvents.PresenceReadyToSendEvent) {
        Log.d(LOG_TAG, "onPresenceReadyToSendEvent, h:" + subscription.handle() + evt.xml)
    }

    /**
     * Passes the SDK's retry time to handleSubscriptionEnded, which uses it to decide whether an
     * incoming subscription is dropped.
     */
    override fun onPresenceSubscriptionEndedEvent(subscription: SipPresenceSubscription, evt: Presence.PresenceEvents.PresenceSubscriptionEndedEvent) {
        Log.i(LOG_TAG, "onPresenceSubscriptionEndedEvent  h:" + subscription.handle() + " end reason:" + SdkFieldDecoder.decodeSubscriptionEndReason(evt.endReason) + " retry time:" + evt.retryTime)
        handleSubscriptionEnded(subscription, evt.retryTime)
    }

    override fun onPresenceSubscriptionStateChangedEvent(subscription: SipPresenceSubscription, evt: Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent) {
        Log.i(LOG_TAG, "onPresenceSubscriptionStateChangedEvent  h:" + subscription.handle() + " state:" + SdkFieldDecoder.decodeSubscriptionState(evt.subscriptionState))

        // Only tracked subscriptions are reported. Three SDK states map to Unknown or
        // PendingAuthorization, and any other state sends nothing.
        if (subscriptions.containsKey(subscription)) {
            var status: EPresenceStatus? = null
            val info = subscriptions[subscription]

            when (evt.subscriptionState) {
                1400 -> status = EPresenceStatus.Unknown

                1410 -> status = EPresenceStatus.PendingAuthorization

                1430 -> status = EPresenceStatus.Unknown

                else -> {
                }
            }

            if (status != null) {
                val finalStatus = status
                mObservers.notifyObservers(INotificationAction<IObserver> { observer -> observer.onRemoteSipEndPresenceChanged(info!!.mRemoteAddress, BuddyPresence(finalStatus, "")) })
            }
        }
    }

    // mType is the SDK subscription type: 1300 for incoming subscriptions, 1310 for our own
    inner class PresenceSubInfo(
            val mAccountId: String,
            val mRemoteAddress: SipChatParticipantKey,
            val mType: Int)

    /**
     * Implemented by listeners attached through observable. Each call carries the remote key and
     * its new status and note.
     */
    interface IObserver {
        fun onRemoteSipEndPresenceChanged(remoteAddr: SipChatParticipantKey, presence: BuddyPresence)
    }

    companion object {
        private val LOG_TAG = "SipBuddyPresenceController"
    }
}
