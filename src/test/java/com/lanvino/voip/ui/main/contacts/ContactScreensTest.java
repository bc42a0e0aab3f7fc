/*
 * Drives the contacts tab's screens from MainActivity over the host contacts provider: details,
 * favourites, the add and edit form, deletion, and a number's call action, plus the number-actions
 * presenter on its own. setUp installs the provider and grants read and write contacts permissions
 * before waiting on the controllers. tearDown resets the graph after each test. Contacts are
 * stored through the contacts API before a screen opens and are then found by row text. The static
 * helpers menu, type and addNumber are also used by the buddy tests to fill and save their form.
 */
package com.lanvino.voip.ui.main.contacts;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.presenters.IPresenterObserver;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.uiframework.screens.AbstractScreen;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab's screens over the device's contacts (HostContactsProvider, the host part): a
 * contact's details with its numbers and favourite star, adding, editing and deleting a contact
 * through the form and the details menu (an empty name refused), and a number's actions (call).
 * From MainActivity with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class ContactScreensTest {

	@Before
	public void setUp() {
		// The provider and permissions come first, so they are in place by the time the
		// controllers are waited on.
		HostContactsProvider.install();
		shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
		VoipTestSupport.waitForControllers();
		VoipTestSupport.completeWizard();
	}

	@After
	public void tearDown() {
		VoipTestSupport.tearDownGraph();
	}

	/** A contact with one number, saved through the app's contacts API (a second word is the last name); its id. */
	public static String storedContact(String name, String number) {
		// Only the first space splits the name: "a b c" gives first name a and last name "b c". A
		// name with no space gets a null last name.
		Contact contact = new Contact(Contact.Type.LOCAL, "");
		contact.setDisplayName(name);
		contact.setFirstName(name.split(" ")[0]);
		contact.setLastName(name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : null);
		contact.getPhones().add(new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, number));
		// blockingGet returns the id the API assigns; the favourite tests parse it as an int.
		return BriaGraph.INSTANCE.getContactsApi().createContact(contact).blockingGet();
	}

	private static Contact stored(String id) {
		// An empty result comes back as null from blockingGet, which the delete test waits for.
		return BriaGraph.INSTANCE.getContactsApi().getContact().byId(id).withAllData().asMaybe().blockingGet();
	}

	private static PhoneCoordinatorScreen contacts() {
		return ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
	}

	private static RecyclerView list(PhoneCoordinatorScreen coordinator) {
		return ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_recycler_view);
	}

	/**
	 * Waits twice: first for the details screen to be visible, then for the name to appear in its
	 * texts, since the screen can show before its data is rendered.
	 */
	private static AbstractScreen<?> openDetails(PhoneCoordinatorScreen coordinator, String name) {
		ContactsTestSupport.rowWithText(list(coordinator), name).performClick();
		VoipTestSupport.waitFor("the contact's details", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_DISPLAY));
		AbstractScreen<?> display = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_DISPLAY);
		VoipTestSupport.waitFor("the contact's name", () ->
				ContactsTestSupport.textsOf(display.getLayout()).contains(name));
		return display;
	}

	/** Edit on the details of the contact (a one-word name): the form, filled with it. */
	private static AbstractScreen<?> editForm(PhoneCoordinatorScreen coordinator, String firstName) {
		// The whole given name is compared with the first-name field, which is why only one-word
		// names work here.
		menu(openDetails(coordinator, firstName), R.id.miContactDetailsEdit);
		VoipTestSupport.waitFor("the contact form", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_EDIT));
		AbstractScreen<?> form = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_EDIT);
		VoipTestSupport.waitFor("the form filled", () ->
				firstName.equals(((EditText) form.getLayout().findViewById(R.id.contact_edit_p_name)).getText().toString()));
		return form;
	}

	/**
	 * The item is asserted present first, since performIdentifierAction on a missing id only
	 * returns false and the test would go on silently.
	 */
	static void menu(AbstractScreen<?> screen, int item) {
		Toolbar toolbar = screen.getLayout().findViewById(R.id.screen_toolbar_left);
		assertTrue("the menu item is there", toolbar.getMenu().findItem(item) != null);
		toolbar.getMenu().performIdentifierAction(item, 0);
	}

	/**
	 * Sets the text directly, without key events.
	 */
	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Opens the form from the list's add button and returns it once it is visible.
	 */
	private static AbstractScreen<?> addForm(PhoneCoordinatorScreen coordinator) {
		ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
				.findViewById(R.id.contact_list_screen_add_fab).performClick();
		VoipTestSupport.waitFor("the contact form", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_EDIT));
		return ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_EDIT);
	}

	/** Adds a number row to the form and types the number into it. */
	static void addNumber(AbstractScreen<?> form, String number) {
		LinearLayout phones = form.getLayout().findViewById(R.id.contact_edit_p_phones_container);
		// The row count before the click lets the wait see the new row attach. The number is then
		// typed into the last row, the one just added.
		int before = phones.getChildCount();
		form.getLayout().findViewById(R.id.contact_edit_p_phone_add).performClick();
		VoipTestSupport.waitFor("a number row", () -> phones.getChildCount() > before);
		type(phones.getChildAt(phones.getChildCount() - 1), R.id.contacts_edit_item_etNumber, number);
	}

	@Test
	public void detailsShowTheContactsNumbers() {
		storedContact("Carol Jones", "5550101");
		PhoneCoordinatorScreen coordinator = contacts();

		AbstractScreen<?> display = openDetails(coordinator, "Carol Jones");

		LinearLayout phones = display.getLayout().findViewById(R.id.contact_display_screen_phones);
		// Waits for the number, since the phones container fills after the screen shows.
		VoipTestSupport.waitFor("the number", () -> ContactsTestSupport.textsOf(phones).contains("5550101"));
	}

	@Test
	public void detailsToolbarsBackButtonShowsItsWordAndGoesBack() {
		storedContact("Carol Jones", "5550101");
		PhoneCoordinatorScreen coordinator = contacts();
		Toolbar toolbar = openDetails(coordinator, "Carol Jones").getLayout().findViewById(R.id.screen_toolbar_left);
		// The back button has no id to look it up by, so it is taken as the toolbar's ImageButton
		// whose drawable is the navigation icon itself, compared by identity.
		View back = null;
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon())
				back = toolbar.getChildAt(i);
		}
		// Copied into a local that is never reassigned, because the lambda can only capture
		// effectively final variables and back is assigned in the loop.
		View shown = back;
		VoipTestSupport.waitFor("the back button laid out", () -> shown != null && shown.getWidth() > 0);
		// More than one colour across the middle of the drawn button is taken as the word being
		// drawn on it.
		assertTrue("the word on the back button", VoipTestSupport.colorsInTheMiddle(VoipTestSupport.drawn(back)) > 1);

		back.performClick();

		VoipTestSupport.waitFor("the contact list again", () -> !coordinator.getVisibleScreens().contains(EScreenList.CONTACT_DISPLAY));
	}

	@Test
	public void detailsOfAFavouriteShowTheStarSelected() {
		String id = storedContact("Hana", "5550707");
		// addFavorite must return true for the favourite to count as set up.
		assertTrue(BriaGraph.INSTANCE.getFavoritesApi().addFavorite(FavoriteDataItem.builder(Integer.parseInt(id), "Hana").build()));
		AbstractScreen<?> display = openDetails(contacts(), "Hana");

		View star = display.getLayout().findViewById(R.id.contact_display_screen_favorite);
		VoipTestSupport.waitFor("the star selected", () -> star.getVisibility() == View.VISIBLE && star.isSelected());
	}

	@Test
	public void removingAFavouriteFromTheFavouritesTabKeepsTheOthers() throws Exception {
		String anna = storedContact("Anna", "5550111");
		String bert = storedContact("Bert", "5550222");
		assertTrue(BriaGraph.INSTANCE.getFavoritesApi().addFavorite(FavoriteDataItem.builder(Integer.parseInt(anna), "Anna").build()));
		assertTrue(BriaGraph.INSTANCE.getFavoritesApi().addFavorite(FavoriteDataItem.builder(Integer.parseInt(bert), "Bert").build()));
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> screen = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST);
		TabLayout tabs = screen.getLayout().findViewById(R.id.contact_list_screen_tabs);
		// The tabs are read once with no wait, and the favourites tab is selected by its tag.
		for (int i = 0; i < tabs.getTabCount(); i++)
			if (tabs.getTabAt(i).getTag() == GlobalConstants.EContactsFilterType.FAVORITES)
				tabs.getTabAt(i).select();

		// Remove favourite from Anna's row's long-press menu.
		ContactsTestSupport.rowWithText(list(coordinator), "Anna").performLongClick();
		// Picks the remove item from the popup that the long press opened on the list screen.
		ContactsTestSupport.choosePopupItem(screen, R.id.contact_list_item_remove_favorite);

		// After Anna is gone, Bert is checked both through the API and as a row, so removing one
		// favourite must not drop the other.
		VoipTestSupport.waitFor("Anna no longer a favourite", () -> !BriaGraph.INSTANCE.getFavoritesApi().isContactFavorite(anna));
		assertTrue("Bert still a favourite", BriaGraph.INSTANCE.getFavoritesApi().isContactFavorite(bert));
		ContactsTestSupport.rowWithText(list(coordinator), "Bert");
	}

	@Test
	public void aContactAddedThroughTheFormIsListed() {
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> form = addForm(coordinator);

		type(form.getLayout(), R.id.contact_edit_p_name, "Dave");
		type(form.getLayout(), R.id.contact_edit_p_last_name, "Miller");
		addNumber(form, "5550202");
		menu(form, R.id.mi_edit_save);

		// The saved contact's details, then up to the list that has it.
		VoipTestSupport.waitFor("the new contact's details", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_DISPLAY)
				&& ContactsTestSupport.textsOf(ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_DISPLAY).getLayout()).contains("Dave Miller"));
		// goUp leaves the new contact's details for the list, where its row is expected.
		coordinator.flow().goUp();
		VoipTestSupport.waitFor("the list again", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_LIST));
		ContactsTestSupport.rowWithText(list(coordinator), "Dave Miller");
	}

	@Test
	public void aContactWithoutANameIsNotSaved() {
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> form = addForm(coordinator);

		addNumber(form, "5550303");
		menu(form, R.id.mi_edit_save);

		// Waits for any toast, then requires it to be the missing-name refusal, with the form
		// still open.
		VoipTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(coordinator.getActivity().getString(R.string.tSaveContactFailedName), ShadowToast.getTextOfLatestToast());
		assertTrue(coordinator.getVisibleScreens().contains(EScreenList.CONTACT_EDIT));
		// This test stores nothing beforehand, so any saved contact would make the count 1.
		assertEquals(Integer.valueOf(0), BriaGraph.INSTANCE.getContactsApi().count().blockingGet());
	}

	@Test
	public void editingTheNameFromTheDetailsKeepsIt() {
		String id = storedContact("Erin", "5550404");
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> form = editForm(coordinator, "Erin");
		type(form.getLayout(), R.id.contact_edit_p_last_name, "Walsh");
		menu(form, R.id.mi_edit_save);

		// The stored display name must be the first and last names joined, read through the API
		// rather than from the screen.
		VoipTestSupport.waitFor("the new name stored", () -> "Erin Walsh".equals(stored(id).getDisplayName()));
		VoipTestSupport.waitFor("the details with the new name", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_DISPLAY)
				&& ContactsTestSupport.textsOf(ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_DISPLAY).getLayout()).contains("Erin Walsh"));
	}

	@Test
	public void theEditFormAndItsRefusalReadAsText() throws Exception {
		storedContact("Ivy", "5550808");
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> form = editForm(coordinator, "Ivy");
		Toolbar toolbar = form.getLayout().findViewById(R.id.screen_toolbar_left);
		assertEquals("Edit contact", toolbar.getTitle().toString());

		// A softphone address whose user name has a "/" is refused.
		addNumber(form, "ivy/home@example.com");
		LinearLayout phones = form.getLayout().findViewById(R.id.contact_edit_p_phones_container);
		// The added row's type is switched to softphone through its type button's popup before
		// saving, so the softphone user-name check applies.
		phones.getChildAt(phones.getChildCount() - 1).findViewById(R.id.contacts_edit_item_bPhoneType).performClick();
		ContactsTestSupport.choosePopupItem(form, R.id.phone_type_softphone);
		menu(form, R.id.mi_edit_save);

		VoipTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		// The exact refusal text is asserted, listing every character the check rejects.
		assertEquals("Not saved: a softphone user name can't contain ; / ? : @ & = + $ or |", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNumberTypedAfterSwitchingBackFromSoftphoneIsKept() throws Exception {
		String id = storedContact("Kim", "5550909");
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> form = editForm(coordinator, "Kim");
		View row = ((LinearLayout) form.getLayout().findViewById(R.id.contact_edit_p_phones_container)).getChildAt(0);

		// The number's type set to softphone, then back to mobile, and a number with spaces entered.
		for (int type : new int[]{R.id.phone_type_softphone, R.id.phone_type_mobile}) {
			row.findViewById(R.id.contacts_edit_item_bPhoneType).performClick();
			ContactsTestSupport.choosePopupItem(form, type);
		}
		type(row, R.id.contacts_edit_item_etNumber, "555 0123");
		// Checked before saving, so a field that lost the entry can be told apart from a save that
		// dropped it.
		assertEquals("the number entered", "555 0123", VoipTestSupport.text(row, R.id.contacts_edit_item_etNumber));
		menu(form, R.id.mi_edit_save);

		VoipTestSupport.waitFor("the new number stored", () -> "555 0123".equals(stored(id).getPhones().get(0).getNumber()));
	}

	@Test
	public void deletingFromTheDetailsRemovesTheContact() {
		String id = storedContact("Frank", "5550505");
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> display = openDetails(coordinator, "Frank");

		menu(display, R.id.miContactDetailsDelete);
		// The latest dialog is the confirmation opened by the delete item; its positive button
		// confirms the deletion.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull("the confirmation", confirm);
		((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Waits until the API no longer returns the contact, then for the list screen to show
		// again.
		VoipTestSupport.waitFor("the contact gone", () -> stored(id) == null);
		VoipTestSupport.waitFor("the list again", () -> coordinator.getVisibleScreens().contains(EScreenList.CONTACT_LIST));
		assertNull(stored(id));
	}

	@Test
	public void aNumbersActionsCallIt() {
		// Registers a SIP account first, so the call action has an account to use.
		ContactsTestSupport.registeredSipAccount(false);
		storedContact("Grace", "5550606");
		PhoneCoordinatorScreen coordinator = contacts();
		AbstractScreen<?> display = openDetails(coordinator, "Grace");
		LinearLayout phones = display.getLayout().findViewById(R.id.contact_display_screen_phones);
		VoipTestSupport.waitFor("the number", () -> ContactsTestSupport.textsOf(phones).contains("5550606"));

		// The contact has a single number, so the first child of the phones container is its row.
		phones.getChildAt(0).performClick();
		AbstractScreen<?> actions = ContactsTestSupport.screen(coordinator, EScreenList.PHONE_NUMBER_ACTIONS);
		ContactsTestSupport.tap(ContactsTestSupport.rowWithText(actions.getLayout().findViewById(R.id.phone_number_action_list),
				coordinator.getActivity().getString(R.string.tCallNumber)));

		VoipTestSupport.waitFor("the call", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallCount() > 0);
		assertTrue(BriaGraph.INSTANCE.getPhoneCtrl().getCallListCopy().get(0).getRemoteUser().contains("5550606"));
	}

	@Test
	public void aNumbersActionsCloseWhenShownAgainAfterTheCall() {
		int accountId = ContactsTestSupport.registeredSipAccount(false).getId();
		// The presenter is used with no screen attached; the observer records each event's type.
		PhoneNumberActionsPresenter presenter = new PhoneNumberActionsPresenter();
		List<Object> events = new ArrayList<>();
		IPresenterObserver observer = event -> events.add(event.getType());
		presenter.subscribe(observer);
		presenter.setConfiguration(accountId, new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, "5550707"), "Heidi", Contact.Type.LOCAL);
		presenter.call(PhoneNumberActionsPresenter.CallType.TYPE_CALL);
		assertTrue("the call went out", events.contains(PhoneNumberActionsPresenter.Events.DISMISS_DIALOG));

		// The call screen pauses the dialog, which then shows again.
		presenter.unsubscribe();
		events.clear();
		presenter.subscribe(observer);
		// After resubscribing, the presenter sends DISMISS_DIALOG again as its only event, so a
		// dialog shown again after the call closes.
		assertEquals(Collections.singletonList(PhoneNumberActionsPresenter.Events.DISMISS_DIALOG), events);
	}
}
