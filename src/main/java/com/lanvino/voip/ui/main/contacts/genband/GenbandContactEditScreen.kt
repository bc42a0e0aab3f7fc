package com.lanvino.voip.ui.main.contacts.genband

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactEditScreen

/**
 * The contact form of a Genband build: a friend (an entry of the personal address book on the
 * SOPI server) or a directory entry is added or edited through the Genband presenter, whose
 * company field holds the friend's nickname; every other contact is edited as usual.
 */
@Layout(R.layout.contact_edit_screen_p)
@Menu(R.menu.edit_menu)
class GenbandContactEditScreen : ContactEditScreen<GenbandContactEditPresenter>() {

    override fun getPresenterClass(): Class<GenbandContactEditPresenter> = GenbandContactEditPresenter::class.java
}
