/*
 * Builds the set of contact-screen tabs, each a ContactTabItem pairing a label, presence matcher
 * and data provider. It picks one of three layouts from feature settings and tracks which tab is
 * active, plus a sub-filter that can redirect the buddy or friends tab to a separate buddy-request
 * provider. As a settings, settings-owner and account observer, it toggles tab visibility or
 * rebuilds the whole list when those inputs change. After each visibility change it emits on
 * updateTabVisibilityObservable so listeners can refresh.
 */
package com.lanvino.common.uiframework.helpers

import android.content.Context
import android.net.Uri

import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.Accounts
import com.lanvino.common.controller.accounts.core.IAccountObserver
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.broadworks.BroadworksDataProvider
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.buddy.SipBuddies
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.v2.BriaTeamsDataProvider
import com.lanvino.common.controller.contacts.buddy.v2.BuddyDataProvider
import com.lanvino.common.controller.contacts.buddy.v2.BuddyRequestDataProvider
import com.lanvino.common.controller.contacts.genband.FriendPresenceMatcher
import com.lanvino.common.controller.contacts.genband.GenbandDirectoryDataProvider
import com.lanvino.common.controller.contacts.genband.GenbandFriendsDataProvider
import com.lanvino.common.controller.contacts.ldap.LdapDataProvider
import com.lanvino.common.controller.contacts.local.ContactsApi
import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataProvider
import com.lanvino.common.controller.contacts.local.favorites.FavoritesApi
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.license.LicenseController
import com.lanvino.common.controller.presence.BuddyPresenceMatcher
import com.lanvino.common.controller.presence.ContactPresenceMatcher
import com.lanvino.common.controller.presence.FavoritePresenceMatcher
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.ISettingsOwnerObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.teams.TeamsModule
import com.lanvino.common.uireusable.dataprovider.ContactDataProviderV2
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.datatypes.ContactTabItem
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.GlobalConstants

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.EnumSet

/**
 * Registers itself as an observer in init, so it starts receiving settings and account callbacks
 * as soon as it is constructed.
 */
