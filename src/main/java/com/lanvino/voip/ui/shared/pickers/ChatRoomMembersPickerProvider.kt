/*
 * Supplies and filters the buddies offered for adding to a chat room. The full set takes all XMPP
 * buddies accepted by the availability filter, sorts them with the buddy comparator and drops ids
 * already present. Setting either the filter or the excluded ids triggers refilter. A query keeps
 * a buddy only if every whitespace-separated query word, ignoring case, is a prefix of some first-
 * or last-name word.
 */
package com.lanvino.voip.ui.shared.pickers

import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.buddy.accept
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.util.Log

class ChatRoomMembersPickerProvider(
        private val xmppBuddies: XmppBuddies,
        private val buddyComparator: BuddyComparator) : AbstractFilterableListDataProvider<Buddy>() {

    /**
     * Changing the filter rebuilds the data at once.
     */
    var onlineStatus: BuddyAvailability = BuddyAvailability.All
        set(newValue) {
            field = newValue
            refilter()
        }

    private var mAlreadyPresentBuddyIds: Set<String> = emptySet()

    fun setAlreadyPresentBuddyIds(alreadyPresentBuddyIds: Set<String>) {
        mAlreadyPresentBuddyIds = alreadyPresentBuddyIds
        refilter()
    }

    private fun debug(message: String) {
        if (ClientConfig.get().isDebugMode) Log.d(ChatRoomMembersPickerProvider::class.java.simpleName + "-DEBUG", message)
    }

    private fun getNameTokens(buddy: Buddy): List<String> {
        // dropLastWhile removes only trailing empty tokens, so "Ann Marie " gives [ann, marie],
        // while a leading space still leaves an empty first token.
        val contactFirst = buddy.firstName.lowercase().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
        val contactLast = buddy.lastName.lowercase().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
        return contactFirst + contactLast
    }

    /**
     * An empty query splits to [""], which is dropped, so no tokens remain and every buddy
     * matches.
     */
    private fun getQueryTokens(query: String): List<String> =
            query.lowercase().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }

    override fun provideFilteredDataSet(fullDataSet: List<Buddy>, query: String): List<Buddy> {
        val resultList = mutableListOf<Buddy>()
        for (item in fullDataSet) {
            val filterable = getNameTokens(item)
            var matchesAllTokens = true

            // Query tokens are recomputed for each buddy.
            for (queryToken in getQueryTokens(query)) {
                // For example, "jo sm" matches John Smith because "john" starts with "jo" and
                // "smith" starts with "sm".
                if (!filterable.any { it.startsWith(queryToken) }) {
                    matchesAllTokens = false
                    break
                }
            }
            if (matchesAllTokens) {
                resultList += item
            }
        }
        return resultList
    }

    override fun provideFullDataSet(): List<Buddy> {
        val buddiesOfFittingStatus = xmppBuddies.allBuddies.filter { onlineStatus.accept(it) }
        val sortedBuddies = buddiesOfFittingStatus.sortedWith(buddyComparator)
        // Already-present ids are removed after sorting, so the remaining order is kept.
        return sortedBuddies.filter { it.uniqueIdentifier !in mAlreadyPresentBuddyIds }
    }
}
