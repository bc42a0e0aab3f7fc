/*
 * Covers account selection from the dialer and the push test from account details, each from
 * MainActivity under Robolectric with the real graph after the wizard. The first test makes two
 * enabled accounts so the dialer shows its chooser, taps the chosen account's row and polls until
 * that account is primary. The second runs a loopback HTTP server that answers the app's
 * createAccount and testPush JSON requests, and turns on client-managed push pointed at that
 * server. Once the server has seen the test request, it feeds a GCM receive intent to the app's
 * GCM service; the test screen must then report success. The server is stopped in a finally block.
 */
package com.lanvino.voip.ui.main.settings;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.service.GcmIntentService_new;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.accountdetails.TestPushPresenter;
import com.lanvino.voip.ui.main.settings.accountdetails.TestPushScreen;
import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.google.android.gms.gcm.GcmListenerService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account select and the account's push test, from MainActivity with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class AccountSelectAndTestPushTest {

    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    @Test
    public void choosingAnAccountInAccountSelectMakesItPrimary() {
        // Both accounts come from the same helper and start with the same user. The second is
        // changed to another user before it is enabled.
        SettingsTestSupport.createAccount("Home");
        Account work = SettingsTestSupport.createAccount("Work");
        // The same user twice stays disabled: the second account is another user's, enabled.
        AccountData.Transaction otherUser = work.getData().getTransaction();
        otherUser.set(EAccountSetting.UserName, "bob");
        // The transaction is applied before enabling, so the account is enabled under its new
        // user.
        BriaGraph.INSTANCE.getAccounts().updateAccount(work, otherUser);
        BriaGraph.INSTANCE.getAccounts().enableAccount(work);
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        DialerScreen<?> dialer = SettingsTestSupport.waitForScreen(main, EScreenList.DIALER);

        // With two enabled SIP accounts the dialer offers the account chooser.
        View chooser = dialer.getLayout().findViewById(R.id.dialer_account_icon_container);
        // Polled because the chooser shows only after both accounts are enabled, which happens
        // asynchronously.
        VoipTestSupport.waitFor("the account chooser", () -> chooser.getVisibility() == View.VISIBLE);
        chooser.performClick();
        AccountSelectScreen select = SettingsTestSupport.waitForScreen(main, EScreenList.ACCOUNT_SELECT);

        RecyclerView list = select.getLayout().findViewById(R.id.account_select_list);
        VoipTestSupport.waitFor("both accounts listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row order is the provider's, so the second account's position is found by id; -1 remains
        // if neither of the two rows has it.
        int position = -1;
        for (int i = 0; i < 2; i++) {
            if (select.getPresenter().getAccountListDataProvider().getItemAt(i).id == work.getId()) {
                position = i;
            }
        }
        // The row's content takes the tap.
        ViewGroup row = ContactsTestSupport.row(list, position).findViewById(R.id.recycler_item_container);
        row.getChildAt(0).performClick();

        // The primary account may be null until the change lands, so it is checked before its id
        // is compared.
        VoipTestSupport.waitFor("the chosen account to be primary", () ->
                BriaGraph.INSTANCE.getAccounts().getPrimaryAccount() != null
                        && BriaGraph.INSTANCE.getAccounts().getPrimaryAccount().getId() == work.getId());
        assertEquals(work.getId(), BriaGraph.INSTANCE.getAccounts().getPrimaryAccount().getId());
    }

    /**
     * The push test as the user runs it from the account details of a push-enabled account. The
     * push server is a plain stand-in on this machine (localhost): it makes push accounts and takes
     * the test request; the push it then sends reaches the app as Google's push service would hand
     * it on, through the GCM service with the configured sender.
     */
    @Test
    public void testPushFromAccountDetailsSucceeds() throws Exception {
        // Holds the testPush object of the app's request. The server's thread sets it and the
        // test's polls read it, hence the atomic holder.
        AtomicReference<JSONObject> testRequest = new AtomicReference<>();
        // Port 0 lets the system pick a free port on the loopback address; backlog 0 takes the
        // system default.
        HttpServer pushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pushServer.createContext("/push", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Copies the whole request body. The loop stops when read returns -1 at the end of
                // the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(body.toString("UTF-8"));
                // A createAccount request gets an account UUID made from its SIP user, so a SIP
                // user x gives push-x, plus a cluster URL.
                if (request.has("createAccount")) {
                    answer.put("accountUUID", "push-" + request.getJSONObject("createAccount").getString("sipUser"));
                    answer.put("servingClusterURL", "http://localhost/cluster");
                } else if (request.has("testPush")) {
                    testRequest.set(request.getJSONObject("testPush"));
                }
            } catch (Exception e) {
                // JSON errors are rethrown as IOException, the checked exception the handler may
                // throw.
                throw new java.io.IOException(e);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            // The length header is the UTF-8 byte count of the answer, which the body written
            // below matches.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        pushServer.start();
        try {
            VoipTestSupport.settings().set(ESetting.FeaturePush, true);
            VoipTestSupport.settings().set(ESetting.PushAccountsManagedByClient, true);
            // The same value is given below as the pushed intent's sender.
            VoipTestSupport.settings().set(ESetting.PushGcmProjectId, "4711");
            // The host's network is mobile data: the test tunnel needs VoIP allowed over it.
            VoipTestSupport.settings().set(ESetting.Allow3gCall, true);
            // The port is only known once the server exists, so the URL is built here from it.
            VoipTestSupport.settings().set(ESetting.PushServerUrl, "http://localhost:" + pushServer.getAddress().getPort() + "/push");
            // The settings observers hear of push before the account is made, so its push channel is made once.
            shadowOf(Looper.getMainLooper()).idle();
            Account account = SettingsTestSupport.createAccount("Home");
            AccountData.Transaction push = account.getData().getTransaction();
            push.set(EAccountSetting.UsePushNotifications, true);
            BriaGraph.INSTANCE.getAccounts().updateAccount(account, push);
            // Turning on push for the account is what leads to the push account; the poll waits
            // for its PushAccountCreated flag.
            VoipTestSupport.waitFor("the push account", () -> account.getBool(EAccountSetting.PushAccountCreated));

            ActivityController<MainActivity> main = SettingsTestSupport.startMain();
            AccountDetailsScreen details = SettingsTestSupport.accountDetails(main, account);
            Preference advanced = SettingsTestSupport.preference(details, EGuiElement.PushAdvancedSettings);
            // The listeners are called directly, without views; the advanced entry is invoked
            // before the test entry is looked up and run.
            advanced.getOnPreferenceClickListener().onPreferenceClick(advanced);
            Preference test = SettingsTestSupport.preference(details, EGuiElement.PublicPushTest);
            test.getOnPreferenceClickListener().onPreferenceClick(test);

            TestPushScreen screen = SettingsTestSupport.waitForScreen(main, EScreenList.TEST_PUSH);
            // The push is built only after the app's testPush request has arrived, since it echoes
            // that request's accountUUID and testPushID.
            VoipTestSupport.waitFor("the test request at the push server", () -> testRequest.get() != null);
            // Builds a GCM receive intent whose sender is the configured project id and whose
            // extras describe a tunnelTest event.
            Intent pushed = new Intent(GcmListenerService.ACTION_RECEIVE);
            pushed.putExtra(GcmListenerService.EXTRA_FROM, "4711");
            pushed.putExtra("event", "tunnelTest");
            pushed.putExtra("accountUUID", testRequest.get().getString("accountUUID"));
            pushed.putExtra("testPushID", testRequest.get().getString("testPushID"));
            pushed.putExtra("id", "test-session");
            pushed.putExtra("tunnelURL", "wss://localhost/tunnel");
            // Robolectric builds the service with this intent, creates it and starts it with flags
            // 0 and start id 1.
            Robolectric.buildService(GcmIntentService_new.class, pushed).create().startCommand(0, 1);

            // The presenter reaches Success first; the layout's OK button and result text follow,
            // hence the second wait.
            VoipTestSupport.waitFor("the test result", () -> screen.getPresenter().getState() == TestPushPresenter.ETestPushState.Success);
            VoipTestSupport.waitFor("the result shown", () -> screen.getLayout().findViewById(R.id.test_push_buttons_ok).getVisibility() == View.VISIBLE);
            assertEquals(main.get().getString(R.string.tPushTestSuccess),
                    ((TextView) screen.getLayout().findViewById(R.id.test_push_result)).getText().toString());
        } finally {
            // Delay 0 stops the server at once, and the finally block does this whether the test
            // passes or throws.
            pushServer.stop(0);
        }
    }
}
