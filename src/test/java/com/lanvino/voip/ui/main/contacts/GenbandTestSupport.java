package com.lanvino.voip.ui.main.contacts;

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.voip.VoipTestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

	/** The SOPI server: answers directory searches with its entries and keeps an address book. */
	public static final class SopiServer {
		private final HttpServer http;
		private final List<String> requests = new ArrayList<>();
		/** Directory entries, one line each: nickName;firstName;lastName;primaryContact. */
		public final List<String> directory = new ArrayList<>();
		/** The personal address book, by nick name: nickName;firstName;lastName;primaryContact;buddy. */
		public final Map<String, String> book = new LinkedHashMap<>();

		private SopiServer() throws IOException {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", this::answer);
			http.start();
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

		public void stop() {
			http.stop(0);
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

	public static SopiServer sopiServer() throws IOException {
		return new SopiServer();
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
		AccountTemplate template = new AccountTemplate("test-genband");
		template.setAccountType(EAccountType.Sip);
		template.set(EAccountSetting.AccountName, "alice@gb.example.com");
		template.set(EAccountSetting.UserName, "alice");
		template.set(EAccountSetting.Password, "secret");
		template.set(EAccountSetting.Domain, "gb.example.com");
		template.set(EAccountSetting.GenbandAccSopiServer, sopi.url());
		template.set(EAccountSetting.GenbandAccEnablePersonalAddressBook, personalAddressBook);
		template.set(EAccountSetting.Enabled, true);
		more.accept(template);
		BriaGraph.INSTANCE.getAccounts().createAccount(template);
		VoipTestSupport.waitFor("the account to register", () -> {
			Account primary = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
			return primary != null && primary.getState() == ERegistrationState.Registered;
		});
		return BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
	}

	/** The end of a Genband test: the feature off again, the graph down, the server stopped. */
	public static void tearDown(SopiServer sopi) {
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureGenband, false);
		VoipTestSupport.tearDownGraph();
		if (sopi != null)
			sopi.stop();
	}
}
