/*
 * Shows a dialog listing the possible responses to a pending buddy request and forwards the chosen
 * one to the presenter. In onCreate the screen subscribes to the presenter, passes it the saved
 * Bundle, asks it to load data, then binds the adapter to the presenter's data provider and
 * resolves the action labels. A click looks up the clicked item's name, matches it against those
 * labels to pick a response type, and closes the dialog. The presenter's UPDATE_TITLE event
 * supplies the display name used as the title.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.lanvino.common.controller.contacts.buddy.IBuddyRequest
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R

@Layout(R.layout.buddy_request_action_layout)
class GenbandBuddyRequestActionScreen : AbstractScreen<GenbandBuddyRequestActionPresenter>(), OnRecyclerItemClickListener {

    /**
     * Injected from the layout; setupAdapter uses safe calls, so if this is null the list gets no
     * layout manager or adapter.
     */
    @InjectView(R.id.buddy_request_action_recycler)
    protected var mRecyclerView: RecyclerView? = null

    @InjectView(R.id.dialog_screen_title)
    private var mTitleView: TextView? = null

    private var mAdapter: IconizedListAdapter? = null

    /**
     * Holds the name from the last UPDATE_TITLE event, and getTitle returns it.
     */
    private var mDisplayName = ""

    /**
     * The adapter reads items through the presenter's provider, so onCreate calls this after
     * presenter.initData.
     */
    private fun setupAdapter() {
        mAdapter = IconizedListAdapter()
        mAdapter!!.setDataProvider(presenter.requestActionDataProvider)
        mAdapter!!.setOnItemClickListener(this)
        mRecyclerView?.setLayoutManager(LinearLayoutManager(activity))
        mRecyclerView?.setAdapter(mAdapter)
    }

    // Action labels, resolved from resources in initStringsValue()
    private lateinit var APPROVE: String
    private lateinit var APPROVE_ADD_AS_FRIEND: String
    private lateinit var DECLINE: String
    private lateinit var SHOW_OFFLINE: String

    override fun getPresenterClass(): Class<out GenbandBuddyRequestActionPresenter> {
        return GenbandBuddyRequestActionPresenter::class.java
    }

    override fun getTitle(): String? {
        return mDisplayName
    }

    override fun getTitleView(): TextView? {
        return mTitleView
    }

    /**
     * Must run before any click is handled: onItemClick compares item names against these lateinit
     * fields, which throw if read while unset.
     */
    fun initStringsValue() {
        APPROVE = getString(R.string.tApprove)
        APPROVE_ADD_AS_FRIEND = getString(R.string.tApproveAndAdd)
        DECLINE = getString(R.string.tDecline)
        SHOW_OFFLINE = getString(R.string.tShowOffline)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing before the configuration and data calls lets any event they raise reach
        // onPresenterEvent.
        presenter.subscribe(this)
        presenter.setConfiguration(savedInstanceState)
        presenter.initData()
        setupAdapter()
        initStringsValue()
    }

    override fun onDestroy(isFinishing: Boolean) {
        super.onDestroy(isFinishing)
        // Pairs with the subscribe in onCreate so the presenter stops delivering events to this
        // screen.
        presenter.unsubscribe()
    }

    /**
     * Matching is by label text, so an item named with the tDecline string sends Decline. A name
     * matching none of the four labels sends nothing, but the dialog still closes.
     */
    override fun onItemClick(item: View?, index: Int) {
        val action = (presenter.requestActionDataProvider.getItemAt(index) as IconizedListItem).name
        val buddyRequest = presenter.buddyRequest
        when (action) {
            APPROVE -> presenter.handleFriendRequestResponse(buddyRequest, IBuddyRequest.EGenbandResponseType.Approve)
            APPROVE_ADD_AS_FRIEND -> presenter.handleFriendRequestResponse(buddyRequest, IBuddyRequest.EGenbandResponseType.ApproveAndAdd)
            DECLINE -> presenter.handleFriendRequestResponse(buddyRequest, IBuddyRequest.EGenbandResponseType.Decline)
            SHOW_OFFLINE -> presenter.handleFriendRequestResponse(buddyRequest, IBuddyRequest.EGenbandResponseType.ShowOffline)
        }
        dismissScreenHolderDialog()
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // Only this presenter's Events are handled, and the UPDATE_TITLE payload is cast to
        // String, so it must carry a String.
        if (event.type is GenbandBuddyRequestActionPresenter.Events) {
            when (event.type as GenbandBuddyRequestActionPresenter.Events) {
                GenbandBuddyRequestActionPresenter.Events.UPDATE_TITLE -> {
                    mDisplayName = event.data as String
                    // The title view is updated directly because getTitle only provides the title
                    // when the framework asks for it.
                    mTitleView?.text = mDisplayName
                }
            }
        }
    }

}
