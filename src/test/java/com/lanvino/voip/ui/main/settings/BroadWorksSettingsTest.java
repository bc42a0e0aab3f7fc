/*
 * Tests the XSI service settings pages against a loopback HTTP server started before each test.
 * The handler answers the services list and two service documents by path suffix and gives 404 for
 * other paths. It gives 401 with a Basic challenge when the Authorization header differs from the
 * expected one, and records each authorized PUT, as path plus body, in a shared list. setUp
 * completes the wizard, registers an account pointed at the server and waits until the
 * simultaneous ring service has been fetched. Tests then open a service page and check either the
 * PUT sent or the rows shown.
 */
package com.lanvino.voip.ui.main.settings;

import android.os.Looper;
import android.support.v7.preference.PreferenceGroup;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The BroadWorks settings pages from MainActivity with the real graph, against a small XSI server on
 * this machine (loopback, Basic auth) that the settings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BroadWorksSettingsTest {

	private HttpServer xsi;
	/**
	 * The server's thread adds to this list and the test's polls read it, so each access
	 * synchronizes on the list.
	 */
	private final List<String> puts = new ArrayList<>();

	/**
	 * The index lists two services by name and uri; the handler serves each one's document by its
	 * last path segment.
	 */
	private static final String SERVICES = "<Services xmlns=\"http://schema.broadsoft.com/xsi\">"
			+ "<service><name>Call Forwarding Always</name><uri>/CallForwardingAlways</uri></service>"
			+ "<service><name>Simultaneous Ring Personal</name><uri>/SimultaneousRingPersonal</uri></service></Services>";

	@Before
	public void setUp() throws IOException {
		xsi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		xsi.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Matching by suffix, a GET of /services/ gets the index, the two service paths get
			// their documents, and anything else gets an empty reply.
			String reply = path.endsWith("/services/") ? SERVICES
					: path.endsWith("/SimultaneousRingPersonal") ? "<SimultaneousRingPersonal><active>true</active><incomingCalls>Ring for all incoming calls</incomingCalls>"
					+ "<simRingLocations><simRingLocation><address>5550101</address></simRingLocation></simRingLocations></SimultaneousRingPersonal>"
					: path.endsWith("/CallForwardingAlways") ? "<CallForwardingAlways><active>false</active></CallForwardingAlways>" : "";
			// Taken from the reply before auth is checked. An unauthorized request then gets 401
			// whatever its path, and a PUT keeps this path-based code.
			int code = reply.isEmpty() ? 404 : 200;
			// Any request whose Authorization header is not exactly this value is refused with a
			// Basic challenge.
			if (!"Basic YWxpY2U6c2VjcmV0".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"xsi\"");
				code = 401;
				reply = "";
			} else if ("PUT".equals(exchange.getRequestMethod())) {
				synchronized (puts) {
					puts.add(path + " " + body);
				}
				// A PUT is recorded and answered with the code chosen from its path and no body.
				reply = "";
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			// HttpServer takes -1 to mean no body follows; 0 would mean a chunked body of unknown
			// length.
			exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		xsi.start();
		// Controllers must be up before the wizard is completed and the account is registered at
		// this server's port.
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
		ContactsTestSupport.registeredBroadWorksAccount("http://localhost:" + xsi.getAddress().getPort());
		// Waits until the simultaneous ring service has been read from the server, so the pages
		// have fetched data to show.
		VoipTestSupport.waitFor("the services", () -> BriaGraph.INSTANCE.getBwServiceMgtController().getSimultaneousRingPersonal() != null);
	}

	@After
	public void tearDown() {
		// The graph is torn down before the server stops.
		VoipTestSupport.tearDownGraph();
		xsi.stop(0);
	}

	/**
	 * Opens the service settings page and clicks the given service's row, returning the screen in
	 * which the tests then look up that service's rows.
	 */
	private AbstractPreferenceScreen<?> page(ActivityController<MainActivity> main, EGuiElement service) {
		AbstractPreferenceScreen<?> bw = SettingsTestSupport.open(main, EScreenList.BROADWORKS, null);
		SettingsTestSupport.preference(bw, service).performClick();
		return bw;
	}

	@Test
	public void callForwardAlwaysIsPutToTheXsiServer() {
		AbstractPreferenceScreen<?> bw = page(SettingsTestSupport.startMain(), EGuiElement.BroadworksCallForwardAlways);
		// The number goes in through the change listener, and the enabled row is toggled by a
		// click.
		SettingsTestSupport.preference(bw, EGuiElement.BWCFAlwaysNumber).callChangeListener("+47 915 55 012");
		SettingsTestSupport.preference(bw, EGuiElement.BWCFAlwaysEnabled).performClick();
		// The page sends a service a second after its last change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Needs a recorded PUT to the service path that carries the new number and an active flag
		// of true.
		VoipTestSupport.waitFor("the PUT", () -> {
			synchronized (puts) {
				return puts.stream().anyMatch(p -> p.contains("/services/CallForwardingAlways")
						&& p.contains("+47 915 55 012") && p.contains("<active>true</active>"));
			}
		});
	}

	@Test
	public void emptyXsiPasswordTakesTheProvisioningPassword() throws Exception {
		// With the XSI password empty, the account's password must come from the provisioning
		// credentials set next.
		VoipTestSupport.settings().set(ESetting.BroadWorksXsiPassword, "");
		VoipTestSupport.settings().set(ESetting.ProvisioningUsername, "alice");
		VoipTestSupport.settings().set(ESetting.ProvisioningPassword, "secret");
		// Provisioning.get keeps the instance made before the graph restart, with its own settings.
		Settings provisioningSettings = (Settings) VoipTestSupport.field(BriaGraph.INSTANCE.getProvisioning(), "mSettings");
		// Marks provisioning as logged in on that instance's own settings, then notifies the
		// controller directly.
		provisioningSettings.set(ESetting.ProvisioningState, EProvisioningState.LoggedIn);
		BriaGraph.INSTANCE.getBwServiceMgtController().onProvisioningStateChanged();

		assertEquals("secret", BriaGraph.INSTANCE.getBroadWorksModule().getBroadWorksAccount().getStr(EAccountSetting.BwPassword));
	}

	@Test
	public void simultaneousRingPageShowsItsNumbers() {
		AbstractPreferenceScreen<?> bw = page(SettingsTestSupport.startMain(), EGuiElement.BroadworksSimultaneousRing);
		PreferenceGroup numbers = (PreferenceGroup) SettingsTestSupport.preference(bw, EGuiElement.BWSimultaneousRingNumbers);
		VoipTestSupport.waitFor("the add button", () -> {
			// Lays out the preference list so its views exist to be searched; polled until the
			// group's add button has been bound.
			ContactsTestSupport.layOut(bw.mPrefFragment.getListView());
			return bw.mPrefFragment.getListView().findViewById(R.id.dynamic_preference_group_button) != null;
		});
		// The first child of the group shows the location address from the server's simultaneous
		// ring document.
		assertEquals("5550101", numbers.getPreference(0).getSummary());
	}
}
