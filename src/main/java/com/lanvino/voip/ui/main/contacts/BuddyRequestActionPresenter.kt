/*
 * Backs a screen for acting on one incoming buddy request. setConfiguration reads the request from
 * a bundle and fires UPDATE_TITLE with its display name. initData fills a fixed list of actions
 * that the UI reads through requestActionDataProvider. handleRequestResponse passes the chosen
 * response to the shared buddy request controller.
 */
package com.lanvino.voip.ui.main.contacts

import android.os.Bundle

import com.lanvino.common.controller.contacts.buddy.BuddyRequest
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.voip.R

import java.util.LinkedList

class BuddyRequestActionPresenter : AbstractPresenter() {

    /**
     * lateinit, so reading it before setConfiguration has run throws.
     */
    lateinit var buddyRequest: BuddyRequest
        private set

    private val buddyRequests: BuddyRequests
        get() = BriaGraph.getBuddyRequests()

    enum class Events : IPresenterEventTypeEnum {
        UPDATE_TITLE
    }

    private val mRequestActionList = LinkedList<IconizedListItem>()

    /**
     * Reads and clears the same list that initData fills. getItemAt throws for a position outside
     * 0 until getItemsCount().
     */
    internal val requestActionDataProvider: ISimpleDataProvider<IconizedListItem> = object : ISimpleDataProvider<IconizedListItem> {
        override fun getItemsCount(): Int {
            return mRequestActionList.size
        }

        override fun getItemAt(position: Int): IconizedListItem {
            return mRequestActionList[position]
        }

        override fun clean() {
            mRequestActionList.clear()
        }
    }

    fun handleRequestResponse(request: BuddyRequest, response: IBuddyRequest.EXmppResponseType) {
        buddyRequests.handleXmppResponse(request, response)
    }

    fun setConfiguration(bundle: Bundle?) {
        // The cast is to a non-null type, so the bundle must hold a BuddyRequest under this key. A
        // null bundle or missing entry makes it throw before the title event fires.
        buddyRequest = bundle?.getSerializable("REQUEST_BUDDY_ID") as BuddyRequest
        val displayName = buddyRequest.displayName
        firePresenterEvent(Events.UPDATE_TITLE, displayName)
    }

    fun initData() {
        // Clearing first keeps repeated calls from stacking entries. Accept, Ignore and Decline
        // always land at positions 0, 1 and 2.
        mRequestActionList.clear()
        mRequestActionList.add(IconizedListItem(getString(R.string.tAccept), R.drawable.check_selected))
        mRequestActionList.add(IconizedListItem(getString(R.string.tIgnore), R.drawable.check_box_unselected))
        mRequestActionList.add(IconizedListItem(getString(R.string.tDecline), R.drawable.ic_offline))
    }
}
