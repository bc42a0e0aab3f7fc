/*
 * Adapts the BroadWorks contact list held by BroadworksModule into a filterable person list with
 * an alphabet index. At construction it registers itself as a weak observer of the module, so each
 * contact-list update from the module triggers a refilter. provideFullDataSet rebuilds the letter
 * index while reading the module's list. provideFilteredDataSet keeps the people whose first or
 * last name matches the query.
 */
package com.lanvino.common.controller.broadworks

import com.lanvino.common.R
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem

class BroadworksDataProvider(private val broadworksModule: BroadworksModule) :
        AbstractFilterableListDataProvider<IPersonListItem>(),
        IContactActionDataProvider<IPersonListItem>,
        IBroadworksObserver {

    /**
     * These are parallel lists: each letter in alphabetStrings pairs with the entry in
     * alphabetPositions giving the list position where that letter first appears. For display
     * names Anna, Adam and Bob, the result is [A, B] and [0, 2].
     */
    private val alphabetStrings = java.util.ArrayList<String>()
    private val alphabetPositions = java.util.ArrayList<Int>(20)

    private var counterSelectionsPosition = 0
    // Local listener to receive extra events from class and return to dataprovider
    private var mIBuddyDataProviderListenerListener: IExtraFilterableDataProviderListener? = null

    init {
        broadworksModule.attachWeakObserver(this)
    }

    override fun onBWContactListUpdated() {
        refilter()
    }

    override fun initializeLoadingData() {
        filterData("")
    }

    override fun removeActiveItem(position: Int) {
    }

    override fun canDeleteActiveItem(position: Int) = true

    override fun checkIMAvailableForContact(position: Int) = true

    override fun provideFullDataSet(): List<IPersonListItem> {
        // The index is rebuilt from scratch on each full read; without this reset, letters and the
        // running position would carry over from the previous pass.
        clearIndexerContent()
        val fullData = broadworksModule.getFullData()
        for (person in fullData) {
            calculateAlphabetIndexer(person)
        }
        return fullData
    }

    private fun clearIndexerContent() {
        alphabetStrings.clear()
        alphabetPositions.clear()
        counterSelectionsPosition = 0
    }

    override fun provideFilteredDataSet(fullDataSet: List<IPersonListItem>, query: String): List<IPersonListItem> {
        val contactsFound = mutableListOf<IPersonListItem>()
        val queryMatcher = FilterQueryMatcher(query)
        for (person in fullDataSet) {
            // Matching uses first and last names only, while the alphabet index is built from the
            // display name.
            val strings = arrayOf(person.firstName, person.lastName)
            if (queryMatcher.isMatch(*strings)) {
                contactsFound.add(person)
            }
        }
        return contactsFound
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        attachWeakListener(iExtraFilterableDataProviderListener)
        // Only the most recently attached listener is kept here, and detaching any listener clears
        // it.
        mIBuddyDataProviderListenerListener = iExtraFilterableDataProviderListener
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        detachWeakListener(iExtraFilterableDataProviderListener)
        mIBuddyDataProviderListenerListener = null
    }

    fun calculateAlphabetIndexer(person: IPersonListItem?) {
        val firstLetter = person?.displayName?.firstOrNull()?.uppercaseChar().toString()
        if (!alphabetStrings.contains(firstLetter)) {
            alphabetStrings.add(firstLetter)
            alphabetPositions.add(counterSelectionsPosition)
        }
        // The position advances for every person, including those whose letter is already indexed,
        // so it stays equal to that person's index in the full list.
        counterSelectionsPosition += 1
    }

    override fun getAlphabetStrings() = alphabetStrings.toTypedArray()

    override fun getAlphabetPositions() = alphabetPositions

    override fun getErrorDataString() = R.string.tNoResults

    /**
     * A null item or a null identifier yields an empty key.
     */
    override fun makeKeyForSendIm(position: Int) = (getItemAt(position) as IPersonListItem?)?.uniqueIdentifier.orEmpty()

    override fun filterDataProvider(query: CharSequence) { filterData(query) }

    override fun filterDataProvider(buddyAvailability: BuddyAvailability) { }

    fun getBroadworksModule() = broadworksModule
}
