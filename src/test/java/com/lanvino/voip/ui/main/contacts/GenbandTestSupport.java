package com.lanvino.voip.ui.main.contacts;

import android.support.design.widget.TabLayout;

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Steps shared by the Genband tests: a build with the Genband feature (read when the graph is
 * made, so the app starts again with it), a small SOPI server on this machine that the engine
 * stand-in's SOPI client talks to (its directory and personal address book, in the stand-in's
 * plain line form), and a registered SIP account naming that server.
 */
public final class GenbandTestSupport {

	private GenbandTestSupport() {
	}

	/**
	 * The SOPI server: answers directory searches with its entries and keeps an address book. As a
	 * test's rule it is the test's frame: the server up and the wizard done after the application's
	 * start; after the test, the Genband feature off again, the graph down and the server stopped.
	 */
	public static final class SopiServer extends ExternalResource {
		private HttpServer http;
		private final List<String> requests = new ArrayList<>();
		/** Directory entries, one line each: nickName;firstName;lastName;primaryContact. */
		public final List<String> directory = new ArrayList<>();
		/** The personal address book, by nick name: nickName;firstName;lastName;primaryContact;buddy. */
		public final Map<String, String> book = new LinkedHashMap<>();

		@Override
		protected void before() throws IOException {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", this::answer);
			http.start();
			VoipTestSupport.waitForControllers();
			VoipTestSupport.completeWizard();
		}

		@Override
		protected void after() {
			BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureGenband, false);
			VoipTestSupport.tearDownGraph();
			http.stop(0);
		}

		/** The server's URL, through the loopback address it listens on. */
		public String url() {
			return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
		}

		public List<String> requests() {
			synchronized (requests) {
				return new ArrayList<>(requests);
			}
		}

		private void answer(HttpExchange exchange) throws IOException {
			String uri = exchange.getRequestURI().toString();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = new LinkedHashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			if (raw != null)
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			StringBuilder body = new StringBuilder();
			synchronized (requests) {
				requests.add(uri);
				if (path.startsWith("/directory")) {
					for (String line : directory)
						body.append(line).append('\n');
				} else if (path.equals("/addressbook/add")) {
					String entry = query.get("entry");
					book.put(entry.split(";", -1)[0], entry);
				} else if (path.equals("/addressbook/update")) {
					String entry = query.get("entry");
					book.remove(query.get("nickname"));
					book.put(entry.split(";", -1)[0], entry);
				} else if (path.equals("/addressbook/delete")) {
					book.remove(query.get("nickname"));
				} else if (path.equals("/addressbook")) {
					for (String line : book.values())
						body.append(line).append('\n');
				}
			}
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** The app started again as a Genband build, its controllers and noncritical parts up. */
	public static void startGenbandBuild() {
		// The first start's background work ends first, as a process ends with all its threads:
		// its noncritical components, still being made under load, would otherwise go on into the
		// new start (a Genband module made on the stopped SIP stack).
		VoipTestSupport.waitFor("the first start's noncritical components", () -> NoncriticalComponentsInitializer.INSTANCE.isInitialized());
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureGenband, true);
		VoipTestSupport.tearDownGraph();
		BriaGraph.INSTANCE.initialize(VoipTestSupport.app());
		ControllerAndSipStackInitializer.INSTANCE.initialize(VoipTestSupport.app());
		VoipTestSupport.waitForControllers();
		VoipTestSupport.waitFor("the noncritical components", () -> NoncriticalComponentsInitializer.INSTANCE.isInitialized());
	}

	/** A Genband SIP account naming the server (its address book on if asked), once registered. */
	public static Account registeredAccount(SopiServer sopi, boolean personalAddressBook) {
		return registeredAccount(sopi, personalAddressBook, template -> { });
	}

	/** The same, with more settings of the account's template. */
	public static Account registeredAccount(SopiServer sopi, boolean personalAddressBook, Consumer<AccountTemplate> more) {
		AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "gb.example.com", true);
		template.set(EAccountSetting.GenbandAccSopiServer, sopi.url());
		template.set(EAccountSetting.GenbandAccEnablePersonalAddressBook, personalAddressBook);
		// A Genband build reads this account setting as VoIP over mobile data allowed (the host's network).
		template.set(EAccountSetting.Disable3gCallAcc, true);
		more.accept(template);
		return VoipTestSupport.registeredAccount(template);
	}

	/** The app as a Genband build with the account registered, on the contacts tab's given list. */
	public static PhoneCoordinatorScreen onContactsTab(SopiServer sopi, boolean personalAddressBook, GlobalConstants.EContactsFilterType type) {
		startGenbandBuild();
		registeredAccount(sopi, personalAddressBook);
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		selectTab(coordinator, type);
		return coordinator;
	}

	private static void selectTab(PhoneCoordinatorScreen coordinator, GlobalConstants.EContactsFilterType type) {
		TabLayout tabs = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_tabs);
		VoipTestSupport.waitFor("the tab " + type, () -> {
			for (int i = 0; i < tabs.getTabCount(); i++)
				if (tabs.getTabAt(i).getTag() == type) {
					tabs.getTabAt(i).select();
					return true;
				}
			return false;
		});
	}
}
