/*
 * A local HttpServer answers /login with an XML login_response, successful only for alice's
 * password, and setUp points the provisioning settings at it after the controllers are up and the
 * wizard is done. Tests start LoginActivity by intent or by a link, fill the form through logIn,
 * then poll with VoipTestSupport.waitFor, because the answer arrives asynchronously. They check
 * the error text against REFUSAL, the provisioning login state, or the next started activity.
 * tearDown stops the server and the graph after each test.
 */
package com.lanvino.voip.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.login.coordinator.LoginCoordinatorScreen;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The provisioning login against a provisioning server on this machine: LoginActivity started by
 * intent shows the login form, a wrong password shows the server's refusal, the right one leads
 * to the main activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class LoginFlowTest {

    /**
     * The only credentials the /login handler accepts.
     */
    private static final String USER = "alice";
    private static final String PASSWORD = "secret";
    /**
     * The message the handler returns on refusal; tests match the shown error text against it.
     */
    private static final String REFUSAL = "Wrong username or password";

    private HttpServer mServer;
    private String mServerUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/login", exchange -> {
            String body = read(exchange.getRequestBody());
            // Both values must appear as quoted attributes in the body, e.g. user="alice" and
            // password="secret"; password="not-the-password" makes ok false.
            boolean ok = body.contains("user=\"" + USER + "\"") && body.contains("password=\"" + PASSWORD + "\"");
            String answer = ok
                    ? "<?xml version=\"1.0\"?><cpc_mobile version=\"1.0\"><login_response success=\"true\"/></cpc_mobile>"
                    : "<?xml version=\"1.0\"?><cpc_mobile version=\"1.0\"><login_response success=\"false\" message=\"" + REFUSAL + "\"/></cpc_mobile>";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            // The exact body length is sent before writing; try-with-resources closes the body
            // stream, which ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        mServerUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/login";

        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
        // Provisioning is switched on and pointed at this server only after the controllers and
        // wizard are done, so LoginActivity finds both settings set.
        VoipTestSupport.settings().set(ESetting.FeatureProvisioning, true);
        VoipTestSupport.settings().set(ESetting.ProvisioningServerUrl, mServerUrl);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once.
        mServer.stop(0);
        VoipTestSupport.tearDownGraph();
    }

    /**
     * Reads until read returns 0 or -1, and decodes as UTF-8 only once all bytes are collected, so
     * a character split between two reads stays whole.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to find.
     */
    private static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(VoipTestSupport.app(), LoginActivity.class)).setup().get();
    }

    private void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.login_screen_username)).setText(USER);
        ((EditText) login.findViewById(R.id.login_screen_password)).setText(password);
        // The URL field may be missing or hidden; it is filled with this server's address only
        // when it shows.
        EditText url = login.findViewById(R.id.login_screen_url);
        if (url != null && url.getVisibility() == View.VISIBLE)
            url.setText(mServerUrl);
        login.findViewById(R.id.login_screen_login).performClick();
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity login = startLogin();
        assertNotNull("the login form shows", login.findViewById(R.id.login_screen_username));

        logIn(login, "not-the-password");

        TextView error = login.findViewById(R.id.login_screen_error);
        VoipTestSupport.waitFor("the login error", () -> error.getVisibility() == View.VISIBLE
                && error.getText().toString().contains(REFUSAL));
        // After the refusal the provisioning state is still LoggedOut.
        assertEquals(EProvisioningState.LoggedOut, BriaGraph.INSTANCE.getProvisioning().getLoginState());
    }

    @Test
    public void rightPasswordLogsInAndOpensTheMainActivity() {
        LoginActivity login = startLogin();

        logIn(login, PASSWORD);

        VoipTestSupport.waitFor("the provisioning login",
                () -> BriaGraph.INSTANCE.getProvisioning().getLoginState() == EProvisioningState.LoggedIn);
        // A one-element array lets the lambda keep the intent: nextStartedActivity hands out each
        // intent once, so polling again after a hit would lose it.
        final Intent[] next = new Intent[1];
        VoipTestSupport.waitFor("the main activity", () -> {
            if (next[0] == null)
                next[0] = VoipTestSupport.nextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void onboardingPageLinkBackToTheAppLogsInWithItsCredentials() throws Exception {
        // The link carries a wrong password, so the server's refusal text proves the link's
        // credentials reached it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanvino://login?username=" + USER + "&password=not-the-password"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolved through the app's manifest filters for this VIEW and BROWSABLE link; null means
        // no activity takes it.
        ResolveInfo handler = VoipTestSupport.app().getPackageManager().resolveActivity(link, 0);
        assertNotNull("an activity takes the link", handler);

        // The resolved class is loaded by name, and setClassName makes the link an explicit intent
        // for it.
        Activity login = Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class),
                link.setClassName(VoipTestSupport.app(), handler.activityInfo.name)).setup().get();

        // The server saw the link's credentials: it refused them.
        TextView error = login.findViewById(R.id.login_screen_error);
        // The error view is checked for null because the resolved activity may not have that view.
        VoipTestSupport.waitFor("the server's refusal", () -> error != null && error.getVisibility() == View.VISIBLE
                && error.getText().toString().contains(REFUSAL));
    }

    @Test
    public void profileListShowsTheStoredProfiles() {
        LoginActivity login = startLogin();
        LoginCoordinatorScreen<?> coordinator = (LoginCoordinatorScreen<?>) login.getCoordinatorScreen();

        coordinator.flow().goTo(ELoginScreenList.PROFILE_LIST_SCREEN);
        // Idling the main looper runs the posted navigation before the view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotNull(login.findViewById(R.id.profile_list_screen_recycler_view));
        assertTrue(coordinator.getVisibleScreens().contains(ELoginScreenList.PROFILE_LIST_SCREEN));
    }

    @Test
    public void onboardingFeatureOpensTheOnboardingPage() {
        // Served by the same server, though only the URL the web view loads is checked, not what
        // it receives.
        String page = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/onboarding";
        VoipTestSupport.settings().set(ESetting.FeatureOnboarding, true);
        VoipTestSupport.settings().set(ESetting.UrlToOnboardingWebPage, page);

        LoginActivity login = startLogin();

        WebView web = login.findViewById(R.id.onboarding_web_view_screen_web_view);
        assertNotNull("the onboarding page shows", web);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
