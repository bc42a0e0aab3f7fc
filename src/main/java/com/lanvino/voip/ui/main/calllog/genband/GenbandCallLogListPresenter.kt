/*
 * Adapts the inherited call-log context menu for Genband accounts. It hides the IM and video
 * entries for a meet-me conference entry and lets an account setting turn off call transfer. It
 * also resolves view-contact through the Genband friend list when no local contact exists. Each
 * per-item check starts from getGroupItemAt(position) and treats a missing item as disabled.
 */
package com.lanvino.voip.ui.main.calllog.genband

import android.os.Bundle

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.GlobalConstants
import com.lanvino.voip.ui.main.calllog.CallLogListPresenter
import com.lanvino.voip.ui.main.calllog.getNumberForContacts
import com.lanvino.voip.ui.main.calllog.isLocalContactExists

class GenbandCallLogListPresenter : CallLogListPresenter() {

	private val accounts: IAccounts
		get() = BriaGraph.getAccounts()

	/**
	 * True only when the item, its account and a matching meet-me conference SIP URI (compared
	 * ignoring case) all exist. A missing item or account gives false.
	 */
	private fun isMeetMeConference(position: Int): Boolean {
		val item = getGroupItemAt(position)
		if (item != null) {
			val account = accounts.getAccount(item.accountId)
			if (account != null) {
				val meetMeSipUri = account.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri)
				return item.number.equals(meetMeSipUri, ignoreCase = true)
			}
		}
		return false
	}

	/**
	 * Unlike the other checks this does not consult the base class. It needs a non-empty number
	 * for contacts and no existing local contact.
	 */
	override fun isMenuAddContactEnabled(position: Int): Boolean {
		val groupItem = getGroupItemAt(position)
		return groupItem != null && groupItem.getNumberForContacts().isNotEmpty() && !groupItem.isLocalContactExists()
	}

	override fun isMenuSendImEnabled(position: Int): Boolean {
		return !isMeetMeConference(position) && super.isMenuSendImEnabled(position)
	}

	/**
	 * Reads the primary account, not the item's own account. With no primary account, the decision
	 * is left entirely to the base class.
	 */
	override fun isMenuTransferCallEnabled(position: Int): Boolean {
		val account = accounts.primaryAccount
		return (account == null || !account.getBool(EAccountSetting.GenbandAccDisableCallTransfer)) &&
				super.isMenuTransferCallEnabled(position)
	}

	override fun isMenuVideoCallEnabled(position: Int): Boolean {
        return !isMeetMeConference(position) && super.isMenuVideoCallEnabled(position)
    }

	/**
	 * A null item does nothing.
	 */
	override fun onMenuViewContact(position: Int) {
		val item = getGroupItemAt(position)
		if (item != null) {
			// A Genband friend found by the external id opens its details and returns early.
			// Otherwise, including when no friend matches, the base class handles the item.
			if (!item.isLocalContactExists() && item.externalId.isNotEmpty()) {
				val friend = BriaGraph.getGenbandContactModule()?.getFriendContactByFriendKey(item.externalId)
				if (friend != null) {
					val contact = GenbandContactDataConversion.getFriendsContact(friend)
					val userId = contact.id
					val bundle = Bundle(2)
					bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
					bundle.putString("CONTACT_ID", userId)
					firePresenterEvent(CallLogListPresenter.Events.SHOW_CONTACT_DETAILS, bundle)
					return
				}
			}
			super.onMenuViewContact(position)
		}
	}
}
