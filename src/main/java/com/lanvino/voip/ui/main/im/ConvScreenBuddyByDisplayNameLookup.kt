/*
 * Adapts ConvPresenter.getBuddyByDisplayName to a (String) -> XmppBuddy? function, passing its
 * result through unchanged.
 */
package com.lanvino.voip.ui.main.im

import com.lanvino.common.controller.contacts.buddy.XmppBuddy

private class ConvScreenBuddyByDisplayNameLookup(private val presenter: ConvPresenter
) : (String) -> XmppBuddy? {

    override fun invoke(displayName: String): XmppBuddy? = presenter.getBuddyByDisplayName(displayName);
}
