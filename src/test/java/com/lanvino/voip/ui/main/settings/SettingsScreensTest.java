/*
 * Exercises the main settings screens from a started main activity: the section list, preferences,
 * account creation and editing, log sending, premium features, decline options, the active-call
 * notification, logout during a call, and the About and Advanced screens. Before each test the
 * controllers are awaited and the wizard completed. After each test the graph is taken down,
 * unless the test already did this through a restart, which mTornDown records. Values go in
 * through preference change listeners, view clicks or presenter calls. The results are read back
 * from BriaGraph's settings, accounts, billing and phone controllers, or from Robolectric's
 * dialog, toast and notification shadows.
 */
package com.lanvino.voip.ui.main.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactScreensTest;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.contacts.HostContactsProvider;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.premium.PremiumFeaturesPresenter;
import com.lanvino.voip.ui.main.settings.premium.PremiumFeaturesScreen;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogPresenter;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens as a user meets them, from MainActivity's settings with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class SettingsScreensTest {

    /**
     * Controllers are awaited before the wizard is completed, and each test then starts main from
     * that state.
     */
    @Before
    public void setUp() {
        VoipTestSupport.waitForControllers();
        VoipTestSupport.completeWizard();
    }

    /** Set when a test has already taken the graph down itself (a restart). */
    private boolean mTornDown;

    /**
     * The graph is taken down after each test so the next one builds a fresh graph. A test that
     * restarted the app has already done this itself.
     */
    @After
    public void tearDown() {
        if (!mTornDown) {
            VoipTestSupport.tearDownGraph();
        }
    }

    @Test
    public void settingsScreenListsItsSections() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        SettingsScreen settings = SettingsTestSupport.open(main, EScreenList.SETTINGS, null);

        RecyclerView list = settings.getLayout().findViewById(R.id.settings_screen_list);
        // The adapter is attached and filled after the screen opens, so the test waits for rows
        // before reading the presenter's items.
        VoipTestSupport.waitFor("the settings rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<Object> ids = new ArrayList<>();
        // Collects the id of every item the presenter lists. The checks below only require the
        // three sections to be present, not their order or a total count.
        for (int i = 0; i < settings.getPresenter().getSettingsItemListDataProvider().getItemsCount(); i++) {
            ids.add(settings.getPresenter().getSettingsItemListDataProvider().getItemAt(i).id);
        }
        assertTrue(ids.contains(SettingsScreenPresenter.ESettingsListItem.Accounts));
        assertTrue(ids.contains(SettingsScreenPresenter.ESettingsListItem.Preferences));
        assertTrue(ids.contains(SettingsScreenPresenter.ESettingsListItem.About));
    }

    @Test
    public void sortingContactsByLastNameReordersTheContactsList() {
        // The contacts provider and both contact permissions are set up before contacts are stored
        // and before the list is shown.
        HostContactsProvider.install();
        shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The three names are chosen so that their last-name order is the reverse of their
        // first-name order.
        for (String name : new String[]{"Ann Zimmer", "Zoe Adams", "Mark Baker"})
            ContactScreensTest.storedContact(name, "5550100");
        PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);
        RecyclerView list = ContactsTestSupport.screen(coordinator, EScreenList.CONTACT_LIST).getLayout()
                .findViewById(R.id.contact_list_screen_recycler_view);
        // Finding one stored contact's row confirms the list has loaded before the sort order is
        // changed.
        ContactsTestSupport.rowWithText(list, "Mark Baker");

        coordinator.flow(null).goTo(EScreenList.PREFERENCES);
        PreferencesScreen preferences = (PreferencesScreen) ContactsTestSupport.screen(coordinator, EScreenList.PREFERENCES);
        ListPreference sortBy = (ListPreference) SettingsTestSupport.preference(preferences, EGuiElement.ContactSortOrder);
        // The label "Last name" is looked up among the displayed entries, and its index selects
        // the matching stored value from getEntryValues. The listener receives that stored value,
        // not the label.
        assertTrue(sortBy.callChangeListener(sortBy.getEntryValues()[Arrays.asList(sortBy.getEntries()).indexOf("Last name")].toString()));
        // Returning to the contacts tab lets the list rebuild under the new order.
        ContactsTestSupport.onTab(coordinator, EScreenSet.CONTACTS, EScreenList.CONTACT_LIST);

        // Each try lays the list out again before reading its text, because rows that are not laid
        // out would be missing from the text.
        VoipTestSupport.waitFor("the list by last name", () -> {
            ContactsTestSupport.layOut(list);
            String shown = ContactsTestSupport.textsOf(list);
            // All three names must appear in last-name order. A missing name gives an index of -1,
            // which fails one of the comparisons.
            return shown.indexOf("Zoe Adams") >= 0 && shown.indexOf("Zoe Adams") < shown.indexOf("Mark Baker")
                    && shown.indexOf("Mark Baker") < shown.indexOf("Ann Zimmer");
        });
    }

    @Test
    public void contactOrderPreferencesShowTheOrderTheListUses() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        PreferencesScreen preferences = SettingsTestSupport.open(main, EScreenList.PREFERENCES, null);

        for (EGuiElement order : new EGuiElement[]{EGuiElement.ContactSortOrder, EGuiElement.ContactDisplayOrder}) {
            ListPreference choice = (ListPreference) SettingsTestSupport.preference(preferences, order);
            // Both order preferences must show "First name" as their summary and hold the first
            // entry's value, index 0.
            assertEquals("First name", String.valueOf(choice.getSummary()));
            assertEquals(0, choice.findIndexOfValue(choice.getValue()));
        }
    }

    @Test
    public void preferenceChangeIsKeptAfterARestart() {
        // The device's Wi-Fi never sleeps, as the Wi-Fi lock asks (Vibrate does not show on this Android).
        android.provider.Settings.System.putInt(VoipTestSupport.app().getContentResolver(),
                android.provider.Settings.System.WIFI_SLEEP_POLICY, android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER);
        // The stored value is read first and the test flips it, so the test works for either
        // starting value.
        boolean before = SettingsTestSupport.bool(ESetting.WifiLock);
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        PreferencesScreen preferences = SettingsTestSupport.open(main, EScreenList.PREFERENCES, null);

        CheckBoxPreference wifiLock = (CheckBoxPreference) SettingsTestSupport.preference(preferences, EGuiElement.WifiLock);
        assertEquals(before, wifiLock.isChecked());
        // The preference is flipped through its change listener, and the new value must reach the
        // settings before the restart.
        assertTrue(wifiLock.callChangeListener(!before));

        assertEquals(!before, SettingsTestSupport.bool(ESetting.WifiLock));
        // Set before the restart helper runs: the restart takes the graph down, and tearDown must
        // not take it down a second time.
        mTornDown = true;
        assertEquals(!before, SettingsTestSupport.boolAfterRestart(main, ESetting.WifiLock));
    }

    @Test
    public void addingAnAccountFromATemplateCreatesIt() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        Bundle args = new Bundle();
        // The create mode and the template name in the arguments make the screen build a new
        // account instead of editing a stored one.
        args.putString(AccountDetailsScreen.KEY_MODE, AccountDetailsScreen.MODE_CREATE);
        args.putString(AccountDetailsScreen.KEY_TEMPLATE, "SIP");
        AccountDetailsScreen details = SettingsTestSupport.open(main, EScreenList.ACCOUNT_DETAILS, args);

        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Nickname).callChangeListener("Work"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.UserName).callChangeListener("bob"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Domain).callChangeListener("sip.example.com"));

        // Leaving the root page keeps the account.
        details.onBackPressed(true);
        // The account is stored after the back press and is found by its nickname, so the test
        // waits until a lookup by that name succeeds.
        VoipTestSupport.waitFor("the new account", () -> SettingsTestSupport.findAccount("Work") != null);
        Account account = SettingsTestSupport.findAccount("Work");
        assertEquals("bob", account.getStr(EAccountSetting.UserName));
        assertEquals("sip.example.com", account.getStr(EAccountSetting.Domain));
    }

    @Test
    public void editingAnAccountKeepsTheChangeAndRefusesAnEmptyName() {
        Account account = SettingsTestSupport.createAccount("Home");
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AccountDetailsScreen details = SettingsTestSupport.accountDetails(main, account);

        Preference nickname = SettingsTestSupport.preference(details, EGuiElement.Nickname);
        // The account name is required: the empty value is refused as the validation rules say.
        assertFalse(nickname.callChangeListener(""));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.DisplayName).callChangeListener("Alice Smith"));

        // The registration state of the stored account is shown above the preferences.
        TextView state = details.getLayout().findViewById(R.id.account_details_registration_state);
        assertEquals(View.VISIBLE, state.getVisibility());

        // The back press stores the edit. The test waits for the new display name on the account
        // read back by id, then shows that the refused empty nickname left the name as "Home".
        details.onBackPressed(true);
        VoipTestSupport.waitFor("the change to be stored", () ->
                "Alice Smith".equals(BriaGraph.INSTANCE.getAccounts().getAccount(account.getId()).getStr(EAccountSetting.DisplayName)));
        assertEquals("Home", BriaGraph.INSTANCE.getAccounts().getAccount(account.getId()).getStr(EAccountSetting.AccountName));
    }

    @Test
    public void sendLogWithoutALogServerReportsTheFailure() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        SendLogScreen sendLog = SettingsTestSupport.open(main, EScreenList.SEND_LOG, null);

        TextView message = sendLog.getLayout().findViewById(R.id.send_log_message);
        assertEquals(main.get().getString(R.string.tSendLogQuestion), message.getText().toString());

        // Sending with no log server configured should end in the Failure state, and the test
        // waits for that state.
        sendLog.getLayout().findViewById(R.id.send_log_buttons_send).performClick();
        VoipTestSupport.waitFor("the result", () -> sendLog.getPresenter().getState() == SendLogPresenter.ESendLogState.Failure);
        assertEquals(View.VISIBLE, sendLog.getLayout().findViewById(R.id.send_log_buttons_ok).getVisibility());
        // On failure the OK button shows, and the message no longer reads as the send question.
        assertNotEquals(main.get().getString(R.string.tSendLogQuestion), message.getText().toString());
    }

    @Test
    public void premiumFeaturesAreNotBoughtWithTheBillingStandIn() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        PremiumFeaturesScreen premium = SettingsTestSupport.open(main, EScreenList.PREMIUM_FEATURES, null);

        PremiumFeaturesPresenter presenter = premium.getPresenter();
        // The features load after the screen opens, so the test waits for at least one item.
        VoipTestSupport.waitFor("the features", () -> presenter.getDataProvider().getItemsCount() > 0);
        for (int i = 0; i < presenter.getDataProvider().getItemsCount(); i++) {
            PremiumFeaturesPresenter.PremiumFeatureItem item = presenter.getDataProvider().getItemAt(i);
            // The feature's name is the assertion message, so a failure names the feature that
            // reported itself bought.
            assertFalse(item.item.name(), item.purchased);
            // Buying through the stand-in leaves the feature unpaid.
            presenter.purchase(i, main.get());
            assertFalse(BriaGraph.INSTANCE.getBillingCtrl().isPurchased(item.item));
        }
        // The video feature is checked by name as well, whether or not it is among the listed
        // items.
        assertFalse(BriaGraph.INSTANCE.getBillingCtrl().isPurchased(EBillingItem.VideoFeature));
    }

    @Test
    public void declineOptionAddedWithTheAddButtonIsEditedAndKept() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        PreferencesScreen preferences = SettingsTestSupport.open(main, EScreenList.PREFERENCES, null);
        SettingsTestSupport.preference(preferences, EGuiElement.DeclineOptions).performClick();
        SettingsTestSupport.preference(preferences, EGuiElement.QuickResponses);
        // The quick responses sit in the preference fragment's list view, and the add button is
        // searched for there after a layout pass.
        RecyclerView list = preferences.mPrefFragment.getListView();
        VoipTestSupport.waitFor("the add button", () -> {
            ContactsTestSupport.layOut(list);
            return list.findViewById(R.id.dynamic_preference_group_button) != null;
        });
        list.findViewById(R.id.dynamic_preference_group_button).performClick();
        // Idling the main looper runs the tasks the click posted, so the editor dialog exists
        // before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();

        // The new entry's editor is open: the text typed there is kept on OK.
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(android.R.id.edit)).setText("Call you back");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored list must be exactly the one typed entry, so the add step created one entry
        // and OK saved its text.
        assertEquals(Arrays.asList("Call you back"), BriaGraph.INSTANCE.getSettings().getList(ESetting.QuickResponses, String.class));
    }

    @Test
    public void activeCallNotificationIsPostedOnlyForACallThatIsUp() {
        // A registered SIP account is needed so that a call can be placed later in the test.
        VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(com.lanvino.common.controller.settings.branding.EAccountType.Sip, "alice", "sip.example.com", true));
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        PreferencesScreen preferences = SettingsTestSupport.open(main, EScreenList.PREFERENCES, null);
        Preference activeCall = SettingsTestSupport.preference(preferences, EGuiElement.NotificationsActiveCallEnabled);

        // Switched on with no call up: nothing is posted.
        activeCall.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsTestSupport.bool(ESetting.NotificationsActiveCallEnabled));
        // callNotification returns null when nothing has been posted on the call channel.
        assertEquals(null, callNotification());

        // Off, a call is placed, on again: that call's notification, whose tap opens the call screen.
        activeCall.performClick();
        // The call is placed while the setting is off, and the check after it finds no
        // notification. Only turning the setting back on, next, posts one.
        BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().call("carol@sip.example.com");
        VoipTestSupport.waitFor("the call up", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().getActiveCall() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, callNotification());
        activeCall.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Notification posted = callNotification();
        assertNotNull(posted);
        // The notification's content intent targets CallActivity, so a tap on it opens the call
        // screen.
        assertEquals(com.lanvino.voip.ui.call.CallActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void logoutDuringACallAsksWhetherToEndTheCalls() {
        // Turned on so that the settings list offers the logout row the test taps.
        VoipTestSupport.settings().set(ESetting.ShowLogOutOnSettingsAndSystemMenu, true);
        VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(com.lanvino.common.controller.settings.branding.EAccountType.Sip, "alice", "sip.example.com", true));
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().call("carol@sip.example.com");
        VoipTestSupport.waitFor("the call up", () -> BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().getActiveCall() != null);
        SettingsScreen settings = SettingsTestSupport.open(main, EScreenList.SETTINGS, null);

        RecyclerView list = settings.getLayout().findViewById(R.id.settings_screen_list);
        ContactsTestSupport.tap(ContactsTestSupport.rowWithText(list, main.get().getString(R.string.tLogoutButton)));
        // Idling the main looper lets the tap's posted work show the prompt or a toast before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The tap does not fail: the user is asked first, and the call stays up until they answer.
        assertNotEquals("the tap failed", main.get().getString(R.string.tSomethingWrongTryAgain), ShadowToast.getTextOfLatestToast());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("the prompt shows", prompt);
        assertTrue(prompt.isShowing());
        assertEquals(main.get().getString(R.string.tDropCallsPrompt), VoipTestSupport.text(prompt.getWindow().getDecorView(), android.R.id.message));
        // The call is still active while the prompt is open, so asking did not end the call.
        assertNotNull(BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi().getActiveCall());
    }

    /**
     * Returns the first notification on the call channel, or null if there is none. Only the
     * channel id is compared, so any notification on that channel counts.
     */
    private static android.app.Notification callNotification() {
        android.app.NotificationManager manager = VoipTestSupport.app().getSystemService(android.app.NotificationManager.class);
        for (android.app.Notification notification : shadowOf(manager).getAllNotifications())
            if (com.lanvino.common.notification.NotificationHelper.CALL_CHANNEL_ID.equals(notification.getChannelId()))
                return notification;
        return null;
    }

    @Test
    public void aboutAndAdvancedScreensOpenFromSettings() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractScreen<?> about = SettingsTestSupport.open(main, EScreenList.ABOUT_SCREEN, null);
        assertNotNull(about.getLayout().findViewById(R.id.about_screen_recycler));

        AbstractPreferenceScreen<?> advanced = SettingsTestSupport.open(main, EScreenList.ADVANCED, null);
        // A non-null list of preferences shows the Advanced screen built its preference tree, and
        // the title shows which screen opened.
        assertNotNull(advanced.getAllPreferences());
        assertEquals(main.get().getString(R.string.tAdvancedSettings), advanced.getTitle());
    }
}
