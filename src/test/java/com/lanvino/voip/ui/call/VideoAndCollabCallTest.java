/*
 * Each test registers alice in setUp, places a call to bob with CallActivityTest.callBob, then
 * reaches one call screen by a different path: the page indicator, a coordinated event, the
 * coordinator's flow, or a menu item handed straight to the call screen. The screen is looked up
 * by its ECallScreenList key and checked by type, then its controls are driven through their
 * views. Settings and accounts are changed on the shared BriaGraph.INSTANCE, so anything a test
 * needs must be set before callBob. cleanUp runs after every test.
 */
package com.lanvino.voip.ui.call;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EMediaType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.screens.VideoPhoneScreen;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.call.vccs.VccsParticipantListScreen;
import com.lanvino.voip.ui.call.vccs.VccsVideoSettingsScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static com.lanvino.voip.ui.call.CallActivityTest.callBob;
import static com.lanvino.voip.ui.call.CallActivityTest.calls;
import static com.lanvino.voip.ui.call.CallActivityTest.callScreen;
import static com.lanvino.voip.ui.call.CallActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The video page and the collaboration (VCCS) screens of a call, as far as a host without camera,
 * video renderer or conference server lets them: they open from the call with the real graph over
 * the engine stand-in, and their controls work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class VideoAndCollabCallTest {

	@Before
	public void setUp() {
		// Every test calls callBob, so this registration has to be in place before any call is
		// placed.
		CallActivityTest.registerAlice();
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, including one whose assertion failed.
		CallActivityTest.cleanUp();
	}

	/**
	 * Returns what VoipTestSupport.shownScreen gives for the key in this CallActivity; callers
	 * test the result with instanceof, so a null result fails their assertTrue instead of
	 * throwing.
	 */
	private static AbstractScreen<?> waitForScreen(ActivityController<CallActivity> activity, ECallScreenList screen) {
		return VoipTestSupport.shownScreen(activity.get(), screen);
	}

	@Test
	public void videoPageStartsVideoAndShowsTheVideoScreen() {
		// A build with video, and video bought (the test's part, as the store stand-in answers
		// unpaid); video and its codecs switched on, for the app and for the account.
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureVideo, true);
		BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureAutoBuyVideo, true);
		BriaGraph.INSTANCE.getSettings().set(ESetting.VideoEnabled, true);
		// Only codecs whose media type is Video get their Wi-Fi setting switched on; audio codecs
		// keep their values.
		for (ECodecType codec : ECodecType.values()) {
			if (codec.getMediaType() == EMediaType.Video) {
				BriaGraph.INSTANCE.getSettings().set(codec.getWifiSetting(), true);
			}
		}
		Account alice = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
		// The account change goes on a transaction taken from the account's data, and
		// updateAccount gets both the account and that transaction.
		AccountData.Transaction t = alice.getData().getTransaction();
		t.set(EAccountSetting.VideoEnabled, true);
		BriaGraph.INSTANCE.getAccounts().updateAccount(alice, t);
		// All video settings are in place before this call, so the call starts under them.
		ActivityController<CallActivity> activity = callBob();
		View indicator = view(activity, R.id.call_screen_page_indicator);
		// The click below is only made once the indicator is visible.
		VoipTestSupport.waitFor("the video page indicator", () -> indicator.getVisibility() == View.VISIBLE);

		indicator.performClick();

		assertTrue(waitForScreen(activity, ECallScreenList.VIDEO) instanceof VideoPhoneScreen);
		// getActiveCall is checked for null first, so the condition is false rather than throwing
		// before a call is active.
		VoipTestSupport.waitFor("the call to carry video", () -> calls().getActiveCall() != null && calls().getActiveCall().isVideo());
	}

	@Test
	public void pinEntryTakesTheConferencePin() {
		ActivityController<CallActivity> activity = callBob();

		// What the collaboration controller publishes when the conference asks for a PIN.
		BriaGraph.INSTANCE.getCoordinatedEventAggregatorPublishSide().sendCoordinatedEvent(CoordinatedEventType.COLLAB_PIN_REQUIRED, null);

		AbstractScreen<?> pin = waitForScreen(activity, ECallScreenList.PIN_ENTRY);
		assertTrue(pin instanceof PinEntryScreen);
		View check = pin.getLayout().findViewById(R.id.pin_button_check);
		// Clicked in order 1, 2, 3, 4, which is why the field is expected to read "1234".
		for (int digit : new int[]{R.id.pin_button_1, R.id.pin_button_2, R.id.pin_button_3, R.id.pin_button_4}) {
			pin.getLayout().findViewById(digit).performClick();
		}
		// Waits until the check button is enabled after the four digits, before the field is read.
		VoipTestSupport.waitFor("the check button", check::isEnabled);
		assertEquals("1234", String.valueOf(((TextView) pin.getLayout().findViewById(R.id.pin_edit)).getText()));
	}

	@Test
	public void participantListOpensFromTheCall() {
		ActivityController<CallActivity> activity = callBob();

		((ICoordinator) activity.get().getCoordinatorScreen()).flow().goTo(ECallScreenList.COLLAB_PARTICIPANT_LIST);

		// Reached through the coordinator's flow directly, with no view clicked.
		assertTrue(waitForScreen(activity, ECallScreenList.COLLAB_PARTICIPANT_LIST) instanceof VccsParticipantListScreen);
	}

	@Test
	public void videoSettingsKeepOneLayoutChosen() {
		ActivityController<CallActivity> activity = callBob();

		// A RoboMenuItem carrying only the option's id goes straight to the screen's menu handler,
		// with no popup opened.
		callScreen(activity).onMenuItemClick(new RoboMenuItem(R.id.call_option_video_settings));

		AbstractScreen<?> settings = waitForScreen(activity, ECallScreenList.COLLAB_VIDEO_SETTINGS);
		assertTrue(settings instanceof VccsVideoSettingsScreen);
		CheckBox grid = settings.getLayout().findViewById(R.id.ck_video_bridge_grid);
		CheckBox focus = settings.getLayout().findViewById(R.id.ck_video_bridge_focus);
		// Grid is clicked first and focus second; the asserts below expect only the last one
		// clicked to stay checked.
		grid.performClick();
		focus.performClick();
		assertTrue(focus.isChecked());
		assertFalse(grid.isChecked());
	}
}
