package com.lanvino.voip;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.modules.framework.ComponentLifecycle;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the start-path tests: the application is the real BriaApplication (see each
 * test's @Config), the graph is the real BriaGraph.
 */
public final class VoipTestSupport {

    private VoipTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ISettings<ESetting> settings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /** Polls the condition for up to 20 s, running the main looper in between. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted while waiting for " + what);
            }
        }
    }

    /** Waits until the application's start-up has brought the controllers and the SIP stack up. */
    public static void waitForControllers() {
        waitFor("controllers and SIP stack", ControllerAndSipStackInitializer.INSTANCE::isInitialized);
    }

    /** Grants the runtime permissions the wizard asks for, so those steps are left out. */
    public static void grantWizardPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Marks every first-run step done: what ActivityResolver reads to send the user to the
     * wizard is then satisfied.
     */
    public static void completeWizard() {
        grantWizardPermissions();
        settings().set(ESetting.EulaAccepted, true);
        settings().set(ESetting.DozeModeNeverShow, true);
        settings().set(ESetting.CallHeadNeverShow, true);
        settings().set(ESetting.MicrophonePermissionNeverShow, true);
        settings().set(ESetting.LocationServiceNeverShow, true);
        settings().set(ESetting.DataCollectionScreenComplete, true);
    }

    /** The next activity the code under test started, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }

    /**
     * Takes down what the application's start-up brought up, the way BriaApplication's own
     * tear-down does, so the next test starts from an empty graph.
     */
    public static void tearDownGraph() {
        NoncriticalComponentsInitializer.INSTANCE.shutdown();
        if (BriaGraph.INSTANCE.isInitialized()) {
            BriaGraph.INSTANCE.getAppLifetimeReceivers().unregister();
        }
        ControllerAndSipStackInitializer.INSTANCE.destroy();
        BriaGraph.INSTANCE.shutdown();
        ComponentLifecycle.INSTANCE.clearAll();
    }
}
