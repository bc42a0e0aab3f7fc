/*
 * Runs the first-run wizard page by page under Robolectric. Each test marks every step done
 * through completeWizard, undoes the settings for one page, starts WizardActivity and checks which
 * page shows. It then clicks that page's buttons by view id, idling the main looper after each
 * click, and asserts on the stored settings, on permission requests, and on the next started
 * activity or the activity finishing. setUp waits for the controllers before any settings are
 * written, and tearDown resets the graph after each test.
 */
package com.lanvino.voip.ui.wizard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.screens.WizardCoordinatorScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run wizard as the user meets it: WizardActivity started by intent shows the pages
 * WizardManager lists, each page's buttons store what the user chose and move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class WizardFlowTest {

    @Before
    public void setUp() {
        VoipTestSupport.waitForControllers();
    }

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    private static WizardActivity startWizard() {
        // setup() takes the activity through create, start and resume, so the first page is
        // already on screen when the test reads it.
        ActivityController<WizardActivity> controller = Robolectric.buildActivity(WizardActivity.class,
                new Intent(VoipTestSupport.app(), WizardActivity.class)).setup();
        return controller.get();
    }

    private static String title(WizardActivity activity) {
        return VoipTestSupport.text(activity.getWindow().getDecorView(), R.id.wizard_title);
    }

    private static void click(WizardActivity activity, int id) {
        // Fails the test if the view isn't on the current page; idling the main looper lets the
        // work the click posts run before the test asserts anything.
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Only the given step is left to do. */
    private static void leaveOnly(ESetting stepDone) {
        // For example, leaveOnly(ESetting.EulaAccepted) marks every step done, then sets
        // EulaAccepted false, so the EULA page is the one the wizard shows.
        VoipTestSupport.completeWizard();
        VoipTestSupport.settings().set(stepDone, false);
    }

    @Test
    public void eulaAcceptIsStoredAndTheWizardMovesOn() {
        leaveOnly(ESetting.EulaAccepted);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tLicenseAgreement), title(wizard));

        // On the EULA page the right button accepts; the main activity started next must carry
        // AVOID_WIZARD set to true.
        click(wizard, R.id.wizard_button_right);

        assertTrue(VoipTestSupport.settings().getBool(ESetting.EulaAccepted));
        // The EULA was the last step: the main activity comes next.
        Intent next = VoipTestSupport.nextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("AVOID_WIZARD", false));
    }

    @Test
    public void eulaDeclineEndsTheApplication() {
        leaveOnly(ESetting.EulaAccepted);
        WizardActivity wizard = startWizard();

        // The left button declines: EulaAccepted stays false and the wizard activity finishes.
        click(wizard, R.id.wizard_button_left);

        assertFalse(VoipTestSupport.settings().getBool(ESetting.EulaAccepted));
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void microphonePermissionIsAskedAndGrantedThenTheWizardMovesOn() {
        VoipTestSupport.completeWizard();
        // Clearing MicrophonePermissionNeverShow and denying RECORD_AUDIO makes the microphone
        // page show; its right button then requests the permission.
        VoipTestSupport.settings().set(ESetting.MicrophonePermissionNeverShow, false);
        shadowOf(VoipTestSupport.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tMicrophonePermission), title(wizard));

        click(wizard, R.id.wizard_button_right);

        String[] asked = shadowOf(wizard).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        // Robolectric doesn't answer permission requests, so the permission is granted first and
        // the result is then delivered by hand, with request code 113 and a granted result.
        shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        wizard.onRequestPermissionsResult(113, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = VoipTestSupport.nextStartedActivity();
        assertNotNull("the last page was done", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneStatePermissionShownAndGrantedMovesOn() {
        VoipTestSupport.completeWizard();
        // Only READ_PHONE_STATE is denied, so the phone permission page shows; its result is
        // delivered with request code 0.
        shadowOf(VoipTestSupport.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tPhonePermission), title(wizard));

        click(wizard, R.id.wizard_button_right);
        String[] asked = shadowOf(wizard).getLastRequestedPermission().requestedPermissions;
        shadowOf(VoipTestSupport.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The onboarding device registration asks play services, which read the manifest's version.
        wizard.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(MainActivity.class.getName(), VoipTestSupport.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dozeModeSkippedWithDontAskAgainIsNotShownAgain() {
        leaveOnly(ESetting.DozeModeNeverShow);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tBatteryOptimizations), title(wizard));

        // Ticking "don't ask again" greys out the button that opens the system settings.
        click(wizard, R.id.wizard_dont_ask_again);
        assertTrue(((CheckBox) wizard.findViewById(R.id.wizard_dont_ask_again)).isChecked());
        assertFalse(wizard.findViewById(R.id.wizard_button_right).isEnabled());
        click(wizard, R.id.wizard_button_left);

        assertTrue(VoipTestSupport.settings().getBool(ESetting.DozeModeNeverShow));
    }

    @Test
    public void callHeadSkipTurnsCallHeadsOff() {
        leaveOnly(ESetting.CallHeadNeverShow);
        // UseCallHeads is switched on first, so the assertion can show that skipping with don't
        // ask again turned it off.
        VoipTestSupport.settings().set(ESetting.UseCallHeads, true);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tCallHeadsTitle), title(wizard));

        click(wizard, R.id.wizard_dont_ask_again);
        click(wizard, R.id.wizard_button_left);

        assertFalse(VoipTestSupport.settings().getBool(ESetting.UseCallHeads));
        assertTrue(VoipTestSupport.settings().getBool(ESetting.CallHeadNeverShow));
    }

    @Test
    public void dataCollectionAcceptIsStored() {
        VoipTestSupport.completeWizard();
        // With business intel on, provisioning off and DataCollectionScreenComplete cleared, the
        // data collection page shows; accepting it must store both ShareAnonymousUsageData and the
        // page's completion.
        VoipTestSupport.settings().set(ESetting.FeatureBusinessIntel, true);
        VoipTestSupport.settings().set(ESetting.FeatureProvisioning, false);
        VoipTestSupport.settings().set(ESetting.DataCollectionScreenComplete, false);
        WizardActivity wizard = startWizard();
        assertEquals(wizard.getString(R.string.tDataCollectionTittle), title(wizard));

        click(wizard, R.id.wizard_button_right);

        assertTrue(VoipTestSupport.settings().getBool(ESetting.ShareAnonymousUsageData));
        assertTrue(VoipTestSupport.settings().getBool(ESetting.DataCollectionScreenComplete));
    }

    @Test
    public void whatsNewSkipAllStoresTheSeenRevision() {
        VoipTestSupport.completeWizard();
        // With the feature on and an empty stored revision, the what's new page shows; after the
        // next click the stored revision must no longer be empty.
        VoipTestSupport.settings().set(ESetting.WhatsNewFeature, "true");
        VoipTestSupport.settings().set(ESetting.WhatsNewRevision, "");
        WizardActivity wizard = startWizard();
        assertNotNull("the what's new page shows", wizard.findViewById(R.id.whats_new_pager));

        click(wizard, R.id.whats_new_next);

        assertFalse(VoipTestSupport.settings().getStr(ESetting.WhatsNewRevision).isEmpty());
    }

    @Test
    public void subscriptionScreenWithBillingStandInLeavesTheAppUnlicensed() {
        leaveOnly(ESetting.EulaAccepted);
        // With subscription licensing on, the subscription page is asked for by name through the
        // coordinator's flow, and its monthly button is clicked once the looper has run.
        VoipTestSupport.settings().set(ESetting.FeatureSubscriptionLicensing, true);
        WizardActivity wizard = startWizard();
        WizardCoordinatorScreen coordinator = (WizardCoordinatorScreen) wizard.getCoordinatorScreen();

        coordinator.flow().goTo(EWizardScreenList.SUBSCRIPTION);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(wizard, R.id.subscription_button_monthly);

        // The billing stand-in answers unpaid: no licence, the wizard stays open.
        assertFalse(BriaGraph.INSTANCE.getLicenseController().isLicensed());
        assertFalse(wizard.isFinishing());
    }
}
