package com.lanvino.common.controller.contacts;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.presence.BuddyPresence;
import com.lanvino.common.controller.presence.IPresenceMatcher;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.VoipTestSupport;
import com.rendator.sdk.pb.nano.Presence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

/**
 * Presence of a buddy reaches its local contact: a contact saved with a SIP extension is a SIP
 * buddy, the app subscribes to its presence on the registered SIP account of its domain, and the
 * status the remote party publishes (reported by the engine) is what the contacts tab's presence
 * matcher gives for the contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ContactPresenceTest {

    private static final String DOMAIN = "sip.example.com";

    @After
    public void tearDown() {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            BriaGraph.INSTANCE.getAccounts().deleteAccount(account);
        }
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void buddyPresenceReachesMatchedContact() throws Exception {
        ContactsTestSupport.startWithAddressBook();
        VoipTestSupport.imBought();
        VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", DOMAIN, true));

        String bob = ContactsTestSupport.addContact("Bob", "Stone", "100", DOMAIN);
        IPresenceMatcher matcher = ContactsTestSupport.tab(ContactsTestSupport.contactTabs(),
                GlobalConstants.EContactsFilterType.CONTACTS).getPresenceMatcher();

        // The contact is a SIP buddy; its presence is unknown until the remote party's status comes.
        VoipTestSupport.waitFor("Bob's presence subscription", () -> matcher.getPresence(bob) != null
                && remotePresence("100@" + DOMAIN, Presence.CannedStatus_Away, "at lunch") > 0);
        VoipTestSupport.waitFor("Bob's presence", () -> {
            BuddyPresence presence = matcher.getPresence(bob);
            return presence != null && presence.getStatus() == EPresenceStatus.Away;
        });
        assertEquals("at lunch", matcher.getPresence(bob).getPresenceNote(VoipTestSupport.app()));
    }

    /** The remote party publishes its status: the engine reports it to the subscriptions watching it. */
    private static int remotePresence(String address, int status, String note) {
        try {
            Method m = Class.forName("com.rendator.engine.EngineStandIn")
                    .getDeclaredMethod("remotePresence", String.class, int.class, String.class);
            m.setAccessible(true);
            return (Integer) m.invoke(null, address, status, note);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
