package com.lanvino.voip.ui.call;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfig;
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.im.ChatTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Vccsaccount;
import com.rendator.sdk.pb.nano.Vccsconference;
import com.rendator.sdk.pb.nano.Websocketsettings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A conference (VCCS) over the engine stand-in's conference server: the host sets the PIN of its
 * conference in Conference Settings and saves it with the toolbar's OK; a user of another group
 * taps Join on the conference's link in a chat, is refused with a wrong PIN and let in with the
 * right one, calls the bridge and sees the participants and the video settings. The host's
 * participant list keeps each dial-in's own row and shows who mute all silences, and its rows
 * give a video dial-in the video floor and an app guest the screen share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ConferenceTest {

	@Before
	public void setUp() {
		// The machine's network is cellular data: registering alice allows VoIP over it, without which
		// the SIP accounts, the conference's direct account among them, are refused registration there.
		CallActivityTest.registerAlice();
		// A conference account as provisioning sets it; the controller reads the feature at the start.
		for (Object[] s : new Object[][]{{ESetting.FeatureCollaboration, true}, {ESetting.CollaborationEnabled, true},
				{ESetting.VccsUrl, "wss://collab.example.com:8990"}, {ESetting.VccsGroup, "sales"},
				{ESetting.ProvisioningUsername, "carol"}, {ESetting.ProvisioningPassword, "secret"}}) {
			BriaGraph.INSTANCE.getSettings().set((ESetting) s[0], s[1]);
		}
		VoipTestSupport.tearDownGraph();
		BriaGraph.INSTANCE.initialize(VoipTestSupport.app());
		ControllerAndSipStackInitializer.INSTANCE.initialize(VoipTestSupport.app());
		VoipTestSupport.waitForControllers();
	}

	@After
	public void tearDown() throws ReflectiveOperationException {
		CallActivityTest.cleanUp();
		// The stand-in's conference server outlives the app: its conferences (their mode, their
		// dial-ins) are forgotten, so the next host starts afresh.
		conferenceServer("reset", new Class<?>[0]);
	}

	/** One of the stand-in conference server's own methods, called under the engine's lock as the engine calls it. */
	private static Object conferenceServer(String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
		Method method = Class.forName("com.rendator.engine.VccsStandIn").getDeclaredMethod(name, types);
		method.setAccessible(true);
		synchronized (VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), "lock")) {
			return method.invoke(null, args);
		}
	}

	/** The digits typed on the PIN pad; its check key, once it takes them. */
	private static View typed(AbstractScreen<?> pin, String digits) {
		int[] keys = {R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2, R.id.pin_button_3, R.id.pin_button_4,
				R.id.pin_button_5, R.id.pin_button_6, R.id.pin_button_7, R.id.pin_button_8, R.id.pin_button_9};
		for (char c : digits.toCharArray()) {
			pin.getLayout().findViewById(keys[c - '0']).performClick();
		}
		View check = pin.getLayout().findViewById(R.id.pin_button_check);
		VoipTestSupport.waitFor("the check button", check::isEnabled);
		return check;
	}

	private static void type(AbstractScreen<?> pin, String digits) {
		typed(pin, digits).performClick();
	}

	private static ConferenceConfig config() {
		AtomicReference<ConferenceConfig> config = new AtomicReference<>();
		BriaGraph.INSTANCE.getCollaborationController().rx().getConferenceConfig().subscribe(config::set);
		VoipTestSupport.waitFor("the conference's settings", () -> config.get() != null);
		return config.get();
	}

	/** Conference Settings with "PIN required" ticked and its PIN row tapped, which opens the PIN pad. */
	private static AbstractScreen<?> settingsAtThePin(ActivityController<MainActivity> main) {
		((ICoordinator) main.get().getCoordinatorScreen()).flow().goTo(EScreenList.COLLAB_SETTINGS);
		AbstractScreen<?> settings = VoipTestSupport.shownScreen(main.get(), EScreenList.COLLAB_SETTINGS);
		VoipTestSupport.waitFor("the conference's settings", () -> settings.getLayout()
				.findViewById(R.id.collab_settings_progress_bar).getVisibility() != View.VISIBLE);
		assertEquals("PIN required", VoipTestSupport.text(settings.getLayout(), R.id.collab_settings_require_pin_label));
		settings.getLayout().findViewById(R.id.collab_settings_require_pin_checkbox).performClick();
		settings.getLayout().findViewById(R.id.collab_settings_pin_entry_container).performClick();
		return settings;
	}

	@Test
	public void hostSavesThePinWithTheToolbarsOk() {
		ActivityController<MainActivity> main = VoipTestSupport.started(MainActivity.class);
		AbstractScreen<?> settings = settingsAtThePin(main);
		View ok = typed(VoipTestSupport.shownScreen(main.get(), EScreenList.PIN_ENTRY), "4321");
		View check = ((android.view.ViewGroup) ok).getChildAt(0);
		VoipTestSupport.waitFor("the PIN pad shown", () -> check.getRootView().getHeight() > 0);
		double contrast = wordContrast(check);
		assertTrue("the check key's word reads at " + contrast + ":1", contrast >= 4.5);
		ok.performClick();
		VoipTestSupport.waitFor("the new PIN", () -> "4321".equals(VoipTestSupport.text(settings.getLayout(), R.id.collab_settings_pin_entry_text)));
		settings.getToolbar().getMenu().performIdentifierAction(R.id.collab_settings_menu_ok, 0);
		VoipTestSupport.waitFor("the settings saved", () -> main.get().getNewScreenManager().getScreen(EScreenList.COLLAB_SETTINGS) == null);
		assertEquals("4321", config().getParticipantPin());
	}

	/**
	 * The host's conference asks a PIN; a guest of another group taps Join on its link in a chat, is
	 * refused a wrong PIN and joins the bridge with the right one.
	 */
	private static ActivityController<CallActivity> guestJoinsTheBridge() throws InterruptedException {
		CollaborationController collab = BriaGraph.INSTANCE.getCollaborationController();
		ConferenceConfig pin = config();
		pin.setParticipantPin("4321");
		AtomicReference<Boolean> saved = new AtomicReference<>();
		collab.rx().setConferenceConfig(pin).subscribe(() -> saved.set(true));
		AtomicReference<String> link = new AtomicReference<>();
		collab.rx().getInviteUrl().subscribe(invite -> link.set(invite.getUrl()));
		VoipTestSupport.waitFor("the conference's PIN and link", () -> saved.get() != null && link.get() != null);

		// The guest, of another group, with link previews on (the conversation finds conference
		// links among them), gets the link from a buddy and taps Join on its row.
		BriaGraph.INSTANCE.getSettings().set(ESetting.VccsGroup, "support");
		BriaGraph.INSTANCE.getSettings().set(ESetting.ImHyperlinkPreview, true);
		ChatTestSupport.setUpXmppAccount();
		ActivityController<MainActivity> main = VoipTestSupport.started(MainActivity.class);
		RecyclerView messages = ChatTestSupport.openChatWithBuddy(main).getLayout().findViewById(R.id.conversation_screen_list);
		ChatTestSupport.receiveMessageFromBuddy(link.get());
		// The guest reads it first: the controller takes a start within 4 s of its own for a double tap.
		Thread.sleep(4500);
		VoipTestSupport.waitFor("the link's Join button", () -> messages.findViewById(R.id.im_message_item_join_button) != null
				&& messages.findViewById(R.id.im_message_item_join_button).getVisibility() == View.VISIBLE);
		messages.findViewById(R.id.im_message_item_join_button).performClick();
		ActivityController<CallActivity> call = VoipTestSupport.started(CallActivity.class);
		AbstractScreen<?> pinEntry = VoipTestSupport.shownScreen(call.get(), ECallScreenList.PIN_ENTRY);
		type(pinEntry, "1111");
		VoipTestSupport.waitFor("the wrong PIN refused", () -> "".equals(VoipTestSupport.text(pinEntry.getLayout(), R.id.pin_edit)));
		type(pinEntry, "4321");

		VoipTestSupport.waitFor("the bridge call", () -> CallActivityTest.calls().getActiveCall() != null
				&& CallActivityTest.calls().getActiveCall().getState() == CallInfo.ECallState.ACTIVE);
		return call;
	}

	/**
	 * WCAG contrast of the two commonest colours in the middle of the button as the screen draws it
	 * (the call screen behind it shows through the word cut out of the disc): the disc and its word.
	 */
	private static double wordContrast(View button) {
		Bitmap screen = VoipTestSupport.drawn(button.getRootView());
		int[] at = new int[2];
		button.getLocationInWindow(at);
		Map<Integer, Integer> counts = new HashMap<>();
		for (int x = button.getWidth() / 3; x < button.getWidth() * 2 / 3; x++)
			for (int y = button.getHeight() / 3; y < button.getHeight() * 2 / 3; y++)
				counts.merge(screen.getPixel(at[0] + x, at[1] + y), 1, Integer::sum);
		int[] two = counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(2)
				.mapToInt(Map.Entry::getKey).toArray();
		return two.length < 2 ? 1 : ColorUtils.calculateContrast(two[0], two[1]);
	}

	@Test
	public void muteButtonShowsItsWordAndTheMutedState() throws InterruptedException {
		View mute = CallActivityTest.view(guestJoinsTheBridge(), R.id.button_mute_vccs_container);
		VoipTestSupport.waitFor("the word on the mute button", () -> VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(mute)) > 1);
		Bitmap unmuted = VoipTestSupport.drawn(mute);
		assertTrue("the word readable on the mute button", wordContrast(mute) >= 4.5);

		mute.performClick();

		VoipTestSupport.waitFor("the microphone muted", () -> BriaGraph.INSTANCE.getPhoneCtrl().isMicrophoneMuted());
		VoipTestSupport.waitFor("the muted state on the button", () -> !unmuted.sameAs(VoipTestSupport.drawn(mute)));
		assertTrue("the word readable on the muted button", wordContrast(mute) >= 4.5);
	}

	/** The host starts its own conference, as Quick Start's Start conference does, and is in its bridge. */
	private static ActivityController<CallActivity> hostStartsTheConference() throws InterruptedException {
		Thread.sleep(4500); // the controller takes a start within 4 s of its own for a double tap
		assertTrue(BriaGraph.INSTANCE.getCollaborationController().startCollaboration(null));
		ActivityController<CallActivity> call = VoipTestSupport.started(CallActivity.class);
		VoipTestSupport.waitFor("the host in its bridge", ParticipantManager::isCurrentUserModerator);
		return call;
	}

	/** The call screen's participant list, opened. */
	private static AbstractScreen<?> participants(ActivityController<CallActivity> call) {
		((ICoordinator) call.get().getCoordinatorScreen()).flow().goTo(ECallScreenList.COLLAB_PARTICIPANT_LIST);
		return VoipTestSupport.shownScreen(call.get(), ECallScreenList.COLLAB_PARTICIPANT_LIST);
	}

	@Test
	public void hostsMuteAllFromTheParticipantsMenuMutesTheGuest() throws InterruptedException {
		// The host starts its own conference, as Quick Start's Start conference does; alice's own
		// account dials the bridge too: a guest.
		CollaborationController collab = BriaGraph.INSTANCE.getCollaborationController();
		ActivityController<CallActivity> call = hostStartsTheConference();
		CallActivityTest.calls().call(collab.getMonitoredConference().getBridgeSip() + "@sip.example.com");
		VoipTestSupport.waitFor("the guest in the conference", () -> ParticipantManager.getParticipants(false).size() == 1);
		AbstractScreen<?> list = participants(call);

		assertTrue(list.getToolbar().getMenu().performIdentifierAction(R.id.mi_mute_all_participants, 0));

		VoipTestSupport.waitFor("the guest muted", () -> ParticipantManager.getParticipants(false).get(0).getIsMuted());
		assertFalse(collab.isNetworkMuted());
	}

	/**
	 * A caller from outside reaches the bridge of the host's conference as the engine stand-in's
	 * conference server sees it (a dial-in: no chat account), its call sending video or not; its call's handle.
	 */
	private static int dialIn(String user, String name, boolean video) throws ReflectiveOperationException {
		int call = ((AtomicInteger) VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), "nextHandle")).getAndIncrement();
		conferenceServer("callConnected", new Class<?>[]{int.class, String.class, String.class, String.class, boolean.class}, call,
				"sip:" + BriaGraph.INSTANCE.getCollaborationController().getMonitoredConference().getBridgeSip() + "@sip.example.com",
				user, name, video);
		return call;
	}

	/** The dial-in caller hangs up. */
	private static void hangUp(int call) throws ReflectiveOperationException {
		conferenceServer("callEnded", new Class<?>[]{int.class}, call);
	}

	@Test
	public void hostsListKeepsTheOtherDialInsRowWhenOneLeaves() throws Exception {
		ActivityController<CallActivity> call = hostStartsTheConference();
		int leona = dialIn("5550101", "Leona Park", false);
		dialIn("5550102", "Tomas Berg", false);
		AbstractScreen<?> list = participants(call);
		RecyclerView active = list.getLayout().findViewById(R.id.vccs_participants_recycler_active);
		RecyclerView left = list.getLayout().findViewById(R.id.vccs_participants_recycler_left);
		VoipTestSupport.waitFor("both dial-ins' rows", () -> active.getChildCount() == 2);

		hangUp(leona);

		VoipTestSupport.waitFor("Leona under Left", () -> left.getVisibility() == View.VISIBLE && left.getChildCount() == 1);
		assertEquals(View.VISIBLE, active.getVisibility());
		assertEquals(1, active.getChildCount());
		assertEquals("Tomas Berg", VoipTestSupport.text(active.getChildAt(0), R.id.vccs_participant_name));
	}

	@Test
	public void hostsListShowsMuteAllOnEachDialInsToggleAndOnOneWhoJoinsAfter() throws Exception {
		ActivityController<CallActivity> call = hostStartsTheConference();
		dialIn("5550101", "Leona Park", false);
		AbstractScreen<?> list = participants(call);
		RecyclerView active = list.getLayout().findViewById(R.id.vccs_participants_recycler_active);
		VoipTestSupport.waitFor("Leona's row", () -> active.getChildCount() == 1);

		assertTrue(list.getToolbar().getMenu().performIdentifierAction(R.id.mi_mute_all_participants, 0));
		VoipTestSupport.waitFor("Leona muted", () -> ParticipantManager.getParticipants(false).get(0).getIsMuted());
		dialIn("5550102", "Tomas Berg", false);

		VoipTestSupport.waitFor("Tomas's row", () -> active.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			TwoStateImageView mute = active.getChildAt(i).findViewById(R.id.vccs_participant_mute);
			String name = VoipTestSupport.text(active.getChildAt(i), R.id.vccs_participant_name);
			assertEquals(name + "'s mute toggle", View.VISIBLE, mute.getVisibility());
			assertTrue(name + " shown muted", mute.isActive());
		}
	}

	@Test
	public void guestJoinsFromTheLinkInAChatMessage() throws InterruptedException {
		CollaborationController collab = BriaGraph.INSTANCE.getCollaborationController();
		ActivityController<CallActivity> call = guestJoinsTheBridge();
		// Alice's own account dials the conference's number too: a second participant.
		CallActivityTest.calls().call(collab.getMonitoredConference().getBridgeSip() + "@sip.example.com");
		VoipTestSupport.waitFor("alice in the conference", () -> ParticipantManager.getParticipants(true).size() == 2);
		AbstractScreen<?> list = participants(call);
		RecyclerView active = list.getLayout().findViewById(R.id.vccs_participants_recycler_active);
		VoipTestSupport.waitFor("the participants' rows", () -> active.getChildCount() > 0);
		assertEquals(1, active.getChildCount());

		CallActivityTest.callScreen(call).onMenuItemClick(new RoboMenuItem(R.id.call_option_video_settings));
		VoipTestSupport.shownScreen(call.get(), ECallScreenList.COLLAB_VIDEO_SETTINGS);
	}

	/**
	 * A guest on another phone's app joins by the conference's link as the engine stand-in's
	 * conference server sees it: its conference account (of another group) subscribes with the
	 * link's code, the app's participant type (4) and capabilities, then its direct account calls
	 * the bridge.
	 */
	private static void appGuestJoins(String name, int capabilities) throws ReflectiveOperationException {
		AtomicReference<String> link = new AtomicReference<>();
		BriaGraph.INSTANCE.getCollaborationController().rx().getInviteUrl().subscribe(invite -> link.set(invite.getUrl()));
		VoipTestSupport.waitFor("the conference's link", () -> link.get() != null);
		int phone = -2; // no phone of this app: the server's answers to the guest reach nobody here
		Class<?>[] account = {int.class, Vccsaccount.VccsAccountApi.class};
		Vccsaccount.VccsAccountApi api = new Vccsaccount.VccsAccountApi();
		api.create = new Vccsaccount.VccsAccountApi.Create();
		int guest = ((Message.Result) conferenceServer("account", account, phone, api)).handle;
		api = new Vccsaccount.VccsAccountApi();
		api.configureDefaultAccountSettings = new Vccsaccount.VccsAccountApi.ConfigureDefaultAccountSettings();
		api.configureDefaultAccountSettings.vccsAccountHandle = guest;
		api.configureDefaultAccountSettings.vccsAccountSettings = new Vccsaccount.VccsAccountSettings();
		api.configureDefaultAccountSettings.vccsAccountSettings.group = "support";
		api.configureDefaultAccountSettings.vccsAccountSettings.wsSettings = new Websocketsettings.WebSocketSettings();
		api.configureDefaultAccountSettings.vccsAccountSettings.wsSettings.webSocketURL = "wss://collab.example.com:8990";
		conferenceServer("account", account, phone, api);
		api = new Vccsaccount.VccsAccountApi();
		api.enable = new Vccsaccount.VccsAccountApi.Enable();
		api.enable.vccsAccountHandle = guest;
		conferenceServer("account", account, phone, api);
		Vccsconference.VccsConferenceApi subscribe = new Vccsconference.VccsConferenceApi();
		subscribe.subscribe = new Vccsconference.VccsConferenceApi.Subscribe();
		subscribe.subscribe.vccsAccountHandle = guest;
		subscribe.subscribe.conferenceCode = Uri.parse(link.get()).getLastPathSegment();
		subscribe.subscribe.participantType = 4;
		subscribe.subscribe.capabilities = capabilities;
		int conference = ((Message.Result) conferenceServer("conference", new Class<?>[]{int.class, Vccsconference.VccsConferenceApi.class},
				phone, subscribe)).handle;
		// The direct account the subscription handed out: vccs<conference>p<participant number>.
		Object server = ((List<?>) VoipTestSupport.field(Class.forName("com.rendator.engine.VccsStandIn"), "conferences")).get(0);
		int number = (Integer) ((Map<?, ?>) VoipTestSupport.field(server, "subscribers")).get(guest);
		conferenceServer("callConnected", new Class<?>[]{int.class, String.class, String.class, String.class, boolean.class},
				((AtomicInteger) VoipTestSupport.field(Class.forName("com.rendator.engine.EngineStandIn"), "nextHandle")).getAndIncrement(),
				"sip:" + BriaGraph.INSTANCE.getCollaborationController().getMonitoredConference().getBridgeSip() + "@sip.example.com",
				"vccs" + conference + "p" + number, name, false);
	}

	/** The row of the participant with this name in the list. */
	private static View row(RecyclerView active, String name) {
		for (int i = 0; i < active.getChildCount(); i++) {
			if (name.equals(VoipTestSupport.text(active.getChildAt(i), R.id.vccs_participant_name))) {
				return active.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void hostGivesTheVideoFloorAndTheScreenShareFromTheRows() throws Exception {
		ActivityController<CallActivity> call = hostStartsTheConference();
		dialIn("5550101", "Leona Park", true);
		// The guest's app has video and screen sharing on (ConferenceEntityManagerImpl.getCapabilities).
		appGuestJoins("Nora Quist", 19 | 4 | 8);
		AbstractScreen<?> list = participants(call);
		RecyclerView active = list.getLayout().findViewById(R.id.vccs_participants_recycler_active);
		VoipTestSupport.waitFor("both rows", () -> active.getChildCount() == 2);
		assertEquals("Lanvino user", VoipTestSupport.text(row(active, "Nora Quist"), R.id.vccs_participant_address));

		row(active, "Leona Park").findViewById(R.id.vccs_participant_video_floor).performClick();

		VoipTestSupport.waitFor("Leona's row with the video floor",
				() -> row(active, "Leona Park").findViewById(R.id.vccs_participant_video_floor).isSelected());
		View noraFloor = row(active, "Nora Quist").findViewById(R.id.vccs_participant_video_floor);
		assertEquals(View.VISIBLE, noraFloor.getVisibility());
		assertFalse(noraFloor.isSelected());

		row(active, "Nora Quist").findViewById(R.id.vccs_participant_presenter).performClick();

		VoipTestSupport.waitFor("Nora's row as the presenter",
				() -> row(active, "Nora Quist").findViewById(R.id.vccs_participant_presenter).isSelected());
		assertEquals(View.GONE, row(active, "Leona Park").findViewById(R.id.vccs_participant_presenter).getVisibility());
	}
}
