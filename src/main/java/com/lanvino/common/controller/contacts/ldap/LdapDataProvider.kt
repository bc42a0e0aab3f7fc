/*
 * Connects an LdapModule directory search to the app's filterable contact-list provider. At
 * construction the provider registers itself as a weak observer of the module. Searches enter
 * through startRemoteProcess, which connects the module and either reuses what is already shown or
 * passes the query to the module. When the module reports a new list through
 * onDirectoryListUpdated, the base class refilters, and both data-set methods return the module's
 * ldapList as it is. stopRemoteProcess disconnects the module, and most of the remaining contact
 * actions return fixed values.
 */
package com.lanvino.common.controller.contacts.ldap

import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.uireusable.datatypes.IRemotePerson

class LdapDataProvider(
    val ldapModule: LdapModule?
) : AbstractFilterableListDataProvider<IPersonListItem>(),
    IContactActionDataProvider<IPersonListItem>,
    ILdapModuleObserver,
    IRemotePerson {

    init {
        // The registration is weak, so it does not keep this provider alive for the module. With a
        // null module the provider never receives onDirectoryListUpdated.
        ldapModule?.attachWeakObserver(this)
    }

    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) = attachWeakListener(iExtraFilterableDataProviderListener)

    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) = detachWeakListener(iExtraFilterableDataProviderListener)
    override fun clearAllSearchData() {
        ldapModule?.clearAllCollections()
    }

    override fun canDeleteActiveItem(position: Int): Boolean {
        return true
    }

    override fun checkIMAvailableForContact(position: Int): Boolean {
        return false
    }

    override fun getAlphabetPositions(): ArrayList<Int>? {
        return null
    }

    override fun getAlphabetStrings(): Array<String>? {
        return null
    }

    override fun getErrorDataString(): Int {
        return ldapModule!!.errorDataString
    }

    /**
     * The first load is an ordinary filter pass with an empty query.
     */
    override fun initializeLoadingData() {
        filterData("")
    }

    override fun isDataLoading(): Boolean {
        return ldapModule?.isDataLoading!!
    }

    override fun makeKeyForSendIm(position: Int): String {
        return ""
    }

    /**
     * This is the module callback for a changed directory list; the new list is picked up by
     * refiltering through the base class.
     */
    override fun onDirectoryListUpdated() {
        refilter()
    }

    /**
     * The query is ignored because the directory side has already matched it through
     * setDirectorySearchString. A null module or null list gives an empty list.
     */
    override fun provideFilteredDataSet(
        fullDataSet: List<IPersonListItem>,
        query: String
    ): List<IPersonListItem> {
        return ldapModule?.ldapList as List<IPersonListItem>? ?: emptyList()
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        return ldapModule?.ldapList as List<IPersonListItem>? ?: emptyList()
    }

    override fun removeActiveItem(position: Int) {
    }

    /**
     * A repeated query, for example "smith" typed again while rows are still displayed, refilters
     * locally and clears the module's loading flag without starting a new directory search. Any
     * other query is handed to the module.
     */
    override fun startRemoteProcess(query: CharSequence) {
        ldapModule?.connect()
        if ((query.toString()== ldapModule?.lastSearchedQuery()) && mDisplayedData.isNotEmpty()){
            filterData(query)
            ldapModule.isDataLoading = false
        }else{
            ldapModule?.setDirectorySearchString(query.toString())
        }

    }

    override fun stopRemoteProcess() {
        ldapModule?.disconnect()
    }

    override fun filterDataProvider(query: CharSequence) {
    }

    override fun filterDataProvider(subFilter: BuddyAvailability?) {
    }

}
