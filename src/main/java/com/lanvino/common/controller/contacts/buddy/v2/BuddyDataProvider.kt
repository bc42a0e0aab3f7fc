/*
 * Supplies the buddy list for a contacts screen on top of AbstractFilterableListDataProvider.
 * provideFullDataSet builds the list from buddies.allBuddies: it drops team buddies, keeps those
 * accepted by the current availability filter, sorts with the comparator, and records alphabet
 * section letters and their start positions along the way. provideFilteredDataSet then narrows
 * that list by the text query. A weak observer on Buddies rebuilds the list when the buddy list
 * changes, and on presence changes while the Online filter is active. The position-based actions
 * fetch the item at a position and branch on whether it is a SIP or an XMPP buddy.
 */
package com.lanvino.common.controller.contacts.buddy.v2

import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.buddy.accept
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.teams.TeamsModule
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.Log

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BuddyDataProvider(private val buddies: Buddies,
                        private val sipBuddyAccounts: SipBuddyAccounts,
                        private val buddyComparator: BuddyComparator,
                        private val teams: TeamsModule,
                        private val accounts: IAccounts) : AbstractFilterableListDataProvider<IPersonListItem>(), IContactActionDataProvider<IPersonListItem> {

    private val TAG = "BuddyDataProvider"

    /**
     * Read by provideFullDataSet through accept; assigning it directly does not rebuild the list,
     * while filterDataProvider(BuddyAvailability) sets it and then refilters.
     */
    var buddyFilterType = BuddyAvailability.All

    /**
     * Parallel lists: the i-th letter starts at the i-th position. For example, sorted names Amy,
     * Ann and Bob give letters [A, B] and positions [0, 2].
     */
    private val alphabetStrings = ArrayList<String>()
    private var alphabetPositions: ArrayList<Int>? = ArrayList<Int>(20)
    /**
     * Counts the items indexed since the last clearIndexerContent, so it is the position of the
     * next item.
     */
    private var counterSelectionsPosition: Int = 0

    /**
     * Holds only the most recent listener attached through attachWeakListenerV2 and is used for
     * single-row updates; detaching any listener clears it.
     */
    private var mIBuddyDataProviderListenerListener: IExtraFilterableDataProviderListener? = null

    private val mBuddyObserver = object : Buddies.IObserver {
        override fun onBuddyListUpdated() {
            refilter()
        }

        override fun onBuddyPresenceChanged(buddy: Buddy) {
            // Yields -1 when the buddy is not currently displayed, in which case no row update is
            // sent.
            val index = mDisplayedData.indexOfFirst { it.uniqueIdentifier == buddy.uniqueIdentifier }
            if (index >= 0 ) {
                mIBuddyDataProviderListenerListener?.updatedItem(index)
            }
            // Under the Online filter a presence change can add or remove the buddy, so the whole
            // list is rebuilt rather than one row.
            if (buddyFilterType == BuddyAvailability.Online) {
                refilter()
            }
        }
    }

    init {
        // The observer is kept in a field so it stays reachable for as long as this provider
        // exists.
        buddies.observable.attachWeakObserver(mBuddyObserver)
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        attachWeakListener(iExtraFilterableDataProviderListener)
        mIBuddyDataProviderListenerListener = iExtraFilterableDataProviderListener
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        detachWeakListener(iExtraFilterableDataProviderListener)
        mIBuddyDataProviderListenerListener = null
    }

    override fun filterDataProvider(buddyAvailability: BuddyAvailability) {
        buddyFilterType = buddyAvailability
        refilter()
    }

    override fun getAlphabetPositions(): ArrayList<Int>? = alphabetPositions

    override fun getAlphabetStrings(): Array<String> {
        return alphabetStrings.toTypedArray()
    }

    override fun filterDataProvider(query: CharSequence) {
        filterData(query)
    }

    override fun getErrorDataString(): Int =
        R.string.tBuddiesEmpty

    private fun clearIndexerContent() {
        alphabetStrings.clear()
        alphabetPositions?.clear()
        counterSelectionsPosition = 0
    }

    /**
     * Must be called once per item, in display order, after clearIndexerContent. Only the first
     * item with a given letter records a position, and uppercasing puts "amy" and "Ann" in the
     * same A section.
     */
    fun calculateAlphabetIndexer(x: IPersonListItem?) {
        // "null" is used as the section for items without a display name
        val letter: String = x?.displayName?.firstOrNull()?.uppercaseChar().toString()
        if (!alphabetStrings.contains(letter)) {
            alphabetStrings.add(letter)
            alphabetPositions?.add(counterSelectionsPosition)
        }
        counterSelectionsPosition++
    }

    override fun makeKeyForSendIm(position: Int): String {
        val item = getItemAt(position) as IPersonListItem?
        return item?.uniqueIdentifier ?: ""
    }

    override fun canDeleteActiveItem(position: Int): Boolean {
        // XMPP buddies can be deleted only when their account exists and is Registered; every
        // other item type can always be deleted.
        val buddy = getItemAt(position) as IPersonListItem? ?: return false
        if (buddy is XmppBuddy) {
            val accountId = buddy.getKey().accountIdentifier
            val account = accounts.getAccount(accountId)
            account?.run {
                return state == ERegistrationState.Registered
            }
            return false
        }
        return true
    }

    override fun checkIMAvailableForContact(position: Int): Boolean {
        val buddy = getItemAt(position) as IPersonListItem? ?: return false
        // SIP buddies need a registered account for their server, and any type other than XMPP or
        // SIP throws.
        return when (buddy) {
            is XmppBuddy -> return true
            is SipBuddy -> return sipBuddyAccounts.findRegisteredAccountForServer(buddy.getKey().server).hasValue
            else -> throw RuntimeException("Unexpected buddy type")
        }
    }

    override fun removeActiveItem(position: Int) {
        if (getItemsCount() >= position) {
            (getItemAt(position) as? Buddy?)?.let { buddy ->
                if (buddy is SipBuddy) {
                    // SIP contacts are removed through the contacts API on the IO scheduler; the
                    // call is not awaited here and errors are only logged.
                    BriaGraph.contactsApi.removeContact(buddy.getContactId())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(onError = { error ->
                            Log.e(TAG, "ContactsApi error", error)
                        })
                } else {
                    // All non-SIP buddies are removed directly from Buddies.
                    buddies.removeBuddy(buddy)
                }
            }
        }
    }

    override fun initializeLoadingData() {
        // Loads the list with an empty query.
        filterData("")
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        // The indexer is cleared first so that letters and positions from the previous build do
        // not remain and shift the new positions.
        clearIndexerContent()

        // The indexer runs after sorting, so its positions match the sorted full list; the query
        // filter does not recompute them.
        return buddies.allBuddies
            .asSequence()
            .filterNot { buddy -> teams.isBuddyFromTeam(buddy) } // Filter out buddies from teams
            .filter { buddy -> accept(buddyFilterType, buddy) }
            .sortedWith(buddyComparator)
            .onEach { buddy -> calculateAlphabetIndexer(buddy) } // Calculate alphabet indexer
            .toList()
    }

    override fun provideFilteredDataSet(fullDataSet: List<IPersonListItem>, query: String): List<IPersonListItem> {
        val matcher = FilterQueryMatcher(query)
        return fullDataSet
            .filter {
                // Each item is cast to Buddy to reach the first name, last name and IM address
                // that the query is matched against.
                val buddy = it as Buddy
                matcher.isMatch(buddy.firstName, buddy.lastName, buddy.imAddress)
            }
            .toMutableList()
    }
}
