/*
 * Presenter for a tabbed contact list. It builds a ContactTabManager in onCreate and turns view
 * actions (pick an item, change tab or sub-filter, search, delete, favorite, call, IM) into calls
 * on the active tab's data provider or on BriaGraph services. It answers the view through
 * firePresenterEvent with Events values. mActiveItemPosition, set by the view, is the shared index
 * that most item actions read against the active provider. onCreate must run before any member
 * that touches mContactTabManager, and setupDataProviderSubscription must run after each tab
 * change so the list listener follows the active tab.
 */
package com.lanvino.voip.ui.main.contacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.BuddyRequest
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataItem
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.presence.IBuddyRequestNumberObserver
import com.lanvino.common.controller.presence.IPresenceMatcher
import com.lanvino.common.controller.presence.OwnPresenceManager
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.teams.TeamsModule
import com.lanvino.common.uiframework.helpers.ContactTabManager
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.uireusable.datatypes.ContactTabItem
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.uireusable.datatypes.IRemotePerson
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.Participant
import com.lanvino.voip.R
import io.reactivex.disposables.Disposable

open class ContactListPresenter : AbstractPresenter() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected open lateinit var mContactTabManager: ContactTabManager

    /**
     * Index into the active tab's data provider for the item being acted on, -1 until set. Nothing
     * in this class resets it, so after a tab change it keeps the old value until
     * setActiveItemPosition is called.
     */
    protected var mActiveItemPosition = -1

    /**
     * Subscription made in onCreate and disposed in onDestroy.
     */
    private var mUpdatedTabObserver: Disposable? = null

    protected val activePerson: IPersonListItem?
        get() {
            // Any exception from the lookup or the cast gives null. This includes the cast of a
            // null item, so an unmatched position also ends as null.
            var item: IPersonListItem? = null
            try {
                item = mContactTabManager.getActiveDataProvider().getItemAt(mActiveItemPosition) as IPersonListItem
            } catch (e: Exception) {
                Log.i(TAG, "Active person is null")
            }

            return item
        }

    /**
     * Each use of activePerson repeats the provider lookup, so this getter can look up the item up
     * to three times. With no item or an empty identifier it returns "-1", taken from UNKNOWN_ID.
     */
    protected val activePersonId: String
        get() = if (activePerson == null || TextUtils.isEmpty(activePerson!!.getUniqueIdentifier()))
            UNKNOWN_ID.toString()
        else
            activePerson!!.getUniqueIdentifier()

    /**
     * One listener object is shared by all providers. setupDataProviderSubscription moves it so
     * that only the active tab's provider and the buddy request provider report to it.
     */
    private val iExtendedFilterableDataProviderListener = object : IExtraFilterableDataProviderListener {

        override fun onDataLoaded(isEmpty: Boolean) {
            // isEmpty is ignored. The view gets LIST_UPDATED, then SETUP_VISIBILITY, and gets
            // SETUP_SPINER only while the buddies tab shows its requests sub-filter.
            firePresenterEvent(Events.LIST_UPDATED)

            firePresenterEvent(Events.SETUP_VISIBILITY)
            if (isRequestSubFilter()) {
                firePresenterEvent(Events.SETUP_SPINER)
            }
        }

        override fun onDataLoading() {

        }

        override fun updatedItem(position: Int?) {
            firePresenterEvent(Events.ITEM_UPDATED, position)
        }

        override fun removedItem(position: Int?) {
            firePresenterEvent(Events.REMOVED_ACTIVE_ITEM, position)
        }

        override fun addedItem() {

        }
    }

    /**
     * Kept in a field so the presenter holds a strong reference to the object it passes to
     * attachWeakObserver. onDestroy detaches this same instance.
     */
    private val mBuddyRequestNumberObserver = object : IBuddyRequestNumberObserver {
        override fun onBuddyRequestNumberChanged(newRequestCount: Int, allRequestsCount: Int) {
            handleBuddyRequestNumberChanged(newRequestCount, allRequestsCount)
        }
    }

    protected open fun handleBuddyRequestNumberChanged(newRequestCount: Int, allRequestsCount: Int) {
        // Only a positive count of new requests switches to the buddies tab with the requests
        // sub-filter. A count that drops to zero leaves the tab unchanged.
        if (newRequestCount > 0) {
            mContactTabManager.setActiveTab(GlobalConstants.EContactsFilterType.BUDDIES)
            mContactTabManager.subFilterType = mContactTabManager.SUBTYPE_REQUESTS
        }
    }

    /**
     * On the buddies tab, XMPP buddies are keyed by unique identifier and SIP buddies by contact
     * id. The LDAP and BroadWorks tabs pass the list position as their id, the Genband friends and
     * directory tabs the entry's key and kind. Other tabs carry only the tab type.
     */
    open val activeItemData: Bundle
        get() {
            val bundle = Bundle()
            // Every bundle carries the tab type, whichever branch below runs.
            bundle.putSerializable(TAG_CONTACT_TYPE, mContactTabManager.activeTab.tagName)

            when (mContactTabManager.activeTab.tagName) {
                GlobalConstants.EContactsFilterType.CONTACTS -> bundle.putString(ContactListPresenter.TAG_CONTACT_ID, activePersonId)

                GlobalConstants.EContactsFilterType.BUDDIES -> {
                    // In the requests sub-filter, mActiveItemPosition is used as an index into the
                    // buddy request provider. activePerson below still resolves the same index
                    // against the active provider.
                    if (isRequestSubFilter()) {
                        bundle.putSerializable(ContactListPresenter.REQUEST_BUDDY_ID, mContactTabManager.getBuddyReqestDataProvider().getItemAt(mActiveItemPosition) as BuddyRequest)
                    }
                    val `object` = activePerson
                    if (`object` is XmppBuddy) {
                        bundle.putString(ContactListPresenter.TAG_CONTACT_SUB_TYPE, ContactListPresenter.BUDDY_SIP_TYPE_XMPP)
                        bundle.putString(ContactListPresenter.TAG_KEY_BUDDY_UNIQUE_ID, `object`.getUniqueIdentifier())
                    } else if (`object` is SipBuddy) {
                        bundle.putString(ContactListPresenter.TAG_CONTACT_SUB_TYPE, ContactListPresenter.BUDDY_SIP_TYPE_SIP)
                        bundle.putString(ContactListPresenter.TAG_CONTACT_ID, `object`.getContactId())
                    }
                }

                // With no active item, the cast of null throws.
                GlobalConstants.EContactsFilterType.FAVORITES -> bundle.putSerializable(ContactListPresenter.FAVORITE_DATA_ID, activePerson as FavoriteDataItem)

                // Genband friends and directory entries: the entry's key and kind, a directory entry
                // also its position in the search results.
                GlobalConstants.EContactsFilterType.FRIENDS, GlobalConstants.EContactsFilterType.DIRECTORY -> (activePerson as? GenbandFriendDataObject)?.let {
                    bundle.putSerializable("FRIEND_TYPE", it.type)
                    bundle.putString("FRIEND_KEY", it.uniqueIdentifier)
                    bundle.putInt("DIRECTORY_LIST_INDEX", mActiveItemPosition)
                }

                // The position is sent as a decimal string, so position 3 becomes "3". BROADWORKS
                // uses the same key but stores an int.
                GlobalConstants.EContactsFilterType.LDAP -> bundle.putString(ContactListPresenter.TAG_CONTACT_ID, java.lang.Integer.toString(mActiveItemPosition))
                // BroadWorksContactDisplayPresenter reads the directory position as an int.
                GlobalConstants.EContactsFilterType.BROADWORKS -> bundle.putInt(ContactListPresenter.TAG_CONTACT_ID, mActiveItemPosition)
                else -> {
                }
            }
            return bundle
        }

    /**
     * Each of these getters reads BriaGraph on every access and caches nothing.
     */
    private val teams: TeamsModule
        get() = BriaGraph.teams

    private val buddyComparator: BuddyComparator
        get() = BriaGraph.buddyComparator

    private val phoneCtrl: PhoneController
        get() = BriaGraph.phoneCtrl

    private val buddyRequests: BuddyRequests
        get() = BriaGraph.buddyRequests

    private val accounts: IAccounts
        get() = BriaGraph.accounts

    private val sipBuddyAccounts: SipBuddyAccounts
        get() = BriaGraph.sipBuddyAccounts

    private val ownPresenceManager: OwnPresenceManager
        get() = BriaGraph.ownPresenceManager

    fun getDataProvider(): IContactActionDataProvider<*>? {
        return mContactTabManager.getActiveDataProvider()
    }

    /**
     * The active provider must implement IRemotePerson, otherwise the cast throws
     * ClassCastException. The same applies to the two methods below.
     */
    open fun clearAllSearchData() {
        (mContactTabManager.getActiveDataProvider() as IRemotePerson).clearAllSearchData()
    }

    open fun startRemoteProcess(query: CharSequence) {
        (mContactTabManager.getActiveDataProvider() as IRemotePerson).startRemoteProcess(query)
    }

    open fun stopRemoteProcess() {
        (mContactTabManager.getActiveDataProvider() as IRemotePerson).stopRemoteProcess()
    }

    @SuppressLint("RxSubscribeOnError")
    public override fun onCreate() {
        super.onCreate()
        // Must come before the two lines below, which both go through the manager.
        mContactTabManager = ContactTabManager(context, BriaGraph.settings,
                BriaGraph.accounts, BriaGraph.buddies, BriaGraph.xmppBuddies,
                BriaGraph.sipBuddies, BriaGraph.buddyRequests, BriaGraph.favoritesApi,
                BriaGraph.contactsApi.observable, BriaGraph.contactsApi, teams,
                buddyComparator, sipBuddyAccounts, BriaGraph.licenseController)
        buddyRequests.buddyRequestNumberObservable.attachWeakObserver(mBuddyRequestNumberObserver)

        // Each emission, whatever its value, asks the view to rebuild its tabs.
        mUpdatedTabObserver = mContactTabManager.getUpdatedTabObserver().subscribe { o -> firePresenterEvent(Events.REINIT_TABS) }

    }

    public override fun onDestroy() {
        super.onDestroy()

        buddyRequests.buddyRequestNumberObservable.detachObserver(mBuddyRequestNumberObserver)

        // Null when onCreate never ran.
        if (mUpdatedTabObserver != null)
            mUpdatedTabObserver!!.dispose()
    }

    fun getAllBuddyAddableAccounts(): List<Account> {
        return accounts.getAccounts(AccountsFilter.ACTIVE_IM_NO_HARDWIRED)
    }

    /**
     * True only when the sub-filter is requests and the active tab is buddies. A requests
     * sub-filter left over from the buddies tab does not count on another tab.
     */
    open fun isRequestSubFilter() = mContactTabManager.subFilterType == mContactTabManager.SUBTYPE_REQUESTS && mContactTabManager.activeTab.tagName === GlobalConstants.EContactsFilterType.BUDDIES

    fun getActiveTab(): ContactTabItem {
        return mContactTabManager.activeTab
    }

    open val allTabs: ArrayList<ContactTabItem>
        get() = mContactTabManager.getAllTabList()!!

    fun changedFilterTab(activeTab: GlobalConstants.EContactsFilterType) {
        // Order matters: the new tab must be active before the subscription picks its provider,
        // and the view is told only after loading has started.
        setActiveTab(activeTab)
        setupDataProviderSubscription()
        firePresenterEvent(Events.FILTER_TYPE_CHANGED)
    }

    fun setActiveItemPosition(activeItemPosition: Int) {
        mActiveItemPosition = activeItemPosition
    }

    fun setActiveTab(activeTab: GlobalConstants.EContactsFilterType) {
        mContactTabManager.setActiveTab(activeTab)
    }

    fun viewEditScreen() {
        // The bundle is built before the branch, so both edit screens get the same tab data. Only
        // the contact edit screen also gets ACTION_EDIT.
        val bundle = activeItemData

        if (activePerson is XmppBuddy) {
            firePresenterEvent(Events.SHOW_BUDDY_EDIT_SCREEN, bundle)
        } else {
            bundle.putString(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_EDIT)
            firePresenterEvent(Events.SHOW_CONTACT_EDIT_SCREEN, bundle)
        }
    }

    fun addContactToFavorite() {
        // Blocks the calling thread until the lookup finishes. activePersonId is used as the
        // contact id, so with no active item the lookup is for "-1".
        val contact = BriaGraph.contactsApi.getContact().byId(activePersonId).asMaybe().blockingGet() as Contact?
        if (contact != null) {
            // A null display name is stored as an empty string.
            val favoriteItem = FavoriteDataItem.builder(contact.getIntId(), if (contact.getDisplayName() != null) contact.getDisplayName()!! else "")
                    .setImageUri(contact.getPhotoUri())
                    .build()
            // The toast appears only on success; a failed add shows nothing.
            if (BriaGraph.favoritesApi.addFavorite(favoriteItem)) {
                firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tFavoriteAddSuccess))
            }
        }
    }

    fun isContactFavorite(): Boolean {
        return BriaGraph.favoritesApi.isContactFavorite(activePersonId)
    }

    fun getPresenceMatcher(): IPresenceMatcher? {
        return mContactTabManager.activeTab.presenceMatcher
    }

    fun acceptAllBuddyRequests() {
        buddyRequests.acceptAllBuddyRequests()

    }

    fun declineAllBuddyRequests() {
        buddyRequests.declineAllBuddyRequests()
    }

    fun setupDataProviderSubscription() {
        // The listener is first detached from every provider, so that it is never attached to the
        // same provider twice.
        for (item in mContactTabManager.getAllDataProviders()) {
            item.detachWeakListenerV2(iExtendedFilterableDataProviderListener)
        }
        val allTabList = mContactTabManager.getAllTabList()
        if (allTabList != null) {
            for (item in allTabList) {
                // Attaches to, and starts loading, the provider of each tab item whose tag matches
                // the active tab.
                if (item.tagName === mContactTabManager.activeTab.tagName) {
                    item.dataProvider.attachWeakListenerV2(iExtendedFilterableDataProviderListener)
                    item.dataProvider.initializeLoadingData()
                }
            }
        }
        // The buddy request provider is attached whatever the tab is. Its callbacks reach the same
        // listener, and removedItem fires REMOVED_ACTIVE_ITEM.
        mContactTabManager.getBuddyReqestDataProvider().attachWeakListenerV2(iExtendedFilterableDataProviderListener)
    }

    val errorDataString: String
        get() = if (mContactTabManager.activeTab.hasRemoteContact && !isNetworkConnected)
            resources.getString(R.string.tNoInternetConnection)
        else
            resources.getString(mContactTabManager.getActiveDataProvider().getErrorDataString())

    val loadingString: String
        get() = resources.getString(mContactTabManager.activeTab.loadingStringId)

    fun isDataProviderEmpty(): Boolean {
        return mContactTabManager.getActiveDataProvider().getItemsCount() == 0
    }

    val isDataProviderLoading: Boolean
        get() = (mContactTabManager.getActiveDataProvider() as IFilterableDataProvider<*>).isDataLoading

    fun canDeleteActiveItem(): Boolean {
        return mContactTabManager.getActiveDataProvider().canDeleteActiveItem(mActiveItemPosition)
    }

    fun canSendImActiveItem(): Boolean {
        return mContactTabManager.getActiveDataProvider().checkIMAvailableForContact(mActiveItemPosition)
    }

    open fun deleteActiveItem() {
        mContactTabManager.getActiveDataProvider().removeActiveItem(mActiveItemPosition)
    }

    open fun deleteActiveItemFromFavorite() {
        // "-1" parses to -1, and a non-numeric id throws NumberFormatException.
        val activeId = Integer.parseInt(activePersonId)
        val favoriteItem = BriaGraph.favoritesApi.getFavorite(activeId) as FavoriteDataItem

        // The removed item goes to the view before deletion so undoFavoriteRemove can add it back.
        // The row is removed from the list only on the favorites tab, but the stored favorite is
        // always removed.
        firePresenterEvent(Events.SHOW_UNDO_ACTION_FOR_REMOVE, favoriteItem)

        when (mContactTabManager.activeTab.tagName) {
            GlobalConstants.EContactsFilterType.FAVORITES -> mContactTabManager.getActiveDataProvider().removeActiveItem(mActiveItemPosition)
            else -> {}
        }
        BriaGraph.favoritesApi.removeFavorite(activeId)
    }

    fun clearAllFavorites(): Boolean {
        return BriaGraph.favoritesApi.clearAllFavorites()
    }

    open fun viewDetailsScreen() {
        // Favorites start a call flow; every other tab opens the details screen.
        if (mContactTabManager.activeTab.tagName === GlobalConstants.EContactsFilterType.FAVORITES) {
            handleFavoriteView()
        } else {
            showDetailsScreen()
        }
    }

    protected open fun showDetailsScreen() {
        firePresenterEvent(Events.SHOW_DETAILS_SCREEN, activeItemData)
    }

    fun handleFavoriteView() {
        val favoriteItem = activePerson as FavoriteDataItem
        val preferredAction = favoriteItem.preferredAction
        // 1 calls the remembered address directly, anything else asks for a number
        when (preferredAction) {
            // Cases 0 and else both run the number lookup through offloadLightWork, because
            // scheduleFavoriteCallOptionsPopup loads numbers with a blocking call. Case 1 requires
            // a non-null preferredAddress, otherwise the assertion throws.
            0 -> this.offloadLightWork(Runnable { scheduleFavoriteCallOptionsPopup(favoriteItem) })
            1 -> directlyCallFavorite(favoriteItem, favoriteItem.preferredAddress!!)
            else -> this.offloadLightWork(Runnable { scheduleFavoriteCallOptionsPopup(favoriteItem) })
        }
    }

    fun undoFavoriteRemove(favoriteItem: FavoriteDataItem) {
        BriaGraph.favoritesApi.addFavorite(favoriteItem)
    }

    fun directlyCallFavorite(favoriteItem: FavoriteDataItem, number: String) {
        // The click is reported before the call attempt, so a failed call is still counted.
        BIAnalytics.get().reportUIClick("dial-from-Favorites-listing")

        // When call returns false, the controller's last error text is shown.
        if (!phoneCtrl.call(number, null, favoriteItem.name, CallData.ECallType.Generic)) {
            firePresenterEvent(Events.SHOW_TOAST, phoneCtrl.lastError.description)
        }
    }

    private fun scheduleFavoriteCallOptionsPopup(item: FavoriteDataItem) {
        // With no numbers the user gets a toast. With exactly one, the call goes straight to its
        // secondaryText. With two or more, the dialog gets the item and the full list.
        val allNumbers = BriaGraph.favoritesApi.loadPhoneNumbersBlocking(item)

        if (allNumbers.isEmpty()) {
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tFavoriteNoNumbers))
        } else if (allNumbers.size == 1) {
            directlyCallFavorite(item, allNumbers[0].secondaryText!!)
        } else {
            val bundle = Bundle(2)
            bundle.putParcelable(KEY_FAVORITE_ITEM, item)
            bundle.putParcelableArrayList(KEY_FAVORITE_NUMBERS, allNumbers)
            firePresenterEvent(Events.FAVORITE_CALL_OPTION_DIALOG, bundle)
        }
    }

    fun updateFavoriteCallChoice(favoriteItem: FavoriteDataItem, phoneNumber: String?, isPreferred: Boolean) {
        BriaGraph.favoritesApi.updateFavoriteCallChoice(favoriteItem, phoneNumber, isPreferred)
    }

    fun initSearch(queryForSearch: String) {
        mContactTabManager.getActiveDataProvider().filterDataProvider(queryForSearch)
    }

    val isNetworkConnected: Boolean
        get() = BriaGraph.networkModule.getConnectionType() !== INetworkObserver.ENetworkType.NONE

    fun setSubFilterType(position: Int) {
        // The old value is captured before being overwritten so a move away from requests can be
        // detected.
        val oldFilter = mContactTabManager.subFilterType
        mContactTabManager.subFilterType = position

        // All and Online stay on the same data and only filter it by availability. Leaving
        // requests changes what the list shows, so the view is also told. Any other position, such
        // as requests, only notifies the view and applies no filter.
        if (position == mContactTabManager.SUBTYPE_ALL || position == mContactTabManager.SUBTYPE_ONLINE) {
            mContactTabManager.getActiveDataProvider().filterDataProvider(switcherAvailabiity(position))
            if (oldFilter == mContactTabManager.SUBTYPE_REQUESTS) {
                firePresenterEvent(Events.FILTER_TYPE_CHANGED)
            }
        } else {
            firePresenterEvent(Events.FILTER_TYPE_CHANGED)
        }
    }

    /**
     * Any position other than All or Online falls back to All.
     */
    fun switcherAvailabiity(position: Int): BuddyAvailability {
        return if (position == mContactTabManager.SUBTYPE_ALL) {
            BuddyAvailability.All
        } else if (position == mContactTabManager.SUBTYPE_ONLINE) {
            BuddyAvailability.Online
        } else {
            BuddyAvailability.All
        }
    }

    fun sendIm() {
        val bundle = Bundle()
        val buddyIds = ArrayList<String>()
        // The key comes from the active provider for the current position. Participant parses it,
        // and any type other than SIP opens an XMPP conversation.
        val buddyKey = mContactTabManager.getActiveDataProvider().makeKeyForSendIm(mActiveItemPosition)
        buddyIds.add(buddyKey)
        bundle.putStringArrayList(BUDDY_IDS, buddyIds)
        val chatPartnerType = if (Participant(buddyKey).type === Participant.EParticipantType.SIP) ChatType.SIP else ChatType.XMPP
        bundle.putInt(CONVERSATION_TYPE, chatPartnerType.typeId)
        firePresenterEvent(Events.SHOW_IM_CONVERSATION, bundle)
    }

    fun areRequestsButtonsVisible(): Boolean {
        // Needs the requests sub-filter and at least two requests; with exactly one request the
        // bulk buttons stay hidden.
        return isRequestSubFilter() && mContactTabManager.getBuddyReqestDataProvider().getItemsCount() > 1
    }

    /**
     * The search text is stored on the tab item, so each tab remembers its own query.
     */
    val searchQuery: String
        get() = mContactTabManager.activeTab.lastSearchString

    fun setSearchQuery(searchString: String) {
        mContactTabManager.activeTab.lastSearchString = searchString
    }

    fun isPresenceStatusOffline(): Boolean {
        // A missing presence counts as not offline.
        return (ownPresenceManager.presence != null
                && ownPresenceManager.presence!!.isStatusOffline())
    }

    /**
     * Event types the view receives through firePresenterEvent. Some carry a payload: a position,
     * a bundle, a string or a FavoriteDataItem.
     */
    enum class Events : IPresenterEventTypeEnum {
        FILTER_TYPE_CHANGED,
        LIST_UPDATED,
        ITEM_UPDATED,
        REMOVED_ACTIVE_ITEM,
        SHOW_TOAST,
        FAVORITE_CALL_OPTION_DIALOG,
        SHOW_CONTACT_EDIT_SCREEN,
        SHOW_BUDDY_EDIT_SCREEN,
        SHOW_UNDO_ACTION_FOR_REMOVE,
        SETUP_VISIBILITY,
        SETUP_SPINER,
        REINIT_TABS,
        SHOW_DETAILS_SCREEN,
        SHOW_IM_CONVERSATION
    }

    open fun isRequestAvailable(): Boolean {
        // Unlike areRequestsButtonsVisible, a single request is enough here.
        return mContactTabManager.getBuddyReqestDataProvider().getItemsCount() > 0
    }

    fun getSubFilterType(): Int {
        return mContactTabManager.subFilterType
    }

    companion object {

        /**
         * Bundle keys read by the screens these events open.
         */
        private val BUDDY_IDS = "BUDDY_IDS"
        private val CONVERSATION_TYPE = "CONVERSATION_TYPE"

        const val FAVORITE_DATA_ID = "FAVORITE_DATA_ID"
        /**
         * Turned into the string "-1" by activePersonId when there is no usable item.
         */
        const val UNKNOWN_ID = -1
        private const val TAG = "ContactListPresenter"

        private val TAG_CONTACT_TYPE = "CONTACT_TYPE"
        private val TAG_CONTACT_SUB_TYPE = "CONTACT_SUB_TYPE"
        private val TAG_CONTACT_ID = "CONTACT_ID"
        private val TAG_KEY_BUDDY_UNIQUE_ID = "KEY_BUDDY_ID"

        private val BUDDY_SIP_TYPE_XMPP = "XMPP"
        private val BUDDY_SIP_TYPE_SIP = "SIP"

        private val REQUEST_BUDDY_ID = "REQUEST_BUDDY_ID"

        const val KEY_FAVORITE_NUMBERS = "KEY_FAVORITE_NUMBERS"
        const val KEY_FAVORITE_ITEM = "KEY_FAVORITE_ITEM"

    }
}
