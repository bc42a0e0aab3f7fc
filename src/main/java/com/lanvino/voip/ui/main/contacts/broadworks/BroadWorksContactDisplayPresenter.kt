/*
 * Shows a BroadWorks directory contact on the shared contact display screen, and hands any other
 * contact type to the parent presenter. prepareContact reads the type and id from the bundle,
 * looks the contact up on an IO thread, and delivers it to handleContactChanged on the main
 * thread. isValidScreen is set by both validBundle and prepareContact. While it is true, the
 * favourite toggle and the edit and delete menus are hidden, and the contact counts as remote.
 * addToNative packs the id into a bundle and fires SHOW_CONTACT_EDIT_SCREEN so the screen can open
 * the edit view.
 */
package com.lanvino.voip.ui.main.contacts.broadworks

import android.os.Bundle

import com.lanvino.common.controller.contacts.bw.BWContactDataConversion
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.GlobalConstants
import com.lanvino.voip.ui.main.contacts.ContactDisplayPresenter
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BroadWorksContactDisplayPresenter : ContactDisplayPresenter() {

	enum class Events : IPresenterEventTypeEnum {

		SHOW_CONTACT_EDIT_SCREEN
	}

	/**
	 * Set only by prepareContact; getContact and addToNative unwrap it with !!, so both need
	 * prepareContact to have run first.
	 */
	private var contactId: Int? = null

	/**
	 * True while a BroadWorks contact is shown; the screen reads it to decide whether it handles
	 * the add-to-native menu item itself.
	 */
	var isValidScreen: Boolean = false

	private fun getContact(): Contact {
		return BWContactDataConversion.getContact(BriaGraph.getBroadWorksModule().getBWContactItem(contactId!!))
	}

	fun addToNative() {
		val bundle = Bundle(3)
		bundle.putString(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD)
		bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BROADWORKS)
		bundle.putInt("CONTACT_ID", contactId!!)
		firePresenterEvent(BroadWorksContactDisplayPresenter.Events.SHOW_CONTACT_EDIT_SCREEN, bundle)
	}

	override fun canDisplayFavoriteToggle(): Boolean {
		return !isValidScreen && super.canDisplayFavoriteToggle()
	}

	override fun isRemoteContact(): Boolean {
		return isValidScreen || super.isRemoteContact()
	}

	override fun prepareContact(bundle: Bundle) {
		mContact = null
		mPhoneNumberHolders.clear()
		// If "CONTACT_TYPE" is absent, getSerializable gives null and this cast to a non-null type
		// throws.
		mContactFilterType = bundle.getSerializable("CONTACT_TYPE") as GlobalConstants.EContactsFilterType
		// getInt returns 0 when the key is absent.
		contactId = bundle.getInt("CONTACT_ID")

		when (mContactFilterType) {

			GlobalConstants.EContactsFilterType.BROADWORKS -> {

				// Drops any load still running, so an earlier result cannot replace this contact.
				dispose(mContactDisposable)

				// Any error from the lookup reaches handleContactChanged as null rather than
				// propagating.
				mContactDisposable = Maybe.fromCallable { this.getContact() }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								Consumer<Contact> { this.handleContactChanged(it) },
								Consumer<Throwable> { handleContactChanged(null) }
						)

				isValidScreen = true
			}

			else -> {
				isValidScreen = false
				super.prepareContact(bundle)
			}
		}
	}

	override fun shouldDisplayDeleteContactMenu(): Boolean {
		return !isValidScreen && super.shouldDisplayDeleteContactMenu()
	}

	override fun shouldDisplayEditContactMenu(): Boolean {
		return !isValidScreen && super.shouldDisplayEditContactMenu()
	}

	override fun validBundle(bundle: Bundle): Boolean {
		isValidScreen = super.validBundle(bundle) || bundle.getSerializable("CONTACT_TYPE") === GlobalConstants.EContactsFilterType.BROADWORKS
		return isValidScreen
	}

	companion object {
		private val TAG = BroadWorksContactDisplayPresenter::class.java!!.getSimpleName()
	}
}
