/*
 * Keeps the XMPP buddies of every account in memory, keyed by account and JID, and keeps them in
 * line with what the SDK reports. Roster state and roster events create, refresh or drop buddies,
 * vCard events fill in their cards, and answers from BuddyRequests are carried out on the roster.
 * Edits made here go out through XmppRosterCommands and come back as roster events, which refresh
 * the same entries. mBuddies and mGroups are always changed together, and every removal drops the
 * key from both. While the ImPresence setting is off, roster events are ignored, and switching it
 * off empties the list.
 */
package com.lanvino.common.controller.contacts.buddy

import android.content.Context
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.im.XmppChatParticipantKey
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.xmpp.XmppRosterEventAggregator
import com.lanvino.common.xmpp.XmppSdk
import com.lanvino.common.xmpp.XmppSubscriptionState
import com.lanvino.common.xmpp.XmppVCardEventAggregator
import com.rendator.sdk.pb.Xmpproster
import com.rendator.sdk.pb.Xmppvcard
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap

/**
 * The XMPP buddies of all XMPP accounts: each account's roster as the SDK reports it (full roster
 * state and roster updates), with the presence of each buddy taken from its best resource, and the
 * buddy's vCard once fetched. Subscription requests go to BuddyRequests; answering one there is
 * carried out here on the account's roster (an accepted requester becomes a buddy).
 */
