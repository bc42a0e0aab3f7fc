package com.lanvino.voip.ui.main.contacts.broadworks

import android.os.Bundle

import com.lanvino.common.controller.contacts.bw.BWContactDataConversion
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.GlobalConstants
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter

/**
 * Presenter handling BroadWorks contacts in the contact edit screen: a BroadWorks contact
 * can be added to native contacts.
 */
class BroadWorksContactEditPresenter : ContactEditPresenter() {

	private var mContactFilterType: GlobalConstants.EContactsFilterType? = null

	/**
	 * Prepares the BroadWorks contact given in the bundle for adding to native contacts,
	 * converting it to the standard contact class. Other contact types get the default handling.
	 */
	override fun actionAdd(bundle: Bundle) {
		// Throws if CONTACT_TYPE is missing, because null cannot be cast to the non-null enum
		// type.
		mContactFilterType = bundle.getSerializable("CONTACT_TYPE") as GlobalConstants.EContactsFilterType
		// Reads as 0 when CONTACT_ID is absent.
		val contactId = bundle.getInt("CONTACT_ID")
		if (mContactFilterType === GlobalConstants.EContactsFilterType.BROADWORKS) {
			val title = getString(R.string.tAddContact)
			this.title = title

			mContact = BWContactDataConversion.getContact(BriaGraph.getBroadWorksModule().getBWContactItem(contactId))

			// If the conversion gave no contact, the screen is dismissed instead of editing
			// nothing.
			if (mContact == null) {  //how do you get here ?
				CrashInDebug.with(TAG, "How did you get a invalid contact?")
				firePresenterEvent(ContactEditPresenter.Events.CONTACT_DISMISSED_UP)
				return
			}

			// Both calls read mContact, so it must be assigned before them.
			updateContactPhoto()
			clonePhonesFromContact()
		} else {
			super.actionAdd(bundle)
		}
	}

	override fun validateBundle(dataHolder: Bundle?): Boolean {
		// The bundle is dereferenced only when the base check fails, so a null bundle throws at
		// that point.
		return super.validateBundle(dataHolder) || dataHolder!!.getSerializable("CONTACT_TYPE") === GlobalConstants.EContactsFilterType.BROADWORKS
	}

	companion object {
		private var TAG = BroadWorksContactEditPresenter::class.java.simpleName
	}
}
