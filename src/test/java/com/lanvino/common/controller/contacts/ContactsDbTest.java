/*
 * Tests ContactsDB directly on Robolectric's application context, without the rest of the app. One
 * contact id gets a softphone and an extension. Lookups by query, number, id and domain find them,
 * and deleting the extension leaves no extension data behind.
 */
package com.lanvino.common.controller.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvino.common.controller.contacts.local.data.ContactExtensionData;
import com.lanvino.common.controller.contacts.local.data.ContactsDB;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The app's own contact data: a contact's softphone is found by search, its extension by domain. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDbTest {

    @Test
    public void softphoneAndExtensionOfAddedContactAreFound() {
        Context context = RuntimeEnvironment.getApplication();
        ContactsDB db = ContactsDB.create(context);

        db.insertSoftphone("42", "5551234");
        db.insertExtension("42", "100", "Example.com", "");

        // "5512" occurs inside "5551234" starting at its second digit, so a partial query finds
        // it; the map goes from contact id to that contact's matching softphones.
        Map<String, List<String>> found = db.getIdSoftphonePairForQuery("5512");
        assertEquals(List.of("5551234"), found.get("42"));
        // The reverse lookup: the full number gives back the one contact id.
        assertEquals(List.of("42"), db.getContactIds("5551234"));

        List<PhoneNumber> softphones = db.getAllSoftphones("42");
        assertEquals(1, softphones.size());
        assertEquals("5551234", softphones.get(0).getNumber());

        ContactExtensionData ext = db.getExtensionData("42");
        assertEquals("100", ext.getNumber());
        // Stored with domain "Example.com" and found with "example.com": the domain match ignores
        // case, while the result keeps the stored case as number@domain.
        assertEquals(List.of("100@Example.com"), db.getExtensions("example.com"));

        db.deleteExtension("42");
        assertNull(db.getExtensionData("42"));
        // Contact 42 had the only extension, so after the delete the whole list is empty.
        assertTrue(db.getAllExtensionsData().isEmpty());
    }
}