class XmppBuddies(
        private val context: Context,
        private val settings: Settings,
        private val accounts: IAccounts,
        private val buddyRequests: BuddyRequests,
        private val xmppRosterEventAggregator: XmppRosterEventAggregator,
        private val xmppVCardEventAggregator: XmppVCardEventAggregator
) {
    /**
     * Each key carries the account identifier and the JID, so the same address on two accounts
     * gives two separate buddies.
     */
    private val mBuddies = ConcurrentHashMap<XmppChatParticipantKey, XmppBuddy>()
    /** The roster groups of each buddy, kept so a rename doesn't move the buddy out of them. */
    private val mGroups = ConcurrentHashMap<XmppChatParticipantKey, Array<String>>()
    /**
     * Tells observers about changes; the notify helpers at the end of the class are the only
     * callers.
     */
    private val mObservable = SyncObservableDelegate<IObserver>()

    /**
     * A change to membership, a name or a vCard triggers onBuddyListUpdated. A presence change of
     * a buddy that was already listed triggers onBuddyPresenceChanged.
     */
    interface IObserver {
        fun onBuddyListUpdated()
        fun onBuddyPresenceChanged(buddy: XmppBuddy)
    }

    val observable: IObservable<IObserver>
        get() = mObservable

    /**
     * A snapshot of the buddies of every account, in no particular order.
     */
    fun getAllBuddies(): List<XmppBuddy> = ArrayList(mBuddies.values)

    /** The same as [getAllBuddies], for callers that read it as a property. */
    val allBuddies: List<XmppBuddy>
        /**
         * The JVM name is changed because this getter would otherwise have the same signature as
         * the getAllBuddies() method.
         */
        @JvmName("allBuddiesProperty") get() = getAllBuddies()

    fun getBuddy(key: XmppChatParticipantKey): XmppBuddy? = mBuddies[key]

    /**
     * The first buddy whose display name is the given one, or null.
     */
    fun getXmppBuddyByDisplayName(displayName: String?): XmppBuddy? {
        // A null or empty name never matches, not even a buddy whose display name is empty.
        if (displayName.isNullOrEmpty()) return null
        // Map iteration order is not fixed, so when two buddies share a name, which one is
        // returned can vary.
        return mBuddies.values.firstOrNull { it.displayName == displayName }
    }

    /**
     * Adds the address to the account's roster; the buddy joins the list with the roster's update.
     */
    fun addBuddy(account: Account, address: String, displayName: String?) {
        XmppRosterCommands.add(account, address, displayName)
    }

    /**
     * Removes the buddy from its account's roster (which also ends both subscriptions) and from
     * the list.
     */
    fun removeBuddy(buddy: XmppBuddy) {
        val key = buddy.key
        // The buddy is removed locally at once instead of waiting for the roster's removal event,
        // which then finds nothing to remove. If the account is gone, the roster call is skipped
        // and only the local entry is dropped.
        XmppRosterCommands.remove(accounts.getAccount(key.accountIdentifier), key.jid.rawValue)
        mBuddies.remove(key)
        mGroups.remove(key)
        notifyListUpdated()
    }

    /**
     * Renames the buddy on its account's roster, keeping its groups.
     */
    fun editBuddyName(buddy: XmppBuddy, displayName: String) {
        val key = buddy.key
        // The groups come from mGroups, so the roster item keeps its groups; with none recorded,
        // an empty array is sent.
        XmppRosterCommands.rename(accounts.getAccount(key.accountIdentifier), key.jid.rawValue,
                displayName, mGroups[key] ?: arrayOf())
        // The new name is set locally right away; the next roster update for this item overwrites
        // it with the server's name.
        buddy.displayName = displayName
        notifyListUpdated()
    }

    /**
     * The maps are cleared without notifying observers.
     */
    fun shutdown() {
        xmppRosterEventAggregator.observable.detachObserver(mRosterObserver)
        xmppVCardEventAggregator.observable.detachObserver(mVCardObserver)
        buddyRequests.acknowledgeSubscriptionRequestObservable.detachObserver(mAcknowledgeObserver)
        accounts.detachStateObserver(mAccountsStateObserver)
        accounts.detachChangeObserver(mAccountsChangeObserver)
        settings.detachObserver(mSettingsObserver)
        mBuddies.clear()
        mGroups.clear()
    }

    // ---- roster ----

    private fun presenceEnabled() = settings.getBool(ESetting.ImPresence)

    /**
     * Returns null when the account and address don't form a key; callers treat that as an
     * unusable item.
     */
    private fun keyOf(accountIdentifier: String, address: String?): XmppChatParticipantKey? =
            XmppChatParticipantKey.fromRawComponents(accountIdentifier, address)

    /**
     * Adds or refreshes the buddy of a roster item. Returns the buddy, or null for an item without
     * a usable address.
     */
    private fun applyRosterItem(accountIdentifier: String, item: Xmpproster.RosterItem): XmppBuddy? {
        val key = keyOf(accountIdentifier, item.address) ?: return null
        // A buddy is created only the first time its key is seen, so its vCard is requested once
        // and not on every refresh.
        val buddy = mBuddies[key] ?: XmppBuddy(key).also {
            it.imAddress = key.jid.rawValue
            mBuddies[key] = it
            requestVCard(accountIdentifier, key)
        }
        // A blank roster name keeps the name the buddy already has instead of erasing it.
        if (!item.displayName.isNullOrBlank()) {
            buddy.displayName = item.displayName
        }
        // The item's group list replaces the stored one as a whole.
        mGroups[key] = item.groupsList.toTypedArray()
        // The subscription must be set first, because presenceOf asks the buddy whether the user
        // is subscribed to it.
        buddy.subscription = subscriptionOf(item.subscription)
        buddy.presence = presenceOf(buddy, item)
        return buddy
    }

    /**
     * A failed request is only logged, and nothing here retries it, so the buddy keeps an empty
     * vCard.
     */
    private fun requestVCard(accountIdentifier: String, key: XmppChatParticipantKey) {
        try {
            XmppRosterCommands.fetchVCard(accounts.getAccount(accountIdentifier), key.jid.rawValue)
        } catch (e: Exception) {
            Log.w(TAG, "vCard request for ${key.jid} failed: $e")
        }
    }

    /**
     * This does not notify; its callers do. Example: account A holds x and y, and the new list is
     * y and z. Then y is refreshed, z is added (with a vCard request), and x is dropped. Buddies
     * of other accounts are untouched.
     */
    private fun replaceRoster(accountIdentifier: String, items: List<Xmpproster.RosterItem>) {
        val kept = items.mapNotNull { applyRosterItem(accountIdentifier, it)?.key }.toSet()
        mBuddies.keys.filter { it.accountIdentifier == accountIdentifier && it !in kept }.forEach {
            mBuddies.remove(it)
            mGroups.remove(it)
        }
    }

    private fun removeAccountBuddies(accountIdentifier: String) {
        val removed = mBuddies.keys.filter { it.accountIdentifier == accountIdentifier }
        removed.forEach {
            mBuddies.remove(it)
            mGroups.remove(it)
        }
        // Observers are notified only when the account actually had buddies.
        if (removed.isNotEmpty()) notifyListUpdated()
    }

    private val mRosterObserver = object : XmppRosterEventAggregator.IObserver {
        override fun onRosterState(accountIdentifier: String, sdk: XmppSdk, rosterItems: List<Xmpproster.RosterItem>) {
            // With presence off, the roster is not applied at all, so the list stays empty after
            // the settings observer clears it.
            if (!presenceEnabled()) return
            replaceRoster(accountIdentifier, rosterItems)
            notifyListUpdated()
        }

        override fun onXmppRosterPresenceEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent) {
            if (!presenceEnabled()) return
            val item = evt.rosterItem ?: return
            // Known-ness is checked before applyRosterItem, because that call inserts new buddies.
            // A new buddy changes the list, while a known one only changes presence.
            val known = keyOf(accountIdentifier, item.address)?.let { mBuddies.containsKey(it) } ?: false
            val buddy = applyRosterItem(accountIdentifier, item) ?: return
            if (known) notifyPresenceChanged(buddy) else notifyListUpdated()
        }

        // This event does not check the presence setting, so subscription requests reach
        // BuddyRequests even while presence is off.
        override fun onXmppRosterSubscriptionRequestEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent) {
            val account = accounts.getAccount(accountIdentifier) ?: return
            val address = evt.address?.takeIf { it.isNotBlank() } ?: return
            // The requester is shown by its current buddy name when it is already a buddy, and by
            // its address otherwise.
            val name = keyOf(accountIdentifier, address)?.let { mBuddies[it]?.displayName } ?: address
            buddyRequests.addNewBuddyRequest(
                    BuddyRequest(address, name, account.nickname, IBuddyRequest.EBuddyRequestType.Xmpp, true), true)
        }

        override fun onXmppRosterUpdateEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent) {
            if (!presenceEnabled()) return
            // In a full update, the added and updated items together make up the whole roster, and
            // removedList is not read. In a partial update, removals come as addresses.
            if (evt.fullUpdate) {
                replaceRoster(accountIdentifier, evt.addedList + evt.updatedList)
            } else {
                evt.addedList.forEach { applyRosterItem(accountIdentifier, it) }
                evt.updatedList.forEach { applyRosterItem(accountIdentifier, it) }
                // Removed addresses that don't form a key are skipped.
                evt.removedList.mapNotNull { keyOf(accountIdentifier, it) }.forEach {
                    mBuddies.remove(it)
                    mGroups.remove(it)
                }
            }
            notifyListUpdated()
        }
    }

    private val mVCardObserver = object : XmppVCardEventAggregator.IObserver {
        override fun onVCardFetched(accountIdentifier: String, evt: Xmppvcard.XmppVCardEvents.VCardFetchedEvent) {
            // A vCard for a buddy that is no longer listed, for example one removed while the
            // fetch ran, is dropped.
            val key = keyOf(accountIdentifier, evt.jid) ?: return
            val buddy = mBuddies[key] ?: return
            val vCard = VCard.fromSdk(evt.detail)
            buddy.vCard = vCard
            // The avatar changes only when the photo decodes; otherwise the previous avatar stays.
            vCard.decodePhoto()?.let { buddy.setAvatar(it) }
            notifyListUpdated()
        }
    }

    /**
     * Carries out the answer the user gave in BuddyRequests: Accept allows the subscription and
     * adds the requester as a buddy, Block refuses it, Ignore only drops the request.
     */
    private val mAcknowledgeObserver = object : BuddyRequests.IAcknowledgeSubscriptionRequest {
        override fun acknowledgeSubscriptionRequest(request: BuddyRequest, response: IBuddyRequest.EXmppResponseType) {
            // Requests of other types are answered elsewhere and are ignored here.
            if (request.type != IBuddyRequest.EBuddyRequestType.Xmpp) return
            // May be null when no account has this nickname. The roster calls then do nothing, and
            // the accept branch returns before touching the list.
            val account = accounts.getAccountByNickname(request.accountNickname)
            when (response) {
                IBuddyRequest.EXmppResponseType.Accept -> {
                    XmppRosterCommands.accept(account, request.uri, request.displayName)
                    val key = account?.let { keyOf(it.identifier, request.uri) } ?: return
                    // If a roster update already added the buddy, it is left as is. Otherwise a
                    // placeholder is listed until the roster's own update refreshes it.
                    if (!mBuddies.containsKey(key)) {
                        mBuddies[key] = XmppBuddy(key).apply {
                            imAddress = key.jid.rawValue
                            // The request's name defaults to the address when the requester is
                            // unknown, so a name equal to the URI is not used as a display name.
                            if (!request.displayName.isNullOrBlank() && request.displayName != request.uri) {
                                displayName = request.displayName
                            }
                            // the requester is subscribed to us; our subscription to it is pending
                            subscription = XmppSubscriptionState.In
                            presence = BuddyPresence(EPresenceStatus.PendingAuthorization, "")
                        }
                        requestVCard(key.accountIdentifier, key)
                        notifyListUpdated()
                    }
                }
                IBuddyRequest.EXmppResponseType.Block -> XmppRosterCommands.reject(account, request.uri)
                // Ignore leaves the roster unchanged; the request is only dropped by
                // BuddyRequests.
                IBuddyRequest.EXmppResponseType.Ignore -> {}
            }
        }
    }

    // ---- accounts and settings ----

    private val mAccountsStateObserver = object : IAccountsStateObserver {
        // Only the per-channel state matters here.
        override fun onStateChanged(account: Account, state: ERegistrationState) {}

        override fun onChannelStateChanged(account: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
            // Only the XMPP and XMPP proxy channels affect buddies.
            if (channel.channel !== ERegistrationChannel.Xmpp && channel.channel !== ERegistrationChannel.XmppProxy) return
            if (state.state === ERegistrationState.Registered) {
                // Making the SDK objects makes the roster arrive as a full update, which refills
                // the list.
                if (presenceEnabled()) XmppRosterCommands.ensureSdkObjects(account)
            } else {
                // Presence of a disconnected account's buddies is no longer known.
                mBuddies.values.filter { it.key.accountIdentifier == account.identifier }.forEach {
                    // Any state other than Registered, including intermediate ones, marks the
                    // account's buddies Unknown, with one notification per buddy.
                    it.presence = BuddyPresence(EPresenceStatus.Unknown, "")
                    notifyPresenceChanged(it)
                }
            }
        }
    }

    private val mAccountsChangeObserver = object : IAccountsChangeObserver {
        override fun onAccountsChanged(info: AccountsChangeInfo?) {
            // A null change info is ignored; each removed account loses its buddies and groups.
            info?.removedAccounts?.forEach { removeAccountBuddies(it.identifier) }
        }
    }

    private val mSettingsObserver = object : ISettingsObserver {
        override fun onSettingsChanged(changedSettings: Set<ESetting>) {
            // Only switching presence off acts here. Switching it back on does not refill the
            // list; buddies return as roster events arrive.
            if (changedSettings.contains(ESetting.ImPresence) && !presenceEnabled()) {
                mBuddies.clear()
                mGroups.clear()
                notifyListUpdated()
            }
        }
    }

    /**
     * This block must stay below the observer properties, because Kotlin initializes in
     * declaration order and they would still be null here. Four observers are attached weakly;
     * this instance's fields keep them alive.
     */
    init {
        xmppRosterEventAggregator.observable.attachWeakObserver(mRosterObserver)
        xmppVCardEventAggregator.observable.attachWeakObserver(mVCardObserver)
        buddyRequests.acknowledgeSubscriptionRequestObservable.attachWeakObserver(mAcknowledgeObserver)
        accounts.attachStateObserver(mAccountsStateObserver)
        accounts.attachChangeObserver(mAccountsChangeObserver)
        settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.ImPresence))
    }

    private fun notifyListUpdated() {
        mObservable.notifyObservers(INotificationAction { it.onBuddyListUpdated() })
    }

    private fun notifyPresenceChanged(buddy: XmppBuddy) {
        mObservable.notifyObservers(INotificationAction { it.onBuddyPresenceChanged(buddy) })
    }

    companion object {
        private const val TAG = "XmppBuddies"

        /**
         * To (the user watches the buddy) maps to Out, From maps to In, and Both maps to InOut.
         * None and any unknown value map to None.
         */
        fun subscriptionOf(value: Int): XmppSubscriptionState = when (value) {
            Xmpproster.SubscriptionState_To -> XmppSubscriptionState.Out
            Xmpproster.SubscriptionState_From -> XmppSubscriptionState.In
            Xmpproster.SubscriptionState_Both -> XmppSubscriptionState.InOut
            else -> XmppSubscriptionState.None
        }

        /**
         * The buddy's presence from its resource of highest priority; without resources it is
         * offline when we are subscribed to it, pending while our subscription isn't granted.
         */
        fun presenceOf(buddy: XmppBuddy, item: Xmpproster.RosterItem): BuddyPresence {
            // Unavailable resources are skipped, and the highest priority wins; on a tie, the
            // first one listed is chosen. Example: Away at priority 5 and Available at priority 10
            // give Available.
            val best = item.resourcesList.filterNotNull()
                    .filter { it.presenceType != Xmpproster.PresenceType_Unavailable }
                    .maxByOrNull { it.priority }
            if (best == null) {
                val status = if (buddy.userIsSubscribedToThisBuddy()) EPresenceStatus.Offline else EPresenceStatus.PendingAuthorization
                return BuddyPresence(status, "")
            }
            // Chat counts as Available, ExtendedAway as Away, and any other type as Offline.
            val status = when (best.presenceType) {
                Xmpproster.PresenceType_Available, Xmpproster.PresenceType_Chat -> EPresenceStatus.Available
                Xmpproster.PresenceType_Away -> EPresenceStatus.Away
                Xmpproster.PresenceType_ExtendedAway -> EPresenceStatus.Away
                Xmpproster.PresenceType_DoNotDisturb -> EPresenceStatus.DoNotDisturb
                else -> EPresenceStatus.Offline
            }
            // A missing status text becomes "".
            return BuddyPresence(status, best.presenceStatusText.orEmpty())
        }
    }
}
