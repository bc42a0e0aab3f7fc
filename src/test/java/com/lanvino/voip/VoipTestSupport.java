package com.lanvino.voip;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ConditionVariable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLiteDBHelper;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.NoncriticalComponentsInitializer;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.ControllersService;
import com.lanvino.voip.service.BriaVoipService;

import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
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

    /**
     * The host's part at install, for every test (robolectric.properties): Android grants the
     * manifest's install-time permissions, all it requests but the runtime ones that the user is
     * asked for (CHECK_LICENSE among them); Robolectric grants none.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class InstallTimePermissions extends ShadowContextImpl {
        private static final Set<String> RUNTIME = new HashSet<>(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS));

        @RealObject
        private Context context;

        @Implementation
        @Override
        protected int checkPermission(String permission, int pid, int uid) {
            return !RUNTIME.contains(permission) && requested(permission)
                    ? PackageManager.PERMISSION_GRANTED : super.checkPermission(permission, pid, uid);
        }

        private boolean requested(String permission) {
            try {
                String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                return requested != null && Arrays.asList(requested).contains(permission);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return false;
            }
        }
    }

    /**
     * The host's clock, for every test (robolectric.properties): a timed wait ends once its time
     * has passed, as on a device (Robolectric's clock stands still while a test waits), e.g. the
     * licence controller's wait for the store's first answer.
     */
    @Implements(ConditionVariable.class)
    public static class RealTimeConditionVariable {
        @RealObject
        private ConditionVariable real;

        @Implementation
        protected boolean block(long timeoutMs) {
            long end = System.currentTimeMillis() + timeoutMs;
            synchronized (real) {
                boolean open;
                while (!(open = ReflectionHelpers.<Boolean>getField(real, "mCondition")) && (timeoutMs == 0 || System.currentTimeMillis() < end)) {
                    try {
                        real.wait(timeoutMs == 0 ? 0 : Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return open;
                    }
                }
                return open;
            }
        }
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

    /**
     * BriaVoipService created, and the host's part: Android lists it as running in this process
     * (what the Bluetooth receiver checks).
     */
    public static void voipServiceRunning() {
        Robolectric.buildService(BriaVoipService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.pid = android.os.Process.myPid();
        running.service = new ComponentName(app(), BriaVoipService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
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

    /**
     * A test's frame: after the application's start, the wizard done (waitForControllers,
     * completeWizard); after the test, the graph taken down (tearDownGraph).
     */
    public static TestRule wizardDoneApp() {
        return new ExternalResource() {
            @Override
            protected void before() {
                waitForControllers();
                completeWizard();
            }

            @Override
            protected void after() {
                tearDownGraph();
            }
        };
    }

    /** The activity started as Android starts it, once its coordinator screen shows. */
    public static <A extends AbstractActivity> ActivityController<A> started(Class<A> activity) {
        ActivityController<A> controller = Robolectric.buildActivity(activity, new Intent()).setup();
        waitFor("the coordinator", () -> controller.get().getCoordinatorScreen() != null);
        return controller;
    }

    /** The activity's screen of the constant, once it shows with its layout. */
    public static AbstractScreen shownScreen(AbstractActivity activity, IScreenEnum which) {
        waitFor("the screen " + which, () -> activity.getNewScreenManager().getScreen(which) != null
                && activity.getNewScreenManager().getScreen(which).getLayout() != null);
        return activity.getNewScreenManager().getScreen(which);
    }

    /** The user's account as the account screens store it: a template of the type, enabled or not. */
    public static AccountTemplate accountTemplate(EAccountType type, String user, String domain, boolean enabled) {
        AccountTemplate template = new AccountTemplate("test-" + type.name());
        template.setAccountType(type);
        template.set(EAccountSetting.AccountName, user + "@" + domain);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, domain);
        template.set(EAccountSetting.Enabled, enabled);
        return template;
    }

    /**
     * Stores the account of the template; the account of its type, once registered (XMPP: connected).
     * The host's network is mobile data: the user allows VoIP over it, else no SIP account registers
     * (the settings' observers hear of it before the account is made).
     */
    public static Account registeredAccount(AccountTemplate template) {
        settings().set(ESetting.Allow3gCall, true);
        shadowOf(Looper.getMainLooper()).idle();
        BriaGraph.INSTANCE.getAccounts().createAccount(template);
        Account[] found = new Account[1];
        waitFor("the " + template.getAccountType() + " account to register", () -> {
            for (Account account : BriaGraph.INSTANCE.getAccounts().getAccounts())
                if (account.getType() == template.getAccountType() && account.getState() == ERegistrationState.Registered)
                    found[0] = account;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * IM and presence on, in a build with IM that the user bought (the test's part, as the store
     * stand-in answers unpaid). The settings' observers are told on the main thread: they have
     * heard of it when this returns, before any account is made (an XMPP account made before is
     * re-created, and its roster lost).
     */
    public static void imBought() {
        settings().set(ESetting.ImPresence, true);
        settings().set(ESetting.FeatureImps, true);
        settings().set(ESetting.FeatureAutoBuyImps, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The named field's value: of the class where the target is a class (a static field), else of
     * the object (a field its class declares). For the engine stand-in's and the app's inner state.
     */
    public static Object field(Object target, String name) throws ReflectiveOperationException {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target instanceof Class ? null : target);
    }

    /**
     * The voice mail server's message-waiting status, as the engine delivers it on the account's
     * MWI subscription: waiting or not, with the items' counts (none: only the flag). It waits for
     * the subscription and for the stand-in's own first status (no server behind it: nothing waiting).
     */
    public static void mwiReported(Account account, boolean waiting, com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem... items)
            throws ReflectiveOperationException {
        Object[] subscription = new Object[1];
        Class<?> engine = Class.forName("com.rendator.engine.EngineStandIn");
        waitFor("the voicemail subscription's first status", () -> {
            try {
                for (Object s : ((java.util.Map<?, ?>) field(engine, "mwiSubscriptions")).values())
                    subscription[0] = s;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return subscription[0] != null && "No".equals(account.getStr(EAccountSetting.MwiWaitingMsg));
        });
        com.rendator.sdk.pb.Message.Events events = new com.rendator.sdk.pb.Message.Events();
        events.phoneHandle = (Integer) field(subscription[0], "phone");
        events.mwi = new com.rendator.sdk.pb.nano.Mwi.MwiEvents();
        events.mwi.accountHandle = (Integer) field(subscription[0], "account");
        events.mwi.subscriptionHandle = (Integer) field(subscription[0], "handle");
        events.mwi.incomingMWIStatus = new com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent();
        events.mwi.incomingMWIStatus.hasMessages = waiting;
        events.mwi.incomingMWIStatus.items = items;
        com.rendator.sdk.EngineEvents.deliver(com.google.protobuf.nano.MessageNano.toByteArray(events));
    }

    /** The next activity the code under test started, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The view as drawn on the screen (the tests run with native graphics). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many colours the middle third of the image holds (one: a plain block, no word). */
    public static int colorsInTheMiddle(Bitmap bitmap) {
        Set<Integer> colors = new HashSet<>();
        for (int x = bitmap.getWidth() / 3; x < bitmap.getWidth() * 2 / 3; x++)
            for (int y = bitmap.getHeight() / 3; y < bitmap.getHeight() * 2 / 3; y++)
                colors.add(bitmap.getPixel(x, y));
        return colors.size();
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
        // The process ends with its threads: work its Rx schedulers still hold (e.g. the dialer's
        // debounced input of an activity the test left running) would otherwise run after the end
        // and make the Settings singleton anew for the ended application, which the next start then uses.
        Schedulers.shutdown();
        Schedulers.start();
        System.clearProperty(BIND_REAL_SERVICES);
        NoncriticalComponentsInitializer.INSTANCE.shutdown();
        if (BriaGraph.INSTANCE.isInitialized()) {
            BriaGraph.INSTANCE.getAppLifetimeReceivers().unregister();
        }
        ControllerAndSipStackInitializer.INSTANCE.destroy();
        BriaGraph.INSTANCE.shutdown();
        ComponentLifecycle.INSTANCE.clearAll();
        // The process ends with the test: a service a test left running is gone with it, and so are
        // the remote-sync connections kept for the process (made on the engine's ended phone).
        ControllersService.setInstance(null);
        RemoteSyncConnectionManager.INSTANCE.getCachedConnections().clear();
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
