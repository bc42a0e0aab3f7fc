/*
 * Shows a searchable, multi-select list of chat rooms and hands the chosen room ids back to
 * whoever opened the screen. The adapter is built from the presenter's settings, data provider and
 * adapter state. Presenter events switch the view between the list and an info text. Search text
 * goes straight to presenter.filterBy, and both pull-to-refresh and onStart call
 * presenter.updateList. The add menu item publishes the selected ids under JOINED_ROOMS and closes
 * the hosting dialog, if there is one.
 */
package com.lanvino.voip.ui.main.im.chatroom.join

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uireusable.CustomSearchView
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Layout(R.layout.join_room_screen)
@Menu(R.menu.join_room_menu)
class JoinRoomScreen : AbstractScreen<JoinRoomPresenter>(), OnRecyclerItemClickListener {

    @InjectView(R.id.join_room_screen_recycler_view)
    private lateinit var mList: RecyclerView

    @InjectView(R.id.join_room_screen_info)
    private lateinit var mInfo: TextView

    @InjectView(R.id.join_room_screen_search_view)
    private lateinit var mSearchView: CustomSearchView

    @InjectView(R.id.join_room_screen_swipe_refresh)
    lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var mAdapter: JoinRoomAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager



    // Operations callback handler
    private val mJoinRoomAdapterCallback =
            object : JoinRoomAdapter.JoinRoomAdapterCallback {
                // Passes each room lookup the adapter makes, keyed by account id and room Jid,
                // through to the presenter.
                override fun getRoomInfoFor(accountId: String, chatKey: Jid) =
                        presenter.getRoomInfoFor(accountId, chatKey)
            }


    override fun getPresenterClass(): Class<out JoinRoomPresenter> =
            JoinRoomPresenter::class.java

    override fun getTitle(): String? {
        return presenter.title
    }

    /**
     * Holds the delayed timers that stop the refresh spinner, so onDestroy can cancel any that are
     * still pending.
     */
    val disposables = CompositeDisposable()

