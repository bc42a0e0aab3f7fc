package com.lanvino.voip.ui.main.contacts

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.voip.R

/**
 * Adds a buddy from the buddies tab: the contact edit form in its buddy mode (the caller passes
 * CONTACT_TYPE BUDDIES and ACTION_ADD, optionally the account nickname and the address), saved by
 * ContactEditPresenter as a buddy of that account.
 */
@Layout(R.layout.contact_edit_screen_p)
@Menu(R.menu.edit_menu)
class XmppBuddyAddScreen : ContactEditScreen<ContactEditPresenter>()
