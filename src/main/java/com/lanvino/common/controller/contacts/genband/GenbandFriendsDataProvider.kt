/*
 * Supplies Genband friends to a filterable list, with filtering by availability and by name, an
 * alphabet index for scrolling, and delete and IM actions. provideFullDataSet fetches friends for
 * the current buddyFilterType. provideFilteredDataSet keeps the people whose first or last name
 * matches the query. Each of the two clears the alphabet index and rebuilds it for the list it
 * returns, so the index describes the last set produced. A friend-list change from the module
 * refilters everything. A presence change only tells the one stored extra listener which displayed
 * row to redraw.
 */
package com.lanvino.common.controller.contacts.genband

import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.genband.FriendUtils

class GenbandFriendsDataProvider(val genbandContactModule: GenbandContactModule,
                                 val buddies: Buddies) :
    AbstractFilterableListDataProvider<IPersonListItem>(),
    IContactActionDataProvider<IPersonListItem>, IGenbandContactModuleObserver {

    /**
     * Assigning this directly does not reload the list; filterDataProvider(subFilter) sets it and
     * then calls refilter.
     */
    var buddyFilterType: BuddyAvailability = BuddyAvailability.All

    /**
     * Counts the entries indexed since the last clear, so it equals the row index of the next
     * entry.
     */
    private var counterSelectionsPosition = 0

    /**
     * alphabetStrings and alphabetPositions are parallel lists: entry i is a letter and the row
     * where that letter first appears.
     */
    private val alphabetStrings: ArrayList<String> = ArrayList()
    private val alphabetPositions = ArrayList<Int>(20)

    /**
     * Only one extra listener is kept. Attaching another replaces it, and detaching any listener
     * clears it.
     */
    private var mIFriendsDataProviderListenerListener: IExtraFilterableDataProviderListener? = null

    init {
        genbandContactModule.attachWeakObserver(this)
    }

    /**
     * Loads the data with an empty filter.
     */
    override fun initializeLoadingData() {
        filterData("")
    }

    override fun getErrorDataString(): Int {
        return R.string.tFriendsEmpty
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        // The index is cleared first so that positions start at 0 for this list.
        clearIndexerContent()
        val tempFullData = genbandContactModule.getFriendList(buddyFilterType)
        if (tempFullData != null) {
            // Positions here come from the full list; a filtered set rebuilds them. Each letter records only
            // its first position, so a letter that appears again later is not indexed again.
            for (item in tempFullData) calculateAlphabetIndexer(item)
        } else {
            // A null friend list from the module gives an empty list and leaves the index empty.
            return ArrayList()
        }
        return tempFullData as List<IPersonListItem>
    }

    override fun provideFilteredDataSet(
        fullDataSet: List<IPersonListItem>,
        query: String
    ): List<IPersonListItem> {
        val queryMatcher = FilterQueryMatcher(query)
        val resultList = mutableListOf<IPersonListItem>()
        for (person in fullDataSet) {
            // The !! throws on a null element. A person is kept when the matcher accepts their
            // first and last name.
            if (queryMatcher.isMatch(*arrayOf<String>(person!!.firstName, person.lastName)))
                resultList.add(person)
        }
        // The index is rebuilt from the filtered rows, so positions point into the list returned
        // here, not into the full set.
        clearIndexerContent()
        for (item in resultList) calculateAlphabetIndexer(item)
        return resultList.toList()
    }

    override fun filterDataProvider(subFilter: BuddyAvailability?) {
        // A null argument throws NullPointerException from the lambda instead of
        // IllegalArgumentException.
        requireNotNull(subFilter) { throw NullPointerException() }
        buddyFilterType = subFilter
        refilter()
    }

    override fun filterDataProvider(query: CharSequence?) {
        requireNotNull(query) { throw NullPointerException() }
        filterData(query)
    }


    override fun removeActiveItem(position: Int) {
        // The position indexes the currently displayed list; an out-of-range position throws.
        val item = mDisplayedData[position]
        val dataObject: GenbandFriendDataObject? =
            if ((item is GenbandFriendDataObject)) item else null
        if (dataObject != null) {
            // A SIP friend is removed as a buddy, and only if one is found by its identifier.
            // Other friend types are deleted from the address book through the module. Items that
            // are not GenbandFriendDataObject are ignored.
            if (dataObject.type == GenbandFriendDataObject.ContactType.eSip) {
                //check if it is buddy
                val curBuddy = buddies.getBuddyByNewKey(dataObject.uniqueIdentifier)
                if (curBuddy != null) buddies.removeBuddy(curBuddy)
            } else {
                genbandContactModule.deleteAddrBookEntry(dataObject)
            }
        }
    }

    override fun canDeleteActiveItem(position: Int): Boolean {
        return true
    }

    override fun makeKeyForSendIm(position: Int): String {
        val item = mDisplayedData[position]
        val dataObject = if ((item is GenbandFriendDataObject)) item else null
        // A non-friend item or a missing key gives an empty string.
        val key = FriendUtils.getFriendKey(dataObject)
        return key ?: ""
    }

    override fun checkIMAvailableForContact(position: Int): Boolean {
        // The position is ignored. Every row gets the same answer: true only when the SIP account
        // is registered and its IM/presence setting is on.
        val acc = BriaGraph.accounts.getAccount(AccountsFilter.SIP)
        return acc != null && acc.state === ERegistrationState.Registered && acc.getBool(
            EAccountSetting.IsIMPresence
        )
    }

    override fun getAlphabetStrings(): Array<String>? {
        // The letters are returned as a new array, while getAlphabetPositions returns the field
        // itself, which is cleared and refilled in place on each rebuild.
        return alphabetStrings.toTypedArray<String>()
    }

    override fun getAlphabetPositions(): ArrayList<Int>? {
        return alphabetPositions
    }

    //Indexed scroll support
    private fun clearIndexerContent() {
        alphabetStrings.clear()
        alphabetPositions.clear()
        counterSelectionsPosition = 0
    }

    private fun calculateAlphabetIndexer(currentEntry: IPersonListItem?) {
        // A null entry or a null displayName gives a null char, whose toString is "null", so such
        // entries are indexed under "null". An empty displayName makes get(0) throw.
        val firstChar: Char? = if (currentEntry != null)
            currentEntry.displayName?.get(0)?.uppercaseChar() else null
        val firstCharAsString = firstChar.toString()
        // For example, Alice, Bob, amy and Carl give the letters [A, B, C] with positions [0, 1,
        // 3], since "amy" upper-cases to an A that is already present.
        if (alphabetStrings.contains(firstCharAsString).not()) {
            alphabetStrings.add(firstCharAsString)
            alphabetPositions.add(counterSelectionsPosition)
        }
        // Every entry is counted, so recorded positions are indexes into the list being indexed.
        counterSelectionsPosition++
    }


    override fun onDirectoryContactListUpdated() {
        //ignore
    }

    override fun onFriendListUpdated() {
        // The friend list is re-read for the current buddyFilterType and the current query is
        // reapplied.
        refilter()
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        super.attachWeakListener(iExtraFilterableDataProviderListener as IFilterableDataProvider.DataProviderListener)
        // The listener is stored so that presence changes can report single-row updates to it.
        this.mIFriendsDataProviderListenerListener = iExtraFilterableDataProviderListener
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        super.detachWeakListener(iExtraFilterableDataProviderListener as IFilterableDataProvider.DataProviderListener)
        this.mIFriendsDataProviderListenerListener = null
    }

    override fun onFriendPresenceChanged(genbandFriendDataObject: GenbandFriendDataObject?) {
        // Without a friend identifier nothing matches
        val presenceNeedsUpdate = mDisplayedData.find { (it as IPersonListItem?)!!.uniqueIdentifier == (genbandFriendDataObject?.uniqueIdentifier ?: false) }
        if(presenceNeedsUpdate != null){
        val presenceUpdateIndex =
            mIFriendsDataProviderListenerListener?.let { mDisplayedData.indexOf(presenceNeedsUpdate) }
            presenceUpdateIndex?.let { mIFriendsDataProviderListenerListener?.updatedItem(it) }
        }
    }
}
