/*
 * Checks that the contacts directory tab lists entries fetched over HTTP from a server on the
 * loopback address, and that tapping an entry opens its details with its number. Before each test,
 * an HttpServer on a system-chosen port records every request URI. It answers any path ending in
 * /directories/Enterprise with the XML held in the enterprise field, and every other path with a
 * 404 error body. Each test registers the account with that port in its server URL, opens the
 * contacts tab, selects the directory tab by its tag and waits for rows. The second test swaps in
 * a body with a third entry that has an empty first name before registering.
 */
package com.lanvino.voip.ui.main.contacts;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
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
 * The BroadWorks directory tab of the contacts screen: the enterprise directory is read from the
 * XSI server named in the settings, here a small XSI stand-in on this machine (localhost), once the
 * BroadWorks account registers. From MainActivity with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BroadWorksDirectoryTest {

	private HttpServer xsi;
	/**
	 * The server's handler thread appends to this list and the test thread reads it, so both sides
	 * lock on the list itself.
	 */
	private final List<String> requests = new ArrayList<>();
	/**
	 * The handler reads this on every request. A test must reassign it before the account
	 * registers, or fetches get the default two-entry body.
	 */
	private String enterprise = ENTERPRISE;

	/**
	 * Two entries with counts that match them. The second test rewrites both counts and appends an
	 * entry by plain string replace, so this text must keep those exact substrings.
	 */
	private static final String ENTERPRISE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<Enterprise xmlns=\"http://schema.broadsoft.com/xsi\">"
			+ "<startIndex>1</startIndex><numberOfRecords>2</numberOfRecords><totalAvailableRecords>2</totalAvailableRecords>"
			+ "<enterpriseDirectory>"
			+ "<directoryDetails><userId>helen@bw.example.com</userId><firstName>Helen</firstName><lastName>Park</lastName>"
			+ "<number>5550808</number><extension>808</extension></directoryDetails>"
			+ "<directoryDetails><userId>ivan@bw.example.com</userId><firstName>Ivan</firstName><lastName>Roth</lastName>"
			+ "<number>5550909</number><extension>909</extension></directoryDetails>"
			+ "</enterpriseDirectory></Enterprise>";

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which tests read back through
		// getAddress().getPort(). A backlog of 0 means the system default.
		xsi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		xsi.createContext("/", exchange -> {
			synchronized (requests) {
				requests.add(exchange.getRequestURI().toString());
			}
			// Only the path is matched, so query parameters a client adds do not change which body
			// is returned.
			boolean directory = exchange.getRequestURI().getPath().endsWith("/directories/Enterprise");
			byte[] body = (directory ? enterprise : "<ErrorInfo/>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/xml");
			// The declared length is the exact byte count of the body written below, so the
			// response is complete for the client.
			exchange.sendResponseHeaders(directory ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		// The server starts before the app is set up, so its port is known when a test builds the
		// account's server URL.
		xsi.start();
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
	}

	@After
	public void tearDown() {
		VoipTestSupport.tearDownGraph();
		xsi.stop(0);
	}

	/**
	 * Returns the contacts list view after the directory tab is chosen. The tab may not exist
	 * right after the screen opens, so the loop is retried until a tab with the directory tag
	 * appears, and that tab is then selected.
	 */
	private RecyclerView directoryTab(PhoneCoordinatorScreen coordinator) {
		TabLayout tabs = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_tabs);
		VoipTestSupport.waitFor("the directory tab", () -> {
			for (int i = 0; i < tabs.getTabCount(); i++)
				if (tabs.getTabAt(i).getTag() == GlobalConstants.EContactsFilterType.BROADWORKS) {
					tabs.getTabAt(i).select();
					return true;
				}
			return false;
		});
		return ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_recycler_view);
	}

	@Test
	public void directoryTabListsTheEnterpriseDirectory() {
		// The server is bound to the loopback address and the URL names localhost. The user path
		// seen in requests comes from the account and is asserted below.
		ContactsTestSupport.registeredBroadWorksAccount("http://localhost:" + xsi.getAddress().getPort());

		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		RecyclerView list = directoryTab(coordinator);

		// Used only to confirm the row is present; the returned view is not needed.
		ContactsTestSupport.rowWithText(list, "Ivan");
		// Takes the same lock as the handler, so the list is not read mid-append. The failure
		// message prints every recorded URI.
		synchronized (requests) {
			assertTrue(String.valueOf(requests), requests.stream().anyMatch(r -> r.contains("/user/alice/directories/Enterprise")));
		}

		// An entry's details, with its number.
		ContactsTestSupport.rowWithText(list, "Helen").performClick();
		VoipTestSupport.waitFor("the entry's details", () -> {
			// The details screen is fetched from the screen manager on each poll, because it only
			// exists once the click has been handled.
			AbstractScreen<?> details = coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.BROADWORKS_CONTACT_DISPLAY);
			return details != null && ContactsTestSupport.textsOf(details.getLayout()).contains("5550808");
		});
	}

	@Test
	public void directoryTabListsTheOthersBesideAnEntryWithoutFirstName() {
		// Both counts become 3, and a third entry with an empty firstName element is inserted
		// before the closing tag. The two named entries must still be listed beside it.
		enterprise = ENTERPRISE
				.replace("2</numberOfRecords><totalAvailableRecords>2", "3</numberOfRecords><totalAvailableRecords>3")
				.replace("</enterpriseDirectory>", "<directoryDetails><userId>lobby@bw.example.com</userId>"
						+ "<firstName></firstName><lastName>Lobby</lastName><number>5550100</number></directoryDetails>"
						+ "</enterpriseDirectory>");
		ContactsTestSupport.registeredBroadWorksAccount("http://localhost:" + xsi.getAddress().getPort());

		RecyclerView list = directoryTab(ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST));

		ContactsTestSupport.rowWithText(list, "Ivan");
		ContactsTestSupport.rowWithText(list, "Helen");
	}
}