open class ContactTabManager(
    private val context: Context,
    private val settings: Settings,
    private val accounts: IAccounts,
    private val buddies: Buddies,
    private val xmppBuddies: XmppBuddies,
    private val sipBuddies: SipBuddies,
    private val buddyRequests: BuddyRequests,
    private val favoritesApi: FavoritesApi,
    private val contactChangedObservable: Observable<Uri>,
    private val contactsApi: ContactsApi,
    private val teams: TeamsModule,
    private val buddyComparator: BuddyComparator,
    private val sipBuddyAccounts: SipBuddyAccounts,
    private val licenseController: LicenseController
) : ISettingsObserver, ISettingsOwnerObserver, IAccountObserver {

    // Emits whenever the visibility of the tabs changes.
    val updateTabVisibilityObservable: PublishSubject<Any> = PublishSubject.create<Any>()

    // Settings that affect which tabs are visible
    private val mObservedSettings = EnumSet.of(
        ESetting.FeatureImps,
        ESetting.ImPresence,
        ESetting.LdapEnabled
    )

    /**
     * Kept outside tabList, so rebuilding the tabs never replaces it. It is served only through
     * getActiveDataProvider's request case, getBuddyReqestDataProvider and the end of
     * getAllDataProviders.
     */
    private var mBuddyRequestDataProvider: BuddyRequestDataProvider
    /**
     * Each initialize* method assigns this, so after init it is always set. Until a later
     * setActiveTab, it points at the CONTACTS tab of the current list.
     */
    lateinit var activeTab: ContactTabItem
        private set

    /**
     * These constants are the values compared against subFilterType. In this class, only
     * SUBTYPE_REQUESTS changes which provider is returned.
     */
    var SUBTYPE_ALL // to display all items
            = 0
        private set
    val SUBTYPE_ONLINE // to display only online buddies
            = 1
    val SUBTYPE_REQUESTS // to display only buddy requests
            = 2
    /**
     * reInit resets this to SUBTYPE_ALL; otherwise it keeps whatever callers assign.
     */
    var subFilterType = SUBTYPE_ALL

    /**
     * Tabs are held in the order the initializer adds them. This property must be declared above
     * the init block, or it would still be null when initializeTabs runs and every tabList?.add
     * would silently do nothing.
     */
    private var tabList: ArrayList<ContactTabItem>? = ArrayList()

    /**
     * Tabs are built before observers attach, so a callback cannot reach setTabVisibility while
     * the list is still empty.
     */
    init {
        initializeTabs()
        mBuddyRequestDataProvider = BuddyRequestDataProvider(buddyRequests)
        // Only the three settings in mObservedSettings trigger onSettingsChanged; FeatureLdap and
        // FeatureGenband changes are not delivered here.
        settings.attachWeakObserver(this, mObservedSettings)
        settings.attachWeakOwnerObserver(this)
        accounts.attachStateObserver(this)
    }

    /**
     * Builds four tabs: contacts, friends, directory and favorites. The !! calls throw if the
     * Genband contact module or any SIP account is missing.
     */
    private fun initializeGenbandTabs() {
        val contacts = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.CONTACTS,
            textResId = R.string.tSwitchToContacts,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = ContactPresenceMatcher(context, sipBuddies),
            dataProvider = ContactDataProviderV2(
                context,
                settings,
                contactChangedObservable,
                contactsApi,
                BriaGraph.getContactsDB(),
                buddies,
                sipBuddyAccounts,
                licenseController
            )
        )
        tabList?.add(contacts)
        val friends = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.FRIENDS,
            textResId = R.string.tFriends,
            isStartForBuddy = true,
            loadingIndicatorTextId = R.string.tFriendsLoading,
            presenceMatch = FriendPresenceMatcher(
                context,
                BriaGraph.getGenbandContactModule()
            ),
            dataProvider = GenbandFriendsDataProvider(
                BriaGraph.getGenbandContactModule()!!,
                buddies
            )
        )
        tabList?.add(friends)
        // Used only for the directory tab's starting visibility; from then on,
        // onChannelStateChanged keeps that visibility current.
        val genbandSipAccount = accounts.getAccount(AccountsFilter.SIP)
        // The directory tab is marked isSelected, yet activeTab is still set to contacts below.
        val directory = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.DIRECTORY,
            textResId = R.string.tDirectory,
            loadingIndicatorTextId = R.string.tDirectoryLoading,
            dataProvider = GenbandDirectoryDataProvider(BriaGraph.getGenbandContactModule()!!),
            canSearch = true,
            isSelected = true,
            visibility = genbandSipAccount!!.state === ERegistrationState.Registered
        )
        tabList?.add(directory)
        val favorite = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.FAVORITES,
            textResId = R.string.tFavorites,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = FavoritePresenceMatcher(context, sipBuddies),
            dataProvider = FavoriteDataProvider(favoritesApi, buddies),
            hasTabView = true,
            lineSeparator = true
        )
        tabList?.add(favorite)
        activeTab = contacts
    }

    /**
     * Builds contacts and buddies, then broadworks and LDAP only if their features are on when
     * this runs, then favorites.
     */
    private fun initializeGenericTabs() {
        val contacts = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.CONTACTS,
            textResId = R.string.tSwitchToContacts,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = ContactPresenceMatcher(context, sipBuddies),
            dataProvider = ContactDataProviderV2(context, settings, contactChangedObservable, contactsApi, BriaGraph.getContactsDB(), buddies, sipBuddyAccounts, licenseController)
        )
        tabList?.add(contacts)
        // From here on, the local name buddies shadows the constructor property. Inside this
        // item's own initializer the property is still what is used, but favorites below has to
        // write this.buddies.
        val buddies = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.BUDDIES,
            textResId = R.string.tSwitchToBuddies,
            isStartForBuddy = true,
            loadingIndicatorTextId = R.string.tBuddiesLoading,
            presenceMatch = BuddyPresenceMatcher(context, buddies),
            dataProvider = BuddyDataProvider(
                buddies,
                sipBuddyAccounts,
                buddyComparator,
                teams,
                accounts
            ),
            visibility = calculateForBuddyTabVisibility()
        )
        tabList?.add(buddies)
        // The broadworks tab is only ever added while full broadworks is enabled, so its
        // visibility starts out true. No observer callback here hides or re-adds it; only a
        // rebuild does.
        if (BriaGraph.getBroadWorksModule().isBroadworksFullEnabled) {
            val broadworks = ContactTabItem(
                tagName = GlobalConstants.EContactsFilterType.BROADWORKS,
                textResId = R.string.tDirectory,
                loadingIndicatorTextId = R.string.tContactsLoading,
                dataProvider = BroadworksDataProvider(BriaGraph.getBroadWorksModule()),
                visibility = BriaGraph.getBroadWorksModule().isBroadworksFullEnabled
            )
            tabList?.add(broadworks)
        }
        // The LDAP tab exists only if LDAP was on when the tabs were built. If LdapEnabled turns
        // on later, setTabVisibility finds no LDAP tab and nothing changes until reInit.
        if (isLdapFeature()) {
            val ldap = ContactTabItem(
                tagName = GlobalConstants.EContactsFilterType.LDAP,
                textResId = R.string.tDirectory,
                loadingIndicatorTextId = R.string.tBuddiesLoading,
                dataProvider = LdapDataProvider(BriaGraph.getLdapModule()),
                canSearch = true,
                visibility = isLdapFeature()
            )
            tabList?.add(ldap)
        }
        val favorites = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.FAVORITES,
            textResId = R.string.tFavorites,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = FavoritePresenceMatcher(context, sipBuddies),
            dataProvider = FavoriteDataProvider(favoritesApi, this.buddies),
            hasTabView = true,
            lineSeparator = true
        )
        tabList?.add(favorites)
        activeTab = contacts
    }

    /**
     * The teams tab is listed first, but activeTab still ends up as contacts. The local teams
     * shadows the constructor property, hence this.teams in the buddies provider.
     */
    private fun initializeTeamsTabs() {
        val teams = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.TEAM,
            textResId = R.string.tSwitchToTeamTab,
            isStartForBuddy = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = BuddyPresenceMatcher(context, buddies),
            dataProvider = BriaTeamsDataProvider(xmppBuddies, BriaGraph.getTeams(), buddyComparator, accounts),
            iconResId = R.drawable.contacts_screen_tab_team
        )
        tabList?.add(teams)
        val contacts = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.CONTACTS,
            textResId = R.string.tSwitchToContacts,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = ContactPresenceMatcher(context, sipBuddies),
            dataProvider = ContactDataProviderV2(context, settings, contactChangedObservable, contactsApi, BriaGraph.getContactsDB(), buddies, sipBuddyAccounts, licenseController),
            iconResId = R.drawable.team_tab_contact_selector
        )
        tabList?.add(contacts)
        val buddies = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.BUDDIES,
            textResId = R.string.tSwitchToBuddies,
            isStartForBuddy = true,
            loadingIndicatorTextId = R.string.tBuddiesLoading,
            presenceMatch = BuddyPresenceMatcher(context, buddies),
            dataProvider = BuddyDataProvider(
                buddies,
                sipBuddyAccounts,
                buddyComparator,
                this.teams,
                accounts
            ),
            visibility = calculateForBuddyTabVisibility(),
            iconResId = R.drawable.team_tab_buddies_selector
        )
        tabList?.add(buddies)
        val favorites = ContactTabItem(
            tagName = GlobalConstants.EContactsFilterType.FAVORITES,
            textResId = R.string.tFavorites,
            isStartForSearch = true,
            loadingIndicatorTextId = R.string.tContactsLoading,
            presenceMatch = FavoritePresenceMatcher(context, sipBuddies),
            dataProvider = FavoriteDataProvider(favoritesApi, this.buddies),
            iconResId = R.drawable.team_tab_favorite_selector,
            hasTabView = true,
            lineSeparator = true
        )
        tabList?.add(favorites)
        activeTab = contacts
    }

    /**
     * True only when the LDAP feature flag and the LDAP-enabled setting are both on. Both are read
     * through Settings.get(context).
     */
    private fun isLdapFeature(): Boolean {
        return Settings.get(context).getBool(ESetting.FeatureLdap) &&
                Settings.get(context).getBool(ESetting.LdapEnabled)
    }

    /**
     * Without FeatureX, the result is just the IMPS check. With FeatureX, IMPS must be on and
     * there must be either a non-hardwired XMPP setup or a SIP account with IM presence. Example:
     * one hardwired XMPP account and no IM-presence SIP account gives noOwnXmppAccounts = true and
     * an empty SIP list, so the result is false. Two XMPP accounts give true whenever IMPS is on.
     */
    fun calculateForBuddyTabVisibility(): Boolean {
        val impsEnabled = ImpsUtils.isImpsFeatureEnabled() && ImpsUtils.isImpsEnabled()
        if (Settings.get(context).getBool(ESetting.FeatureX)) {
            val xmppAccountList = Accounts.get(context).getAccounts(AccountsFilter.XMPP)
            val sipAccountList = Accounts.get(context).getAccounts(IAccountsFilter { account ->
                account.type == EAccountType.Sip && account.getBool(EAccountSetting.IsIMPresence) })
            // true when there is no XMPP account other than a single hardwired one
            val noOwnXmppAccounts = xmppAccountList.size == 1 && xmppAccountList[0].getBool(EAccountSetting.Hardwired) ||
                    xmppAccountList.isEmpty()
            // && binds tighter than ||, so the line above reads as (exactly one account and it is
            // hardwired) or no accounts at all.
            return impsEnabled && (!noOwnXmppAccounts || sipAccountList.isNotEmpty())
        }
        return impsEnabled
    }

    // returns only active provider.
    fun getActiveDataProvider(): IContactActionDataProvider<IPersonListItem> {
        return if ((activeTab.tagName === GlobalConstants.EContactsFilterType.BUDDIES ||
                    activeTab.tagName === GlobalConstants.EContactsFilterType.FRIENDS)
            && subFilterType == SUBTYPE_REQUESTS
        ) {
            mBuddyRequestDataProvider as IContactActionDataProvider<IPersonListItem>
        } else activeTab.dataProvider
    }

    /**
     * Collects one provider per tab in list order, then the request provider last, so the size is
     * always tabList size plus one.
     */
    fun getAllDataProviders(): ArrayList<IContactActionDataProvider<IPersonListItem>> {
        val result: ArrayList<IContactActionDataProvider<IPersonListItem>> = ArrayList()
        tabList?.forEach { result.add(it.dataProvider) }
        result.add(mBuddyRequestDataProvider)
        return result
    }

    /**
     * Returns the live list, so callers see every later rebuild or visibility change.
     */
    fun getAllTabList() = tabList

    fun getBuddyReqestDataProvider() = mBuddyRequestDataProvider

    /**
     * Returns the first tab with the tag, or null when the current layout has no such tab.
     */
    fun getContactTabItem(tagName: GlobalConstants.EContactsFilterType): ContactTabItem? {
        tabList?.forEach { if (it.tagName == tagName) { return it } }
        return null
    }

    fun getUpdatedTabObserver(): PublishSubject<Any> {
        return updateTabVisibilityObservable
    }

    /**
     * Clears and refills the same list, creating new items and data providers, so earlier
     * visibility toggles are recomputed. The Genband layout wins over FeatureX when both are on.
     */
    fun initializeTabs() {
        tabList?.clear()
        if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
            initializeGenbandTabs()
        } else if (Settings.get(context).getBool(ESetting.FeatureX)) {
            initializeTeamsTabs()
        } else {
            initializeGenericTabs()
        }
    }

    /**
     * Reacts only to the SIP channel of SIP accounts, whichever account it is. Any state other
     * than Registered hides the directory tab. The event is emitted even in layouts with no
     * DIRECTORY tab, where setTabVisibility changes nothing.
     */
    override fun onChannelStateChanged(
        account: Account,
        channel: AbstractRegistrationManager.RegistrationChannelId,
        state: IRegistrationChannelState
    ) {
        if (account.type === EAccountType.Sip && channel.getChannel() === ERegistrationChannel.Sip) {
            if (state === ESipRegistrationState.Registered) {
                setTabVisibility(
                    GlobalConstants.EContactsFilterType.DIRECTORY,
                    true
                )
            } else {
                setTabVisibility(
                    GlobalConstants.EContactsFilterType.DIRECTORY,
                    false
                )
            }
            updateTabVisibilityObservable.onNext(Any())
        }
    }

    /**
     * Rebuilds everything, but emits nothing on updateTabVisibilityObservable.
     */
    override fun onOwnerChanged() {
        reInit()
    }

    /**
     * The two checks are independent, so a change touching both the IMPS or presence settings and
     * LdapEnabled emits twice.
     */
    override fun onSettingsChanged(changedSettings: Set<ESetting>) {
        if (changedSettings.contains(ESetting.FeatureImps) || changedSettings.contains(ESetting.ImPresence)) {
            setTabVisibility(
                GlobalConstants.EContactsFilterType.BUDDIES,
                calculateForBuddyTabVisibility()
            )
            updateTabVisibilityObservable.onNext(Any())
        }
        if (changedSettings.contains(ESetting.LdapEnabled)) {
            setTabVisibility(
                GlobalConstants.EContactsFilterType.LDAP,
                isLdapFeature()
            )
            updateTabVisibilityObservable.onNext(Any())
        }
    }

    /**
     * The interface requires these overrides; registration state is handled per channel in
     * onChannelStateChanged instead.
     */
    override fun onStateChanged(account: Account, state: ERegistrationState) { }
    override fun onUpdateRequested(account: Account?, changedSettings: Set<EAccountSetting?>?) { }

    /**
     * The sub-filter is reset after rebuilding, so getActiveDataProvider returns the new active
     * tab's own provider rather than the request provider.
     */
    fun reInit() {
        initializeTabs()
        subFilterType = SUBTYPE_ALL
    }

    /**
     * If no tab carries the tag, activeTab keeps its previous value.
     */
    fun setActiveTab(activeTab: GlobalConstants.EContactsFilterType) {
        tabList?.forEach { if (it.tagName == activeTab) { this.activeTab = it } }
    }

    /**
     * Sets the flag on every tab with the tag and emits nothing itself; the callbacks above emit
     * after calling it.
     */
    fun setTabVisibility(
        tag: GlobalConstants.EContactsFilterType,
        value: Boolean
    ) {
        getAllTabList()!!.forEach { if (it.tagName == tag) { it.visibility = value } }
    }
}
