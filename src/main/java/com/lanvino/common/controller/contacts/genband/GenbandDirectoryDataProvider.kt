/*
 * Connects the directory search of GenbandContactModule to a filterable list provider.
 * startRemoteProcess hands the query to the module. When the module reports
 * onDirectoryContactListUpdated, the provider calls refilter, and both data-set methods read the
 * module's current directory list. The module's result is therefore shown as it is, with no local
 * matching. stopRemoteProcess and clearAllSearchData both clear the module's collection. The
 * provider registers itself with the module when it is built, and it turns off local sub-filters,
 * removal, IM keys and alphabet indexing.
 */
package com.lanvino.common.controller.contacts.genband

import com.lanvino.common.R
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.uireusable.datatypes.IRemotePerson

class GenbandDirectoryDataProvider(val genbandContactModule: GenbandContactModule) :
    AbstractFilterableListDataProvider<IPersonListItem>(),
    IContactActionDataProvider<IPersonListItem>,
    IGenbandContactModuleObserver,
    IRemotePerson {

    init {
        // Registration happens in the constructor, so module callbacks can reach this provider
        // from the moment it exists.
        genbandContactModule.attachWeakObserver(this)
    }

    /**
     * Loads the data with an empty filter.
     */
    override fun initializeLoadingData() {
        // The first load goes through the base class filter path with an empty query, which ends
        // in provideFullDataSet and provideFilteredDataSet below.
        filterData("")
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        // The listener must also implement DataProviderListener; otherwise this cast throws
        // ClassCastException.
        super.attachWeakListener(iExtraFilterableDataProviderListener as IFilterableDataProvider.DataProviderListener)
    }

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        super.detachWeakListener(iExtraFilterableDataProviderListener as IFilterableDataProvider.DataProviderListener)
    }

    override fun getErrorDataString(): Int {
        return R.string.tNoResults
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        // The !! throws if the module has no directory list. The generic cast does not check the
        // element types.
        return genbandContactModule.getGenbandDirectoryList()!! as List<IPersonListItem>
    }

    override fun provideFilteredDataSet(
        fullDataSet: List<IPersonListItem>,
        query: String
    ): List<IPersonListItem> {
        // The query and fullDataSet are ignored, because the module's list already holds the
        // remote search result for the last string set through startRemoteProcess.
        return genbandContactModule.getGenbandDirectoryList()!! as List<IPersonListItem>
    }

    override fun startRemoteProcess(query: CharSequence) {
        // Only the module's search string changes here; the displayed list changes once
        // onDirectoryContactListUpdated triggers refilter.
        genbandContactModule.setDirectorySearchString(query.toString())
    }

    override fun stopRemoteProcess() {
        genbandContactModule.clearDirectoryCollection()
    }

    override fun isDataLoading(): Boolean {
        // The loading state comes straight from the module, so the UI's busy indicator follows the
        // remote search.
        return genbandContactModule.isDirectoryDataLoading()
    }

    /**
     * Not currently supported by Directory module.
     */
    override fun filterDataProvider(subFilter: BuddyAvailability?) {
        //ignore
    }

    /**
     * Not currently supported by Directory module.
     */
    override fun filterDataProvider(query: CharSequence) {
        //ignore
    }

    /**
     * Not currently supported by Directory module.
     */
    override fun removeActiveItem(position: Int) {
    }

    override fun canDeleteActiveItem(position: Int): Boolean {
        return true
    }

    /**
     * Not currently supported by Directory module.
     */
    override fun makeKeyForSendIm(position: Int): String {
        return ""
    }

    /**
     * Not supported for Directory module.
     */
    override fun checkIMAvailableForContact(position: Int): Boolean {
        return false
    }

    /**
     * Not supported by Directory module.
     */
    override fun getAlphabetStrings(): Array<String>? {
        return null
    }

    /**
     * Not supported by Directory module.
     */
    override fun getAlphabetPositions(): ArrayList<Int>? {
        return null
    }

    override fun onDirectoryContactListUpdated() {
        // refilter re-runs the base class filtering, which pulls the module's latest directory
        // list through the two provide methods.
        refilter()
    }

    override fun onFriendListUpdated() {
        //should be n/a for directory module
    }

    override fun onFriendPresenceChanged(genbandFriendDataObject: GenbandFriendDataObject?) {
        //should be n/a for directory module
    }

    override fun clearAllSearchData() {
        // This has the same effect as stopRemoteProcess: the module's directory collection is
        // emptied.
        genbandContactModule.clearDirectoryCollection()
    }
}
