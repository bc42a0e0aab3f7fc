package com.lanvino.voip.ui.call;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.call.screens.DtmfScreen;
import com.lanvino.voip.ui.shared.callstats.CallStatsScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call screens as a user meets them: a call placed from a registered account, shown by
 * CallActivity with the real graph, driven through the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class CallActivityTest {

	@Before
	public void setUp() {
		registerAlice();
	}

	/** The wizard is done and a SIP account (alice) has registered through the engine stand-in. */
	static void registerAlice() {
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
		VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
	}

	@After
	public void tearDown() {
		cleanUp();
	}

	static void cleanUp() {
		// The stored settings outlive the graph: the account made here would be there, registered,
		// beside the next test's own.
		for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts()) {
			BriaGraph.INSTANCE.getAccounts().deleteAccount(account);
		}
		VoipTestSupport.tearDownGraph();
	}

	static ICallsApi calls() {
		return BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi();
	}

	/** Places a call to bob, opens the call screen and waits until the call is connected. */
	static ActivityController<CallActivity> callBob() {
		calls().call("bob@sip.example.com");
		VoipTestSupport.waitFor("the call", () -> calls().getMostImportantCall() != null);
		ActivityController<CallActivity> activity = VoipTestSupport.started(CallActivity.class);
		VoipTestSupport.waitFor("connected", () -> calls().getActiveCall() != null
				&& calls().getActiveCall().getState() == CallInfo.ECallState.ACTIVE);
		return activity;
	}

	static View view(ActivityController<CallActivity> activity, int id) {
		View v = activity.get().findViewById(id);
		assertNotNull("view " + activity.get().getResources().getResourceEntryName(id), v);
		return v;
	}

	@Test
	public void outgoingCallShowsTheRemotePartyAndEnds() {
		ActivityController<CallActivity> activity = callBob();
		VoipTestSupport.waitFor("the remote party on screen", () ->
				String.valueOf(((TextView) view(activity, R.id.call_screen_display_name)).getText()).contains("bob"));
		VoipTestSupport.waitFor("the in-call state", () -> activity.get().getString(R.string.tInCall)
				.equals(String.valueOf(((TextView) view(activity, R.id.call_screen_call_state)).getText())));

		view(activity, R.id.call_screen_hangup).performClick();

		VoipTestSupport.waitFor("the call to end", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() == 0);
		VoipTestSupport.waitFor("the call screen to close", () -> activity.get().isFinishing());
	}

	@Test
	public void muteAndHoldReachTheCall() {
		ActivityController<CallActivity> activity = callBob();

		view(activity, R.id.button_mute).performClick();
		VoipTestSupport.waitFor("mute", () -> BriaGraph.INSTANCE.getPhoneCtrl().isMicrophoneMuted());

		view(activity, R.id.button_hold).performClick();
		VoipTestSupport.waitFor("hold", () -> calls().getActiveCall() != null && calls().getActiveCall().isLocalHold());

		view(activity, R.id.button_hold).performClick();
		VoipTestSupport.waitFor("resume", () -> calls().getActiveCall() != null && !calls().getActiveCall().isLocalHold());
	}

	@Test
	@Config(qualifiers = "sw720dp-land")
	public void dtmfPadDigitsReachTheCall() throws Exception {
		ActivityController<CallActivity> activity = callBob();
		int callId = calls().getActiveCall().getCallId();

		// On tablets the DTMF button opens the keypad popup (DtmfScreen).
		view(activity, R.id.dtmf_button).performClick();
		VoipTestSupport.waitFor("the keypad", () -> activity.get().getNewScreenManager().getScreen(ECallScreenList.DTMF) instanceof DtmfScreen);
		View pad = activity.get().getNewScreenManager().getScreen(ECallScreenList.DTMF).getLayout();
		pad.findViewById(R.id.dtmf5).performClick();

		VoipTestSupport.waitFor("the tone at the engine", () -> engineKept("conversation." + callId, "startDtmfTone"));
		assertEquals("5", String.valueOf(((TextView) pad.findViewById(R.id.dtmf_screen_text)).getText()));
	}

	@Test
	public void callStatisticsOpenFromTheCall() {
		ActivityController<CallActivity> activity = callBob();
		ICoordinator coordinator = (ICoordinator) activity.get().getCoordinatorScreen();

		coordinator.flow().goTo(ECallScreenList.CALL_STATS);

		VoipTestSupport.waitFor("the statistics", () -> activity.get().getNewScreenManager().getScreen(ECallScreenList.CALL_STATS) instanceof CallStatsScreen);
		View stats = activity.get().getNewScreenManager().getScreen(ECallScreenList.CALL_STATS).getLayout().findViewById(R.id.call_stats_data);
		// A row per field of the engine's statistics: the call's codec among them.
		VoipTestSupport.waitFor("the codec row", () -> com.lanvino.voip.ui.main.contacts.ContactsTestSupport.textsOf(stats).contains("Audio codec\nOPUS"));
	}

	@Test
	public void answeredIncomingCallIsLoggedWithItsDuration() throws InterruptedException {
		int handle = incomingCall("carol@sip.example.com", "Carol");
		answer(openIncoming());
		VoipTestSupport.waitFor("connected", () -> calls().getActiveCall() != null && calls().getActiveCall().getState() == CallInfo.ECallState.ACTIVE);
		Thread.sleep(1100);
		calls().hangup(handle);

		VoipTestSupport.waitFor("the call in the log", () -> !BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().isEmpty());
		com.lanvino.common.controller.calllog.db.CallLogEntity logged = BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().get(0);
		assertEquals(com.lanvino.common.controller.calllog.db.CallType.INCOMING, logged.getCallType());
		assertTrue(logged.getDurationSeconds() >= 1);
	}

	@Test
	public void blockedCallerIsEndedWithoutTheIncomingScreen() {
		BriaGraph.INSTANCE.getCallBlockerHelper().addCallBlockingItem(new com.lanvino.common.controller.phone.CallBlockingItem("carol@sip.example.com", false));
		java.util.List<Object> states = new java.util.concurrent.CopyOnWriteArrayList<>();
		com.lanvino.common.controller.phone.IPhoneCtrlObserver observer = new com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter() {
			@Override
			public void onPhoneStateChanged(com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState newState) {
				states.add(newState);
			}
		};
		BriaGraph.INSTANCE.getPhoneCtrl().getObservable().attachWeakObserver(observer);

		incomingCall("carol@sip.example.com", "Carol");

		// Delivered, refused and logged as blocked (the call count is 0 before the engine's event arrives).
		VoipTestSupport.waitFor("the blocked call in the log", () -> BriaGraph.INSTANCE.getCallLogApi().getAll().blockingFirst().stream()
				.anyMatch(c -> c.getCallType() == com.lanvino.common.controller.calllog.db.CallType.BLOCKED));
		assertEquals(0, BriaGraph.INSTANCE.getPhoneCtrl().getCallCount());
		assertTrue(String.valueOf(states), !states.contains(com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall));
	}

	@Test
	public void outputButtonSwitchesToTheSpeakerAndShowsIt() {
		// A phone: earpiece and speaker, the button toggles between them.
		shadowOf(VoipTestSupport.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM, true);
		ActivityController<CallActivity> activity = callBob();
		View output = view(activity, R.id.output_button);
		Bitmap earpiece = VoipTestSupport.drawn(output);

		output.performClick();

		VoipTestSupport.waitFor("the speaker", () -> BriaGraph.INSTANCE.getPhoneCtrl().isSpeakerphoneOn());
		VoipTestSupport.waitFor("the speaker's state on the button", () -> !earpiece.sameAs(VoipTestSupport.drawn(output)));
		assertTrue("the word on the earpiece button", VoipTestSupport.colorsInTheMiddle(earpiece) > 1);
		assertTrue("the word on the speaker button", VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(output)) > 1);
	}

	@Test
	public void outputButtonFollowsTheHeadsetsAudioLink() {
		ActivityController<CallActivity> activity = callBob();
		VoipTestSupport.voipServiceRunning();
		View output = view(activity, R.id.output_button);

		// A Bluetooth headset connects and its audio link comes up, broadcast as Android sends them.
		VoipTestSupport.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
		VoipTestSupport.app().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
				.putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
		VoipTestSupport.waitFor("the Bluetooth route", () -> BriaGraph.INSTANCE.getPhoneCtrl().getPhoneAudioOutput() == EPhoneAudioOutput.eBluetooth);
		Bitmap headset = VoipTestSupport.drawn(output);

		// The user switches to the speaker: the button then shows another device than it did (one
		// left showing the speaker while the headset had the call would not change).
		output.performClick();
		VoipTestSupport.waitFor("the speaker", () -> BriaGraph.INSTANCE.getPhoneCtrl().isSpeakerphoneOn());
		VoipTestSupport.waitFor("the speaker on the button", () -> !headset.sameAs(VoipTestSupport.drawn(output)));
	}

	@Test
	public void secondCallMergesIntoAConference() {
		ActivityController<CallActivity> activity = callBob();
		calls().call("dave@sip.example.com");
		VoipTestSupport.waitFor("two connected calls", () -> calls().getCalls().size() == 2
				&& calls().getActiveCall() != null && calls().getActiveCall().getState() == CallInfo.ECallState.ACTIVE);
		VoipTestSupport.waitFor("the merge button", () -> view(activity, R.id.merge_call_button).getVisibility() == View.VISIBLE);

		view(activity, R.id.merge_call_button).performClick();

		VoipTestSupport.waitFor("the conference", () -> calls().isConference());
	}

	@Test
	public void blindTransferHandsTheCallOn() {
		ActivityController<CallActivity> activity = callBob();

		// The call options menu (a support PopupMenu, which the host doesn't track) and its blind
		// transfer item, which opens the dialer in transfer mode.
		view(activity, R.id.menu_button).performClick();
		callScreen(activity).onMenuItemClick(new RoboMenuItem(R.id.call_option_transfer_blind));
		View dialer = dialer(activity, ECallScreenList.TRANSFER_CALL);
		((TextView) dialer.findViewById(R.id.dialer_edit)).setText("dave@sip.example.com");
		dialer.findViewById(R.id.dialer_button_dial).performClick();

		// The engine reports the transfer's progress and ends the transferred call.
		VoipTestSupport.waitFor("the transferred call to end", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() == 0);
	}

	@Test
	public void addCallPlacesASecondCall() {
		ActivityController<CallActivity> activity = callBob();

		view(activity, R.id.add_call_button).performClick();
		View dialer = dialer(activity, ECallScreenList.ADD_CALL);
		((TextView) dialer.findViewById(R.id.dialer_edit)).setText("dave@sip.example.com");
		dialer.findViewById(R.id.dialer_button_dial).performClick();

		VoipTestSupport.waitFor("the second call", () -> calls().getCalls().size() == 2);
		VoipTestSupport.waitFor("the second call connected", () -> {
			for (CallInfo call : calls().getCalls()) {
				if (String.valueOf(call.getRemoteUri()).contains("dave") && call.getState() == CallInfo.ECallState.ACTIVE) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void hangingUpTheActiveOfTwoCallsLeavesTheOtherActive() {
		ActivityController<CallActivity> activity = callBob();
		calls().call("dave@sip.example.com");
		VoipTestSupport.waitFor("two connected calls", () -> calls().getCalls().size() == 2
				&& calls().getCalls().stream().allMatch(c -> c.getState() == CallInfo.ECallState.ACTIVE));

		view(activity, R.id.call_screen_hangup).performClick();

		assertEquals("the call left is the active one", calls().getCalls(), java.util.Collections.singletonList(calls().getActiveCall()));
	}

	/** The dialer the call screen opened for the given flow, once shown. */
	static View dialer(ActivityController<CallActivity> activity, ECallScreenList flow) {
		return VoipTestSupport.shownScreen(activity.get(), flow).getLayout();
	}

	@Test
	public void wifiWarningKeepsDontShowAgain() {
		// With Wi-Fi-only registration, a call placed off Wi-Fi (the host's network is mobile data) opens the warning.
		BriaGraph.INSTANCE.getSettings().set(com.lanvino.common.controller.settings.ESetting.FeatureWifiOnlyRegistration, true);
		ActivityController<CallActivity> activity = callBob();

		View warning = VoipTestSupport.shownScreen(activity.get(), ECallScreenList.WIFI_WARNING).getLayout();
		warning.findViewById(R.id.dont_ask_again).performClick();
		assertTrue(BriaGraph.INSTANCE.getSettings().getBool(com.lanvino.common.controller.settings.ESetting.WiFiWarningDialogShow));
		warning.findViewById(R.id.btn_ok).performClick();
		VoipTestSupport.waitFor("the warning to close", () -> activity.get().getNewScreenManager().getScreen(ECallScreenList.WIFI_WARNING) == null);
	}

	@Test
	public void noWifiWarningWithoutWifiOnlyRegistration() {
		ActivityController<CallActivity> activity = callBob();

		assertNull(activity.get().getNewScreenManager().getScreen(ECallScreenList.WIFI_WARNING));
	}

	@Test
	public void voicemailScreenCallsTheVoicemailNumber() throws ReflectiveOperationException {
		// Alice's account anew with its voicemail number and MWI subscription, as the app
		// subscribes for an account made with them.
		BriaGraph.INSTANCE.getAccounts().deleteAccount(BriaGraph.INSTANCE.getAccounts().getPrimaryAccount());
		com.lanvino.common.controller.settings.branding.AccountTemplate template =
				VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true);
		template.set(EAccountSetting.VMNumber, "8000");
		template.set(EAccountSetting.MwiSubscription, true);
		Account alice = VoipTestSupport.registeredAccount(template);
		// The voice mail server says messages are waiting, with no counts.
		VoipTestSupport.mwiReported(alice, true);
		ActivityController<com.lanvino.voip.ui.main.MainActivity> main = VoipTestSupport.started(com.lanvino.voip.ui.main.MainActivity.class);

		((ICoordinator) main.get().getCoordinatorScreen()).flow().goTo(EScreenList.VOICE_MAIL);
		View screen = VoipTestSupport.shownScreen(main.get(), EScreenList.VOICE_MAIL).getLayout();
		assertEquals("alice@sip.example.com", VoipTestSupport.text(screen, R.id.voicemail_details_tvAccountName));
		TextView yes = screen.findViewById(R.id.voicemail_details_tvNewMessages);
		VoipTestSupport.waitFor("Yes on its disc", () -> "Yes".equals(String.valueOf(yes.getText())) && yes.getWidth() > 0);
		// The disc as drawn: the commonest colour of the text's box.
		Bitmap drawn = VoipTestSupport.drawn(yes);
		Map<Integer, Integer> counts = new java.util.HashMap<>();
		for (int x = 0; x < drawn.getWidth(); x++)
			for (int y = 0; y < drawn.getHeight(); y++)
				counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
		int disc = java.util.Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
		double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(yes.getCurrentTextColor(), disc);
		assertTrue("Yes reads at " + contrast + ":1", contrast >= 4.5);
		screen.findViewById(R.id.voicemail_details_bCallVoiceMail).performClick();

		VoipTestSupport.waitFor("the call to voicemail", () -> calls().getMostImportantCall() != null
				&& String.valueOf(calls().getMostImportantCall().getRemoteUri()).contains("8000"));
		ActivityController<CallActivity> activity = Robolectric.buildActivity(CallActivity.class, new Intent()).setup();
		VoipTestSupport.waitFor("the voicemail number on the call screen", () ->
				String.valueOf(((TextView) view(activity, R.id.call_screen_display_name)).getText()).contains("8000"));
	}

	@Test
	public void doNotDisturbNoticeKeepsDontShowAgain() {
		ActivityController<CallActivity> activity = callBob();
		ICoordinator coordinator = (ICoordinator) activity.get().getCoordinatorScreen();

		coordinator.flow().goTo(ECallScreenList.DND);

		android.widget.CheckBox dontAsk = VoipTestSupport.shownScreen(activity.get(), ECallScreenList.DND)
				.getLayout().findViewById(R.id.dont_ask_again);
		dontAsk.performClick();
		assertTrue(BriaGraph.INSTANCE.getSettings().getBool(com.lanvino.common.controller.settings.ESetting.DoNotDisturbDialogShow));
	}

	@Test
	public void incomingCallCanBeAnswered() {
		int handle = incomingCall("carol@sip.example.com", "Carol");
		ActivityController<CallActivity> activity = openIncoming();

		answer(activity);

		VoipTestSupport.waitFor("connected", () -> calls().getActiveCall() != null
				&& calls().getActiveCall().getCallId() == handle
				&& calls().getActiveCall().getState() == CallInfo.ECallState.ACTIVE);
	}

	@Test
	public void incomingCallFromANumberEndingInAnEscapeGivesTheDecodedNumber() {
		// A tel URI whose number ends in an escaped '#' (%23), from a caller without a display name.
		incomingCall("<tel:5550100%23>", "");

		VoipTestSupport.waitFor("the incoming call", () -> calls().getIncomingCall() != null);
		assertEquals("5550100#", calls().getIncomingCall().getRemoteUser());
	}

	@Test
	public void incomingCallCanBeDeclined() {
		incomingCall("carol@sip.example.com", "Carol");
		ActivityController<CallActivity> activity = openIncoming();

		View decline = activity.get().findViewById(R.id.call_screen_incoming_popup_decline);
		if (decline != null) {
			decline.performClick();
		} else {
			// Phone: the thumb of the answer view dragged onto Decline (its left option).
			AnswerView answerView = answerView(activity);
			swipe(answerView, answerView.getLeftInactiveIcon().getBounds());
		}

		VoipTestSupport.waitFor("the call to end", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() == 0);
	}

	@Test
	@Config(qualifiers = "sw720dp-land")
	public void incomingCallFromABuddyCanBeDeclinedWithAQuickResponse() {
		connectXmppWithBuddy("bob@xmpp.example.com", "Bob");
		incomingCall("bob@xmpp.example.com", "Bob");
		ActivityController<CallActivity> activity = openIncoming();

		// The tablet's incoming popup offers "decline with message" for a caller who is a buddy.
		View message = view(activity, R.id.call_screen_incoming_popup_message);
		VoipTestSupport.waitFor("decline with message", () -> message.getVisibility() == View.VISIBLE && message.isEnabled());
		message.performClick();
		com.lanvino.voip.ui.call.screens.QuickResponseScreen responses = (com.lanvino.voip.ui.call.screens.QuickResponseScreen)
				VoipTestSupport.shownScreen(activity.get(), ECallScreenList.QUICK_RESPONSES);
		android.support.v7.widget.RecyclerView list = responses.getLayout().findViewById(R.id.quick_responses_list);
		VoipTestSupport.waitFor("the responses listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// The first response picked (the host lays no rows out in the popup: the list's click is handed on).
		responses.onItemClick(null, 0);

		VoipTestSupport.waitFor("the call to end", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() == 0);
		// The chosen response went out as a chat message to bob (stored, and sent through the engine).
		VoipTestSupport.waitFor("the response sent to bob", () -> {
			for (com.lanvino.common.controller.im.storiodb.entities.ImConversationData c : BriaGraph.INSTANCE.getImData().getAllConversations()) {
				if (String.valueOf(c.getRemoteKey()).contains("bob@xmpp.example.com") || String.valueOf(c.getParticipants()).contains("bob@xmpp.example.com")) {
					for (com.lanvino.common.controller.im.storiodb.entities.InstantMessageData m : BriaGraph.INSTANCE.getImData().getAllMessagesForConversation(c.getId())) {
						if (m.getMessage() != null && !m.getMessage().isEmpty()) {
							return true;
						}
					}
				}
			}
			return false;
		});
	}

	@Test
	@Config(qualifiers = "sw720dp-land")
	public void hiddenIncomingPopupKeepsItsArrowToShowItAgain() {
		incomingCall("carol@sip.example.com", "Carol");
		ActivityController<CallActivity> activity = openIncoming();
		View popup = view(activity, R.id.call_screen_incoming_container);
		View hide = view(activity, R.id.call_screen_incoming_collapse);
		VoipTestSupport.waitFor("the incoming popup", () -> popup.getVisibility() == View.VISIBLE && popup.getHeight() > 0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

		hide.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// The popup slid down, its arrow still whole in the window.
		Rect shown = new Rect();
		assertTrue("the popup hidden", popup.getTranslationY() > 0);
		assertTrue("the arrow on screen", hide.getGlobalVisibleRect(shown) && shown.height() == hide.getHeight());

		hide.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("the popup shown again", 0f, popup.getTranslationY(), 0f);
	}

	/**
	 * IM and presence on (bought: the store stand-in answers unpaid) and heard by the settings
	 * observers before an XMPP account (alice) connects through the engine stand-in, whose server
	 * roster then holds the given buddy.
	 */
	@SuppressWarnings("unchecked")
	static void connectXmppWithBuddy(String address, String name) {
		// The user has callers matched to contacts and buddies (off by default).
		BriaGraph.INSTANCE.getSettings().set(com.lanvino.common.controller.settings.ESetting.CallerIdContactsMatching, true);
		// ... and has written a quick response in the preferences (none by default).
		BriaGraph.INSTANCE.getSettings().set(com.lanvino.common.controller.settings.ESetting.QuickResponses,
				java.util.Collections.singletonList("Call you later"));
		VoipTestSupport.imBought();
		VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Xmpp, "alice", "xmpp.example.com", true));
		try {
			Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
			Object[] roster = new Object[1];
			VoipTestSupport.waitFor("the roster", () -> {
				try {
					synchronized (staticField(engine, "lock")) {
						for (Object r : ((Map<Integer, Object>) staticField(engine, "rosters")).values()) {
							roster[0] = r;
						}
					}
					return roster[0] != null;
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			});
			// The server's roster gains the buddy, and the engine reports it as a roster update.
			com.rendator.sdk.pb.nano.Xmpproster.RosterItem item = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
			item.address = address;
			item.displayName = name;
			item.subscription = 3; // both
			Method items = engine.getDeclaredMethod("rosterItems", int.class);
			items.setAccessible(true);
			synchronized (staticField(engine, "lock")) {
				((Map<String, Object>) items.invoke(null, intField(roster[0], "account"))).put(address, item);
			}
			Message.Events events = new Message.Events();
			events.phoneHandle = intField(roster[0], "phone");
			events.xmppRoster = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents();
			events.xmppRoster.phoneHandle = intField(roster[0], "phone");
			events.xmppRoster.accountHandle = intField(roster[0], "account");
			events.xmppRoster.rosterHandle = intField(roster[0], "handle");
			events.xmppRoster.rosterUpdate = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
			events.xmppRoster.rosterUpdate.added = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] {item};
			// Queued on the engine's own event thread, after the roster's first full update (its
			// snapshot, still without the buddy, is posted one step after the roster is made).
			Method post = engine.getDeclaredMethod("post", Message.Events.class, int.class);
			post.setAccessible(true);
			post.invoke(null, events, 3);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		VoipTestSupport.waitFor("the buddy", () -> {
			for (com.lanvino.common.controller.contacts.buddy.Buddy b : BriaGraph.INSTANCE.getBuddies().getAllBuddies()) {
				if (address.equals(b.getImAddress())) {
					return true;
				}
			}
			return false;
		});
	}

	static ActivityController<CallActivity> openIncoming() {
		VoipTestSupport.waitFor("the incoming call", () -> calls().getIncomingCall() != null);
		return VoipTestSupport.started(CallActivity.class);
	}

	static com.lanvino.voip.ui.call.screens.CallPhoneScreen<?> callScreen(ActivityController<CallActivity> activity) {
		AbstractScreen screen = activity.get().getNewScreenManager().getScreen(ECallScreenList.CALL);
		assertNotNull("the call screen", screen);
		return (com.lanvino.voip.ui.call.screens.CallPhoneScreen<?>) screen;
	}

	/** Tablets answer from the incoming popup; on phones the answer view's thumb is dragged onto Answer (its right option). */
	static void answer(ActivityController<CallActivity> activity) {
		View answer = activity.get().findViewById(R.id.call_screen_incoming_popup_answer);
		if (answer != null) {
			VoipTestSupport.waitFor("the incoming popup", () -> answer.getVisibility() == View.VISIBLE);
			answer.performClick();
		} else {
			AnswerView answerView = answerView(activity);
			swipe(answerView, answerView.getRightInactiveIcon().getBounds());
		}
	}

	/** The phone's answer view, once it shows and is laid out. */
	static AnswerView answerView(ActivityController<CallActivity> activity) {
		AnswerView answerView = (AnswerView) view(activity, R.id.call_screen_answer_view);
		VoipTestSupport.waitFor("the answer view", () -> answerView.getVisibility() == View.VISIBLE && answerView.getWidth() > 0);
		return answerView;
	}

	/**
	 * The user's gesture: a finger down on the thumb, moved onto the option whose icon bounds are
	 * given, and lifted. It stops a quarter of the way short of the option's centre, which lies on
	 * the circle that the thumb does not leave.
	 */
	static void swipe(AnswerView answerView, Rect option) {
		Rect thumb = answerView.getThumbInactiveIcon().getBounds();
		float x = option.centerX() + (thumb.centerX() - option.centerX()) / 4f;
		float y = option.centerY() + (thumb.centerY() - option.centerY()) / 4f;
		long down = SystemClock.uptimeMillis();
		answerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY(), 0));
		answerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		answerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * A call from outside, the way the engine reports one: the engine stand-in is given the
	 * conversation (so answer, decline and end reach it) and the new-conversation event is
	 * delivered from the engine's side.
	 */
	static int incomingCall(String from, String name) {
		try {
			Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
			// The engine account of the app's registered account (the engine may still hold others).
			int sdkAccount = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount().getSdkSipAccount().handle();
			Object account = ((Map<?, ?>) staticField(engine, "sipAccounts")).get(sdkAccount);
			int phone = intField(account, "phone");
			int accountHandle = intField(account, "handle");
			int handle = ((AtomicInteger) staticField(engine, "nextHandle")).getAndIncrement();
			Class<?> callClass = Class.forName("com.rendator.engine.EngineStandIn$Call");
			Constructor<?> ctor = callClass.getDeclaredConstructor(int.class, int.class, int.class);
			ctor.setAccessible(true);
			Object call = ctor.newInstance(phone, accountHandle, handle);
			setField(call, "remoteAddress", from);
			setField(call, "remoteDisplayName", name);
			setField(call, "started", true);
			setField(call, "state", com.rendator.sdk.pb.Conversation.ConversationState_LocalRinging);
			synchronized (staticField(engine, "lock")) {
				((Map<Integer, Object>) staticField(engine, "calls")).put(handle, call);
			}

			Message.Events events = new Message.Events();
			events.phoneHandle = phone;
			events.conversation = new Conversation.ConversationEvents();
			events.conversation.phoneHandle = phone;
			events.conversation.accountHandle = accountHandle;
			events.conversation.conversationHandle = handle;
			Conversation.ConversationEvents.NewConversationEvent n = new Conversation.ConversationEvents.NewConversationEvent();
			n.accountHandle = accountHandle;
			n.conversationState = com.rendator.sdk.pb.Conversation.ConversationState_LocalRinging;
			n.remoteAddress = from;
			n.remoteDisplayName = name;
			events.conversation.newConversationEvent = n;
			EngineEvents.deliver(MessageNano.toByteArray(events));
			return handle;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Object staticField(Class<?> cls, String name) throws ReflectiveOperationException {
		return VoipTestSupport.field(cls, name);
	}

	private static int intField(Object target, String name) throws ReflectiveOperationException {
		return (Integer) VoipTestSupport.field(target, name);
	}

	private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	/** Whether the engine stand-in was told the given request for the given object of phone 1 and up. */
	static boolean engineKept(String module, String request) {
		try {
			Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
			Method stored = engine.getDeclaredMethod("storedRequest", int.class, String.class, String.class);
			stored.setAccessible(true);
			for (int phone = 1; phone < 64; phone++) {
				if (stored.invoke(null, phone, module, request) != null) {
					return true;
				}
			}
			return false;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
