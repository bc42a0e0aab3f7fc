package com.lanvino.voip.ui.main.contacts;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * The Genband directory tab of the contacts screen, in a build with the Genband feature: a search
 * typed there goes through the Genband contact module and the engine's SOPI client to the SOPI
 * server named in the account, here a small server on this machine (loopback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandDirectoryTest {

	private GenbandTestSupport.SopiServer sopi;

	@Before
	public void setUp() throws IOException {
		sopi = GenbandTestSupport.sopiServer();
		sopi.directory.add("Ivan Roth;Ivan;Roth;ivan@gb.example.com");
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
	}

	@After
	public void tearDown() {
		GenbandTestSupport.tearDown(sopi);
	}

	/** The tab of the type selected, once the contacts screen shows it. */
	static void selectTab(PhoneCoordinatorScreen coordinator, GlobalConstants.EContactsFilterType type) {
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

	@Test
	public void directorySearchListsTheServersEntry() {
		GenbandTestSupport.startGenbandBuild();
		GenbandTestSupport.registeredAccount(sopi, false);

		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		selectTab(coordinator, GlobalConstants.EContactsFilterType.DIRECTORY);
		EditText search = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_search);
		search.setText("Iva");
		RecyclerView list = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_recycler_view);

		ContactsTestSupport.rowWithText(list, "Ivan Roth");
		assertTrue(String.valueOf(sopi.requests()), sopi.requests().stream().anyMatch(r -> r.contains("search=Iva")));
	}

	@Test
	public void aDirectoryEntryOpensItsDetails() {
		GenbandTestSupport.startGenbandBuild();
		GenbandTestSupport.registeredAccount(sopi, false);
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		selectTab(coordinator, GlobalConstants.EContactsFilterType.DIRECTORY);
		AbstractScreen<?> screen = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST);
		((EditText) screen.getLayout().findViewById(R.id.contact_list_screen_search)).setText("Iva");

		ContactsTestSupport.rowWithText(screen.getLayout().findViewById(R.id.contact_list_screen_recycler_view), "Ivan Roth").performClick();

		AbstractScreen<?> details = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_DISPLAY);
		VoipTestSupport.waitFor("the entry's details", () -> details.getLayout() != null
				&& ContactsTestSupport.textsOf(details.getLayout()).contains("Ivan Roth"));
	}
}
