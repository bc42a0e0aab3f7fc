/*
 * Shows a contact detail screen backed by GenbandContactDisplayPresenter and adds an add-friend
 * button for directory entries. A tap on the button is refused with a toast while own presence or
 * the network is offline. Otherwise the screen asks the presenter whether the entry is already a
 * friend. The answer returns as a FIRE_UPDATE_CALCULATE event, and the screen then either toasts
 * that the contact exists or opens contact editing with the presenter's edit bundle.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.support.annotation.MainThread
import android.view.View
import android.widget.TextView
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen

@Layout(R.layout.contact_display_screen_p)
@Menu(R.menu.contact_display_menu)
class GenbandContactDisplayScreen : ContactDisplayScreen<GenbandContactDisplayPresenter>() {

    companion object {
        private const val TAG = "GenbandContactDisplayScreen"
    }

    /**
     * Injected and registered for clicks by the annotations; updateScreenData refreshes its
     * visibility.
     */
    @Clickable @InjectView(R.id.contact_display_screen_add_friend) private var mAddFriendButton: TextView? = null

    override fun getPresenterClass(): Class<GenbandContactDisplayPresenter> {
        return GenbandContactDisplayPresenter::class.java
    }

    @MainThread
    override fun onClick(view: View) {
        // The parent handles every click first.
        super.onClick(view)
        if (view.id == R.id.contact_display_screen_add_friend) {
            if (presenter!!.isPresenceOffline() || presenter!!.isNetworkOffline) {
                toastLong(getString(R.string.tCantAddFriendWhileOfflineMsg))
                return
            }
            presenter!!.calculateIsAlreadyFriend()
        }
    }

    override fun onPresenterEvent(iPresenterEvent: PresenterEvent) {
        super.onPresenterEvent(iPresenterEvent)
        if (iPresenterEvent.getType() is GenbandContactDisplayPresenter.Events) when (iPresenterEvent.getType() as GenbandContactDisplayPresenter.Events) {
            GenbandContactDisplayPresenter.Events.FIRE_UPDATE_CALCULATE -> {
                // Cast straight to Boolean, matching the data calculateIsAlreadyFriend fires.
                val isAlreadyFriend = iPresenterEvent.getData() as Boolean
                if (isAlreadyFriend) {
                    toastLong(getString(R.string.tContactAlreadyExists))
                } else {
                    goToContactEdit(presenter!!.editContactBundle)
                }
            }
        }
    }

    override fun updateScreenData() {
        super.updateScreenData()
        // INVISIBLE rather than GONE keeps the button's space in the layout when the contact can't
        // be added.
        mAddFriendButton!!.visibility = if (presenter!!.canAddFiend()) View.VISIBLE else View.INVISIBLE
    }
}
