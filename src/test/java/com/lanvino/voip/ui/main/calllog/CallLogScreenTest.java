/*
 * Robolectric tests that write call log entries through the graph's call log API, open
 * MainActivity on the history tab, and then drive the list by clicking views inside its
 * RecyclerView rows. Each test seeds its entries and settings before calling history(), then polls
 * with VoipTestSupport.waitFor until an adapter count, a placed call, an open screen or the stored
 * log matches. The helpers hold no state of their own and reach the shared graph through
 * BriaGraph.INSTANCE.
 */
package com.lanvino.voip.ui.main.calllog;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The history tab beyond its list (ContactsAndHistoryTabsTest): a group opens to its calls, the
 * call button calls back (directly, or through the number's actions) and keeps its word once they
 * were shown, the number's actions send a
 * message, a group is deleted from its menu and the tabs filter by call type. From MainActivity
 * with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class CallLogScreenTest {

	/**
	 * Main logged number; the call tests check that it reaches the placed call's remote user or
	 * URI.
	 */
	private static final String NUMBER = "5551234";

	@Rule
	public final TestRule app = VoipTestSupport.wizardDoneApp();

	/**
	 * Logs the entry as unread; only the missed-tab test needs an entry already seen and so uses
	 * the four-argument form.
	 */
	private static void log(String number, CallType type, long date) {
		log(number, type, date, true);
	}

	private static void log(String number, CallType type, long date, boolean unread) {
		CallLogEntity entity = new CallLogEntity();
		entity.setUnread(unread);
		entity.setNumber(number);
		entity.setCallType(type);
		entity.setDate(date);
		entity.setAccountDomain("sip.example.com");
		// blockingGet makes the entry stored before the test goes on, so the list can count it
		// once opened.
		BriaGraph.INSTANCE.getCallLogApi().put(entity, false).blockingGet();
	}

	/**
	 * Only numbersActionsSendAMessage passes true for SMS, and every caller ignores the returned
	 * account.
	 */
	private static Account registeredAccount(boolean sms) {
		return ContactsTestSupport.registeredSipAccount(sms);
	}

	private static PhoneCoordinatorScreen history() {
		return ContactsTestSupport.mainOnTab(EScreenSet.HISTORY, EScreenList.CALL_LOG_LIST);
	}

	/**
	 * The cast expects the screen registered as CALL_LOG_LIST to be a CallLogListScreen; any other
	 * type throws ClassCastException.
	 */
	private static CallLogListScreen<?> list(PhoneCoordinatorScreen coordinator) {
		return (CallLogListScreen<?>) coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.CALL_LOG_LIST);
	}

	private static RecyclerView recycler(PhoneCoordinatorScreen coordinator) {
		return list(coordinator).getLayout().findViewById(R.id.calllog_list_screen_recycler_view);
	}

	private static int count(RecyclerView list) {
		// Returns -1 when no adapter is set yet, so a wait for a count of 0 or more never passes
		// on a list that hasn't been bound.
		return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
	}

	private static View row(RecyclerView list, int position) {
		return ContactsTestSupport.row(list, position);
	}

	private static AbstractScreen<?> numberActions(PhoneCoordinatorScreen coordinator) {
		// Polls until the actions screen is registered, then looks it up once more to return it.
		VoipTestSupport.waitFor("the number's actions", () ->
				coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.PHONE_NUMBER_ACTIONS) != null);
		return coordinator.getActivity().getNewScreenManager().getScreen(EScreenList.PHONE_NUMBER_ACTIONS);
	}

	/** Taps the action whose label contains the text. */
	private static void chooseAction(AbstractScreen<?> actions, String label) {
		// Callers pass labels read from string resources, so the match follows the app's current
		// strings.
		RecyclerView list = actions.getLayout().findViewById(R.id.phone_number_action_list);
		ContactsTestSupport.tap(ContactsTestSupport.rowWithText(list, label));
	}

	@Test
	public void tappingAGroupShowsItsCalls() {
		long now = System.currentTimeMillis();
		log(NUMBER, CallType.INCOMING, now - 2000);
		log(NUMBER, CallType.OUTGOING, now - 1000);
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		// Two calls from the same number make a single group row.
		VoipTestSupport.waitFor("one group", () -> count(list) == 1);

		row(list, 0).findViewById(R.id.calllog_list_item_group_card).performClick();

		// Opening the group adds a row for each call: 1 group + 2 calls = 3.
		VoipTestSupport.waitFor("the group with its two calls", () -> count(list) == 3);
	}

	@Test
	public void callButtonCallsBackWithSingleTouch() {
		registeredAccount(false);
		// With single touch on, the call button places the call at once, with no actions screen in
		// between.
		VoipTestSupport.settings().set(ESetting.SingleTouchtoCall, true);
		log(NUMBER, CallType.MISSED, System.currentTimeMillis());
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("one group", () -> count(list) == 1);

		row(list, 0).findViewById(R.id.calllog_list_item_group_call_button).performClick();

		VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
		// Only checks that the remote user contains the number, not an exact match.
		assertTrue(BriaGraph.INSTANCE.getPhoneCtrl().getCallListCopy().get(0).getRemoteUser().contains(NUMBER));
	}

	@Test
	public void callButtonOffersTheNumbersActionsAndCalls() {
		registeredAccount(false);
		log(NUMBER, CallType.INCOMING, System.currentTimeMillis());
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("one group", () -> count(list) == 1);

		row(list, 0).findViewById(R.id.calllog_list_item_group_call_button).performClick();
		chooseAction(numberActions(coordinator), coordinator.getActivity().getString(R.string.tCallNumber));

		VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
		// The logged number with its domain, dots and all.
		assertEquals("sip:" + NUMBER + "@sip.example.com", BriaGraph.INSTANCE.getPhoneCtrl().getCallListCopy().get(0).getRemoteUri());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void callButtonKeepsItsWordAfterTheNumbersActions() {
		// The account is registered before the list opens.
		registeredAccount(false);
		log(NUMBER, CallType.INCOMING, System.currentTimeMillis() - 1000);
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("one group", () -> count(list) == 1);
		row(list, 0).findViewById(R.id.calllog_list_item_group_call_button).performClick();
		// The Call row is only found, not tapped, so the actions screen stays open while the new
		// entry arrives.
		ContactsTestSupport.rowWithText(numberActions(coordinator).getLayout().findViewById(R.id.phone_number_action_list),
				coordinator.getActivity().getString(R.string.tCallNumber));

		// A new call brings a new row with its own Call button.
		log("5559876", CallType.INCOMING, System.currentTimeMillis());
		// A different number forms its own group, giving two rows.
		VoipTestSupport.waitFor("two groups", () -> count(list) == 2);

		// Both buttons, the old row's and the new one's, must draw more than one colour in their
		// middle, as VoipTestSupport.colorsInTheMiddle counts on the native-mode drawing.
		for (int i = 0; i < 2; i++)
			assertTrue(VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(
					row(list, i).findViewById(R.id.calllog_list_item_group_call_button))) > 1);
	}

	@Test
	public void numbersActionsSendAMessage() {
		// A build with messaging (the chat tab), SMS on, and an SMS-capable account.
		VoipTestSupport.settings().set(ESetting.FeatureImps, true);
		VoipTestSupport.settings().set(ESetting.Sms, true);
		registeredAccount(true);
		log(NUMBER, CallType.INCOMING, System.currentTimeMillis());
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("one group", () -> count(list) == 1);

		row(list, 0).findViewById(R.id.calllog_list_item_group_call_button).performClick();
		chooseAction(numberActions(coordinator), coordinator.getActivity().getString(R.string.tSendSms));

		// Success is the conversation screen being visible on the coordinator.
		VoipTestSupport.waitFor("the conversation", () -> coordinator.getVisibleScreens().contains(EScreenList.CONVERSATION));
	}

	@Test
	public void deleteFromTheGroupsMenuRemovesItsCalls() {
		long now = System.currentTimeMillis();
		log(NUMBER, CallType.INCOMING, now - 1000);
		// This entry is the newest, so it takes row 0.
		log("5559876", CallType.INCOMING, now);
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("two groups", () -> count(list) == 2);

		// Row 0 holds 5559876, dated now; deleting it must leave only NUMBER, dated now - 1000,
		// which the final assertion checks.
		View card = row(list, 0).findViewById(R.id.calllog_list_item_group_card);
		android.view.ContextMenu menu = ContactsTestSupport.contextMenuOf(card);
		// The menu item is found by the string resource id, which serves as its item id here; 0
		// passes no flags.
		menu.performIdentifierAction(R.string.tDelete, 0);

		VoipTestSupport.waitFor("one group left", () -> count(list) == 1);
		// Checks the stored log as well, not only the rows on screen.
		VoipTestSupport.waitFor("one call in the log", () -> BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().size() == 1);
		assertEquals(NUMBER, BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().get(0).getNumber());
	}

	@Test
	public void missedTabShowsOnlyMissedCalls() {
		long now = System.currentTimeMillis();
		// One incoming, one missed and one outgoing entry, each from its own number, give three
		// groups on the all tab.
		log("5551111", CallType.INCOMING, now - 2000);
		// Seen already: an unseen missed call opens the log on the missed tab by itself.
		log("5552222", CallType.MISSED, now - 1000, false);
		log("5553333", CallType.OUTGOING, now);
		PhoneCoordinatorScreen coordinator = history();
		RecyclerView list = recycler(coordinator);
		VoipTestSupport.waitFor("three groups", () -> count(list) == 3);

		TabLayout tabs = list(coordinator).getLayout().findViewById(R.id.calllog_list_screen_tabs);
		// Tabs are matched by their CallLogFilterType tag; if no tab carries MISSED, none is
		// selected and the wait below does not pass.
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (tabs.getTabAt(i).getTag() == CallLogFilterType.MISSED)
				tabs.getTabAt(i).select();

		// Only the one missed entry out of the three remains.
		VoipTestSupport.waitFor("the missed call alone", () -> count(list) == 1);
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (tabs.getTabAt(i).getTag() == CallLogFilterType.ALL)
				tabs.getTabAt(i).select();
		// Going back to the ALL tab shows all three groups again.
		VoipTestSupport.waitFor("all three again", () -> count(list) == 3);
	}
}
