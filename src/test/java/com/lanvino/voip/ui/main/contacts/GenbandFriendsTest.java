/*
 * Drives the contacts screen's friends list against the local HTTP server in
 * GenbandTestSupport.SopiServer, which records every request URI and keeps its address book in the
 * book map. Each test turns on the personal address book, registers the account and opens the
 * friends list through onContactsTab. It then works the UI: one test deletes a friend through the
 * long-press popup and its confirmation dialog, and the other adds a friend through the edit form.
 * The app talks to the server in the background, so the checks poll the server's request log and
 * then the list or the graph's contact module.
 */
package com.lanvino.voip.ui.main.contacts;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.modules.BriaGraph;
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
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertTrue;

/**
 * The Genband friends tab of the contacts screen: the friends are the personal address book that
 * the SOPI server keeps for the account (read through the engine's SOPI client when the account
 * registers); a friend deleted from the list's menu is deleted on the server and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandFriendsTest {

	/**
	 * Because the server is a rule, its before and after steps wrap each test, so every test
	 * starts with an empty request log and a book filled only by setUp.
	 */
	@Rule
	public final GenbandTestSupport.SopiServer sopi = new GenbandTestSupport.SopiServer();

	@Before
	public void setUp() {
		// The key must equal the line's first field. The server's add and update store entries
		// under that field, and its delete removes by the nickname parameter.
		sopi.book.put("Jane Doe", "Jane Doe;Jane;Doe;jane@gb.example.com;false");
	}

	@Test
	public void friendsListShowsTheAddressBookAndDeletesAFriend() throws Exception {
		// Passing true turns the personal address book on. The book is read when the account
		// registers, which onContactsTab does before opening the tab.
		PhoneCoordinatorScreen coordinator = GenbandTestSupport.onContactsTab(sopi, true, GlobalConstants.EContactsFilterType.FRIENDS);
		AbstractScreen<?> screen = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST);
		RecyclerView list = screen.getLayout().findViewById(R.id.contact_list_screen_recycler_view);

		ContactsTestSupport.rowWithText(list, "Jane Doe").performLongClick();
		// The row's menu is the screen's popup.
		ContactsTestSupport.choosePopupItem(screen, R.id.contact_list_item_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The recorded URI keeps the raw query, so the space in the name arrives encoded. Matching
		// only the first name avoids depending on how that space is encoded.
		VoipTestSupport.waitFor("the friend deleted on the server", () -> sopi.requests().stream()
				.anyMatch(r -> r.startsWith("/addressbook/delete") && r.contains("Jane")));
		VoipTestSupport.waitFor("the friend gone from the list", () -> {
			// Rows are only made during layout, so the list is laid out again before each read of
			// its texts.
			ContactsTestSupport.layOut(list);
			return !ContactsTestSupport.textsOf(list).contains("Jane Doe");
		});
		// The delete removed the only entry, whose key matches the nickname sent, so the server's
		// book is left empty.
		assertTrue(sopi.book.isEmpty());
	}

	@Test
	public void aFriendAddedThroughTheFormIsStoredOnTheServerAndListed() {
		PhoneCoordinatorScreen coordinator = GenbandTestSupport.onContactsTab(sopi, true, GlobalConstants.EContactsFilterType.FRIENDS);
		AbstractScreen<?> screen = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST);
		RecyclerView list = screen.getLayout().findViewById(R.id.contact_list_screen_recycler_view);
		// Waiting for the existing friend's row means the list has loaded from the server before
		// the add begins.
		ContactsTestSupport.rowWithText(list, "Jane Doe");

		screen.getLayout().findViewById(R.id.contact_list_screen_add_fab).performClick();
		VoipTestSupport.waitFor("the friend form", () -> coordinator.getVisibleScreens().contains(EScreenList.GENBAND_CONTACT_EDIT));
		AbstractScreen<?> form = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_EDIT);
		((EditText) form.getLayout().findViewById(R.id.contact_edit_p_name)).setText("Karl");
		((EditText) form.getLayout().findViewById(R.id.contact_edit_p_last_name)).setText("Berg");
		// On the friend form the company field holds the nickname, the first number the softphone.
		((EditText) form.getLayout().findViewById(R.id.contact_edit_p_company)).setText("Karl Berg");
		LinearLayout phones = form.getLayout().findViewById(R.id.contact_edit_p_phones_container);
		// The form adds its number rows after it opens, so the first row is waited for before the
		// number is typed into it.
		VoipTestSupport.waitFor("the softphone row", () -> phones.getChildCount() > 0);
		((TextView) phones.getChildAt(0).findViewById(R.id.contacts_edit_item_etNumber)).setText("karl@gb.example.com");
		((android.support.v7.widget.Toolbar) form.getLayout().findViewById(R.id.screen_toolbar_left)).getMenu()
				.performIdentifierAction(R.id.mi_edit_save, 0);

		VoipTestSupport.waitFor("the friend on the server", () -> sopi.requests().stream()
				.anyMatch(r -> r.startsWith("/addressbook/add") && r.contains("Karl")));
		// The display name checked is the nickname typed into the company field, not the first and
		// last names joined.
		VoipTestSupport.waitFor("the friend among the friends", () -> BriaGraph.INSTANCE.getGenbandContactModule().getFriendList()
				.stream().anyMatch(f -> "Karl Berg".equals(f.getDisplayName())));
	}
}
