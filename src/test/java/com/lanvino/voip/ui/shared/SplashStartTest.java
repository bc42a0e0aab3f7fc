package com.lanvino.voip.ui.shared;

import android.content.Intent;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: SplashActivity starts the voip service, waits for the start-up steps and opens
 * the main activity, which on a first run hands over to the wizard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class SplashStartTest {

    @Before
    public void setUp() {
        VoipTestSupport.hostBindsRealServices();
    }

    @After
    public void tearDown() {
        VoipTestSupport.tearDownGraph();
    }

    @Test
    public void splashStartsTheServiceAndOnFirstRunEndsInTheWizard() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent service = shadowOf(VoipTestSupport.app()).getNextStartedService();
        assertNotNull("the splash starts the voip service", service);
        assertEquals(BriaVoipService.class.getName(), service.getComponent().getClassName());

        final Intent[] next = new Intent[1];
        VoipTestSupport.waitFor("the splash to open the next activity", () -> {
            if (next[0] == null)
                next[0] = VoipTestSupport.nextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main activity sends a first run on to the wizard.
        Robolectric.buildActivity(MainActivity.class, next[0]).create();
        Intent redirected = VoipTestSupport.nextStartedActivity();
        assertNotNull(redirected);
        assertEquals(WizardActivity.class.getName(), redirected.getComponent().getClassName());

        // The start ran the market licence check (CHECK_LICENSE is granted at install): the
        // refusing store's answer counts one failure, within the app's threshold.
        VoipTestSupport.waitFor("the licence check's answer",
                () -> VoipTestSupport.settings().getInt(ESetting.MarketLicenseFailures) == 1);
        assertTrue(BriaGraph.INSTANCE.getLicenseController().isLicensed());
    }
}