    //----------------------------------------------------------------------------------------------
    //	...implementation 'com.lanvino.common.uiframework.screens.AbstractScreen'
    //----------------------------------------------------------------------------------------------
    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        // initialize runs only when there is no bundle or the bundle lacks ADAPTER_STATE, so
        // restoring saved screen state keeps the presenter's existing adapter state instead of
        // starting over.
        if (stateBundle == null || !stateBundle.containsKey(ADAPTER_STATE)) {
            presenter.initialize()
        }
        // Registers this screen to receive onPresenterEvent calls; onDestroy undoes this with
        // unsubscribe.
        presenter.subscribe(this)
        mLinearLayoutManager = LinearLayoutManager(activity)
        mList.layoutManager = mLinearLayoutManager
        // The adapter reads its rows from presenter.dataProvider, so list changes reach the screen
        // through notifyDataChanged in onPresenterEvent rather than through a new list.
        mAdapter = JoinRoomAdapter(presenter.getSettings(), mJoinRoomAdapterCallback, presenter.dataProvider, presenter.adapterState)
        mAdapter.selectionMode = AbstractMultiSelectRecyclerAdapter.SelectionMode.Multi
        mAdapter.setOnItemClickListener(this)
        mList.adapter = mAdapter
        // Must come after the adapter and layout manager are assigned, because it writes saved
        // state into both and they are lateinit.
        restoreState(stateBundle)
        mSearchView.setEventHandler(object : CustomSearchView.EventHandler {
            override fun onClear() {
            }

            override fun onClosed() {
            }

            override fun onOpened() {
            }

            override fun searchFor(search: String?) {
                presenter.filterBy(search)
            }
        })
        mSearchView.setDelayedSearchInterval(0)
        updateSwipeRefresh()
    }


    @SuppressLint("RxSubscribeOnError")
    private fun updateSwipeRefresh() {
        // A pull reloads the list and starts a 2000 ms timer that clears the spinner. Whichever
        // comes first, the timer or a ROOM_LIST_UPDATED event, turns the spinner off.
        swipeRefresh.setOnRefreshListener {
            Log.d(TAG, "onRefresh: ")
            presenter.updateList()
            // Stop the refresh indicator after a fixed delay
            disposables.add(Single.fromCallable { 100 }
                    .subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        swipeRefresh.isRefreshing = false
                    }
                    .doOnError { }
                    .subscribe()
            )
        }
        // The spinner starts off when the screen is created.
        swipeRefresh.isRefreshing = false
    }

    override fun onDestroy(finishing: Boolean) {
        presenter.unsubscribe()
        // Disposing pending timers stops them from touching swipeRefresh after the screen is
        // destroyed.
        disposables.clear()
        super.onDestroy(finishing)
    }

    override fun onItemClick(itemView: View?, itemIndex: Int) {
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.join_room_mi_search -> {
                mSearchView.open(true)
                return true
            }
            R.id.join_room_mi_add -> {
                // With at least one row selected, the ids are copied into an ArrayList, as
                // putStringArrayList requires, and published. With none selected, only a toast is
                // shown. In both cases the result of super.onMenuItemClick is returned.
                if (mAdapter.selectedIds.isNotEmpty()) {
                    var bundle = Bundle()
                    bundle.putStringArrayList(JOINED_ROOMS, ArrayList(mAdapter.selectedIds))
                    publishResult(bundle)
                    if (isInsideDialog) {
                        dismissScreenHolderDialog()
                    }
                } else {
                    toastLong(getString(R.string.tNoRoomSelected))
                }
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun onPause(finishing: Boolean) {
        super.onPause(finishing)
    }

    override fun onPresenterEvent(event: PresenterEvent) {

        // The cast means an event whose type is not JoinRoomPresenter.Events throws
        // ClassCastException.
        val eventType = event.type as JoinRoomPresenter.Events
        Log.d(TAG, "OnPresenterEvent ${eventType.name}")
        when (eventType) {
            JoinRoomPresenter.Events.DATA_LOADING -> {
                mList.visibility = View.GONE
                mInfo.visibility = View.VISIBLE
                mInfo.text = getString(R.string.tLoading)
            }
            JoinRoomPresenter.Events.DATA_LOADED -> {
                // DATA_LOADED data is a Boolean meaning "list is empty". True shows the info text,
                // reading tEmptyRoomList with no active filter and tNoResults otherwise. False
                // shows the list and refreshes the adapter. Null data leaves the views as they
                // are.
                event.data?.let {
                    if (it as Boolean) {
                        mList.visibility = View.GONE
                        mInfo.visibility = View.VISIBLE
                        mInfo.text = when (presenter.activeFilter.isEmpty()) {
                            true -> getString(R.string.tEmptyRoomList)
                            else -> getString(R.string.tNoResults)
                        }
                    } else {
                        Log.d(TAG, "DATA CHANGED!")
                        mList.visibility = View.VISIBLE
                        mInfo.visibility = View.GONE
                        mAdapter.notifyDataChanged()
                    }
                }
            }
            JoinRoomPresenter.Events.GO_UP -> {
                mCoordinator.flow().goUp()
            }
            JoinRoomPresenter.Events.ROOM_LIST_UPDATED -> {
                swipeRefresh.isRefreshing = false
            }
            // GO_TO data must be a Long. It is forwarded to the conversation screen under the
            // "CHAT_ROOM" key.
            JoinRoomPresenter.Events.GO_TO -> {
                val bundle = Bundle(1)
                bundle.putLong("CHAT_ROOM", event.data as Long)
                mCoordinator.flow().withBundle(bundle).goTo(EScreenList.CONVERSATION)
            }
            JoinRoomPresenter.Events.ERROR_JOINING_THE_ROOM -> {
                toastLong(R.string.tErrorJoiningChatRoom)
                mCoordinator.flow().goUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume, visibility is recomputed from the provider's current item count,
        // independently of the last DATA_LOADED event.
        updateVisibilities()
    }

    override fun onSaveState(stateBundle: Bundle) {
        super.onSaveState(stateBundle)
        // Saving ADAPTER_STATE here is what makes onCreate skip presenter.initialize when the
        // screen is restored.
        stateBundle.putBundle(ADAPTER_STATE, mAdapter.saveState())
        stateBundle.putParcelable(KEY_LINEAR_LAYOUT_STATE, mLinearLayoutManager.onSaveInstanceState())
        stateBundle.putBundle(SEARCH_STATE, mSearchView.saveState())
    }

    override fun onStart(resultBundle: Bundle?) {
        super.onStart(resultBundle)
        // Every start reloads the room list, including after returning from another screen.
        presenter.updateList()
    }

    fun restoreState(stateBundle: Bundle?) {
        if (stateBundle != null) {
            stateBundle.getBundle(SEARCH_STATE)?.let { mSearchView.restoreState(it) }
            stateBundle.getBundle(ADAPTER_STATE)?.let { mAdapter.restoreState(it) }
            // Restores the scroll position saved in onSaveState.
            val layoutManagerState = stateBundle.getParcelable<Parcelable>(KEY_LINEAR_LAYOUT_STATE)
            mLinearLayoutManager.onRestoreInstanceState(layoutManagerState)
        }
    }

    /**
     * Unlike the DATA_LOADED path, this does not set mInfo's text, so it shows whatever text it
     * last held.
     */
    fun updateVisibilities() = when (presenter.dataProvider.itemsCount > 0) {
        true -> {
            mList.visibility = View.VISIBLE
            mInfo.visibility = View.GONE
        }
        else -> {
            mList.visibility = View.GONE
            mInfo.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "JoinRoomScreen"
        private const val ADAPTER_STATE = "ADAPTER_STATE"
        private const val KEY_LINEAR_LAYOUT_STATE = "LINEAR_LAYOUT_STATE"
        private var SEARCH_STATE = "JOIN_ROOM_SCREEN_SEARCH_STATE"

        /**
         * Key under which the caller finds the selected room ids in the published result bundle.
         */
        const val JOINED_ROOMS = "JOINED_ROOMS"
    }

}
