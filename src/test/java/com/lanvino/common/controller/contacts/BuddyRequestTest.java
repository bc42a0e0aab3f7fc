package com.lanvino.common.controller.contacts;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.contacts.buddy.BuddyRequest;
import com.lanvino.common.controller.contacts.buddy.BuddyRequests;
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.contacts.GenbandTestSupport;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Watcherinfo;
import com.rendator.sdk.pb.nano.Xmpproster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * A buddy request: an XMPP subscription request from the server (the engine) is listed as a
 * buddy request; accepting it, as the request screen does, makes the requester a buddy, on the
 * account's roster in the engine too, and asks the engine for the new buddy's vCard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BuddyRequestTest {

    /**
     * Set as the XMPP account's Nickname setting.
     */
    private static final String USER = "alice@xmpp.example.com";
    /**
     * Carol's jid: carried by the injected subscription request, then matched against the
     * request's uri, the buddies' raw jids, the engine's roster item keys and the recorded vCard
     * fetches.
     */
    private static final String REQUESTER = "carol@xmpp.example.com";

    /** Held while the test runs: the buddy list observes weakly. */
    private XmppBuddies.IObserver rosterHeard;

    /** The engine behind SipSdk's send path, while a recorder stands in front of it. */
    private Object engine;

    @After
    public void tearDown() throws Exception {
        // engine is set only by recordVCardFetches, so the Genband test skips this restore.
        if (engine != null) {
            // The transport field is static: without this, the proxy, and this test's list behind
            // it, would stay in front of the engine after the test ends.
            transport().set(null, engine);
        }
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void acceptedRequestAddsBuddy() throws Exception {
        ContactsTestSupport.waitForStart();
        VoipTestSupport.completeWizard();
        VoipTestSupport.imBought();
        AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Xmpp, "alice", "xmpp.example.com", true);
        template.set(EAccountSetting.Nickname, USER);
        // Counts onBuddyListUpdated calls; the wait below uses it to hold the request back until
        // the server's first roster update has reached the app's list.
        AtomicInteger listUpdates = new AtomicInteger();
        rosterHeard = new XmppBuddies.IObserver() {
            @Override public void onBuddyListUpdated() { listUpdates.incrementAndGet(); }
            @Override public void onBuddyPresenceChanged(XmppBuddy buddy) { }
        };
        // Attached before the account registers, so no list update caused by the registration can
        // pass unseen.
        BriaGraph.INSTANCE.getXmppBuddies().getObservable().attachWeakObserver(rosterHeard);
        VoipTestSupport.registeredAccount(template);
        VoipTestSupport.waitFor("the account's roster", () -> rosterHandle() != 0);
        // The server's first (full) roster update replaces the app's list: the request comes after it.
        VoipTestSupport.waitFor("the roster's first update", () -> listUpdates.get() > 0);

        // The server hands on carol's subscription request.
        Message.Events events = new Message.Events();
        events.xmppRoster = new Xmpproster.XmppRosterEvents();
        // The phone and account handles come from the engine's own roster, so the event names the
        // account whose roster it is.
        events.phoneHandle = engineInt("phone");
        // The phone handle is set both on the outer event and on the roster part.
        events.xmppRoster.phoneHandle = events.phoneHandle;
        events.xmppRoster.accountHandle = engineInt("account");
        events.xmppRoster.rosterHandle = rosterHandle();
        events.xmppRoster.subscriptionRequest = new Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent();
        events.xmppRoster.subscriptionRequest.address = REQUESTER;
        // The event reaches the app as serialized bytes, the same path the engine's events take.
        EngineEvents.deliver(MessageNano.toByteArray(events));

        BuddyRequests requests = BriaGraph.INSTANCE.getBuddyRequests();
        // Waiting for exactly one request also shows the event was not listed twice.
        VoipTestSupport.waitFor("the buddy request", () -> requests.getBuddyRequestsCount() == 1);
        BuddyRequest request = requests.getBuddyRequestsList().get(0);
        assertEquals(REQUESTER, request.getUri());
        assertEquals(IBuddyRequest.EBuddyRequestType.Xmpp, request.getType());

        // Started before the accept, so the fetch the accept causes is recorded; nothing sent
        // earlier is listed.
        List<String> vCardFetches = recordVCardFetches();
        requests.handleXmppResponse(request, IBuddyRequest.EXmppResponseType.Accept);

        VoipTestSupport.waitFor("carol among the buddies", () -> buddy(REQUESTER) != null);
        // Checked once carol is a buddy: by then the accepted request must be gone from the list.
        assertEquals(0, requests.getBuddyRequestsCount());
        VoipTestSupport.waitFor("carol on the roster in the engine", () -> onEngineRoster(REQUESTER));
        // The list is a CopyOnWriteArrayList filled on whichever thread sends to the engine, so
        // this poll can read it safely.
        VoipTestSupport.waitFor("a vCard fetch for carol sent to the engine", () -> vCardFetches.contains(REQUESTER));
    }

    @Test
    public void genbandRequestLeavesTheListOnceItsWatcherIsActive() {
        ContactsTestSupport.waitForStart();
        VoipTestSupport.completeWizard();
        GenbandTestSupport.startGenbandBuild();
        VoipTestSupport.imBought();
        AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "gb.example.com", true);
        template.set(EAccountSetting.GenbandAccEnablePresenceWatcher, true);
        template.set(EAccountSetting.GenbandAccEnablePersonalAddressBook, true);
        template.set(EAccountSetting.Disable3gCallAcc, true);
        // The returned Account supplies the SDK phone and account handles that watchers() puts
        // into each event.
        Account account = VoipTestSupport.registeredAccount(template);
        BuddyRequests requests = BriaGraph.INSTANCE.getBuddyRequests();

        // The server's watcher list: carol asks to watch alice's presence, and the app lists it
        // (sent until the app's watcher-info subscription, made on registering, hears it).
        VoipTestSupport.waitFor("carol's buddy request", () -> {
            // The send sits inside the wait's condition, so each poll sends the full list again
            // before the count is read.
            watchers(account, "pending");
            return requests.getBuddyRequestsCount() == 1;
        });
        // The listed request is typed Genband, not Xmpp, though it came from the same request
        // list.
        assertEquals(IBuddyRequest.EBuddyRequestType.Genband, requests.getBuddyRequestsList().get(0).getType());

        // Carol's watch is approved elsewhere: the next full list has her active.
        watchers(account, "active");
        // The app makes no response call here; the active status in the next full list alone must
        // remove the request.
        VoipTestSupport.waitFor("carol's request gone", () -> requests.getBuddyRequestsCount() == 0);
    }

    /** The engine delivers the account's full watcher list: carol, in the given status. */
    private static void watchers(Account account, String status) {
        Watcherinfo.Watcher carol = new Watcherinfo.Watcher();
        carol.watcherURI = "sip:carol@gb.example.com";
        carol.status = status;
        Watcherinfo.WatcherList list = new Watcherinfo.WatcherList();
        list.resource = "sip:alice@gb.example.com";
        // Carol is the only watcher; between the two calls only her status differs.
        list.watchers = new Watcherinfo.Watcher[] {carol};
        Message.Events events = new Message.Events();
        // The handles come from the account's SDK objects, so the event is routed to the
        // registered Genband account.
        events.phoneHandle = account.getSdkSipAccount().getPhone().handle();
        events.watcherInfo = new Watcherinfo.WatcherInfoEvents();
        events.watcherInfo.accountHandle = account.getSdkSipAccount().handle();
        events.watcherInfo.incomingWatcherInfo = new Watcherinfo.WatcherInfoEvents.IncomingWatcherInfoEvent();
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState = new Watcherinfo.WatcherInfoEventState();
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState.watcherInformation = new Watcherinfo.WatcherInformation();
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState.watcherInformation.state = "full";
        events.watcherInfo.incomingWatcherInfo.watcherInfoEventState.watcherInformation.watcherLists = new Watcherinfo.WatcherList[] {list};
        EngineEvents.deliver(MessageNano.toByteArray(events));
    }

    /**
     * The first account of type Xmpp, in the order getAccounts() gives them, or null when there is
     * none.
     */
    private static Account xmppAccount() {
        for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
            if (account.getType() == EAccountType.Xmpp) {
                return account;
            }
        }
        return null;
    }

    /**
     * Compares the address with each buddy's raw jid using String.equals, so case counts; null
     * means "not yet" in the wait conditions.
     */
    private static XmppBuddy buddy(String address) {
        for (XmppBuddy buddy : BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies()) {
            if (address.equals(buddy.getKey().getJid().getRawValue())) {
                return buddy;
            }
        }
        return null;
    }

    // ---- the requests the engine stand-in receives (read as XmppAndVccsRequestsTest reads them) ----

    private static Field transport() throws ReflectiveOperationException {
        // SipSdk and its static transport field are looked up by name; setAccessible lets the
        // reflective get and set work whatever the field's access.
        Field transport = Class.forName("com.rendator.sdk.SipSdk").getDeclaredField("transport");
        transport.setAccessible(true);
        return transport;
    }

    /** Puts a recorder in front of the engine; it lists the jid of each vCard fetch sent from now on. */
    private List<String> recordVCardFetches() throws ReflectiveOperationException {
        Field transport = transport();
        // Keeps the real transport in the instance field, where both the proxy below and tearDown
        // reach it.
        engine = transport.get(null);
        List<String> jids = new CopyOnWriteArrayList<>();
        // A dynamic proxy implementing the field's declared type, which Proxy.newProxyInstance
        // needs to be an interface, built with that type's own class loader.
        transport.set(null, Proxy.newProxyInstance(transport.getType().getClassLoader(), new Class<?>[] {transport.getType()},
                (proxy, method, args) -> {
                    // args is null for methods without parameters, so the check comes first; only
                    // calls whose first argument is a Message.Api are inspected.
                    if (args != null && args[0] instanceof Message.Api) {
                        Message.Api api = (Message.Api) args[0];
                        // Only Api messages with an xmppVCard fetchVCard part add their jid; every
                        // other message passes through unrecorded.
                        if (api.xmppVCard != null && api.xmppVCard.fetchVCard != null) {
                            jids.add(api.xmppVCard.fetchVCard.jid);
                        }
                    }
                    method.setAccessible(true);
                    // Every call, recorded or not, goes on to the saved engine with the same
                    // arguments, and its result is returned, so the app's traffic is unchanged.
                    return method.invoke(engine, args);
                }));
        return jids;
    }

    // ---- the engine stand-in's state (read as ChatTestSupport does) ----

    private static Object engineField(String name) throws ReflectiveOperationException {
        // Looks up EngineStandIn by name and reads its named field through VoipTestSupport.field.
        return VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), name);
    }

    private static int field(Object o, String name) throws ReflectiveOperationException {
        // The value is unboxed from Integer, so a null field value would throw
        // NullPointerException here.
        return (Integer) VoipTestSupport.field(o, name);
    }

    /** The phone or account handle of the engine's roster. */
    private static int engineInt(String name) throws ReflectiveOperationException {
        synchronized (engineField("lock")) {
            for (Object roster : ((Map<?, ?>) engineField("rosters")).values()) {
                // Returns the named value of the first roster the map's values yield; only one
                // XMPP account is registered in these tests.
                return field(roster, name);
            }
        }
        // 0 when the engine has no roster yet, the value the roster wait polls past.
        return 0;
    }

    private static int rosterHandle() {
        try {
            // Turns a reflective failure into an AssertionError, an unchecked error, so the call
            // can sit in wait conditions and the test fails with the cause.
            return engineInt("handle");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean onEngineRoster(String address) {
        try {
            synchronized (engineField("lock")) {
                for (Object items : ((Map<?, ?>) engineField("rosterItems")).values()) {
                    // True as soon as any roster's item map holds the address as a key.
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
