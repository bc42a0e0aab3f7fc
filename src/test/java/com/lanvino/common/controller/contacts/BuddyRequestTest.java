package com.lanvino.common.controller.contacts;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.contacts.buddy.BuddyRequest;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.VoipTestSupport;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpproster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * A buddy request: an XMPP subscription request from the server (the engine) is listed as a
 * buddy request; accepting it, as the request screen does, makes the requester a buddy, on the
 * account's roster in the engine too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BuddyRequestTest {

    private static final String USER = "alice@xmpp.example.com";
    private static final String REQUESTER = "carol@xmpp.example.com";

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void acceptedRequestAddsBuddy() throws Exception {
        ContactsTestSupport.waitForStart();
        VoipTestSupport.completeWizard();
        VoipTestSupport.imBought();
        AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Xmpp, "alice", "xmpp.example.com", true);
        template.set(EAccountSetting.Nickname, USER);
        VoipTestSupport.registeredAccount(template);
        VoipTestSupport.waitFor("the account's roster", () -> rosterHandle() != 0);

        // The server hands on carol's subscription request.
        Message.Events events = new Message.Events();
        events.xmppRoster = new Xmpproster.XmppRosterEvents();
        events.phoneHandle = engineInt("phone");
        events.xmppRoster.phoneHandle = events.phoneHandle;
        events.xmppRoster.accountHandle = engineInt("account");
        events.xmppRoster.rosterHandle = rosterHandle();
        events.xmppRoster.subscriptionRequest = new Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent();
        events.xmppRoster.subscriptionRequest.address = REQUESTER;
        EngineEvents.deliver(MessageNano.toByteArray(events));

        BuddyRequests requests = BriaGraph.INSTANCE.getBuddyRequests();
        VoipTestSupport.waitFor("the buddy request", () -> requests.getBuddyRequestsCount() == 1);
        BuddyRequest request = requests.getBuddyRequestsList().get(0);
        assertEquals(REQUESTER, request.getUri());
        assertEquals(IBuddyRequest.EBuddyRequestType.Xmpp, request.getType());

        requests.handleXmppResponse(request, IBuddyRequest.EXmppResponseType.Accept);

        VoipTestSupport.waitFor("carol among the buddies", () -> buddy(REQUESTER) != null);
        assertEquals(0, requests.getBuddyRequestsCount());
        VoipTestSupport.waitFor("carol on the roster in the engine", () -> onEngineRoster(REQUESTER));
    }

    private static Account xmppAccount() {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            if (account.getType() == EAccountType.Xmpp) {
                return account;
            }
        }
        return null;
    }

    private static XmppBuddy buddy(String address) {
        for (XmppBuddy buddy : BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies()) {
            if (address.equals(buddy.getKey().getJid().getRawValue())) {
                return buddy;
            }
        }
        return null;
    }

    // ---- the engine stand-in's state (read as ChatTestSupport does) ----

    private static Object engineField(String name) throws ReflectiveOperationException {
        return VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), name);
    }

    private static int field(Object o, String name) throws ReflectiveOperationException {
        return (Integer) VoipTestSupport.field(o, name);
    }

    /** The phone or account handle of the engine's roster. */
    private static int engineInt(String name) throws ReflectiveOperationException {
        synchronized (engineField("lock")) {
            for (Object roster : ((Map<?, ?>) engineField("rosters")).values()) {
                return field(roster, name);
            }
        }
        return 0;
    }

    private static int rosterHandle() {
        try {
            return engineInt("handle");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean onEngineRoster(String address) {
        try {
            synchronized (engineField("lock")) {
                for (Object items : ((Map<?, ?>) engineField("rosterItems")).values()) {
                    if (((Map<?, ?>) items).containsKey(address)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
