/*
 * Displays a BroadWorks contact and adds an "add to native contacts" action on top of the shared
 * contact display screen. While presenter.isValidScreen is true, that menu item first checks the
 * WRITE_CONTACTS permission. If the permission is missing, it requests it with code 141 and
 * resumes in onRequestPermissionsResult. The presenter then fires SHOW_CONTACT_EDIT_SCREEN, which
 * opens the edit screen with its bundle. All other menu items and events fall through to the
 * parent class.
 */
package com.lanvino.voip.ui.main.contacts.broadworks

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.MainThread
import android.view.MenuItem

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen

@Layout(R.layout.contact_display_screen_p)
@Menu(R.menu.contact_display_menu)
class BroadWorksContactDisplayScreen : ContactDisplayScreen<BroadWorksContactDisplayPresenter>() {

	override fun getPresenterClass(): Class<BroadWorksContactDisplayPresenter> {
		return BroadWorksContactDisplayPresenter::class.java
	}

	@MainThread
	override fun onMenuItemClick(menuItem: MenuItem): Boolean {
		// For any other item, or when no BroadWorks contact is shown, the parent handles the
		// click.
		if (presenter.isValidScreen && menuItem.itemId == R.id.miContactDetailsAddToNative) {
			if (!checkPermission(Manifest.permission.WRITE_CONTACTS)) {
				requestPermission(
						Manifest.permission.WRITE_CONTACTS,
						141,
						activity.getString(R.string.tPermissionContacts)
				)
			} else {
				// Runs only once the contacts write permission has been granted.
				presenter.addToNative()
			}
			// The click counts as consumed even while the permission request is still pending.
			return true
		}
		return super.onMenuItemClick(menuItem)
	}

	@MainThread
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// A grant for the add-to-native request (141) carries on with the add the user asked for.
		if (requestCode == 141 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			presenter.addToNative()
		}
	}

	override fun onPresenterEvent(event: PresenterEvent) {
		if (event.type is BroadWorksContactDisplayPresenter.Events) {

			val events = event.type as BroadWorksContactDisplayPresenter.Events

			when (events) {
				// The bundle built by addToNative; the !! throws if the event carries no data.
				BroadWorksContactDisplayPresenter.Events.SHOW_CONTACT_EDIT_SCREEN -> goToContactEdit((event.data as Bundle?)!!)
			}

		} else {
			super.onPresenterEvent(event)
		}
	}

	companion object {
		private val TAG = BroadWorksContactDisplayScreen::class.java!!.getSimpleName()
	}
}
