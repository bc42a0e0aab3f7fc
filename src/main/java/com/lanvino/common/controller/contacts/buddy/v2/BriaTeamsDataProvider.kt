/*
 * Supplies the team-member contact list to a filterable list UI. The full data set takes all XMPP
 * buddies and keeps those that pass the availability filter and belong to a team. It sorts them
 * with the comparator and rebuilds an alphabet index in sorted order. The base class then narrows
 * that set by a text query on first and last name. A buddy observer attached at construction
 * re-runs filtering when the list changes, or on presence changes while only online buddies are
 * shown; otherwise it just tells the extra listener which row changed.
 */
package com.lanvino.common.controller.contacts.buddy.v2

import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.buddy.accept
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.teams.TeamsModule
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IContactActionDataProvider
import com.lanvino.common.uireusable.dataprovider.IExtraFilterableDataProviderListener
import com.lanvino.common.uireusable.datatypes.IPersonListItem

class BriaTeamsDataProvider(
    private val xmppBuddies: XmppBuddies,
    private val teamsModule: TeamsModule,
    private val buddyComparator: BuddyComparator,
    private val accounts: IAccounts,
) :
    AbstractFilterableListDataProvider<IPersonListItem>(), IContactActionDataProvider<IPersonListItem> {

    /**
     * Position of the next sorted item while the alphabet index is built; reset by
     * clearIndexerContent before each rebuild.
     */
    private var counterSelectionsPosition = 0

    private var mIBuddyTeamsDataProviderListenerListener: IExtraFilterableDataProviderListener? = null
    /**
     * alphabetStrings and alphabetPositions are parallel lists: entry i holds a first letter and
     * the position of the first item starting with it.
     */
    private val alphabetStrings = ArrayList<String>()
    private val alphabetPositions = ArrayList<Int>(20)

    override fun initializeLoadingData() {
        filterData("")
    }

    override fun provideFullDataSet(): List<IPersonListItem> {
        // The index must be cleared first because onEach only appends, so letters from an earlier
        // pass would otherwise remain with stale positions.
        clearIndexerContent()
        return xmppBuddies.allBuddies.filter {
            accept(buddyFilterType, it)
        }.filter {
            teamsModule.isBuddyFromTeam(it)
        }.sortedWith(buddyComparator).onEach {
            calculateAlphabetIndexer(it as IPersonListItem)
        }
    }

    var buddyFilterType: BuddyAvailability = BuddyAvailability.All

    override fun canDeleteActiveItem(position: Int): Boolean {
        val item = getItemAt(position) as IPersonListItem?
        return when {
            item == null -> {
                false
            }

            item is XmppBuddy -> {
                // A buddy whose account cannot be found is not deletable; otherwise it is
                // deletable only while that account is registered.
                val account = accounts.getAccount(item.key.accountIdentifier) ?: return false
                val state = account.state
                state === ERegistrationState.Registered
            }

            else -> {
                true
            }
        }
    }

    override fun filterDataProvider(query: CharSequence) {
        filterData(query)
    }

    override fun filterDataProvider(subFilter: BuddyAvailability) {
        buddyFilterType = subFilter
        refilter()
    }

    private val mBuddyObserver = object : XmppBuddies.IObserver {
        override fun onBuddyListUpdated() {
            refilter()
        }

        override fun onBuddyPresenceChanged(buddy: XmppBuddy) {
            // With the Online filter a presence change can add or remove rows, so a full refilter
            // is needed; under other filters the rows stay the same and only the matching one is
            // redrawn.
            if (buddyFilterType != BuddyAvailability.Online) {
                // A buddy without an identifier matches no displayed item
                val itemWithId: IPersonListItem? =
                    mDisplayedData.firstOrNull { (it as IPersonListItem).uniqueIdentifier == buddy.uniqueIdentifier ?: false } as IPersonListItem?
                if (itemWithId != null && mIBuddyTeamsDataProviderListenerListener != null) {
                    mIBuddyTeamsDataProviderListenerListener?.updatedItem(mDisplayedData.indexOf(itemWithId))
                }
            } else {
                refilter()
            }
        }
    }

    init {
        // The observer is held in a field, so the weak attachment stays reachable for as long as
        // this provider lives.
        xmppBuddies.observable.attachWeakObserver(mBuddyObserver)
    }

    override fun removeActiveItem(position: Int) {
        TODO("not implemented")
    }

    override fun checkIMAvailableForContact(position: Int): Boolean = true


    override fun provideFilteredDataSet(
        fullDataSet: List<IPersonListItem>,
        query: String
    ): List<IPersonListItem> =
        FilterQueryMatcher(query).let { matcher ->
            fullDataSet.filter {
                matcher.isMatch(
                    *arrayOf(
                        it.firstName, it.lastName
                    )
                )
            }.toMutableList()
        }

    /**
     * Gives an empty string when the position has no item or the item has no identifier.
     */
    override fun makeKeyForSendIm(position: Int): String = (getItemAt(position) as IPersonListItem?)?.uniqueIdentifier ?: ""

    override fun getErrorDataString(): Int = R.string.tContactsEmpty


    private fun calculateAlphabetIndexer(x: IPersonListItem) {
        // A null or empty display name yields the string "null", because toString on a null Char?
        // gives "null".
        val firstLetter = x.getDisplayName()?.firstOrNull()?.uppercaseChar().toString()
        // Example: sorted names Anna, Alex, Bob give strings [A, B] and positions [0, 2].
        if (!alphabetStrings.contains(firstLetter)) {
            alphabetStrings.add(firstLetter)
            alphabetPositions.add(counterSelectionsPosition)
        }
        counterSelectionsPosition++
    }


    private fun clearIndexerContent() {
        alphabetStrings.clear()
        alphabetPositions.clear()
        counterSelectionsPosition = 0
    }


    override fun getAlphabetPositions(): ArrayList<Int> = alphabetPositions

    override fun getAlphabetStrings(): Array<String> = alphabetStrings.toTypedArray()


    override fun attachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        attachWeakListener(iExtraFilterableDataProviderListener)
        // Only the most recently attached listener receives row updates; detaching any listener
        // clears it.
        mIBuddyTeamsDataProviderListenerListener = iExtraFilterableDataProviderListener
    }


    override fun detachWeakListenerV2(iExtraFilterableDataProviderListener: IExtraFilterableDataProviderListener) {
        detachWeakListener(iExtraFilterableDataProviderListener)
        mIBuddyTeamsDataProviderListenerListener = null
    }
}
