package com.lanvino.voip.ui.main.contacts

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.lanvino.common.controller.contacts.buddy.IBuddyRequest
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R

@Layout(R.layout.buddy_request_action_layout)
class BuddyRequestActionScreen : AbstractScreen<BuddyRequestActionPresenter>(), OnRecyclerItemClickListener {

    protected
    @InjectView(R.id.buddy_request_action_recycler)
    var mRecyclerView: RecyclerView? = null
    private var mAdapter: IconizedListAdapter? = null
    /**
     * These are compared with the clicked row's name and must use the same resources as the
     * presenter's rows.
     */
    private lateinit var ACCEPT: String
    private lateinit var IGNORE: String
    private lateinit var DECLINE: String
    private var mDisplayName: String = ""

    private fun setupAdapter() {
        mAdapter = IconizedListAdapter()
        mAdapter!!.setDataProvider(presenter.requestActionDataProvider)
        mAdapter!!.setShowIcons(true)
        mAdapter!!.setOnItemClickListener(this)

        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mRecyclerView?.adapter = mAdapter
    }

    override fun getPresenterClass(): Class<out BuddyRequestActionPresenter> {
        return BuddyRequestActionPresenter::class.java
    }

    override fun getTitle(): String? {
        return mDisplayName
    }

    override fun getTitleView(): TextView? {
        return mTitleView
    }

    fun initStringsValue() {
        ACCEPT = getString(R.string.tAccept)
        DECLINE = getString(R.string.tDecline)
        IGNORE = getString(R.string.tIgnore)
    }

    @InjectView(R.id.dialog_screen_title)
    private var mTitleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.subscribe(this)
        // Subscribing first lets this screen receive the UPDATE_TITLE event that setConfiguration
        // fires. initData then fills the list before the adapter reads it.
        presenter.setConfiguration(savedInstanceState)
        presenter.initData()
        setupAdapter()
        // The labels are only needed once a click arrives, which comes after onCreate.
        initStringsValue()
    }

    override fun onDestroy(appIsReloading: Boolean) {
        super.onDestroy(appIsReloading)
        // This stops presenter events from reaching a destroyed screen.
        presenter.unsubscribe()
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        val eventType = event.type
        if (eventType is BuddyRequestActionPresenter.Events) {
            when (eventType as BuddyRequestActionPresenter.Events) {
                BuddyRequestActionPresenter.Events.UPDATE_TITLE -> {
                    // The name is kept so getTitle returns it as well as the visible title view.
                    mDisplayName = event.data as String
                    mTitleView?.text = mDisplayName
                }
            }
        }
    }

    /**
     * Rows are matched by label text, so reordering rows in the presenter needs no change here.
     */
    override fun onItemClick(item: View?, adapterPosition: Int) {
        val itemSelected = presenter.requestActionDataProvider.getItemAt(adapterPosition).name

        val request = presenter.buddyRequest
        when (itemSelected) {
            ACCEPT -> presenter.handleRequestResponse(request, IBuddyRequest.EXmppResponseType.Accept)
            // Decline is sent as a Block response.
            DECLINE -> presenter.handleRequestResponse(request, IBuddyRequest.EXmppResponseType.Block)
            IGNORE -> presenter.handleRequestResponse(request, IBuddyRequest.EXmppResponseType.Ignore)
        }
        // The dialog closes after any click, even when no label matched.
        dismissScreenHolderDialog()
    }
}
