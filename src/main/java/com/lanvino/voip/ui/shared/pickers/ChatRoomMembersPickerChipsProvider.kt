package com.lanvino.voip.ui.shared.pickers

import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider

/**
 * Chips of the chat room members picker: finds a selected buddy among all XMPP buddies by its
 * unique identifier, whatever the list currently shows.
 */
class ChatRoomMembersPickerChipsProvider(private val xmppBuddies: XmppBuddies) : IChipsViewDataProvider<Buddy> {

    override fun getItemById(id: String): Buddy? = xmppBuddies.allBuddies.firstOrNull { it.uniqueIdentifier == id }
}
