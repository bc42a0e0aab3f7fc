/*
 * Converts one LDAP directory entry object into a local Contact of type LDAP, copying its names,
 * phone, softphone and instant-messaging entries, email, photo and department. The public entry
 * point starts the entry's photo load first, so the photo read inside the builder can wait for
 * that load.
 */
package com.lanvino.common.controller.contacts.ldap;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.SplittedAddress;

public class LdapContactDataConversion {

	/**
	 * Builds a contact of the given type from an LDAP directory entry.
	 * @param type
	 * @return Contact
	 */
	@NonNull
	private static Contact getContact(@NonNull Contact.Type type, @NonNull final LdapContactDataObject contactDetails){
		// The contact identifier is the entry's numeric id as text, so an entry still holding id
		// -1 gets "-1".
		final Contact c = new Contact(type, String.valueOf(contactDetails.getId()));		
		
		String primaryContact = contactDetails.getPrimaryContact();
        // A non-empty primary contact fills the extension and domain fields here and is also added
        // as a softphone entry further down.
        if (!TextUtils.isEmpty(primaryContact)) {
            SplittedAddress addr = new SplittedAddress(primaryContact);
    		c.setExtension(addr.Address);
    		c.setDomain(addr.Domain);
		}

		c.setNickname(contactDetails.getNickName());

        // Names are joined with a space and trimmed, so first "Ann" with last "" gives "Ann",
        // while two empty names give "" and the nickname becomes the display name.
        String displayname = (contactDetails.getFirstName() + " " + contactDetails.getLastName()).trim();
		c.setDisplayName(TextUtils.isEmpty(displayname) ? contactDetails.getNickName() : displayname);

		if (!TextUtils.isEmpty(contactDetails.getFirstName())){
			c.setFirstName(contactDetails.getFirstName());
		}
		if (!TextUtils.isEmpty(contactDetails.getLastName())){
			c.setLastName(contactDetails.getLastName());
		}
		// TextUtils.isEmpty skips both null and empty values; phones are added in the order
		// mobile, home, business, fax, pager, office, each with the fixed second argument shown.
		if (!TextUtils.isEmpty(contactDetails.getMobile())){
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, contactDetails.getMobile()));
		}
		if (!TextUtils.isEmpty(contactDetails.getHomePhoneNumber())){
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 1, contactDetails.getHomePhoneNumber()));
		}
		if (!TextUtils.isEmpty(contactDetails.getBusinessPhoneNumber())){
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 3, contactDetails.getBusinessPhoneNumber()));
		}
		if (!TextUtils.isEmpty(contactDetails.getFax())){
	        c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 5, contactDetails.getFax()));
		}
		if (!TextUtils.isEmpty(contactDetails.getPager())){
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 6, contactDetails.getPager()));
		}
		if (!TextUtils.isEmpty(contactDetails.getOfficePhoneNumber())){
			c.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 3, contactDetails.getOfficePhoneNumber()));
		}
		if (!TextUtils.isEmpty(contactDetails.getPrimaryContact())){
			c.getSoftphones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, -999, contactDetails.getPrimaryContact()));
		}
		if (!TextUtils.isEmpty(contactDetails.getSoftphone())){
			c.getSoftphones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, -999, contactDetails.getSoftphone()));
		}
        if( !TextUtils.isEmpty( contactDetails.getJabber() ) ) {
            c.getSoftphones().add(new PhoneNumber (PhoneNumber.MainType.IM_CUSTOM, -555, contactDetails.getJabber()));
        }
		if (!TextUtils.isEmpty(contactDetails.getEmailAddress())){
			c.getEmails().add(new ContactEmailAddressData(contactDetails.getEmailAddress()));
		}
		
    	// getPhotoBitmap may block for up to five seconds while a load started by
    	// getDirectoryContact is still flagged as running.
    	c.setPhoto(contactDetails.getPhotoBitmap());
		c.setCompany(contactDetails.getDepartment());
		return c;
	}
	
	@NonNull
	public static Contact getDirectoryContact(@NonNull LdapContactDataObject contactDetails) 
	{
		// Must come before getContact: it raises the in-progress flag that getPhotoBitmap waits
		// on, and it returns without waiting for the load.
		contactDetails.loadPhotoBitmapOnDifferentThread();
		return LdapContactDataConversion.getContact(Contact.Type.LDAP, contactDetails);
	}
	
}
