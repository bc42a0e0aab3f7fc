package com.lanvino.voip.ui.main.contacts;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The Genband directory tab of the contacts screen, in a build with the Genband feature: a search
 * typed there goes through the Genband contact module and the engine's SOPI client to the SOPI
 * server named in the account, here a small server on this machine (localhost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandDirectoryTest {

	private HttpServer sopi;
	private final List<String> requests = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		sopi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		sopi.createContext("/", exchange -> {
			synchronized (requests) {
				requests.add(exchange.getRequestURI().toString());
			}
			byte[] body = "Ivan Roth;Ivan;Roth;ivan@gb.example.com\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		sopi.start();
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
	}

	@After
	public void tearDown() {
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureGenband, false);
		VoipTestSupport.tearDownGraph();
		sopi.stop(0);
	}

	@Test
	public void directorySearchListsTheServersEntry() {
		// A Genband build: the feature is read when the graph is made, so the app starts again with it.
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureGenband, true);
		VoipTestSupport.tearDownGraph();
		BriaGraph.INSTANCE.initialize(VoipTestSupport.app());
		ControllerAndSipStackInitializer.INSTANCE.initialize(VoipTestSupport.app());
		VoipTestSupport.waitForControllers();
		VoipTestSupport.waitFor("the noncritical components", () -> NoncriticalComponentsInitializer.INSTANCE.isInitialized());

		AccountTemplate template = new AccountTemplate("test-genband");
		template.setAccountType(EAccountType.Sip);
		template.set(EAccountSetting.AccountName, "alice@gb.example.com");
		template.set(EAccountSetting.UserName, "alice");
		template.set(EAccountSetting.Password, "secret");
		template.set(EAccountSetting.Domain, "gb.example.com");
		template.set(EAccountSetting.GenbandAccSopiServer, "http://localhost:" + sopi.getAddress().getPort());
		template.set(EAccountSetting.Enabled, true);
		BriaGraph.INSTANCE.getAccounts().createAccount(template);
		VoipTestSupport.waitFor("the account to register", () -> {
			com.lanvino.common.controller.accounts.core.Account primary = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
			return primary != null && primary.getState() == ERegistrationState.Registered;
		});

		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		TabLayout tabs = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_tabs);
		VoipTestSupport.waitFor("the directory tab", () -> {
			for (int i = 0; i < tabs.getTabCount(); i++)
				if (tabs.getTabAt(i).getTag() == GlobalConstants.EContactsFilterType.DIRECTORY) {
					tabs.getTabAt(i).select();
					return true;
				}
			return false;
		});
		EditText search = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_search);
		search.setText("Iva");
		RecyclerView list = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_recycler_view);

		ContactsTestSupport.rowWithText(list, "Ivan Roth");
		synchronized (requests) {
			assertTrue(String.valueOf(requests), requests.stream().anyMatch(r -> r.contains("search=Iva")));
		}
	}
}
