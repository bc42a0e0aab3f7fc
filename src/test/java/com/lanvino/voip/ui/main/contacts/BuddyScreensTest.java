/*
 * Exercises XMPP buddies on the contacts tab: vCard numbers on a buddy's details, calling one of
 * them, finding the buddy through dialer search, adding a buddy through the form, and accepting or
 * declining a subscription request. xmppAccount registers the account, then waits until the engine
 * holds a new roster for it and the app has had its first list update. After that, server-side
 * data is written by reflection into the engine's static maps and announced by delivering encoded
 * roster events through EngineEvents. buddiesTab opens the contacts tab and selects the buddies
 * tab; the other helpers open details, check roster membership or answer a request. Each test
 * calls xmppAccount before injecting anything, since engineRoster takes the newest roster as the
 * account's.
 */
package com.lanvino.voip.ui.main.contacts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.protobuf.nano.MessageNano;
import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.contacts.buddy.IBuddyRequest;
import com.lanvino.common.controller.contacts.buddy.XmppBuddies;
import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dataprovider.T9DataProvider;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.im.ChatTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmpproster;
import com.rendator.sdk.pb.nano.Xmppvcard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XMPP buddies on the contacts tab: a buddy's details with the numbers of its vCard, choosing one
 * of them (its actions open), the dialer's search finding it by that number with no address
 * book, a buddy added through the form (saved, it joins the roster), and a buddy
 * request accepted or declined from the requests list, whose sheet marks Accept and Ignore with
 * its own marks, not the Developer Settings toggle's On and Off.
 * The XMPP server is the engine stand-in; what a server holds or sends (the roster, a vCard, a
 * subscription request) is put there the way the engine reports it. From MainActivity with the
 * real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class BuddyScreensTest {

	private static final String USER = "alice";
	private static final String DOMAIN = "xmpp.example.com";
	/**
	 * The address every injected buddy gets, whatever display name it is given.
	 */
	private static final String BUDDY = "bob@xmpp.example.com";
	private static final String REQUESTER = "carol@xmpp.example.com";

	/**
	 * Applied around each test, so every test starts in an app whose setup wizard is done.
	 */
	@Rule
	public final TestRule app = VoipTestSupport.wizardDoneApp();

	/** Held while a test runs: the buddy list observes weakly. */
	private static XmppBuddies.IObserver rosterHeard;

	/** IM on and bought (the store stand-in answers unpaid), and an XMPP account connected. */
	private static Account xmppAccount() {
		VoipTestSupport.imBought();
		AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Xmpp, USER, DOMAIN, true);
		template.set(EAccountSetting.Nickname, USER + "@" + DOMAIN);
		// Taken before registering. With no roster yet it is 0, so any roster that appears with a
		// larger handle passes the wait below.
		int before = newestRosterHandle();
		AtomicInteger listUpdates = new AtomicInteger();
		// Counts list updates only; presence changes are ignored because no test reads them here.
		rosterHeard = new XmppBuddies.IObserver() {
			@Override public void onBuddyListUpdated() { listUpdates.incrementAndGet(); }
			@Override public void onBuddyPresenceChanged(XmppBuddy buddy) { }
		};
		BriaGraph.INSTANCE.getXmppBuddies().getObservable().attachWeakObserver(rosterHeard);
		Account account = VoipTestSupport.registeredAccount(template);
		// The engine keeps the objects of earlier tests' accounts: this account's roster is the newest.
		VoipTestSupport.waitFor("the account's roster", () -> newestRosterHandle() > before);
		// The server's first (full) roster update replaces the app's list: a buddy put on the
		// server is announced after it.
		VoipTestSupport.waitFor("the roster's first update", () -> listUpdates.get() > 0);
		return account;
	}

	// --- the server's side, in the engine stand-in -----------------------------------------

	private static Object engineStatic(String name) throws ReflectiveOperationException {
		// Reads a static field of the engine class by name. Any lookup or access failure reaches
		// callers as ReflectiveOperationException.
		Field f = Class.forName("com.rendator.engine.EngineStandIn").getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/**
	 * Unboxes the value read by the support helper; a field that does not hold an Integer throws
	 * ClassCastException.
	 */
	private static int intField(Object o, String name) throws ReflectiveOperationException {
		return (Integer) VoipTestSupport.field(o, name);
	}

	/** The newest roster object in the engine (phone, account, handle): the account's, or null. */
	private static Object engineRoster() {
		try {
			Object newest = null;
			// The scan holds the engine's own lock object, so the map is not changed while it is
			// read.
			synchronized (engineStatic("lock")) {
				// Keeps the roster with the largest handle. An empty map leaves newest null.
				for (Object roster : ((Map<?, ?>) engineStatic("rosters")).values())
					if (newest == null || intField(roster, "handle") > intField(newest, "handle"))
						newest = roster;
			}
			return newest;
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so helpers and tests need not declare
			// checked exceptions.
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns 0 when there is no roster yet. xmppAccount compares later values against this.
	 */
	private static int newestRosterHandle() {
		try {
			Object roster = engineRoster();
			return roster == null ? 0 : intField(roster, "handle");
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The server has the buddy on the roster, both subscribed, and its vCard with a number. */
	@SuppressWarnings("unchecked")
	private static void serverHasBuddyWithNumber(String name, String number) {
		try {
			Xmppvcard.XmppVCardDetail card = new Xmppvcard.XmppVCardDetail();
			card.formattedName = name;
			card.phone = number;
			// Relies on xmppAccount having run, so the newest roster belongs to the account under
			// test.
			Object roster = engineRoster();
			Xmpproster.RosterItem item = new Xmpproster.RosterItem();
			item.address = BUDDY;
			item.displayName = name;
			item.subscription = 3;
			// The vCard and the roster item are stored under the same engine lock that
			// engineRoster takes.
			synchronized (engineStatic("lock")) {
				((Map<String, Xmppvcard.XmppVCardDetail>) engineStatic("vcardDetails")).put(BUDDY, card);
				// rosterItems is a private static method keyed by the roster's account field. The
				// item is put into the map it returns.
				Method items = Class.forName("com.rendator.engine.EngineStandIn").getDeclaredMethod("rosterItems", int.class);
				items.setAccessible(true);
				((Map<String, Xmpproster.RosterItem>) items.invoke(null, intField(roster, "account"))).put(BUDDY, item);
			}
			// After storing, the same item is announced as an added roster update built for this
			// roster. This is the event the app receives as the server's change.
			Message.Events update = ChatTestSupport.rosterEvents(roster);
			update.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
			update.xmppRoster.rosterUpdate.added = new Xmpproster.RosterItem[]{item};
			EngineEvents.deliver(MessageNano.toByteArray(update));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Someone asks to see the account's presence, as the server reports it. */
	private static void subscriptionRequestFrom(String address) {
		try {
			// Built from the newest roster, so the request targets the account xmppAccount
			// registered.
			Message.Events request = ChatTestSupport.rosterEvents(engineRoster());
			request.xmppRoster.subscriptionRequest = new Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent();
			request.xmppRoster.subscriptionRequest.address = address;
			EngineEvents.deliver(MessageNano.toByteArray(request));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// --- the screens -----------------------------------------------------------------------

	private static PhoneCoordinatorScreen buddiesTab() {
		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
		TabLayout tabs = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_tabs);
		// Polls until a tab tagged for buddies exists and then selects it, so the caller gets the
		// coordinator with that tab chosen.
		VoipTestSupport.waitFor("the buddies tab", () -> {
			for (int i = 0; i < tabs.getTabCount(); i++)
				if (tabs.getTabAt(i).getTag() == GlobalConstants.EContactsFilterType.BUDDIES) {
					tabs.getTabAt(i).select();
					return true;
				}
			return false;
		});
		return coordinator;
	}

	/**
	 * Looks the view up again on every call instead of keeping a reference to it.
	 */
	private static RecyclerView list(PhoneCoordinatorScreen coordinator) {
		return ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_recycler_view);
	}

	/**
	 * Clicks the row with the given text and returns the details screen only once it is among the
	 * visible screens.
	 */
	private static AbstractScreen<?> buddyDetails(PhoneCoordinatorScreen coordinator, String name) {
		ContactsTestSupport.rowWithText(list(coordinator), name).performClick();
		VoipTestSupport.waitFor("the buddy's details", () -> coordinator.getVisibleScreens().contains(EScreenList.BUDDY_DISPLAY));
		return ContactsTestSupport.screen(coordinator, EScreenList.BUDDY_DISPLAY);
	}

	/**
	 * Linear scan over all buddies comparing the raw JID string exactly, so any difference in case
	 * or form returns false.
	 */
	private static boolean isBuddy(String address) {
		for (XmppBuddy buddy : BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies())
			if (address.equals(buddy.getKey().getJid().getRawValue()))
				return true;
		return false;
	}

	/**
	 * Opens the action sheet from the requester's row and taps the row whose text is the given
	 * string resource. The wait ends once no XMPP request is pending, which holds whether the
	 * answer accepts or declines.
	 */
	private static void answerRequest(PhoneCoordinatorScreen coordinator, int answer) {
		ContactsTestSupport.rowWithText(list(coordinator), REQUESTER).performClick();
		AbstractScreen<?> actions = ContactsTestSupport.screen(coordinator, EScreenList.BUDDY_REQUEST_ACTION);
		ContactsTestSupport.tap(ContactsTestSupport.rowWithText(actions.getLayout().findViewById(R.id.buddy_request_action_recycler),
				coordinator.getActivity().getString(answer)));
		VoipTestSupport.waitFor("the request answered", () ->
				BriaGraph.INSTANCE.getBuddyRequests().getBuddyRequestsList(IBuddyRequest.EBuddyRequestType.Xmpp).isEmpty());
	}

	@Test
	public void aDeclinedRequestIsDropped() {
		xmppAccount();
		PhoneCoordinatorScreen coordinator = buddiesTab();
		subscriptionRequestFrom(REQUESTER);

		answerRequest(coordinator, R.string.tDecline);

		// Checked right after the pending list empties; no wait is needed for a buddy that must
		// not appear.
		assertTrue(!isBuddy(REQUESTER));
	}
	@Test
	public void buddyDetailsShowTheNumbersOfItsVCard() {
		xmppAccount();
		serverHasBuddyWithNumber("Bob Stone", "5550707");
		// Waits until the roster update has reached the app's buddy list before the tab is opened.
		VoipTestSupport.waitFor("the buddy", () -> isBuddy(BUDDY));
		PhoneCoordinatorScreen coordinator = buddiesTab();

		vCardNumbersShown(coordinator);
	}

	/** Opens Bob Stone's details and waits until they show the number of his vCard. */
	private LinearLayout vCardNumbersShown(PhoneCoordinatorScreen coordinator) {
		// Returns the phones container, so a caller can pick a number row from it.
		AbstractScreen<?> details = buddyDetails(coordinator, "Bob Stone");
		LinearLayout phones = details.getLayout().findViewById(R.id.buddy_display_screen_phones);
		VoipTestSupport.waitFor("the vCard's number", () -> ContactsTestSupport.textsOf(phones).contains("5550707"));
		return phones;
	}

	@Test
	public void dialerSearchFindsTheBuddyByItsNumberWithNoAddressBook() {
		xmppAccount();
		serverHasBuddyWithNumber("Bob Stone", "5550707");
		// The search is only expected to find the buddy once its vCard, with at least one phone,
		// has reached the app's buddy list.
		VoipTestSupport.waitFor("the buddy's vCard", () -> {
			for (XmppBuddy buddy : BriaGraph.INSTANCE.getXmppBuddies().getAllBuddies())
				if (buddy.getVCard() != null && !buddy.getVCard().getPhoneList().isEmpty())
					return true;
			return false;
		});
		// The provider is built directly on the contacts database, with no dialer screen involved.
		T9DataProvider search = new T9DataProvider(VoipTestSupport.app(), BriaGraph.INSTANCE.getContactsDB());

		// The prefix 5550 matches the vCard number 5550707, so exactly one item, the buddy by its
		// display name, is expected.
		search.filterData("5550");
		VoipTestSupport.waitFor("the search", () -> !search.isDataLoading());

		assertEquals(1, search.getItemsCount());
		assertEquals("Bob Stone", search.getItemAt(0).getDisplayName());
		// Releases the provider after the assertions; a failing assertion skips this.
		search.clean();
	}

	@Test
	public void choosingANumberOfTheBuddyOffersItsActions() {
		// A SIP account is registered first, so the call action has an account to place the call
		// with.
		ContactsTestSupport.registeredSipAccount(false);
		xmppAccount();
		serverHasBuddyWithNumber("Bob Stone", "5550707");
		VoipTestSupport.waitFor("the buddy", () -> isBuddy(BUDDY));
		PhoneCoordinatorScreen coordinator = buddiesTab();
		LinearLayout phones = vCardNumbersShown(coordinator);

		View number = null;
		// The last child whose texts contain the number wins. If none matches, number stays null
		// and performClick throws.
		for (int i = 0; i < phones.getChildCount(); i++)
			if (ContactsTestSupport.textsOf(phones.getChildAt(i)).contains("5550707"))
				number = phones.getChildAt(i);
		number.performClick();

		AbstractScreen<?> actions = ContactsTestSupport.screen(coordinator, EScreenList.PHONE_NUMBER_ACTIONS);
		ContactsTestSupport.tap(ContactsTestSupport.rowWithText(actions.getLayout().findViewById(R.id.phone_number_action_list),
				coordinator.getActivity().getString(R.string.tCallNumber)));
		// get(0) is the first entry in the copied call list, the call just placed, and its remote
		// user must carry the chosen number.
		VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
		assertTrue(BriaGraph.INSTANCE.getPhoneCtrl().getCallListCopy().get(0).getRemoteUser().contains("5550707"));
	}

	@Test
	public void aBuddyAddedOnTheFormIsSavedAndJoinsTheRoster() {
		// The host contacts provider is installed before anything else, since the form's save is
		// checked below through its success toast.
		HostContactsProvider.install();
		xmppAccount();
		PhoneCoordinatorScreen coordinator = buddiesTab();
		ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_add_fab).performClick();
		AbstractScreen<?> form = ContactsTestSupport.screen(coordinator, EScreenList.XMPP_BUDDY_ADD);
		// The user grants each permission the form asks for; Android hands the answer to the activity.
		ShadowActivity.PermissionsRequest asked, answered = null;
		// The loop ends once the latest request is the one already answered, compared by
		// reference. Each pass grants the asked permissions and dispatches the result to the
		// activity, which may then ask again. If nothing was requested, both sides are null and
		// the loop never runs.
		while ((asked = shadowOf(coordinator.getActivity()).getLastRequestedPermission()) != answered) {
			shadowOf(VoipTestSupport.app()).grantPermissions(asked.requestedPermissions);
			Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
			// Dispatched under the key Android uses for permission results, so the activity
			// handles it as the system's answer.
			shadowOf(coordinator.getActivity()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
			answered = asked;
		}

		ContactScreensTest.type(form.getLayout(), R.id.contact_edit_p_name, "Paula");
		ContactScreensTest.type(form.getLayout(), R.id.contact_edit_p_last_name, "Reyes");
		// The new buddy is later looked up by this exact string.
		ContactScreensTest.addNumber(form, "paula@chat.example.net");
		ContactScreensTest.menu(form, R.id.mi_edit_save);

		VoipTestSupport.waitFor("the form saved and closed", () -> !coordinator.getVisibleScreens().contains(EScreenList.XMPP_BUDDY_ADD));
		// The success toast is the app's own confirmation that the form saved.
		assertEquals(coordinator.getActivity().getString(R.string.tSaveContactSuccessfull), ShadowToast.getTextOfLatestToast());
		VoipTestSupport.waitFor("the new buddy", () -> isBuddy("paula@chat.example.net"));
		// The row text is the first and last names typed into the form, joined by a space.
		ContactsTestSupport.rowWithText(list(coordinator), "Paula Reyes");
	}

	/** The art as drawn at 64 px square. */
	private static Bitmap art(View view) {
		// Drawables are drawn straight into the bitmap at fixed 64 by 64 bounds. Other views are
		// first measured and laid out at exactly 64 by 64, because a view never laid out has zero
		// size and draws nothing.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		if (view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			drawable.setBounds(0, 0, 64, 64);
			drawable.draw(new Canvas(bitmap));
		} else {
			view.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 64, 64);
			view.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	/**
	 * Native graphics mode makes drawing produce real pixels, which the bitmap comparisons below
	 * depend on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theRequestSheetMarksAcceptAndIgnoreWithoutTheDeveloperTogglesOnAndOff() {
		xmppAccount();
		PhoneCoordinatorScreen coordinator = buddiesTab();
		subscriptionRequestFrom(REQUESTER);
		ContactsTestSupport.rowWithText(list(coordinator), REQUESTER).performClick();
		RecyclerView sheet = ContactsTestSupport.screen(coordinator, EScreenList.BUDDY_REQUEST_ACTION).getLayout()
				.findViewById(R.id.buddy_request_action_recycler);
		// The Developer Settings toggle as its list inflates it: Off, then On.
		TwoStateImageView toggle = LayoutInflater.from(coordinator.getActivity()).inflate(R.layout.developer_setting_item, null)
				.findViewById(R.id.developer_setting_item_checkbox);
		Bitmap off = art(toggle);
		// setActive changes the same view, so the off state has to be captured before this call.
		toggle.setActive(true);
		Bitmap on = art(toggle);

		View accept = ContactsTestSupport.rowWithText(sheet, coordinator.getActivity().getString(R.string.tAccept));
		View ignore = ContactsTestSupport.rowWithText(sheet, coordinator.getActivity().getString(R.string.tIgnore));
		// sameAs compares pixel contents. The accept icon must differ from the toggle's On, and
		// the ignore icon from its Off.
		assertFalse(art(accept.findViewById(R.id.iconized_list_icon)).sameAs(on));
		assertFalse(art(ignore.findViewById(R.id.iconized_list_icon)).sameAs(off));
	}

	@Test
	public void anAcceptedRequestMakesTheRequesterABuddy() {
		xmppAccount();
		PhoneCoordinatorScreen coordinator = buddiesTab();
		subscriptionRequestFrom(REQUESTER);

		answerRequest(coordinator, R.string.tAccept);

		// Accepting is checked with a wait, because the requester joins the buddy list after the
		// pending request is gone.
		VoipTestSupport.waitFor("the new buddy", () -> isBuddy(REQUESTER));
	}
}
