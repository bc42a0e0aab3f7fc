/*
 * Presenter for a picker listing buddies that can be added to a chat room, built on the generic
 * advanced picker. It creates a ChatRoomMembersPickerProvider as its filterable source and a chips
 * provider, and forwards excluded member ids and the availability filter to that provider, which
 * refilters itself. Between onSubscribe and onUnsubscribe it observes the buddy list and the
 * network module. List updates and network changes trigger refilter. Presence changes either
 * refilter or fire PRESENCE_CHANGED with a row index, and a disconnect also fires
 * NETWORK_CONNECTION_LOST.
 */
package com.lanvino.voip.ui.shared.pickers

import android.support.annotation.MainThread
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.BuddyComparator
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.INetworkObserver.EMobileType
import com.lanvino.common.network.INetworkObserver.ENetworkType
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter

class ChatRoomMembersPickerPresenter : AbstractAdvancedPickerPresenter<Buddy>() {

    /**
     * These getters read BriaGraph on every access instead of caching the result.
     */
    private val buddies: Buddies
        get() = BriaGraph.buddies

    private val buddyComparator: BuddyComparator
        get() = BriaGraph.buddyComparator

    private val xmppBuddies: XmppBuddies
        get() = BriaGraph.xmppBuddies

    /**
     * Assumes dataProvider holds the instance made by createDataProvider; the cast throws if it
     * holds anything else.
     */
    private val specificDataProvider: ChatRoomMembersPickerProvider
        get() = dataProvider as ChatRoomMembersPickerProvider

    private val mNetworkModule: NetworkModule = BriaGraph.networkModule
    /**
     * Held in fields so the same instances that onSubscribe attaches are the ones onUnsubscribe
     * detaches.
     */
    private val mBuddyCtrlObserver = BuddyCtrlObserver()
    private val mNetworkObserver = NetworkObserver()

    enum class ChatRoomMembersPickerPresenterEvents : IPresenterEventTypeEnum {
        NETWORK_CONNECTION_LOST,
        PRESENCE_CHANGED
    }

    /**
     * Any connection type other than NONE counts as available, including cellular.
     */
    fun isNetworkAvailable() = mNetworkModule.connectionType != ENetworkType.NONE

    override fun createDataProvider(): IFilterableDataProvider<Buddy>? =
            ChatRoomMembersPickerProvider(xmppBuddies, buddyComparator)

    /**
     * Built once on first use and then reused for every later call of getChipsDataProvider.
     */
    private val mChatRoomMembersPickerChipsProvider by lazy {
        ChatRoomMembersPickerChipsProvider(BriaGraph.xmppBuddies)
    }

    override fun getChipsDataProvider(): IChipsViewDataProvider<Buddy> = mChatRoomMembersPickerChipsProvider

    /**
     * Hands the list on unchanged; no background work is done on it.
     */
    override fun processDataInBackground(data: List<Buddy>): Any =
            data

    @MainThread
    override fun onSubscribe() {
        super.onSubscribe()

        buddies.observable.attachWeakObserver(mBuddyCtrlObserver)
        mNetworkModule.attachWeakObserver(mNetworkObserver)
    }

    @MainThread
    override fun onUnsubscribe() {
        super.onUnsubscribe()

        buddies.observable.detachObserver(mBuddyCtrlObserver)
        mNetworkModule.detachObserver(mNetworkObserver)
    }

    /**
     * These ids are dropped from the full list, and the provider refilters at once.
     */
    fun setMembers(fixedMembers: Set<String>) {
        specificDataProvider.setAlreadyPresentBuddyIds(fixedMembers)
    }

    fun setOnlineStatusFilter(onlineStatus: BuddyAvailability) {
        specificDataProvider.onlineStatus = onlineStatus
    }

    inner class BuddyCtrlObserver : Buddies.IObserver {

        override fun onBuddyListUpdated() {
            refilter()
        }

        override fun onBuddyPresenceChanged(buddy: Buddy) {
            // Under the Online filter a presence change can add or remove rows, so the whole list
            // is rebuilt instead of updating a single row.
            if(specificDataProvider.onlineStatus == BuddyAvailability.Online){
                refilter()
                return
            }

            // Otherwise scans the visible rows and fires PRESENCE_CHANGED with each matching index
            // as a Long. A match at row 3 sends 3L, a buddy that is not listed sends nothing, and
            // the scan continues so duplicates each fire.
            var counter = 0
            // The count is read once before the scan starts.
            val itemsCount = dataProvider.itemsCount
            while (counter < itemsCount) {
                val listItem = dataProvider.getItemAt(counter) as Buddy
                if (buddy.getUniqueIdentifier() == listItem.getUniqueIdentifier()) {
                    firePresenterEvent(ChatRoomMembersPickerPresenterEvents.PRESENCE_CHANGED,
                            counter.toLong())
                }
                counter++
            }
        }
    }

    inner class NetworkObserver : INetworkObserver {

        override fun onNetworkConnected(conType: ENetworkType, cellType: EMobileType) {
            refilter()
        }

        override fun onNetworkDisconnected() {
            // The list is refiltered before the event is fired.
            refilter()
            firePresenterEvent(ChatRoomMembersPickerPresenterEvents.NETWORK_CONNECTION_LOST)
        }
    }
}
