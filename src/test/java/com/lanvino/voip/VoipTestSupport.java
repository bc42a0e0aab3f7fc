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
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLiteDBHelper;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.util.ControllersService;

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

    /**
     * The host's part of bindService: Android creates the bound service and hands its ComponentName
     * and onBind binder to the connection; Robolectric does that only with this switch on (else it
     * calls onServiceConnected(null, null)). tearDownGraph turns it off again.
     */
    public static void hostBindsRealServices() {
        System.setProperty(BIND_REAL_SERVICES, "true");
    }

    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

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
        System.clearProperty(BIND_REAL_SERVICES);
        NoncriticalComponentsInitializer.INSTANCE.shutdown();
        if (BriaGraph.INSTANCE.isInitialized()) {
            BriaGraph.INSTANCE.getAppLifetimeReceivers().unregister();
        }
        ControllerAndSipStackInitializer.INSTANCE.destroy();
        BriaGraph.INSTANCE.shutdown();
        ComponentLifecycle.INSTANCE.clearAll();
        // The process ends with the test: a service a test left running is gone with it.
        ControllersService.setInstance(null);
        endProcessSettings();
    }

    /**
     * The host's part at the end of a test: Android ends the process, and with it the Settings
     * singleton and its database helper, which hold the ended test's application and stored
     * values; the next test's application then starts from its own (fresh) settings database, as a
     * new process would.
     */
    public static void endProcessSettings() {
        try {
            java.lang.reflect.Field settings = Settings.class.getDeclaredField("Instance");
            settings.setAccessible(true);
            if (settings.get(null) != null) {
                // Its write thread flushes to the old database and stops, as at process end.
                ((Settings) settings.get(null)).destroy();
            }
            for (Class<?> singleton : new Class<?>[]{Settings.class, SettingsStorageSQLiteDBHelper.class}) {
                java.lang.reflect.Field instance = singleton.getDeclaredField("Instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
