package com.lanvino.common.controller.contacts;

import android.Manifest;

import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.uiframework.helpers.ContactTabManager;
import com.lanvino.common.uireusable.datatypes.ContactTabItem;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.ui.main.contacts.HostContactsProvider;
import com.lanvino.voip.VoipTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the contact tests: the started app with an address book, and its contact tabs. */
final class ContactsTestSupport {

    private ContactsTestSupport() {
    }

    /**
     * The app's start has settled: the controllers and the SIP stack are up, and so are the
     * components made after them (the buddy lists among them), as before a user's first action.
     */
    static void waitForStart() {
        VoipTestSupport.waitForControllers();
        VoipTestSupport.waitFor("the noncritical components", () -> NoncriticalComponentsInitializer.INSTANCE.isInitialized());
    }

    /** The app has started, the wizard is done, and the user has let it read and write contacts. */
    static void startWithAddressBook() {
        waitForStart();
        VoipTestSupport.completeWizard();
        shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        HostContactsProvider.install();
    }

    /** A new local contact, saved through the app's contacts API; its id. */
    static String addContact(String first, String last, String extension, String domain) {
        Contact contact = new Contact(Contact.Type.LOCAL, "");
        contact.setFirstName(first);
        contact.setLastName(last);
        contact.setDisplayName(first + " " + last);
        contact.setExtension(extension);
        contact.setDomain(domain);
        return BriaGraph.INSTANCE.getContactsApi().createContact(contact).blockingGet();
    }

    /** The contact screen's tabs, made as its presenter makes them. */
    static ContactTabManager contactTabs() {
        BriaGraph g = BriaGraph.INSTANCE;
        return new ContactTabManager(VoipTestSupport.app(), g.getSettings(), g.getAccounts(), g.getBuddies(),
                g.getXmppBuddies(), g.getSipBuddies(), g.getBuddyRequests(), g.getFavoritesApi(),
                g.getContactsApi().getObservable(), g.getContactsApi(), g.getTeams(), g.getBuddyComparator(),
                g.getSipBuddyAccounts(), g.getLicenseController());
    }

    static ContactTabItem tab(ContactTabManager tabs, GlobalConstants.EContactsFilterType type) {
        ContactTabItem tab = tabs.getContactTabItem(type);
        if (tab == null) {
            throw new AssertionError("no " + type + " tab");
        }
        return tab;
    }
}
