/*
 * Supplies a chat room's members as a deduplicated, sorted list that can be filtered by name, and
 * passes buddy-controller events on to its own listeners. setBuddies stores the new list and calls
 * the base class's refilter, which uses provideFullDataSet and provideFilteredDataSet. A list
 * update becomes a whole-list change notice, and a presence change becomes a single-row notice at
 * that buddy's displayed position.
 */
package com.lanvino.voip.ui.main.im.chatroom.members

import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider
import com.lanvino.common.uireusable.dataprovider.FilterQueryMatcher
import com.lanvino.common.uireusable.dataprovider.IDataChangeListener
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.SyncObservableDelegate

class ChatRoomMembersDataProvider(
        private val contactsSortBy: ContactsSortBy,
        xmppBuddies: XmppBuddies
) : AbstractFilterableListDataProvider<XmppBuddy>() {

    /**
     * Empty until setBuddies is called, so the full data set starts empty.
     */
    private var buddies: List<XmppBuddy> = emptyList()
    private val mObservers = SyncObservableDelegate<IDataChangeListener>()
    val observable: IObservable<IDataChangeListener>
        get() = mObservers

    private val mBuddyCtrlObserver = object: XmppBuddies.IObserver {
        override fun onBuddyListUpdated() {
            mObservers.notifyObservers(buddyListUpdatedAction)
        }
        override fun onBuddyPresenceChanged(buddy: XmppBuddy) {
            // The index counts only displayed rows, so a buddy hidden by the filter or not in the
            // list gives -1 and no notice.
            val index = mDisplayedData.indexOfFirst { it == buddy }
            if (index >= 0) {
                mObservers.notifyObservers(BuddyPresenceChangedAction(index))
            }
        }
    }

    override fun provideFullDataSet(): List<XmppBuddy> {
        // distinct drops equal entries before sorting, so a buddy passed twice shows once.
        return buddies.distinct().sortedWith(BuddyComparator(contactsSortBy))
    }

    override fun provideFilteredDataSet(fullDataSet: List<XmppBuddy>, query: String): List<XmppBuddy> {
        val queryMatcher = FilterQueryMatcher(query)
        return fullDataSet.filter { buddy ->
            queryMatcher.isMatch(buddy.firstName, buddy.lastName)
        }.toMutableList()
    }

    fun setBuddies(buddies: List<XmppBuddy>) {
        this.buddies = buddies
        refilter()
    }

    /**
     * Runs after the property initializers above it, so mBuddyCtrlObserver is already built when
     * it is attached.
     */
    init {
        xmppBuddies.observable.attachWeakObserver(mBuddyCtrlObserver)
    }

    companion object {
        // Tells every listener that the whole member list has changed
        private val buddyListUpdatedAction = INotificationAction<IDataChangeListener> { it.dataSetChanged() }
    }

}
