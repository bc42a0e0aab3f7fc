package com.lanvino.common.controller.contacts.bw;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;

/**
 * Builds the Contact shown and edited for an entry of the BroadWorks enterprise directory.
 */
public class BWContactDataConversion {

	@NonNull
	public static Contact getContact(@NonNull final BWContactDataObject contactDetails) {
		// The contact id is the directory entry's user id, the same value getUniqueIdentifier gives.
		final Contact c = new Contact(Contact.Type.BROADWORKS, contactDetails.getUserID());

		String displayName = (contactDetails.getFirstName() + " " + contactDetails.getLastName()).trim();
		c.setDisplayName(TextUtils.isEmpty(displayName) ? contactDetails.getUserID() : displayName);
		if (!TextUtils.isEmpty(contactDetails.getFirstName())) {
			c.setFirstName(contactDetails.getFirstName());
		}
		if (!TextUtils.isEmpty(contactDetails.getLastName())) {
			c.setLastName(contactDetails.getLastName());
		}
		// Subtypes are Android's phone types: 3 work, 2 mobile
		if (!TextUtils.isEmpty(contactDetails.getNumber())) {
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 3, contactDetails.getNumber()));
		}
		if (!TextUtils.isEmpty(contactDetails.getMobileNumber())) {
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, contactDetails.getMobileNumber()));
		}
		// The enterprise extension is dialable within the group, so it is kept as a softphone entry
		if (!TextUtils.isEmpty(contactDetails.getExtension())) {
			c.setExtension(contactDetails.getExtension());
			c.getSoftphones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, contactDetails.getExtension()));
		}
		if (!TextUtils.isEmpty(contactDetails.getImpId())) {
			c.getSoftphones().add(new PhoneNumber(PhoneNumber.MainType.IM_CUSTOM, PhoneNumber.SIP_ADDRESS_TYPE_JABBER, contactDetails.getImpId()));
		}
		if (!TextUtils.isEmpty(contactDetails.getEmail())) {
			c.getEmails().add(new ContactEmailAddressData(contactDetails.getEmail()));
		}
		return c;
	}
}
