package com.lanvino.voip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanvino.common.BriaApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start: does the host's part, as Android would, and no more. Robolectric has created the manifest's
 * Application; this launches the manifest's launcher activity, then each activity and service that the app
 * starts, until the app settles, and writes what the screen shows to target/start/ (screen.png and
 * texts.txt). Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BriaApplication.class, shadows = StartApp.HostServices.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.bindRealServices", "true");
        // What a home screen starts: the manifest's MAIN/LAUNCHER activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = startActivity(launch);
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            settle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // HostServices has created it (once per component) and runs its start command.
                System.out.println("start: service " + service.getComponent());
                quietSince = System.currentTimeMillis();
                continue;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = startActivity(next);
                quietSince = System.currentTimeMillis();
            }
        }
        write(current);
    }

    /** Lets the main looper and the app's own threads run a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        System.out.println("start: activity " + intent.getComponent().getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The host's part of startService, as Android does it: the first start of a component creates
     * its one instance, every start delivers onStartCommand to it (posted, like the system's call),
     * and a later bindService of the component gets that instance's ComponentName and onBind
     * binder. Services only bound, never started, are created by Robolectric's real binding.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class HostServices extends VoipTestSupport.InstallTimePermissions {
        private static final Map<ComponentName, ServiceController<? extends Service>> RUNNING = new HashMap<>();
        private static int startId;

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            host(intent);
            return name;
        }

        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent intent) {
            ComponentName name = super.startForegroundService(intent);
            host(intent);
            return name;
        }

        @SuppressWarnings("unchecked")
        private static void host(Intent intent) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                return;
            }
            ServiceController<? extends Service> service = RUNNING.get(component);
            if (service == null) {
                try {
                    service = Robolectric.buildService(
                            (Class<? extends Service>) Class.forName(component.getClassName()), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                RUNNING.put(component, service);
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component),
                        component, service.get().onBind(intent));
            }
            ServiceController<? extends Service> started = service;
            new Handler(Looper.getMainLooper()).post(() -> started.withIntent(intent).startCommand(0, ++startId));
        }
    }

    /** The screen as a PNG (Robolectric's native graphics) and its visible texts. */
    private static void write(Activity activity) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            texts.println("activity: " + activity.getClass().getName());
            collectTexts(root, texts);
        }
        System.out.println("start: " + activity.getClass().getName() + " shown; see target/start/screen.png and texts.txt");
    }

    private static void collectTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
