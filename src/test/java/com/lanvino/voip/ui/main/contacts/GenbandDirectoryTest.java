package com.lanvino.voip.ui.main.contacts;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertTrue;

/**
 * The Genband directory tab of the contacts screen, in a build with the Genband feature: a search
 * typed there goes through the Genband contact module and the engine's SOPI client to the SOPI
 * server named in the account, here a small server on this machine (loopback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandDirectoryTest {

	@Rule
	public final GenbandTestSupport.SopiServer sopi = new GenbandTestSupport.SopiServer();

	@Before
	public void setUp() {
		sopi.directory.add("Ivan Roth;Ivan;Roth;ivan@gb.example.com");
	}

	@Test
	public void aDirectoryEntryOpensItsDetails() {
		PhoneCoordinatorScreen coordinator = GenbandTestSupport.onContactsTab(sopi, false, GlobalConstants.EContactsFilterType.DIRECTORY);
		AbstractScreen<?> screen = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST);
		((EditText) screen.getLayout().findViewById(R.id.contact_list_screen_search)).setText("Iva");

		ContactsTestSupport.rowWithText(screen.getLayout().findViewById(R.id.contact_list_screen_recycler_view), "Ivan Roth").performClick();
		assertTrue(String.valueOf(sopi.requests()), sopi.requests().stream().anyMatch(r -> r.contains("search=Iva")));

		AbstractScreen<?> details = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_DISPLAY);
		VoipTestSupport.waitFor("the entry's details", () -> details.getLayout() != null
				&& ContactsTestSupport.textsOf(details.getLayout()).contains("Ivan Roth"));
	}
}
