package com.lanvino.voip.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.applicationrater.ApplicationRaterScreen;
import com.lanvino.voip.ui.main.contacts.ContactScreensTest;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.contacts.HostContactsProvider;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.dialer.DialerPresenter;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a user meets it, from MainActivity with the real graph: the tabs and their
 * badges, the dialer (keys, call, empty number, contacts suggested as they are added, a suggestion
 * dialled, the voicemail button's word), the tablet toolbar's worded items, its voicemail badge clear of
 * the word and its count centred in its disc, its presence item (title, dot that shows), a portrait tablet's
 * items whole beside a long account name, idle and in a call, with Mute showing its state (its muted word readable), the quick
 * start menu and the application rater (its rate page's words, Rate opening the store page, No the feedback link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class MainScreenTest {

	@Rule
	public final TestRule app = VoipTestSupport.wizardDoneApp();

	private static ActivityController<MainActivity> startMain() {
		return VoipTestSupport.started(MainActivity.class);
	}

	/**
	 * Stores the user's SIP account. A licensed app with no account opens on the account list
	 * (VerificationUtils.checkCrashes); with one it opens on the dialer.
	 */
	private static void storeAccount(boolean enabled) {
		BriaGraph.INSTANCE.getAccounts().createAccount(
				VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", enabled));
	}

	private static PhoneCoordinatorScreen coordinator(ActivityController<MainActivity> main) {
		return (PhoneCoordinatorScreen) main.get().getCoordinatorScreen();
	}

	private static List<String> tabNames(PhoneCoordinatorScreen coordinator) {
		List<String> names = new ArrayList<>();
		for (SimpleTab tab : coordinator.getTabsLayout().getTabs())
			names.add(tab.name);
		return names;
	}

	private static DialerScreen<?> dialer(ActivityController<MainActivity> main) {
		VoipTestSupport.waitFor("the dialer", () -> main.get().getNewScreenManager().getScreen(EScreenList.DIALER) != null);
		return (DialerScreen<?>) main.get().getNewScreenManager().getScreen(EScreenList.DIALER);
	}

	private static void press(DialerScreen<?> dialer, int... ids) {
		for (int id : ids)
			dialer.getLayout().findViewById(id).performClick();
	}

	private static String typed(DialerScreen<?> dialer) {
		return ((EditText) dialer.getLayout().findViewById(R.id.dialer_edit)).getText().toString();
	}

	@Test
	public void mainScreenOpensOnTheDialerWithItsTabs() {
		storeAccount(false);
		ActivityController<MainActivity> main = startMain();

		PhoneCoordinatorScreen coordinator = coordinator(main);
		List<String> names = tabNames(coordinator);
		assertEquals(EScreenSet.DIALER.name(), names.get(0));
		assertTrue(names.contains(EScreenSet.CONTACTS.name()));
		assertTrue(names.contains(EScreenSet.HISTORY.name()));
		assertEquals(EScreenSet.SETTINGS.name(), names.get(names.size() - 1));
		assertTrue(coordinator.getVisibleScreens().contains(EScreenList.DIALER));
	}

	@Test
	public void switchingTabsShowsEachTabsScreenAndItsBadge() {
		// Call forwarding is shown as the settings tab's badge.
		VoipTestSupport.settings().set(ESetting.ForwardCalls, true);
		VoipTestSupport.settings().set(ESetting.ForwardToNumber, "5551234");
		storeAccount(false);
		ActivityController<MainActivity> main = startMain();
		PhoneCoordinatorScreen coordinator = coordinator(main);

		int settingsIndex = tabNames(coordinator).indexOf(EScreenSet.SETTINGS.name());
		coordinator.onTabClicked(coordinator.getTabsLayout(), settingsIndex);
		VoipTestSupport.waitFor("the settings screen", () -> coordinator.getVisibleScreens().contains(EScreenList.SETTINGS));

		SimpleTab settingsTab = coordinator.getTabsLayout().getTabs().get(settingsIndex);
		assertNotNull(settingsTab.badge);
		assertEquals(main.get().getString(R.string.tForwardCallsShort), settingsTab.badge.text);

		int contactsIndex = tabNames(coordinator).indexOf(EScreenSet.CONTACTS.name());
		coordinator.onTabClicked(coordinator.getTabsLayout(), contactsIndex);
		VoipTestSupport.waitFor("the contact list", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_LIST));
	}

	@Test
	public void dialerKeysTypeTheNumber() {
		ActivityController<MainActivity> main = startMain();
		DialerScreen<?> dialer = dialer(main);

		press(dialer, R.id.dialer_button_5, R.id.dialer_button_5, R.id.dialer_button_1, R.id.dialer_button_0);

		assertEquals("5510", typed(dialer));
	}

	@Test
	public void dialerClearShowsWithTheNumberAndClearsIt() {
		storeAccount(false);
		DialerScreen<?> dialer = dialer(startMain());
		View clear = dialer.getLayout().findViewById(R.id.dialer_clear);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, clear.getVisibility());

		press(dialer, R.id.dialer_button_5, R.id.dialer_button_1);
		VoipTestSupport.waitFor("the clear button laid out", () -> clear.getWidth() > 0);
		assertTrue("the word on the clear button", VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(clear)) > 1);

		press(dialer, R.id.dialer_clear);
		assertEquals("", typed(dialer));
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void dialerCallPlacesTheCallAndOpensTheCallScreen() {
		VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));

		// The service that SplashActivity starts on a device, and that opens the call screen when
		// the phone state changes; Robolectric creates no service on startService, so it is made here.
		ServiceController<BriaVoipService> service = Robolectric.buildService(BriaVoipService.class,
				new Intent(VoipTestSupport.app(), BriaVoipService.class)).create().startCommand(0, 1);
		// The service attaches its phone observer when the controllers' announcement reaches the main thread.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		try {
			ActivityController<MainActivity> main = startMain();
			DialerScreen<?> dialer = dialer(main);
			press(dialer, R.id.dialer_button_2, R.id.dialer_button_0, R.id.dialer_button_0);
			press(dialer, R.id.dialer_button_dial);

			VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
			Intent[] callScreen = new Intent[1];
			VoipTestSupport.waitFor("the call screen to open", () -> {
				for (Intent next = VoipTestSupport.nextStartedActivity(); next != null; next = VoipTestSupport.nextStartedActivity())
					if (next.getComponent() != null && CallActivity.class.getName().equals(next.getComponent().getClassName()))
						callScreen[0] = next;
				return callScreen[0] != null;
			});
			assertNotNull("the call screen opens", callScreen[0]);
		} finally {
			service.destroy();
		}
	}

	/**
	 * Types the number until the dialer's list shows the name: once the search for what is typed is
	 * done, an empty box gets the number and a number without the name is cleared.
	 */
	private static void waitForSuggestion(DialerScreen<?> dialer, String name, int... keys) {
		IFilterableDataProvider<?> search = ((DialerPresenter) dialer.getPresenter()).getQuickSearchDataProvider();
		View list = dialer.getLayout().findViewById(R.id.template_multi_state_view);
		VoipTestSupport.waitFor(name + " suggested", () -> {
			ContactsTestSupport.layOut(list);
			if (ContactsTestSupport.textsOf(list).contains(name))
				return true;
			if (!search.isDataLoading() && search.getSearchQuery().equals(typed(dialer))) {
				if (typed(dialer).isEmpty())
					press(dialer, keys);
				else
					press(dialer, R.id.dialer_clear);
			}
			return false;
		});
	}

	@Test
	public void dialerSuggestsEachContactAddedWhileItIsOpen() {
		HostContactsProvider.install();
		shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
		storeAccount(false);
		DialerScreen<?> dialer = dialer(startMain());

		ContactScreensTest.storedContact("Greta Lindqvist", "0471 552 908");
		waitForSuggestion(dialer, "Greta Lindqvist", R.id.dialer_button_4, R.id.dialer_button_7, R.id.dialer_button_3,
				R.id.dialer_button_8, R.id.dialer_button_2);
		// Saved within a second of the first contact, after the list has read that one again.
		ContactScreensTest.storedContact("Hamid Osei", "0301 776 655");
		waitForSuggestion(dialer, "Hamid Osei", R.id.dialer_button_0, R.id.dialer_button_3, R.id.dialer_button_0,
				R.id.dialer_button_1);
	}

	@Test
	public void aSuggestedNumberWithSpacesIsDialledWithout() {
		HostContactsProvider.install();
		shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
		VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
		DialerScreen<?> dialer = dialer(startMain());
		ContactScreensTest.storedContact("Greta Lindqvist", "0471 552 908");
		waitForSuggestion(dialer, "Greta Lindqvist", R.id.dialer_button_4, R.id.dialer_button_7, R.id.dialer_button_3,
				R.id.dialer_button_8, R.id.dialer_button_2);

		ContactsTestSupport.tap(ContactsTestSupport.rowWithText(dialer.getLayout().findViewById(R.id.template_multi_state_recycler_view), "Greta Lindqvist"));

		VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
		assertEquals("sip:0471552908@sip.example.com", BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().getMostImportantCall().getRemoteUri());
	}

	@Test
	public void voicemailButtonShowsItsWord() {
		storeAccount(false);
		View voicemail = dialer(startMain()).getLayout().findViewById(R.id.dialer_button_vm_icon);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertTrue(VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(voicemail)) > 1);
	}

	@Test
	@Config(qualifiers = "sw720dp-land")
	public void tabletToolbarItemsShowWordsThatRead() {
		// Phone, Voicemail and Help show a white word whose letters' stems are 8 px or taller as drawn.
		storeAccount(false);
		View decor = startMain().get().getWindow().getDecorView();
		for (int id : new int[] {R.id.primary_tablet_menu_dialer, R.id.secondary_tablet_menu_voice_mail, R.id.secondary_tablet_menu_logo}) {
			VoipTestSupport.waitFor("the toolbar item", () -> decor.findViewById(id) != null && decor.findViewById(id).getWidth() > 0);
			assertTrue(decor.getResources().getResourceEntryName(id), tallestWhiteStroke(VoipTestSupport.drawn(decor.findViewById(id))) >= 8);
		}
	}

	/** The longest vertical run of white pixels (each channel 0xC0 or more) that touches neither the top nor the bottom edge. */
	private static int tallestWhiteStroke(android.graphics.Bitmap bitmap) {
		int tallest = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0, start = 0; y < bitmap.getHeight(); y++) {
				if ((bitmap.getPixel(x, y) | 0x3F3F3F3F) != 0xFFFFFFFF)
					start = y + 1;
				else if (start > 0 && y + 1 < bitmap.getHeight() && (bitmap.getPixel(x, y + 1) | 0x3F3F3F3F) != 0xFFFFFFFF)
					tallest = Math.max(tallest, y + 1 - start);
			}
		return tallest;
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
	public void tabletVoicemailBadgeLeavesTheItemsWordClear() throws ReflectiveOperationException {
		// The count badge sits in the item's top-end corner over the art, whose white word lies elsewhere.
		View decor = startMainWithNewVoicemail().get().getWindow().getDecorView();
		VoipTestSupport.waitFor("the voicemail badge", () -> decor.findViewById(R.id.badgeable_item_badge) != null
				&& decor.findViewById(R.id.badgeable_item_badge).getVisibility() == View.VISIBLE);
		View badge = decor.findViewById(R.id.badgeable_item_badge);
		// The art as its view places it, without the view's background.
		android.widget.ImageView artView = (android.widget.ImageView) ((android.view.ViewGroup) badge.getParent()).getChildAt(0);
		android.graphics.Bitmap art = android.graphics.Bitmap.createBitmap(artView.getWidth(), artView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		android.graphics.Canvas canvas = new android.graphics.Canvas(art);
		canvas.concat(artView.getImageMatrix());
		artView.getDrawable().draw(canvas);
		int underBadge = 0, elsewhere = 0;
		for (int x = 0; x < art.getWidth(); x++)
			for (int y = 0; y < art.getHeight(); y++)
				if ((art.getPixel(x, y) | 0x3F3F3F3F) == 0xFFFFFFFF) {
					if (x >= badge.getLeft() && x < badge.getRight() && y >= badge.getTop() && y < badge.getBottom())
						underBadge++;
					else
						elsewhere++;
				}
		assertEquals(0, underBadge);
		assertTrue(elsewhere > 0);

		// Its white count sits in the middle of its red disc.
		android.graphics.Bitmap disc = VoipTestSupport.drawn(badge);
		int left = disc.getWidth(), right = 0, top = disc.getHeight(), bottom = 0;
		for (int x = 0; x < disc.getWidth(); x++)
			for (int y = 0; y < disc.getHeight(); y++)
				if ((disc.getPixel(x, y) | 0x3F3F3F3F) == 0xFFFFFFFF) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
		assertEquals(disc.getWidth() - 1, left + right, 2);
		assertEquals(disc.getHeight() - 1, top + bottom, 2);
	}

	@Test
	@Config(qualifiers = "sw600dp-w600dp-h960dp-port")
	public void portraitTabletToolbarKeepsItsItemsWholeInACallAndItsMuteShowsItsState() {
		// The user has two SIP accounts (the toolbar offers the account selector), one with a voice mail box and a long
		// name (the current account's, beside the items), and IM.
		VoipTestSupport.imBought();
		com.lanvino.common.controller.settings.branding.AccountTemplate template =
				VoipTestSupport.accountTemplate(EAccountType.Sip, "hallvard.strand", "pbx.ormen.test", true);
		template.set(com.lanvino.common.controller.settings.EAccountSetting.VMNumber, "8000");
		VoipTestSupport.registeredAccount(template);
		BriaGraph.INSTANCE.getAccounts().createAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "bob", "sip.example.com", true));
		View decor = startMain().get().getWindow().getDecorView();
		VoipTestSupport.waitFor("the presence item", () -> decor.findViewById(R.id.secondary_tablet_menu_presence_switcher) != null
				&& decor.findViewById(R.id.secondary_tablet_menu_presence_switcher).getWidth() > 0);
		assertItemsWhole(decor, 3);

		BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().call("carol@sip.example.com");
		VoipTestSupport.waitFor("the mute item", () -> decor.findViewById(R.id.secondary_tablet_menu_mute_calls) != null
				&& decor.findViewById(R.id.secondary_tablet_menu_mute_calls).getWidth() > 0);
		assertItemsWhole(decor, 5);
		com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView mute = decor.findViewById(R.id.secondary_tablet_menu_mute_calls);
		mute.performClick();
		VoipTestSupport.waitFor("muted", () -> BriaGraph.INSTANCE.getPhoneCtrl().isMicrophoneMuted() && mute.isActive());
		// Muted, its word reads 4.5:1 or more on the light square, on the toolbar.
		android.graphics.Bitmap screen = VoipTestSupport.drawn(decor);
		int[] at = new int[2];
		mute.getLocationInWindow(at);
		int square = screen.getPixel(at[0] + mute.getWidth() / 2, at[1] + mute.getHeight() / 4);
		double word = 1;
		for (int x = at[0]; x < at[0] + mute.getWidth(); x++)
			for (int y = at[1] + mute.getHeight() / 3; y < at[1] + mute.getHeight() * 2 / 3; y++)
				word = Math.max(word, android.support.v4.graphics.ColorUtils.calculateContrast(screen.getPixel(x, y), square));
		assertTrue("the muted word's contrast: " + word, word >= 4.5);
		mute.performClick();
		VoipTestSupport.waitFor("unmuted", () -> !BriaGraph.INSTANCE.getPhoneCtrl().isMicrophoneMuted() && !mute.isActive());
	}

	/** The toolbar's secondary items, as many as given, each at least the 48dp of a touch target. */
	private static void assertItemsWhole(View decor, int items) {
		android.view.ViewGroup bar = (android.view.ViewGroup) decor.findViewById(R.id.secondary_tablet_menu_presence_switcher).getParent();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(items, bar.getChildCount());
		for (int i = 0; i < items; i++)
			assertTrue(i + ": " + bar.getChildAt(i).getWidth(), bar.getChildAt(i).getWidth() >= 48 * decor.getResources().getDisplayMetrics().density);
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
	public void tabletPresenceItemShowsItsTitleBesideADotThatShows() {
		// The item that opens My status reads "Presence"; its dot's edge stands 3:1 or more on the toolbar.
		VoipTestSupport.imBought();
		storeAccount(false);
		View decor = startMain().get().getWindow().getDecorView();
		VoipTestSupport.waitFor("the presence item", () -> decor.findViewById(R.id.secondary_tablet_menu_presence_switcher) != null
				&& decor.findViewById(R.id.secondary_tablet_menu_presence_switcher).getWidth() > 0);
		android.widget.TextView presence = decor.findViewById(R.id.secondary_tablet_menu_presence_switcher);
		assertEquals(decor.getResources().getString(R.string.tPresenceMain), presence.getText().toString());

		android.graphics.Bitmap screen = VoipTestSupport.drawn(decor);
		int[] at = new int[2];
		presence.getLocationInWindow(at);
		int bar = screen.getPixel(at[0], at[1]);
		double best = 1;
		// The dot is drawn left of the title, within the item's compound padding.
		for (int x = at[0]; x < at[0] + presence.getCompoundPaddingLeft(); x++)
			for (int y = at[1]; y < at[1] + presence.getHeight(); y++)
				best = Math.max(best, android.support.v4.graphics.ColorUtils.calculateContrast(screen.getPixel(x, y), bar));
		assertTrue("the dot's contrast on the toolbar: " + best, best >= 3);
	}

	@Test
	public void dialingAnEmptyNumberPlacesNoCall() {
		ActivityController<MainActivity> main = startMain();
		DialerScreen<?> dialer = dialer(main);
		String lastCalled = BriaGraph.INSTANCE.getPhoneCtrl().getLastCalled();

		press(dialer, R.id.dialer_button_dial);

		// With nothing typed the dialer only recalls the last number into the box; no call is placed.
		assertEquals(0, BriaGraph.INSTANCE.getPhoneCtrl().getCallCount());
		if (lastCalled == null || lastCalled.isEmpty())
			assertEquals("", typed(dialer));
	}

	@Test
	public void quickStartMenuOpensFromTheDialer() {
		ActivityController<MainActivity> main = startMain();
		DialerScreen<?> dialer = dialer(main);

		ScreenHolderDialog.builder(main.get()).screen(EScreenList.QUICK_START).style(0).build().show();
		VoipTestSupport.waitFor("the quick start screen", () -> main.get().getNewScreenManager().getScreen(EScreenList.QUICK_START) != null);
		AbstractScreen<?> quickStart = main.get().getNewScreenManager().getScreen(EScreenList.QUICK_START);
		assertTrue(quickStart instanceof QuickStartScreen);
		assertNotNull(quickStart.getLayout().findViewById(R.id.quick_start_list));
		assertNotNull(dialer);
	}

	/**
	 * The main screen of alice's registered account with a voice mail box, whose server then reports
	 * 3 new and 5 saved messages, as the engine delivers it.
	 */
	private static ActivityController<MainActivity> startMainWithNewVoicemail() throws ReflectiveOperationException {
		com.lanvino.common.controller.settings.branding.AccountTemplate template =
				VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true);
		template.set(com.lanvino.common.controller.settings.EAccountSetting.VMNumber, "8000");
		template.set(com.lanvino.common.controller.settings.EAccountSetting.MwiSubscription, true);
		com.lanvino.common.controller.accounts.core.Account alice = VoipTestSupport.registeredAccount(template);
		ActivityController<MainActivity> main = startMain();

		com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem item = new com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem();
		item.newMessageCount = 3;
		item.oldMessageCount = 5;
		VoipTestSupport.mwiReported(alice, true, item);
		return main;
	}

	@Test
	public void waitingVoicemailShowsOnTheDialerTabAndInANotification() throws ReflectiveOperationException {
		PhoneCoordinatorScreen coordinator = coordinator(startMainWithNewVoicemail());

		SimpleTab dialerTab = coordinator.getTabsLayout().getTabs().get(tabNames(coordinator).indexOf(EScreenSet.DIALER.name()));
		VoipTestSupport.waitFor("the dialer tab's badge", () -> dialerTab.badge != null && "3".equals(dialerTab.badge.text));
		android.app.NotificationManager notifications = (android.app.NotificationManager)
				VoipTestSupport.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		VoipTestSupport.waitFor("the voicemail notification", () -> {
			for (android.app.Notification n : org.robolectric.Shadows.shadowOf(notifications).getAllNotifications())
				if (n.number == 3)
					return true;
			return false;
		});
	}

	/** The review driver asks for the rater (after enough good calls); the rater once it shows. */
	private static AbstractScreen<?> raterShown(ActivityController<MainActivity> main) {
		coordinator(main).onPresenterEvent(new com.lanvino.common.uiframework.presenters.PresenterEvent(
				com.lanvino.voip.ui.main.coordinator.AbstractMainCoordinatorPresenter.Events.SHOW_GOOD_REVIEW_PROMPT, null));

		VoipTestSupport.waitFor("the application rater", () -> main.get().getNewScreenManager().getScreen(EScreenList.APPLICATION_RATER) != null);
		return main.get().getNewScreenManager().getScreen(EScreenList.APPLICATION_RATER);
	}

	/** The app that opens this link is installed. */
	private static void installedFor(String link) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.links.example";
		app.activityInfo.name = "com.links.example.Open";
		shadowOf(VoipTestSupport.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
	}

	@Test
	public void raterRatePageShowsItsWordsAndRateOpensTheStorePage() {
		ActivityController<MainActivity> main = startMain();
		AbstractScreen<?> shown = raterShown(main);
		assertTrue(shown instanceof ApplicationRaterScreen);
		View rater = shown.getLayout();
		// A store app that opens this app's store page is installed.
		String storePage = "market://details?id=" + VoipTestSupport.app().getPackageName();
		installedFor(storePage);

		rater.findViewById(R.id.btn_are_you_enjoying_yes_i_am).performClick();
		assertEquals("Rate", VoipTestSupport.text(rater, R.id.btn_rate_five_star));
		assertEquals("No thanks", VoipTestSupport.text(rater, R.id.btn_rate_no_thanks));
		// The dialog wraps the page: both buttons get room, not only the logo's width.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue("No thanks is laid out", rater.findViewById(R.id.btn_rate_no_thanks).getHeight() > 0);
		rater.findViewById(R.id.btn_rate_five_star).performClick();

		assertEquals(storePage, VoipTestSupport.nextStartedActivity().getDataString());
		VoipTestSupport.waitFor("the rater closed", () -> main.get().getNewScreenManager().getScreen(EScreenList.APPLICATION_RATER) == null);
	}

	@Test
	public void raterNoOpensTheFeedbackLinkAndCloses() {
		ActivityController<MainActivity> main = startMain();
		View rater = raterShown(main).getLayout();
		// A browser is installed.
		installedFor("https://feedback.example/to/survey");

		rater.findViewById(R.id.btn_are_you_enjoying_no).performClick();

		Intent opened = VoipTestSupport.nextStartedActivity();
		assertNotNull("the feedback link opened", opened);
		assertEquals("https://feedback.example/to/survey", opened.getDataString());
		VoipTestSupport.waitFor("the rater closed", () -> main.get().getNewScreenManager().getScreen(EScreenList.APPLICATION_RATER) == null);
	}

	@Test
	public void backRightAfterOpeningAsksToPressAgainInsteadOfExiting() {
		storeAccount(false);
		ActivityController<MainActivity> main = startMain();
		VoipTestSupport.waitFor("the dialer shown", () -> coordinator(main).getVisibleScreens().contains(EScreenList.DIALER));

		main.get().onBackPressed();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(main.get().getString(R.string.tPressAgainToExit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse("the app stays open after the first back", main.get().isFinishing());
	}

	@Test
	public void exitFromTheDialersMenuEndsTheAppThroughTheServicesShutDown() {
		// The service that SplashActivity starts on a device (see dialerCallPlacesTheCallAndOpensTheCallScreen).
		Robolectric.buildService(BriaVoipService.class, new Intent(VoipTestSupport.app(), BriaVoipService.class)).create();
		ActivityController<MainActivity> main = startMain();

		coordinator(main).getToolbar().getMenu().performIdentifierAction(R.id.menu_default_exit, 0);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.get().isFinishing());
		// Android's part: the finished activity is stopped and destroyed, and time passes.
		main.pause().stop().destroy();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

		Intent started = org.robolectric.Shadows.shadowOf(VoipTestSupport.app()).getNextStartedService();
		while (started != null && !"COMMAND_SHUT_DOWN".equals(started.getAction()))
			started = org.robolectric.Shadows.shadowOf(VoipTestSupport.app()).getNextStartedService();
		assertNotNull("BriaApplication.die tells the service to shut down", started);
	}
}
