/*
 * Drives the settings screens of MainActivity under Robolectric with the real object graph, each
 * test starting in an app whose wizard is done. Account tests fill a template's new-account page
 * through preference change listeners, then press Back on the page's dialog, then poll the account
 * list and the account's registration state. Network tests swap the shadowed active network and
 * broadcast the change so the app notices. Shared helpers do three things: open the template list
 * and pick a row by its data-provider position, tap a RecyclerView row through the first child of
 * its container, and toggle the mobile-data row on an account page.
 */
package com.lanvino.voip.ui.main.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListScreen;
import com.lanvino.voip.ui.main.settings.colorpicker.ColorPickerScreen;
import com.lanvino.voip.ui.main.settings.colorpicker.ColorPickerPresenter;
import com.rarepebble.colorpicker.ColorPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account list and templates, the emergency web view, an advanced setting across a restart
 * and the single colour picker, from MainActivity with the real graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class AccountListAndWebViewTest {

    /**
     * Each test starts with the first-run wizard already completed. Settings a test needs are set
     * before it starts MainActivity.
     */
    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    @Test
    public void templateChosenFromTheAccountListAddsTheAccount() {
        // The host's network is mobile data: the user allows VoIP over it.
        VoipTestSupport.settings().set(ESetting.Allow3gCall, true);
        // Started after Allow3gCall is set, so the account made below may register on mobile data.
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AccountListScreen accounts = SettingsTestSupport.open(main, EScreenList.ACCOUNT_LIST, null);
        AccountDetailsScreen details = newAccountPage(main, accounts, "SIP");
        // callChangeListener returns the listener's verdict, so each assertTrue also checks that
        // the page accepted the value.
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Nickname).callChangeListener("Office line"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.UserName).callChangeListener("nora.k"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Password).callChangeListener("secret"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Domain).callChangeListener("pbx.tarnwell.net"));
        // Back on the page's dialog leaves the details page. The waits below expect the account to
        // exist afterwards, listed under its nickname.
        ShadowDialog.getLatestDialog().onBackPressed();

        RecyclerView rows = accounts.getLayout().findViewById(R.id.account_list_accounts);
        // Needs the list visible, holding exactly one row, and that row's name text equal to the
        // nickname given above.
        VoipTestSupport.waitFor("the new account listed under its name", () -> rows.getVisibility() == View.VISIBLE
                && rows.getAdapter().getItemCount() == 1
                && "Office line".equals(VoipTestSupport.text(ContactsTestSupport.row(rows, 0), R.id.account_list_item_name)));
        Account account = SettingsTestSupport.findAccount("Office line");
        // Registration completes asynchronously, so enablement and state are polled rather than
        // read once.
        VoipTestSupport.waitFor("the account enabled and registered", () -> account.isEnabled()
                && account.getState() == ERegistrationState.Registered);
    }

    @Test
    public void theNewAccountsPageDrawsAnOpaqueWindowOverTheList() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        newAccountPage(main, SettingsTestSupport.open(main, EScreenList.ACCOUNT_LIST, null), "SIP");
        // Runs the work posted to the main looper so the dialog's decor view is laid out before it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The page's dialog as drawn: no pixel lets the account list behind it show through.
        android.graphics.Bitmap page = VoipTestSupport.drawn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Samples every eighth pixel in both directions, and each must have alpha 255; for
        // example, a 1080 by 1920 page gives 135 by 240 samples.
        for (int x = 0; x < page.getWidth(); x += 8)
            for (int y = 0; y < page.getHeight(); y += 8)
                assertEquals("alpha at " + x + "," + y, 255, android.graphics.Color.alpha(page.getPixel(x, y)));
    }

    @Test
    public void emergencyWebViewLoadsTheEmergencyAddressPage() {
        // Set before MainActivity starts, so the web view screen finds this URL when it opens.
        VoipTestSupport.settings().set(ESetting.UpdateEmergencyAddressUrl, "https://e911.example.com/address");
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractScreen<?> web = SettingsTestSupport.open(main, EScreenList.EMERGENCY_WEBVIEW, null);

        WebView view = web.getLayout().findViewById(R.id.update_emergency_web_view_screen_web_view);
        // The shadow WebView records the last URL passed to it for loading, so this checks the
        // request without any network.
        assertEquals("https://e911.example.com/address", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void advancedSettingChangeIsKeptAfterARestart() {
        // The stored value is read first so the test flips it whatever the default is.
        boolean before = SettingsTestSupport.bool(ESetting.Qos);
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractPreferenceScreen<?> advanced = SettingsTestSupport.open(main, EScreenList.ADVANCED, null);

        CheckBoxPreference qos = (CheckBoxPreference) SettingsTestSupport.preference(advanced, EGuiElement.Qos);
        // The change listener must accept the flipped value, and the assertion below then looks
        // for it after the restart.
        assertTrue(qos.callChangeListener(!before));

        // The value read after the restart must be the flipped one, not the value before.
        assertEquals(!before, SettingsTestSupport.boolAfterRestart(main, ESetting.Qos));
    }

    @Test
    public void singleColourPickerChangesTheBrandingColour() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        ColorPickerScreen colors = SettingsTestSupport.open(main, EScreenList.COLOR_PICKER, null);
        RecyclerView list = colors.getLayout().findViewById(R.id.color_picker_screen_list);
        ColorPickerPresenter presenter = colors.getPresenter();
        // A one-element array lets the lambda record the position, because a lambda may only
        // capture effectively final locals.
        int[] position = {-1};
        VoipTestSupport.waitFor("the branding tint listed", () -> {
            // The loop keeps the last match. The wait ends once the provider lists the item for
            // ColorBrandTint.
            for (int i = 0; i < presenter.getDataProvider().getItemsCount(); i++)
                if (presenter.getDataProvider().getItemAt(i).getColorSetting() == ESetting.ColorBrandTint)
                    position[0] = i;
            return position[0] >= 0;
        });
        tap(list, position[0]);

        AbstractScreen<?> picker = VoipTestSupport.shownScreen(main.get(), EScreenList.SINGLE_COLOR_PICKER);
        ((ColorPickerView) picker.getLayout().findViewById(R.id.single_color_picker_screen_color_picker_view)).setCurrentColor(0xFF4CAF50);
        Toolbar toolbar = picker.getLayout().findViewById(R.id.screen_toolbar_left);
        assertTrue("the save item", toolbar.getMenu().findItem(R.id.mi_single_color_picker_save) != null);
        // Runs the save item's action as selecting it from the menu would.
        toolbar.getMenu().performIdentifierAction(R.id.mi_single_color_picker_save, 0);

        // The setting is compared as lowercase hex with no prefix: Integer.toHexString(0xFF4CAF50)
        // gives "ff4caf50".
        VoipTestSupport.waitFor("the new branding colour", () ->
                Integer.toHexString(0xFF4CAF50).equals(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandTint)));
    }

    @Test
    public void accountListSwitchDisablesAndEnablesTheAccount() {
        // Stored and registered before MainActivity starts, so the list shows it from its first
        // load.
        Account account = VoipTestSupport.registeredAccount(
                VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AccountListScreen accounts = SettingsTestSupport.open(main, EScreenList.ACCOUNT_LIST, null);

        RecyclerView list = accounts.getLayout().findViewById(R.id.account_list_accounts);
        VoipTestSupport.waitFor("the stored account listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        SwitchCompat enabled = ContactsTestSupport.row(list, 0).findViewById(R.id.account_list_item_switch);
        // The switch starts checked because the account is enabled.
        assertTrue(enabled.isChecked());

        // Switching off must both disable the account and end its registration.
        enabled.performClick();
        VoipTestSupport.waitFor("the account disabled and unregistered", () -> !account.isEnabled()
                && account.getState() == ERegistrationState.Unregistered);

        // A user's tap is queued behind what the app has posted: the row's switch learns of the
        // disabling first (else the tap finds the row still "on" and asks nothing).
        shadowOf(Looper.getMainLooper()).idle();
        // The row and its switch are looked up again rather than reused, then tapped to enable.
        ContactsTestSupport.row(list, 0).findViewById(R.id.account_list_item_switch).performClick();
        VoipTestSupport.waitFor("the account enabled and registered", () -> account.isEnabled()
                && account.getState() == ERegistrationState.Registered);
    }

    @Test
    public void smsTemplateTakesTheSyncServerAndTheAccountRegisters() {
        // The four feature settings are on before MainActivity starts, so the template list and
        // the page are built with them.
        VoipTestSupport.settings().set(ESetting.Sms, true);
        VoipTestSupport.settings().set(ESetting.FeatureRemoteSync, true);
        VoipTestSupport.settings().set(ESetting.FeatureSMSApi, true);
        VoipTestSupport.settings().set(ESetting.Allow3gCall, true);
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AccountDetailsScreen details = newAccountPage(main, SettingsTestSupport.open(main, EScreenList.ACCOUNT_LIST, null), "SMS");

        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Nickname).callChangeListener("My SMS"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.UserName).callChangeListener("4930555"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.Domain).callChangeListener("sms.example.com"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.RemoteSyncServer).callChangeListener("wss://sync.example.com/sms"));
        assertTrue(SettingsTestSupport.preference(details, EGuiElement.RemoteSyncPassword).callChangeListener("secret"));
        ShadowDialog.getLatestDialog().onBackPressed();

        // findAccount may give null until the account exists, so it is checked first and looked up
        // again for each condition.
        VoipTestSupport.waitFor("the SMS account enabled and registered", () -> SettingsTestSupport.findAccount("My SMS") != null
                && SettingsTestSupport.findAccount("My SMS").isEnabled()
                && SettingsTestSupport.findAccount("My SMS").getState() == ERegistrationState.Registered);
    }

    @Test
    public void onMobileDataWithoutVoipAllowedTheAccountIsRefused() throws InterruptedException {
        // The host's network is mobile data, and the user has not allowed VoIP over it.
        Account account = SettingsTestSupport.createAccount("Office line");
        // Allow3gCall is left off on a mobile-data host, so SIP registration reports
        // CellDataNotEnabled.
        VoipTestSupport.waitFor("the refusal", () -> account.getError(ERegistrationChannel.Sip) == ESipRegistrationError.CellDataNotEnabled);

        // The engine answers within a few of its steps: the account stays refused.
        Thread.sleep(1000);
        // Runs what the engine posted during the sleep before the state is read. A later retry
        // would show as a state other than RegistrationFailed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ERegistrationState.RegistrationFailed, account.getState());
    }

    @Test
    public void afterWifiGivesWayToMobileDataWithoutVoipAllowedTheAccountsAreRefused() {
        // Starts on Wi-Fi so both accounts can register before mobile data replaces it.
        hostOn(ConnectivityManager.TYPE_WIFI);
        VoipTestSupport.imBought();
        Account sip = SettingsTestSupport.createAccount("Office line");
        BriaGraph.INSTANCE.getAccounts().createAccount(VoipTestSupport.accountTemplate(EAccountType.Xmpp, "nora", "xmpp.example.com", true));
        VoipTestSupport.waitFor("both accounts registered", () -> sip.getState() == ERegistrationState.Registered
                && SettingsTestSupport.findAccount("nora@xmpp.example.com").getState() == ERegistrationState.Registered);

        // Without Allow3gCall both must be refused: SIP through its CellDataNotEnabled error, XMPP
        // only through its RegistrationFailed state.
        hostOn(ConnectivityManager.TYPE_MOBILE);
        VoipTestSupport.waitFor("both refused on mobile data", () -> sip.getError(ERegistrationChannel.Sip) == ESipRegistrationError.CellDataNotEnabled
                && SettingsTestSupport.findAccount("nora@xmpp.example.com").getState() == ERegistrationState.RegistrationFailed);
    }

    @Test
    public void theAccountPagesMobileDataRowTurnsTheAccountOffAndOnThere() {
        // The host's network is mobile data, over which the user allows VoIP.
        Account account = VoipTestSupport.registeredAccount(
                VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();

        // The first toggle turns the account off on mobile data and brings the refusal. The second
        // turns it back on, and it registers again.
        tapMobileDataRowAndGoBack(main, account);
        VoipTestSupport.waitFor("the refusal", () -> account.getError(ERegistrationChannel.Sip) == ESipRegistrationError.CellDataNotEnabled);

        tapMobileDataRowAndGoBack(main, account);
        VoipTestSupport.waitFor("the account registered again", () -> account.getState() == ERegistrationState.Registered);
    }

    /** On the account's page, opened from the account list, the mobile-data row is tapped and Back pressed. */
    private static void tapMobileDataRowAndGoBack(ActivityController<MainActivity> main, Account account) {
        // The account list is reopened each time because the previous call left the details page
        // with Back.
        SettingsTestSupport.open(main, EScreenList.ACCOUNT_LIST, null);
        AccountDetailsScreen details = SettingsTestSupport.accountDetails(main, account);
        SettingsTestSupport.preference(details, EGuiElement.Disable3gCallsAcc).performClick();
        main.get().onBackPressed();
        // Once Back has taken effect, the screen manager no longer holds a details screen.
        VoipTestSupport.waitFor("the account list again", () -> main.get().getNewScreenManager().getScreen(EScreenList.ACCOUNT_DETAILS) == null);
    }

    /** The host's network changes to one of this type, as the device announces it. */
    private static void hostOn(int type) {
        // Makes the shadowed active network a connected, available one of the given type with
        // subtype 0.
        shadowOf((ConnectivityManager) VoipTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast is what tells the app about the change; the shadow alone only
        // changes what a query returns.
        VoipTestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The new account's page of the app's own template with this name, chosen after the list's add button. */
    private static AccountDetailsScreen newAccountPage(ActivityController<MainActivity> main, AccountListScreen accounts, String template) {
        // The add button opens the template list, which must then be the shown screen.
        accounts.getLayout().findViewById(R.id.account_list_add_account).performClick();
        AccountTemplateListScreen templates = (AccountTemplateListScreen) VoipTestSupport.shownScreen(main.get(), EScreenList.ACCOUNT_TEMPLATES_LIST);
        RecyclerView list = templates.getLayout().findViewById(R.id.account_templates_list);
        int[] position = {-1};
        VoipTestSupport.waitFor("the " + template + " template listed", () -> {
            // Matches on templateName. The wait ends once the provider has loaded a template with
            // that name.
            for (int i = 0; i < templates.getPresenter().getDataProvider().getItemsCount(); i++)
                if (template.equals(templates.getPresenter().getDataProvider().getItemAt(i).templateName))
                    position[0] = i;
            return position[0] >= 0;
        });
        tap(list, position[0]);
        // The tap opens the details page of a new account built from the chosen template.
        return (AccountDetailsScreen) VoipTestSupport.shownScreen(main.get(), EScreenList.ACCOUNT_DETAILS);
    }

    /** A tap on the row: its content takes it. */
    private static void tap(RecyclerView list, int position) {
        ((ViewGroup) ContactsTestSupport.row(list, position).findViewById(R.id.recycler_item_container)).getChildAt(0).performClick();
    }
}
