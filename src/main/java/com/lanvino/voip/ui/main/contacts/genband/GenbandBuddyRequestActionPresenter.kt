/*
 * Offers a fixed list of four responses to one incoming GENBAND buddy request and applies the one
 * chosen. setConfiguration must run first: it takes the request from the bundle and fires
 * UPDATE_TITLE with its display name. initData fills the list that requestActionDataProvider
 * exposes. handleFriendRequestResponse passes the response to the shared BuddyRequests, but first
 * adds the requester to the address book for ApproveAndAdd.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.os.Bundle

import com.lanvino.common.controller.contacts.buddy.BuddyRequest
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest
import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.voip.R

import java.util.LinkedList

/**
 * GENBAND: Actions that can be assigned to a BuddyRequest when we receive one
 */
class GenbandBuddyRequestActionPresenter : AbstractPresenter() {

	/**
	 * The single BuddyRequest the actions apply to
	 */
	lateinit var buddyRequest: BuddyRequest
		/**
		 * Assigned only by setConfiguration; reading it earlier throws
		 * UninitializedPropertyAccessException.
		 */
		private set
	/**
	 * Data provider for the GENBAND request action list
	 */
	private val mRequestActionList = LinkedList<IconizedListItem>()
	/**
	 * A live view of mRequestActionList: clean empties the same list initData fills, so the count
	 * stays 0 until initData runs again.
	 */
	private val mRequestActionDataProvider = object : ISimpleDataProvider<IconizedListItem> {

		override fun clean() {
			mRequestActionList.clear()
		}

		// position must lie in 0 until getItemsCount(), otherwise the list throws
		// IndexOutOfBoundsException.
		override fun getItemAt(position: Int): IconizedListItem {
			return mRequestActionList[position]
		}

		override fun getItemsCount(): Int {
			return mRequestActionList.size
		}
	}

	/**
	 * Fetched from BriaGraph on every access, not cached.
	 */
	private val buddyRequests: BuddyRequests
		get() = BriaGraph.getBuddyRequests()

	internal val requestActionDataProvider: ISimpleDataProvider<IconizedListItem>
		get() = mRequestActionDataProvider

	internal fun handleFriendRequestResponse(request: BuddyRequest, responseType: IBuddyRequest.EGenbandResponseType) {
		//Approve and Add also adds the requester to the address book
		if (responseType == IBuddyRequest.EGenbandResponseType.ApproveAndAdd) {
			// The !! throws if the GENBAND contact module is absent.
			BriaGraph.genbandContactModule!!.addAddressBookEntry(GenbandContactDataConversion.getDataObject(request))
		}
		buddyRequests.handleGenbandResponse(request, responseType)
	}

	fun initData() {
		mRequestActionList.clear()
		// List positions follow this order: 0 Approve, 1 Approve and Add, 2 Decline, 3 Show
		// Offline, each with icon 0.
		mRequestActionList.add(IconizedListItem(getString(R.string.tApprove), 0))
		mRequestActionList.add(IconizedListItem(getString(R.string.tApproveAndAdd), 0))
		mRequestActionList.add(IconizedListItem(getString(R.string.tDecline), 0))
		mRequestActionList.add(IconizedListItem(getString(R.string.tShowOffline), 0))
	}

	fun setConfiguration(bundle: Bundle?) {
		// A null bundle or missing key yields null, and the cast to non-null BuddyRequest throws.
		buddyRequest = bundle?.getSerializable("REQUEST_BUDDY_ID") as BuddyRequest
		val title = buddyRequest.displayName
		firePresenterEvent(GenbandBuddyRequestActionPresenter.Events.UPDATE_TITLE, title)
	}

	enum class Events : IPresenterEventTypeEnum {

		UPDATE_TITLE
	}
}
