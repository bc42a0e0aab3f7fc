/*
 * Runs remote sync end to end on a started app and checks the result on the engine's sync server.
 * The helpers build an SMS account from the app's "SMS" template aimed at one sync server URL,
 * wait for it to register, and open its SMS conversation with one number. Other helpers use
 * reflection on the engine's RemoteSyncRequests class to inject incoming items, read the items the
 * server holds, or list the accounts its connections serve. Each of these reads and injections
 * runs while holding the engine's "lock" object. Each test acts through the screen, the accounts
 * or a call, then polls with waitFor until the server or the local stores show the outcome.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.remotesync.messaging.RemoteSyncMessagesModule;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.im.ConvScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem;
import com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

/**
 * Remote sync from the app's start, over the engine stand-in's sync server: SMS of an account made
 * from the app's SMS template go out and come in through its conversation; a finished call is
 * synced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class RemoteSyncStartTest {

    /**
     * The same string is the account's RemoteSyncServer setting and the key that arrive and
     * onServer use for this server's item list, so injected items and stored items meet under one
     * URL.
     */
    private static final String SMS_SERVER = "wss://sync.example.com/sms";
    /**
     * The remote party: the conversation is opened for this number, and sms() makes it the sender
     * of every incoming item.
     */
    private static final String NUMBER = "+4917623390451";

    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    /** An account made from the app's SMS template on the sync server, registered. */
    private static Account smsAccount(String name, String user) {
        // The four feature switches are on before createAccount runs, so they already hold when
        // the new account registers and starts syncing.
        VoipTestSupport.settings().set(ESetting.FeatureImps, true);
        VoipTestSupport.settings().set(ESetting.Sms, true);
        VoipTestSupport.settings().set(ESetting.FeatureRemoteSync, true);
        VoipTestSupport.settings().set(ESetting.FeatureSMSApi, true);
        // A new template named "sms" is built from the provider's "SMS" template, and the account
        // fields below are set on this new object before the account is created from it.
        AccountTemplate sms = new AccountTemplate("sms", Settings.get(VoipTestSupport.app()).getAccountTemplatesProvider().getAccountTemplateByName("SMS"));
        sms.set(EAccountSetting.AccountName, name);
        sms.set(EAccountSetting.UserName, user);
        sms.set(EAccountSetting.Domain, "sms.example.com");
        // Points the account at SMS_SERVER, which ties it to the server the reflective helpers
        // inspect.
        sms.set(EAccountSetting.RemoteSyncServer, SMS_SERVER);
        sms.set(EAccountSetting.RemoteSyncPassword, "secret");
        // createAccount returns a result whose account field is the new Account; callers get it
        // back only after registered() has seen it reach Registered.
        Account account = BriaGraph.INSTANCE.getAccounts().createAccount(sms).account;
        registered(account);
        return account;
    }

    private static void registered(Account account) {
        // The description carries the account name, which tells the two accounts apart when a test
        // registers both and one never gets there.
        VoipTestSupport.waitFor(account.getStr(EAccountSetting.AccountName) + " to register", () -> account.getState() == ERegistrationState.Registered);
    }

    /** The conversation with the number, opened as a number's "Send SMS" opens it, on an account from the SMS template. */
    private static ConvScreen<?> smsConversation() {
        // The user name is the digits that sms() writes after "tel:" in each item's account field,
        // so injected SMS belong to this account.
        return smsConversation(smsAccount("My SMS", "4930555").getNickname());
    }

    /**
     * KEY_ACCOUNT selects the account by nickname, CONVERSATION_TYPE selects the SMS API chat
     * type, and SMS_NUMBERS is a one-element list holding NUMBER.
     */
    private static ConvScreen<?> smsConversation(String nickname) {
        MainActivity main = VoipTestSupport.started(MainActivity.class).get();
        Bundle args = new Bundle();
        args.putString("KEY_ACCOUNT", nickname);
        args.putInt("CONVERSATION_TYPE", ChatType.SMS_API.getTypeId());
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(NUMBER);
        args.putStringArrayList("SMS_NUMBERS", numbers);
        ((ICoordinator) main.getCoordinatorScreen()).flow(args).goTo(EScreenList.CONVERSATION);
        // The coordinator's flow carries the bundle to the conversation screen, and shownScreen
        // then fetches the screen that is now displayed.
        ConvScreen<?> screen = (ConvScreen<?>) VoipTestSupport.shownScreen(main, EScreenList.CONVERSATION);
        // The id is not positive until the conversation exists, and sms() and stored() both look
        // it up by id, so the helper returns only after it has turned positive.
        VoipTestSupport.waitFor("the conversation", () -> screen.conversationId() > 0);
        return screen;
    }

    /** An SMS from the number to the account, for the conversation on the screen. */
    private static RemoteSyncItem sms(ConvScreen<?> screen, String text) {
        // The item is built as it would arrive from the server, with no itemType set.
        RemoteSyncItem item = new RemoteSyncItem();
        // The "tel:" account string names the SMS account that the item belongs to; one test
        // overwrites it to aim the item at another account.
        item.account = "tel:4930555";
        // Using the local conversation's remote key as conversationID is what files the item under
        // the screen's conversation.
        item.conversationID = BriaGraph.INSTANCE.getImData().getConversationById(screen.conversationId()).getRemoteKey();
        item.from = NUMBER;
        item.content = text;
        item.clientTimestamp = System.currentTimeMillis();
        return item;
    }

    /** The items reach the stand-in's sync server together, in one notification update. */
    private static void arrive(RemoteSyncItem... items) throws ReflectiveOperationException {
        // The engine class is loaded only to reach its lock field, which the block below holds
        // while injecting.
        Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
        // arrive is looked up as a declared method and made accessible; invoke with a null target
        // works because arrive is static.
        Method arrive = Class.forName("com.rendator.engine.RemoteSyncRequests").getDeclaredMethod("arrive", String.class, RemoteSyncItem[].class);
        arrive.setAccessible(true);
        synchronized (VoipTestSupport.field(engine, "lock")) {
            // The whole array goes in one call, so several items arrive together; calling this
            // helper twice gives two separate deliveries instead.
            arrive.invoke(null, SMS_SERVER, items);
        }
    }

    /**
     * Reads the local IM store for the screen's conversation, not what the list adapter shows.
     */
    private static List<InstantMessageData> stored(ConvScreen<?> screen) {
        return BriaGraph.INSTANCE.getImData().getAllMessagesForConversation(screen.conversationId());
    }

    /** Whether the stand-in's sync server at this URL holds an item that passes. */
    @SuppressWarnings("unchecked")
    private static boolean onServer(String url, Predicate<RemoteSyncItem> which) throws ReflectiveOperationException {
        Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
        synchronized (VoipTestSupport.field(engine, "lock")) {
            // "servers" maps a server URL to the items it holds; the cast is unchecked because the
            // field is read through reflection.
            Map<String, List<RemoteSyncItem>> servers = (Map<String, List<RemoteSyncItem>>)
                    VoipTestSupport.field(Class.forName("com.rendator.engine.RemoteSyncRequests"), "servers");
            // getOrDefault with an empty list makes a URL with no items yet answer false rather
            // than fail.
            return servers.getOrDefault(url, new ArrayList<>()).stream().anyMatch(which);
        }
    }

    /**
     * Wraps the reflective exceptions in an AssertionError, so a failure fails the test and the
     * call fits in lambdas and tests that declare no checked exceptions.
     */
    private static boolean serverHas(String url, Predicate<RemoteSyncItem> which) {
        try {
            return onServer(url, which);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a connection to the stand-in's sync server still serves the account (its SetAccounts follows the switch). */
    private static boolean syncServes(String account) {
        try {
            synchronized (VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), "lock")) {
                // Walks every open connection in "syncs" and reads the accounts array of its
                // RemoteSyncSettings; the answer is true as soon as one connection lists the
                // account.
                for (Object sync : ((Map<?, ?>) VoipTestSupport.field(Class.forName("com.rendator.engine.RemoteSyncRequests"), "syncs")).values())
                    if (Arrays.asList(((RemoteSyncSettings) VoipTestSupport.field(sync, "settings")).accounts).contains(account))
                        return true;
                // False when no connection lists the account, which is the case once switching the
                // account off has changed each connection's accounts.
                return false;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void smsSentFromTheConversationReachesTheServer() {
        // The conversation belongs to a single freshly made SMS account, so the sent message is
        // the only one stored.
        ConvScreen<?> screen = smsConversation();

        ((EditText) screen.getLayout().findViewById(R.id.conversation_screen_input)).setText("See you at 8");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();

        // Both the text and the "tel:" account must match, which shows the message went out under
        // the SMS account and not merely to this server.
        VoipTestSupport.waitFor("the SMS on the server", () -> serverHas(SMS_SERVER,
                item -> "See you at 8".equals(item.content) && "tel:4930555".equals(item.account)));
        // A positive server id on the stored message shows the server's answer was written back;
        // get(0) relies on the sent message being the only message in the conversation.
        VoipTestSupport.waitFor("the server's id on the stored SMS", () -> BriaGraph.INSTANCE.getImData()
                .getAllMessagesForConversation(screen.conversationId()).get(0).getServerId() > 0);
    }

    @Test
    public void smsArrivingOneAfterAnotherShowInItsConversation() throws ReflectiveOperationException {
        ConvScreen<?> screen = smsConversation();

        // Two calls give two separate server deliveries, each with one item.
        arrive(sms(screen, "On my way"));
        arrive(sms(screen, "Parking now"));

        RecyclerView list = screen.getLayout().findViewById(R.id.conversation_screen_list);
        // Both conditions must hold together: two rows in the store, and a list adapter that is
        // attached and shows items.
        VoipTestSupport.waitFor("both SMS in the conversation", () -> stored(screen).size() == 2
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Every stored message must be incoming, so none of the injected items was taken for a
        // message the app sent.
        assertEquals(true, stored(screen).stream().allMatch(InstantMessageData::isIncoming));
        // The injected items also stay on the server's list after the app has taken them in.
        assertEquals(true, serverHas(SMS_SERVER, item -> "On my way".equals(item.content))
                && serverHas(SMS_SERVER, item -> "Parking now".equals(item.content)));
    }

    @Test
    public void twoSmsOfOneNotificationAreStoredOnceAfterReconnects() throws Exception {
        Account account = smsAccount("My SMS", "4930555");
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();
        // Two rounds of switching off, waiting for Unregistered, switching on and waiting for
        // Registered run before the conversation is opened, so any sync connections left over from
        // them are in place when the items arrive.
        for (int i = 0; i < 2; i++) {
            accounts.disableAccount(account);
            VoipTestSupport.waitFor("the account off", () -> account.getState() == ERegistrationState.Unregistered);
            accounts.enableAccount(account);
            registered(account);
        }
        ConvScreen<?> screen = smsConversation(account.getNickname());

        // Both items come in one delivery, the case where a stale connection could report the same
        // notification a second time.
        arrive(sms(screen, "On my way"), sms(screen, "Parking now"));

        // At least two is enough to go on; the exact count is checked only after the queued work
        // has settled.
        VoipTestSupport.waitFor("both SMS stored", () -> stored(screen).size() >= 2);
        // Blocks until a no-op submitted to the IM executor has run, then the pause below leaves
        // time for the later writes the comment names.
        BriaGraph.INSTANCE.getImExecutorService().submit(() -> null).get();
        Thread.sleep(1500); // writes of a second report land meanwhile, and the chat list's refresh after them
        // Exactly two: a notification handled again after the reconnects would leave the same SMS
        // stored twice and the count above two.
        assertEquals(2, stored(screen).size());
    }

    @Test
    public void secondSmsAccountOnTheSameServerRegisters() {
        // Both accounts share SMS_SERVER and differ only in name and user, so the second connects
        // to a server the first already uses.
        Account text = smsAccount("Text line", "4930555");

        Account shop = smsAccount("Shop line", "4930556");

        RemoteSyncMessagesModule sync = BriaGraph.INSTANCE.getRemoteSyncMessages();
        // isConnected must hold for each account; smsAccount has already waited for both to
        // register.
        assertEquals(true, sync.isConnected(text) && sync.isConnected(shop));
    }

    @Test
    public void smsAccountSwitchedOffLeavesTheOtherOnTheServerSendingAndReceiving() throws Exception {
        Account text = smsAccount("Text line", "4930555");
        Account shop = smsAccount("Shop line", "4930556");
        ConvScreen<?> screen = smsConversation(text.getNickname());
        IAccounts accounts = BriaGraph.INSTANCE.getAccounts();
        // Only the second account is switched off; the conversation belongs to the first.
        accounts.disableAccount(shop);
        VoipTestSupport.waitFor("Shop line off", () -> shop.getState() == ERegistrationState.Unregistered);
        Thread.sleep(500); // a connection state the switch causes lands meanwhile

        ((EditText) screen.getLayout().findViewById(R.id.conversation_screen_input)).setText("See you at 8");
        screen.getLayout().findViewById(R.id.conversation_screen_send).performClick();
        arrive(sms(screen, "On my way"));

        // A single wait covers both directions, an outgoing SMS seen on the server and an incoming
        // one stored locally, for the account still switched on.
        VoipTestSupport.waitFor("the SMS sent and the one arrived", () -> serverHas(SMS_SERVER, item -> "See you at 8".equals(item.content))
                && stored(screen).stream().anyMatch(m -> "On my way".equals(m.getMessage())));
        // Switching the other account back on must leave the first still Registered, which the
        // assertion checks after the second has registered.
        accounts.enableAccount(shop);
        registered(shop);
        assertEquals(ERegistrationState.Registered, text.getState());
    }

    @Test
    public void smsForAnAccountSwitchedOffIsNotStoredAndOneForTheOtherIs() throws Exception {
        Account text = smsAccount("Text line", "4930555");
        Account shop = smsAccount("Shop line", "4930556");
        ConvScreen<?> screen = smsConversation(text.getNickname());
        BriaGraph.INSTANCE.getAccounts().disableAccount(shop);
        // The wait also requires that no sync connection lists the switched-off account, so the
        // item sent to it arrives only after the server has stopped serving it.
        VoipTestSupport.waitFor("Shop line off", () -> shop.getState() == ERegistrationState.Unregistered && !syncServes("tel:4930556"));
        // Starts from an ordinary incoming item, then points its account and conversation at the
        // switched-off account and another number.
        RemoteSyncItem forShop = sms(screen, "Your parcel is ready");
        forShop.account = "tel:4930556";
        forShop.conversationID = "+4917600000001";

        // The item for the switched-off account and the item for the active account come in one
        // delivery, so the first must be dropped while the second is kept.
        arrive(forShop, sms(screen, "On my way"));

        VoipTestSupport.waitFor("the SMS for Text line stored", () -> stored(screen).stream().anyMatch(m -> "On my way".equals(m.getMessage())));
        // Lets work already queued on the IM executor run before every conversation is searched.
        BriaGraph.INSTANCE.getImExecutorService().submit(() -> null).get();
        // Searches every conversation, not just the screen's, so the dropped SMS cannot be stored
        // under some other conversation either.
        assertEquals(false, BriaGraph.INSTANCE.getImData().getAllConversations().stream().anyMatch(c -> BriaGraph.INSTANCE.getImData()
                .getAllMessagesForConversation(c.getId()).stream().anyMatch(m -> "Your parcel is ready".equals(m.getMessage()))));
    }

    @Test
    public void finishedCallReachesTheServer() {
        // Call history sync needs the remote sync feature and its own server URL, separate from
        // the SMS server.
        VoipTestSupport.settings().set(ESetting.FeatureRemoteSync, true);
        VoipTestSupport.settings().set(ESetting.CallHistoryStrettoSyncUrl, "wss://sync.example.com/calls");
        // A registered SIP account places the outgoing call.
        VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
        ICallsApi calls = BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi();
        calls.call("bob@sip.example.com");
        // The hangup below needs an active call, so the test first waits until getActiveCall
        // returns one in the ACTIVE state.
        VoipTestSupport.waitFor("the call connected", () -> calls.getActiveCall() != null
                && calls.getActiveCall().getState() == CallInfo.ECallState.ACTIVE);

        calls.hangup(calls.getActiveCall().getCallId());

        // The call is recognised on the server by the CALLHISTORY item type only, taken from the
        // non-nano Remotesync class.
        VoipTestSupport.waitFor("the call on the server", () -> serverHas("wss://sync.example.com/calls",
                item -> item.itemType == com.rendator.sdk.pb.Remotesync.RemoteSyncItem.CALLHISTORY));
        VoipTestSupport.waitFor("the server's id on the call log entry", () -> {
            List<CallLogEntity> log = BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst();
            // Exactly one log entry, carrying a positive server id, shows the one call was logged
            // and the server's answer written back to it.
            return log.size() == 1 && log.get(0).getServerId() > 0;
        });
    }
}
