/*
 * Drives several settings screens from a started main activity with the real graph, then asserts
 * on what each screen shows or stores. Most tests open a screen through the shared settings
 * helper, act on its views or presenter, and read the result from BriaGraph's settings or
 * controllers. A few tests change process-wide state first: developer mode, BroadWorks and
 * remote-debug flags, or a rebuilt graph. The after-test hook and a finally block turn those back
 * off. The help desk test draws the screen to a bitmap to measure text contrast, and the last test
 * runs with tablet resource qualifiers.
 */
package com.lanvino.voip.ui.main.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.colorpicker.ColorPickerScreen;
import com.lanvino.voip.ui.main.settings.developer.settings.DeveloperSettingsPresenter;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More settings jobs from MainActivity with the real graph: microphone gain, the branding colour,
 * an advanced setting, the web view and the developer screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class SettingsMoreScreensTest {

    /**
     * Application rule from the shared test support; every test in this class starts from the
     * state it prepares.
     */
    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    @After
    public void tearDown() {
        // The settings outlive one test in the same process: the BroadWorks feature is not left on.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureBroadWorks, false);
        BriaGraph.INSTANCE.getSettings().set(ESetting.BroadWorksEnabled, false);
        // The help desk status test turns remote debug on, and it is turned back off here with the
        // BroadWorks flags.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureRemoteDebug, false);
    }

    /**
     * The gain screen is opened directly, and its seek bar is moved before OK is pressed, so OK
     * stores the bar's position as converted by the screen.
     */
    @Test
    public void microphoneGainOkStoresTheChosenGain() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractScreen<?> gain = SettingsTestSupport.open(main, EScreenList.MICROPHONE_GAIN, null);

        ((SeekBar) gain.getLayout().findViewById(R.id.seekBar)).setProgress(3);
        gain.getLayout().findViewById(R.id.microphonegain_dialog_ok).performClick();

        // The assertion pins seek bar position 3 to a stored gain of 1.5f, within a tolerance of
        // 0.0001.
        assertEquals(1.5f, BriaGraph.INSTANCE.getSettings().getFloat(ESetting.MicrophoneGain), 0.0001f);
    }

    @Test
    public void pickedBrandingColourIsStored() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        ColorPickerScreen colors = SettingsTestSupport.open(main, EScreenList.COLOR_PICKER, null);
        // The value is read before the message arrives, so the test can show that the message
        // changed it rather than matching a value that was already stored.
        String before = BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandTint);

        // The single colour picker hands its result back like this.
        Bundle result = new Bundle();
        // The bundle names the setting to change by its enum constant name and carries the colour
        // as an int. The colour picker screen handles it as a message from the single colour
        // picker screen.
        result.putString("SingleColorPickerPresenter.Setting", ESetting.ColorBrandTint.name());
        result.putInt("SingleColorPickerPresenter.Color", 0xFF4CAF50);
        colors.onNewMessage(result, EScreenList.SINGLE_COLOR_PICKER);

        String after = BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandTint);
        // The stored value is the colour's hex string as Integer.toHexString gives it, so all
        // eight hex digits, alpha included, are expected.
        assertNotEquals(before, after);
        assertEquals(Integer.toHexString(0xFF4CAF50), after);
    }

    @Test
    public void webViewLoadsTheGivenPage() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        Bundle args = new Bundle();
        args.putString(AbstractWebViewScreen.LINK_TO_OPEN, "https://help.example.com/");
        args.putString(AbstractWebViewScreen.TITLE, "Help");
        // The web view's parent is set on the shared enum constant before the screen is opened
        // with the link and title arguments.
        EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
        AbstractScreen<?> web = SettingsTestSupport.open(main, EScreenList.WEBVIEW, args);

        WebView view = web.getLayout().findViewById(R.id.webview_screen_main_webview);
        // shadowOf(WebView).getLastLoadedUrl gives the last URL passed to loadUrl, so this shows
        // the screen loaded the link from its arguments.
        assertEquals("https://help.example.com/", shadowOf(view).getLastLoadedUrl());
        assertEquals("Help", web.getTitle());
    }

    @Test
    public void developerScreensOpen() {
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractScreen<?> developer = SettingsTestSupport.open(main, EScreenList.DEVELOPER_SCREEN, null);
        // Each screen counts as opened when a view from its own layout can be found; the three
        // screens are opened one after another on the same activity.
        assertNotNull(developer.getLayout().findViewById(R.id.developer_screen_btn_click_me));

        AbstractScreen<?> devSettings = SettingsTestSupport.open(main, EScreenList.DEVELOPER_SETTINGS, null);
        assertNotNull(devSettings.getLayout().findViewById(R.id.developer_settings_list));

        AbstractScreen<?> viewer = SettingsTestSupport.open(main, EScreenList.DEV_SETTINGS_VIEWER, null);
        assertNotNull(viewer.getLayout().findViewById(R.id.settings_viewer_list));
    }

    @Test
    public void developerSettingsOpenFromTheDialerCodeAndKeepAToggledSetting() {
        // Developer mode stays allowed for the whole test, so the dialer code below leads to
        // developer settings; the finally block turns it back off.
        ClientConfig.get().allowDevMode(true); // what About's three taps and three long presses on the logo do
        try {
            ActivityController<MainActivity> main = SettingsTestSupport.startMain();
            View dialer = SettingsTestSupport.waitForScreen(main, EScreenList.DIALER).getLayout();
            // The six keys are pressed in this order on the dialer's layout, and the test then
            // waits for the developer settings screen to appear.
            for (int key : new int[]{R.id.dialer_button_1, R.id.dialer_button_asterisk, R.id.dialer_button_5,
                    R.id.dialer_button_asterisk, R.id.dialer_button_3, R.id.dialer_button_hash}) {
                dialer.findViewById(key).performClick();
            }
            AbstractScreen<?> devSettings = SettingsTestSupport.waitForScreen(main, EScreenList.DEVELOPER_SETTINGS);
            DeveloperSettingsPresenter settings = (DeveloperSettingsPresenter) devSettings.getPresenter();
            RecyclerView list = devSettings.getLayout().findViewById(R.id.developer_settings_list);
            // The presenter fills its items after the screen opens, so the test waits for at least
            // one item before scanning them.
            VoipTestSupport.waitFor("the settings listed", () -> settings.getItemsCount() > 0);
            int row = 0;
            // Linear scan for the row whose setting is Allow3gCall; the setting must be among the
            // listed items, because the loop has no other stop.
            while (settings.getItemAt(row).getSettingType() != ESetting.Allow3gCall) {
                row++;
            }
            boolean before = SettingsTestSupport.bool(ESetting.Allow3gCall);
            list.scrollToPosition(row);
            // shown is an unchanging copy of row, because the lambda below can capture only
            // effectively final locals, and the loop above changes row.
            int shown = row;
            // A RecyclerView creates view holders only for rows it has laid out, so the list is
            // scrolled to the row and the test waits for its holder before clicking the checkbox.
            VoipTestSupport.waitFor("the row of Allow3gCall", () -> list.findViewHolderForAdapterPosition(shown) != null);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.developer_setting_item_checkbox).performClick();

            // The toggle is checked against the value read before the click, so the test passes
            // whichever way Allow3gCall started.
            VoipTestSupport.waitFor("Allow3gCall toggled", () -> SettingsTestSupport.bool(ESetting.Allow3gCall) != before);

            // The page's toolbar names it, and its Back leads out of it to the developer options in Settings.
            Toolbar toolbar = devSettings.getLayout().findViewById(R.id.screen_toolbar_left);
            assertTrue(String.valueOf(toolbar.getTitle()).startsWith("Developer Settings"));
            // The navigation button is not looked up by id: each toolbar child is checked, and the
            // ImageButton whose drawable is the toolbar's navigation icon is clicked.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            // Back should lead one level up. The developer screen shows again and developer
            // settings no longer shows, so both screens were not closed together.
            VoipTestSupport.waitFor("Settings' developer options", () -> SettingsTestSupport.coordinator(main).getVisibleScreens().contains(EScreenList.DEVELOPER_SCREEN)
                    && !SettingsTestSupport.coordinator(main).getVisibleScreens().contains(EScreenList.DEVELOPER_SETTINGS));
        } finally {
            // Runs even when an assertion above fails, so later tests in the same process do not
            // start with developer mode allowed.
            ClientConfig.get().allowDevMode(false);
        }
    }

    @Test
    public void broadWorksCollaborationHelpDeskAndAnnouncementsOpen() {
        // The settings list offers BroadWorks only when the feature is on, for a stored account.
        // The BroadWorks module reads the feature when the graph is made, as at a start with
        // that branding: the app is restarted with the feature stored.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureBroadWorks, true);
        BriaGraph.INSTANCE.getSettings().set(ESetting.BroadWorksEnabled, true);
        // The graph is taken down and rebuilt with the flags already stored. Controllers and the
        // SIP stack are then initialized on the new graph, and the test waits for them before
        // creating an account.
        VoipTestSupport.tearDownGraph();
        BriaGraph.INSTANCE.initialize(VoipTestSupport.app());
        ControllerAndSipStackInitializer.INSTANCE.initialize(VoipTestSupport.app());
        VoipTestSupport.waitForControllers();
        // The BroadWorks account setting holds the nickname of an account created for this test.
        BriaGraph.INSTANCE.getSettings().set(ESetting.BroadWorksAccountId, SettingsTestSupport.createAccount("Work").getNickname());
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractPreferenceScreen<?> bw = SettingsTestSupport.open(main, EScreenList.BROADWORKS, null);
        // The BroadWorks screen counts as opened when its title matches the string resource and
        // its account preference exists.
        assertEquals(main.get().getString(R.string.tBroadWorks), bw.getTitle());
        assertNotNull(SettingsTestSupport.preference(bw, EGuiElement.BroadworksAccount));

        AbstractScreen<?> collab = SettingsTestSupport.open(main, EScreenList.COLLAB_SETTINGS, null);
        assertNotNull(collab.getLayout().findViewById(R.id.collab_settings_main_container));

        AbstractScreen<?> helpDesk = SettingsTestSupport.open(main, EScreenList.HELP_DESK, null);
        assertNotNull(helpDesk.getLayout().findViewById(R.id.more_hda_screen_connection_button));

        Bundle args = new Bundle();
        args.putString(AbstractWebViewScreen.LINK_TO_OPEN, "https://news.example.com/");
        AbstractScreen<?> ssm = SettingsTestSupport.open(main, EScreenList.SSM_WEBVIEW, args);
        assertEquals(main.get().getString(R.string.tAnnouncements), ssm.getTitle());
        // Showing the announcement marks it read.
        assertEquals(true, BriaGraph.INSTANCE.getSsmController().isAnnouncementRead());
    }

    /**
     * Native graphics mode makes Robolectric render real pixels, which the contrast check samples
     * from the drawn bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpDeskStatusReadsOnThePage() {
        // The feature is turned on before main starts; the after-test hook turns it off again.
        BriaGraph.INSTANCE.getSettings().set(ESetting.FeatureRemoteDebug, true);
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        AbstractScreen<?> helpDesk = SettingsTestSupport.open(main, EScreenList.HELP_DESK, null);
        // The console joins: the controller reports it as its join command does.
        String connected = main.get().getString(R.string.tRemoteDebugIsConnected);
        // statusChanged is called directly with the connected status, so no real console is
        // needed. The test then waits for the page text instead of reading it at once.
        BriaGraph.INSTANCE.getRemoteDebugController().statusChanged(
                new RemoteDebugStatusMessage(main.get(), connected, true), EHdaConnectionStatus.CONNECTED_TO_CONSOLE);
        TextView status = helpDesk.getLayout().findViewById(R.id.more_hda_screen_status_text);
        VoipTestSupport.waitFor("the status shown", () -> connected.equals(String.valueOf(status.getText())));

        // The page behind the text as the screen draws it: the status line's left end, beside the centred words.
        Bitmap screen = VoipTestSupport.drawn(status.getRootView());
        int[] at = new int[2];
        status.getLocationInWindow(at);
        // The sample point is one pixel right of the status view's left edge, at half its height.
        // The comment above takes this point to be page background beside the centred words.
        int page = screen.getPixel(at[0] + 1, at[1] + status.getHeight() / 2);
        // calculateContrast gives the contrast ratio of the text colour on that background pixel.
        // The assertion requires at least 4.5:1 and reports the measured ratio when it fails.
        double contrast = ColorUtils.calculateContrast(status.getCurrentTextColor(), page);
        assertTrue("the status reads at " + contrast + ":1", contrast >= 4.5);
    }

    /**
     * These qualifiers select resources for a screen at least 720dp wide in landscape, so main
     * builds its tablet layout.
     */
    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletWithoutAccountsOpensOnSettingsUnderItsTitle() {
        // With no account the tablet's main screen opens on Settings beside the account list.
        ActivityController<MainActivity> main = SettingsTestSupport.startMain();
        // The test waits for Settings to become visible by itself, with no navigation, because no
        // account exists.
        AbstractScreen<?> settings = SettingsTestSupport.waitForScreen(main, EScreenList.SETTINGS);
        assertEquals(main.get().getString(R.string.tSettings), String.valueOf(settings.getToolbar().getTitle()));
    }
}
