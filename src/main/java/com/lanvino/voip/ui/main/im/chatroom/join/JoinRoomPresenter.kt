/*
 * Backs the join-rooms screen by owning its data provider, the adapter's expansion State and
 * subscriptions to the chat repository and the chat room API. Server room-list changes are sampled
 * at most once every two seconds and trigger a refilter. Room errors for keys awaiting a join
 * clear the pending list and raise ERROR_JOINING_THE_ROOM. The view calls initialize to reset the
 * filter and expansion state, filterBy while searching and updateList to request a server refresh.
 * The adapter callback routes to getRoomInfoFor, and onDestroy drops all subscriptions.
 */
package com.lanvino.voip.ui.main.im.chatroom.join

import android.util.Log
import com.lanvino.common.controller.im.ChatApi
import com.lanvino.common.controller.im.roomdb.ChatRepo
import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.voip.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class JoinRoomPresenter : AbstractPresenter() {

    companion object {
        private const val TAG = "JoinRoomPresenter"
    }

    enum class Events : IPresenterEventTypeEnum {
        DATA_LOADED,
        DATA_LOADING,
        ERROR_JOINING_THE_ROOM,
        ROOM_LIST_UPDATED,
        GO_UP,
        GO_TO
    }
    var disposable = CompositeDisposable()
    var title: String = getString(R.string.tJoinRooms)
    val dataProvider = JoinRoomsDataProvider(chatRoomRepo)
    var waitingForRoomCreation = ""
    /**
     * Any error event whose key is in this list clears the entire list and fires a single error
     * event.
     */
    val waitingForJoin = mutableListOf<Jid>()
    /**
     * Replaced by initialize; an adapter built earlier keeps the old instance, because it receives
     * State at construction.
     */
    var adapterState = JoinRoomAdapter.State()
        private set

    /**
     * Kept in a field so the listener object lives as long as the presenter, whatever kind of
     * reference the provider keeps.
     */
    private val dataProviderListener: IFilterableDataProvider.DataProviderListener = object : IFilterableDataProvider.DataProviderListener {
        override fun onDataLoading() {
        }

        override fun onDataLoaded(isEmpty: Boolean) {
            firePresenterEvent(Events.DATA_LOADED, isEmpty)
        }
    }

    init {
        // sample emits only the latest change in each two-second window on the computation
        // scheduler, so a burst of updates causes one refilter.
        disposable.add(
            chatRoomRepo.onServerRoomListChangedObservable
                .sample(2, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(
                    Consumer {
                        dataProvider.refilter()
                    }, {
                        Log.e(TAG, it.toString())
                    }
                )
        )

        disposable.add(
            chatApi.chatRoomApi.onErrorEventObservable.subscribe(Consumer {
                if (waitingForJoin.contains(it.chatKey)) {
                    waitingForJoin.clear()
                    firePresenterEvent(JoinRoomPresenter.Events.ERROR_JOINING_THE_ROOM, it.chatKey)
                }
            }, {
                Log.e(TAG, it.toString())
            })
        )

        dataProvider.attachWeakListener(dataProviderListener)
    }

    /**
     * Stores the filter after it is applied, with null normalised to an empty string.
     */
    var activeFilter : String= ""
    fun filterBy(searchString: String?) {
        dataProvider.filterData(searchString ?: "")
        activeFilter = searchString ?: ""
    }

    /**
     * Both getters read BriaGraph on every access instead of caching the instance.
     */
    private val chatRoomRepo: ChatRepo
        get() = BriaGraph.CHAT_REPO

    private val chatApi: ChatApi
        get() = BriaGraph.chatApi

    fun getRoomInfoFor(accId: String, chatKey: Jid) {
        chatApi.chatRoomApi.getRoomInfo(accId, chatKey)
    }

    fun getSettings(): Settings = Settings.get(context)

    fun initialize() {
        // The empty query resets the search, and the new State collapses all rows.
        filterBy("")

        adapterState = JoinRoomAdapter.State()
    }

    fun updateList() {
        chatApi.updateRoomList(false)
    }

    override fun onDestroy() {
        // clear disposes the subscriptions made in init, and nothing re-creates them afterwards.
        disposable.clear()
        super.onDestroy()
    }
}
