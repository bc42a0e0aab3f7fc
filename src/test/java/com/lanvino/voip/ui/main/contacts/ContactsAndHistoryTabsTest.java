/*
 * Starts MainActivity under Robolectric with the app's real graph and checks the contacts and
 * history tabs through the screens its coordinator shows. The call-log tests first store entries
 * through the graph's call log API and then read the history screen's recycler adapter. Screen
 * changes and list loads finish after the calls that start them, so each check polls with
 * VoipTestSupport.waitFor.
 */
package com.lanvino.voip.ui.main.contacts;

import android.support.v7.widget.RecyclerView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.calllog.CallLogListScreen;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The contacts and history tabs as a user meets them, from MainActivity with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ContactsAndHistoryTabsTest {

	@Rule
	public final TestRule app = VoipTestSupport.wizardDoneApp();

	/**
	 * Every entry built here has the same call type and account domain, so the entries differ only
	 * in number and date.
	 */
	private static CallLogEntity incoming(String number, long date) {
		CallLogEntity entity = new CallLogEntity();
		entity.setNumber(number);
		entity.setCallType(CallType.INCOMING);
		entity.setDate(date);
		entity.setAccountDomain("sip.example.com");
		return entity;
	}

	@Test
	public void contactsTabShowsTheContactList() {
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		assertTrue(coordinator.getVisibleScreens().contains(EScreenList.CONTACT_LIST));
	}

	@Test
	public void addButtonOpensTheContactFormInAddMode() {
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		// The screen manager returns the live screen kept under the constant, and the cast to the
		// list screen type gives access to its layout.
		ContactListScreen<?> list = (ContactListScreen<?>) coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.CONTACT_LIST);
		list.getLayout().findViewById(R.id.contact_list_screen_add_fab).performClick();
		// The click only starts the navigation, so the form's screen is polled for rather than
		// checked at once.
		VoipTestSupport.waitFor("the contact form", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_EDIT));
	}

	@Test
	public void callLogGroupsCallsOfOneNumber() {
		// There are three entries one second apart, two from one number and one from another, so
		// the log should show two groups.
		long now = System.currentTimeMillis();
		// blockingGet waits for each insert to finish, so all three entries are stored before
		// MainActivity starts and loads the log.
		BriaGraph.INSTANCE.getCallLogApi().put(incoming("5551234", now - 2000), false).blockingGet();
		BriaGraph.INSTANCE.getCallLogApi().put(incoming("5551234", now - 1000), false).blockingGet();
		BriaGraph.INSTANCE.getCallLogApi().put(incoming("5559876", now), false).blockingGet();

		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.HISTORY, EScreenList.CALL_LOG_LIST);
		CallLogListScreen<?> screen = (CallLogListScreen<?>) coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.CALL_LOG_LIST);
		RecyclerView list = screen.getLayout().findViewById(R.id.calllog_list_screen_recycler_view);
		// The adapter may not be set yet when polling begins, so it is checked for null first.
		// Three calls over two numbers should give an item count of 2.
		VoipTestSupport.waitFor("two groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
	}

	@Test
	public void deleteAllEmptiesTheCallLog() {
		BriaGraph.INSTANCE.getCallLogApi().put(incoming("5551234", System.currentTimeMillis()), false).blockingGet();
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.HISTORY, EScreenList.CALL_LOG_LIST);
		CallLogListScreen<?> screen = (CallLogListScreen<?>) coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.CALL_LOG_LIST);
		RecyclerView list = screen.getLayout().findViewById(R.id.calllog_list_screen_recycler_view);
		// Waiting for the single group first means a later count of zero comes from the deletion
		// and not from a list that had not loaded yet.
		VoipTestSupport.waitFor("one group", () -> list.getAdapter().getItemCount() == 1);

		// Calls the presenter's handler directly instead of going through the screen's options
		// menu.
		screen.getPresenter().onMenuDeleteAll();

		VoipTestSupport.waitFor("an empty log", () -> list.getAdapter().getItemCount() == 0);
		// Also checks storage: blockingFirst takes the first list the call log API emits, and that
		// list should be empty.
		assertEquals(0, BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().size());
	}
}
