/*
 * Supplies favorites to a filterable list UI, loading items from FavoritesApi and building an
 * alphabetical section index while the full data set loads. On construction it registers with
 * FavoritesApi and with the buddies observable. Every favorite add, update, remove or clear, and
 * every buddy list update, calls the inherited refilter. A presence change is mapped to the
 * displayed row of the matching SIP contact and reported to the listener set through
 * attachWeakListenerV2.
 */
package com.lanvino.common.controller.contacts.local.favorites

import com.lanvino.common.R
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem

class FavoriteDataProvider(private val mFavoritesApi: FavoritesApi, buddies: Buddies)
    : AbstractFilterableListDataProvider<IPersonListItem>(), FavoritesApiListener, IContactActionDataProvider<IPersonListItem> {
    companion object {
        private const val TAG = "FavoriteDataProviderV2"
    }
    /**
     * Strong copy of the listener last attached through attachWeakListenerV2, used only for
     * presence row updates; detaching clears it whichever listener is passed.
     */
    private var mIFavorireDataProviderListenerListener: IExtraFilterableDataProviderListener? = null
    /**
     * Count of items indexed since the last clear; it supplies the list position recorded for a
     * new section.
     */
    private var counterSelectionsPosition = 0
    private var alphabetStrings: ArrayList<String> = ArrayList()
    private var alphabetPositions: ArrayList<Int> = ArrayList(20)

    private fun clearIndexerContent() {
        alphabetStrings.clear()
        alphabetPositions.clear()
        counterSelectionsPosition = 0
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        attachWeakListener(iExtraFilterableDataProviderListener)
        mIFavorireDataProviderListenerListener = iExtraFilterableDataProviderListener
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        detachWeakListener(iExtraFilterableDataProviderListener)
        mIFavorireDataProviderListenerListener =null
    }

    override fun filterDataProvider(subFilter: BuddyAvailability) {}
    override fun getErrorDataString(): Int {
        return R.string.tFavoritesEmpty
    }

    override fun checkIMAvailableForContact(position: Int) = false

    override fun makeKeyForSendIm(position: Int) = ""
    override fun removeActiveItem(position: Int) {
        // Uses the item directly when it is a FavoriteDataItem, otherwise looks it up by its
        // identifier, e.g. "42" gives getFavorite(42), while an empty or null identifier gives -1.
        val fav = getItemAt(position) as? FavoriteDataItem?: mFavoritesApi.getFavorite(
                (getItemAt(position) as IPersonListItem?)?.uniqueIdentifier?.let{if(it.isNotEmpty())it.toInt() else -1} ?: -1)
        if(fav != null) {
            mFavoritesApi.removeFavorite(fav)
        }
    }

    override fun canDeleteActiveItem(position: Int) = true
    override fun initializeLoadingData() {
        filterData("")
    }

    override fun filterDataProvider(query: CharSequence) {
        filterData(query)
    }

    override fun provideFilteredDataSet(fullDataSet: MutableList<IPersonListItem>, query: String): MutableList<IPersonListItem> {
        // Queries FavoritesApi with the query string rather than narrowing fullDataSet.
        return ArrayList(mFavoritesApi.getListOfAllFavorite(query))
    }

    override fun provideFullDataSet(): MutableList<IPersonListItem>{
        // The index is rebuilt from scratch on each full load, so its sections and positions match
        // the returned list.
        clearIndexerContent()
        return mFavoritesApi.getListOfAllFavorite().map<FavoriteDataItem?, IPersonListItem>{
            calculateAlphabetIndexer(it!!)
            it
        }.toMutableList()
    }

    override fun onFavoriteAdded(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoriteUpdated(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoriteRemoved(favorite: FavoriteDataItem) {
        refilter()
    }

    override fun onFavoritesCleared() {
        refilter()
    }

    fun calculateAlphabetIndexer(x: IPersonListItem?) {
        // A null or empty display name falls into the # section.
        val mySectionChar = x?.displayName?.firstOrNull()?.uppercaseChar()?.toString() ?: "#"

        // Only the first item of each letter records a position: names Anna, Adam, Bob give
        // strings [A, B] and positions [0, 2].
        if (!alphabetStrings.contains(mySectionChar)) {
            alphabetStrings.add(mySectionChar)
            alphabetPositions.add(counterSelectionsPosition)
        }
        counterSelectionsPosition++
    }

    override fun getAlphabetStrings(): Array<String>? {
        return alphabetStrings.toTypedArray()
    }

    override fun getAlphabetPositions(): ArrayList<Int>? = alphabetPositions

    private val mBuddyObserver: Buddies.IObserver = object: Buddies.IObserver {
        override fun onBuddyListUpdated() = refilter()
        override fun onBuddyPresenceChanged(buddy: Buddy) {
            val listenerLocal = mIFavorireDataProviderListenerListener
            (if(buddy is SipBuddy){
                // Only SIP buddies are matched, by comparing the contact id with each displayed
                // item's uniqueIdentifier.
                mDisplayedData.firstOrNull { it.uniqueIdentifier == buddy.getContactId() }
            }else null)?.let{ item ->
                listenerLocal?.let{
                    it.updatedItem(mDisplayedData.indexOf(item))
                }
            }
        }
    }

    init {
        mFavoritesApi.addListener(this)
        buddies.getObservable().attachWeakObserver(mBuddyObserver)
    }
}
