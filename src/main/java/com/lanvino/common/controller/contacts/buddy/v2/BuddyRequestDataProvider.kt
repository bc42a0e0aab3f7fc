/*
 * Exposes pending buddy requests as a list provider that does no searching, sorting or indexing.
 * The full data set is BuddyRequests.buddyRequestsList as returned, and the filtered set is the
 * same list, so both the query and the availability filters are ignored. A weak observer on the
 * request count rebuilds the list whenever that count changes. The contact actions return fixed
 * answers: no IM key, IM never available, deletion reported as allowed, and removal does nothing.
 */
package com.lanvino.common.controller.contacts.buddy.v2

import com.lanvino.common.R
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.presence.IBuddyRequestNumberObserver
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem

class BuddyRequestDataProvider(private val buddyRequests: BuddyRequests) : AbstractFilterableListDataProvider<IPersonListItem>(), IContactActionDataProvider<IPersonListItem> {

    private val mBuddyRequestNumberObserver = object : IBuddyRequestNumberObserver {
        // Any change to either count triggers a full rebuild; the counts themselves are not used.
        override fun onBuddyRequestNumberChanged(newRequestCount: Int, allRequestsCount: Int) {
            refilter()
        }
    }

    init {
        buddyRequests.buddyRequestNumberObservable.attachWeakObserver(mBuddyRequestNumberObserver);
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        attachWeakListener(iExtraFilterableDataProviderListener)
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        detachWeakListener(iExtraFilterableDataProviderListener)
    }

    /**
     * The availability filter has no effect, and the provider keeps no filter state.
     */
    override fun filterDataProvider(subFilter: BuddyAvailability?) {
    }

    /**
     * Returning null for both the positions and the letters means this list gets no alphabet
     * section index.
     */
    override fun getAlphabetPositions(): ArrayList<Int>? {
        return null
    }

    override fun getAlphabetStrings(): Array<String>? {
        return null
    }

    /**
     * The text query is ignored; filterData is not called, so the displayed list stays unchanged.
     */
    override fun filterDataProvider(query: CharSequence) {
    }

    override fun getErrorDataString(): Int =
        R.string.tBuddiesEmpty

    override fun initializeLoadingData() {
        filterData("")
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        return buddyRequests.buddyRequestsList
    }

    /**
     * The query is not applied, so the filtered set is identical to the full set.
     */
    override fun provideFilteredDataSet(fullDataSet: List<IPersonListItem>, query: String): List<IPersonListItem> {
        return fullDataSet
    }

    /**
     * An empty key is returned because request items offer no IM target here.
     */
    override fun makeKeyForSendIm(position: Int): String {
        return ""
    }

    override fun canDeleteActiveItem(position: Int): Boolean {
        return true
    }

    override fun checkIMAvailableForContact(position: Int): Boolean {
        return false
    }

    override fun removeActiveItem(position: Int) {
    }
}
