/*
 * Shows a splash screen while the app's background service starts and initializes, then moves on
 * to the next activity. Builds for which Utils.Build.isGoodDynamicsBuild is true first show the GD
 * authorization fragment and wait for onAuthorized. Other builds run the same startup path
 * straight from onCreate. The path is afterGDIsAuthorized, which subscribes to initialization
 * progress and then starts and binds the service; once five combined steps are reported,
 * finishSplash launches the target activity and finishes. mUnbind, set in finishSplash, decides
 * whether onDestroy unbinds from the service or stops it.
 */
package com.lanvino.voip.ui.shared;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.push_old.PushMessageHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.android.EntryPointTracker;
import com.lanvino.common.modules.android.IncomingCallWakeLock;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.startup.MainActivityDependencies;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.kotlin.ListUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SplashActivity extends Activity implements ServiceConnection, IGoodStateListenerWrapper {

    private static final String TAG = "SplashActivity";

    /**
     * These values are matched against the integer resource splash_app_name_positions in
     * updateSplashTitle; any other value leaves both name containers untouched.
     */
    private static final int SPLASH_NAME_POSITION_NONE = 0;
    private static final int SPLASH_NAME_POSITION_TOP = 1;
    private static final int SPLASH_NAME_POSITION_BOTTOM = 2;

    /**
     * The activity to launch when startup completes. It is set only from an ORIGINAL_INTENT extra
     * that resolves to this app's own package; null makes finishSplash choose between
     * LoginActivity, WizardActivity and MainActivity.
     */
    private Intent mNextIntent;
    /**
     * Created in startAllServices and used to start, bind and later stop the service; it stays
     * null if onCreate returned before startup began.
     */
    private Intent mServiceIntent;
    /**
     * Set to true in finishSplash. When true, onDestroy unbinds from the service; otherwise it
     * stops the service.
     */
    private boolean mUnbind;
    private boolean mTransientState;

    /**
     * The progress subscription from subscribeInitSteps, disposed in onDestroy.
     */
    private Disposable mProgressDisposable;
    private TextView mProgressDisplayText;
    private ProgressBar mProgressBar;
    /**
     * Makes onAuthorized run the startup path once. showGoodUi resets it to false so the next
     * authorization is handled.
     */
    private boolean mGoodAlreadyAuthorized;

    /**
     * Both build types converge here: from onAuthorized in GD builds and from onCreate otherwise.
     * The progress subscription is set up before the service is started and bound.
     */
    private void afterGDIsAuthorized() {
        subscribeInitSteps();
        Log.d(TAG, "GD: SplashActivity.onAuthorized() is called at the end");
        startAllServices();
    }

    /**
     * Copies the pending next intent into the service intent as ORIGINAL_INTENT, but only when its
     * action is ACTION_VIEW. The parameter is only null-checked. This writes to mServiceIntent, so
     * it must run after startAllServices has created it.
     */
    private void attachOnboardingExtra(Intent intent) {
        if (intent == null) {
            CrashInDebug.with(TAG, "The Intent that started this Activity should not be null at this point.");
            return;
        }

        // Non-null only when mNextIntent exists and its action is ACTION_VIEW; any other action is
        // just logged.
        String originalAction = mNextIntent != null && Intent.ACTION_VIEW.equals(mNextIntent.getAction())
                ? mNextIntent.getAction()
                : null;

        if (originalAction != null) {
            mServiceIntent.putExtra("ORIGINAL_INTENT", mNextIntent);
        } else {
            LogUtils.debug(this, "attachOnboardingExtra(): Not attaching onboarding extra because the action is wrong: "
                            + (mNextIntent == null ? "null" : mNextIntent.getAction())
            );
        }
    }

    /**
     * Skips null or already disposed subscriptions, so calling it more than once is harmless.
     */
    private void dispose(@Nullable final Disposable disposable) {
        if (disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
    }

    /**
     * Called on the main thread from the progress subscriber whenever the combined step count is
     * at least 5.
     */
    private void finishSplash() {
        Log.d(TAG, "Finishing splash: Connected!");

        // This is set before the permission check. Even while the CALL_PHONE request is pending,
        // onDestroy will unbind rather than stop the service.
        mUnbind = true;

        // The "null" fallback never equals ACTION_CALL, so a missing next intent skips the
        // permission check.
        String action = mNextIntent == null ? "null" : mNextIntent.getAction();
        if (Objects.equals(action, Intent.ACTION_CALL)) {
            Log.i(TAG, "Finishing splash - action: ACTION_CALL ");
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG,  "Finishing splash - Don't have permission for ACTION_CALL");
                // Request code 106 is handled in onRequestPermissionsResult, which starts
                // mNextIntent and finishes. Returning here keeps the splash open until the user
                // answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 106);
                return;
            }
        }

        Log.d(TAG, "Finishing splash: Going to next activity...");

        // With no explicit target, a LoginActivity that is still alive wins, then a live
        // WizardActivity; otherwise MainActivity is started.
        if (mNextIntent == null) {
            List<Activity> activities = BriaGraph.INSTANCE.getLivingActivitiesTracker().getLivingActivities();
            if (ListUtils.firstOrNull(activities, activity -> activity instanceof LoginActivity) != null) {
                Log.d(TAG, "Starting activity: " + LoginActivity.class);
                startActivity(new Intent(this, LoginActivity.class));
            }
            else if (ListUtils.firstOrNull(activities, activity -> activity instanceof WizardActivity) != null){
                Log.d(TAG, "Starting activity: " + WizardActivity.class);
                startActivity(new Intent(this, WizardActivity.class));
            }
            else {
                Log.d(TAG, "Starting activity: " + MainActivity.class);
                Intent intent = new Intent(this, MainActivity.class);
                // isXmppPush was set in onCreate for an xmppIm push. It is cleared after being
                // applied, so the action is added only once.
                if (isXmppPush) {
                    intent.setAction("NOTIFICATION_UNREAD_IM");
                    isXmppPush = false;
                }
                startActivity(intent);
            }
        } else {
            Log.d(TAG, "Starting activity: " + mNextIntent);
            startActivity(mNextIntent);
        }
        // Every branch that reaches this point has started an activity, and the splash then
        // removes itself.
        finish();
    }

    /**
     * Applies only to non-GD builds with FeatureRecolorNavigationBar enabled, and uses the
     * darkened brand color that recolorStatusBar also uses for the status bar.
     */
    private void recolorNavigationBar() {
        if (!Utils.Build.isGoodDynamicsBuild(this)) {
            Settings settings = Settings.get(getApplicationContext());
            if (settings.getBool(ESetting.FeatureRecolorNavigationBar)) {
                @ColorInt
                int navigationColor = ContextCompat.getColor(this, R.color.DefColorBrandDefault);
                navigationColor = Coloring.darkenColor(navigationColor);
                getWindow().setNavigationBarColor(navigationColor);
            }
        }
    }

    /**
     * The animated setProgress(int, boolean) overload exists from API N, so older devices fall
     * back to the plain setter.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void setProgressCompat(int percentage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(percentage, true);
        } else {
            mProgressBar.setProgress(percentage);
        }
    }

    /**
     * Brands the GD UI with the app logo and clears the authorized flag before handing control to
     * the GD fragment, which reports back through this listener's onAuthorized.
     */
    private void showGoodUi() {
        MdmUtils.applyGoodBranding(this, AndroidUtils.getDrawable(this, R.drawable.brand_logo));
        mGoodAlreadyAuthorized = false;

        GoodLibraryWrapper.startGdFragment(this);
    }

    /**
     * The service class comes from ModuleClassFinder, and the extra records this activity as the
     * start source.
     */
    private void startAllServices() {
        Log.d(TAG, "startBriaService: Starting");
        mServiceIntent = new Intent(this, ModuleClassFinder.instance.getServiceClass());
        mServiceIntent.putExtra("EXTRA_INTENT_SOURCE", "Intent source is: " + TAG);

        Intent intent = getIntent();
        // A forwarded target is accepted only if it resolves to an activity in this package.
        // Otherwise mNextIntent stays null and finishSplash picks the destination.
        Intent next = intent.getParcelableExtra("ORIGINAL_INTENT");

        if (next != null && resolvesToOwnPackage(next)) {
            // Copied into a new Intent, so the extra read from the launching intent is not
            // modified.
            mNextIntent = new Intent(next);
            attachOnboardingExtra(getIntent());
            // mTransientState is true only when the launching intent's action is
            // ACTION_PREVIOUS_NOT_READY.
            mTransientState = "ACTION_PREVIOUS_NOT_READY".equals(getIntent().getAction());
        }

        IncomingCallWakeLock.INSTANCE.releaseWakeLock();
        // The service is both started and bound with BIND_AUTO_CREATE, so it is not tied only to
        // this binding. onDestroy either unbinds or stops it, and the bind result is only logged.
        AndroidUtils.startServiceCompat(this, mServiceIntent, TAG);
        boolean r = bindService(mServiceIntent, this, BIND_AUTO_CREATE);
        Log.d(TAG, "startBriaService: BINDING RESULT = " + r);
    }

    /**
     * resolveActivity returns null when no activity matches, and that counts as not ours.
     */
    private boolean resolvesToOwnPackage(@NonNull Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    /**
     * combineLatest emits only after both step streams have emitted once, then emits the sum each
     * time either changes. The sum is scaled against a total of 5 steps. For example, 1 step gives
     * 20% (controllers label); 2 steps give floor(0.4*100)=40, which is not below 40, so the
     * "ready" label shows; 4 steps give 80 (SDK label); 5 steps give 100 and call finishSplash. An
     * error is passed to CrashInDebug and ends the subscription, so progress stops.
     */
    private void subscribeInitSteps() {
        mProgressDisposable = Observable
                .combineLatest(
                        ControllerAndSipStackInitializer.INSTANCE.getControllerInitStepsObservable(),
                        MainActivityDependencies.INSTANCE.getStepsObservable(),
                        (controllerSteps, mainSteps) -> controllerSteps + mainSteps
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(steps -> {
                            int progress = (int) Math.floor((steps / 5f) * 100f);
                            setProgressCompat(progress);
                            if (progress < 40) {
                                mProgressDisplayText.setText(R.string.tInitializingControllers);
                            } else if (progress < 70) {
                                mProgressDisplayText.setText(R.string.tInitializingControllersReady);
                            } else {
                                mProgressDisplayText.setText(R.string.tInitializingSdk);
                            }
                            final boolean ready = steps >= 5;
                            if (ready) finishSplash();
                        },
                        e -> CrashInDebug.with(TAG, e)
                );
    }

    private void updateSplashTitle() {
        RelativeLayout top = findViewById(R.id.splash_name_container_top);
        RelativeLayout bottom = findViewById(R.id.splash_name_container_bottom);
        TextView splash_app_name_primary = findViewById(R.id.activity_splash_name_primary);

        // The resource value selects the layout variant: 0 shows no name, 1 shows the top
        // container with a bold name, and 2 shows the bottom container.
        int position = getBaseContext().getResources().getInteger(R.integer.splash_app_name_positions);
        switch (position) {
            case SPLASH_NAME_POSITION_NONE:
                break;
            case SPLASH_NAME_POSITION_TOP:
                top.setVisibility(View.VISIBLE);
                Spannable span = new SpannableStringBuilder(Utils.Build.getApplicationName(this));
                // The bold span covers the entire application name, inclusive at both ends.
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, Utils.Build.getApplicationName(getApplicationContext()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                splash_app_name_primary.setText(span);
                break;
            case SPLASH_NAME_POSITION_BOTTOM:
                bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For a BitmapDrawable, the bitmap is drawn into a new bitmap of the same size and config
     * through a SRC_ATOP color filter. Each pixel keeps its alpha and takes the given color,
     * giving a solid-color silhouette. Other drawable types go to colorUnknownDrawable.
     */
    public Drawable colorDrawable(Drawable drawable, @ColorInt final int color){
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Paint p = new Paint();
            Canvas canvas = new Canvas(overlay);
            p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(bitmap, 0, 0, p);
            return new BitmapDrawable(getResources(), overlay);
        } else {
            return colorUnknownDrawable(drawable, color);
        }
    }


    /**
     * A support DrawableWrapper is tinted through DrawableCompat. Any other drawable is cloned
     * from its ConstantState and mutated, so the filter does not affect other drawables that share
     * that state. If anything throws, including a null constant state or a null drawable, the
     * original drawable is returned uncolored.
     */
    public Drawable colorUnknownDrawable(Drawable drawable, @ColorInt final int color) {
        if (drawable instanceof DrawableWrapper) {
            Drawable unwrapped = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(unwrapped, color);
            DrawableCompat.setTintMode(unwrapped, PorterDuff.Mode.SRC_ATOP);
            return DrawableCompat.unwrap(unwrapped);
        }

        try {
            final Drawable.ConstantState state = drawable.getConstantState();
            Drawable colored = state.newDrawable();
            colored.mutate();
            colored.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            return colored;
        } catch (Exception e) {
            if (drawable != null)
                Log.d(TAG, "Failed to color unknown drawable: " + drawable.getClass().getSimpleName());
        }
        return drawable;
    }

    /**
     * Repeated calls are ignored until showGoodUi resets the flag. The application-level hook runs
     * before this activity's own startup path.
     */
    @Override
    public void onAuthorized() {
        Log.d(TAG, "GD: SplashActivity.onAuthorized() is called at the beginning");

        if (mGoodAlreadyAuthorized) {
            return;
        }
        mGoodAlreadyAuthorized = true;

        BriaApplication.getInstance().afterGDIsAuthorized();
        afterGDIsAuthorized();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() called on " + Integer.toHexString(hashCode()));
        super.onCreate(savedInstanceState);

        EntryPointTracker.INSTANCE.track(TAG);

        // Lifecycle states are ordered numerically, so STATE_DESTROYING and any later state make
        // the splash finish without doing anything else.
        int componentState = ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_APPLICATION);
        if (componentState >= ComponentLifecycle.STATE_DESTROYING) {
            Log.e(TAG, "SplashActivity#onCreate: App is in " + ComponentLifecycle.stateName(componentState) + " state, finishing...");
            finish();
            return;
        }


        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A push with event "xmppIm" is handed to PushMessageHelper right away, and the flag
            // is remembered so finishSplash can open MainActivity with the unread-IM action.
            if (bundle.containsKey("event") && bundle.get("event").equals("xmppIm")) {
                PushMessageHelper.consume(null, null, bundle, getApplicationContext(), true);
                isXmppPush = true;
            }
        }

        setContentView(R.layout.activity_splash);
        mProgressDisplayText = findViewById(R.id.splash_progress_title);
        mProgressBar = findViewById(R.id.splash_progress_bar_controllers);
        // Matches the 0–100 percentages computed in subscribeInitSteps.
        mProgressBar.setMax(100);

        if (Utils.Build.isGoodDynamicsBuild(this))
        {
            showGoodUi();
        }
        else
        {
            updateSplashTitle();
            afterGDIsAuthorized();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: Destroying");
        // Binding is released only when finishSplash has run. Otherwise the started service is
        // stopped, if it was ever created. The progress subscription is disposed in either case.
        super.onDestroy();

        if (mUnbind) {
            Log.d(TAG, "onDestroy: Unbinding");
            unbindService(this);
        }
        else {
            Log.d(TAG, "onDestroy: Stopping service");
            if (mServiceIntent != null) stopService(mServiceIntent);
        }
        dispose(mProgressDisposable);
    }

    @Override
    public void onLocked() {
        Log.d(TAG, "GD: SplashActivity.onLocked() called.");
    }

    @Override
    public void onNullBinding(ComponentName name) {
        android.util.Log.i(TAG, "onNullBinding: " + name.toShortString());
    }

    /**
     * Handles request 106 from finishSplash. mNextIntent is started only if CALL_PHONE was
     * granted, and the splash finishes either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) 
        {
            case 106: 
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED 
                            && mNextIntent != null) 
                    {
                        Log.d(TAG, "Starting activity: " + mNextIntent);
                        startActivity(mNextIntent);
                    }
                    finish();
                }
                break;

            default: break;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d(TAG, "onServiceConnected: " + name.toShortString() + " with Binder " + binder);
    }

    /**
     * Losing the service connection ends the splash without launching any activity.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected: Disconnected!");
        finish();
    }

    /**
     * Set in onCreate for an xmppIm push and cleared in finishSplash once MainActivity is given
     * the unread-IM action.
     */
    private boolean isXmppPush = false;
    /**
     * Colors are reapplied on every start, not only on creation.
     */
    @Override
    protected void onStart() {
        super.onStart();

        recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);
        recolorNavigationBar();
    }

    @Override
    public void onUpdateConfig(Map<String, Object> parameters) {
        Log.d(TAG, "GD: SplashActivity.onUpdateConfig() called. Parameter: " + parameters);
    }

    @Override
    public void onUpdateEntitlements() {
        Log.d(TAG, "GD: SplashActivity.onUpdateEntitlements() called.");
    }

    @Override
    public void onUpdatePolicy(Map<String, Object> parameters) {
        Log.d(TAG, "GD: SplashActivity.onUpdatePolicy() called. Parameter: " + parameters);
    }

    @Override
    public void onUpdateServices() {
        Log.d(TAG, "GD: SplashActivity.onUpdateServices() called.");
    }

    @Override
    public void onWiped() {
        Log.d(TAG, "GD: SplashActivity.onWiped() called.");
        // On a wipe notification, all app data is erased through MdmUtils.
        MdmUtils.wipeAllData(this);
        Log.d(TAG, "GD: SplashActivity.onWiped() finished.");
    }

    /**
     * The status bar gets the darkened brand color. The recents entry gets the title plus: nothing
     * more on Chromebooks; the icon resource and brand color from API P; and on older versions a
     * bitmap icon recolored to the brand's contrast color. The cast on the older path expects a
     * bitmap resource, because colorDrawable returns a BitmapDrawable only for bitmap input.
     */
    public  void recolorStatusBar(@StringRes final int stringId, @DrawableRes final int drawableId) {

        @ColorInt
        int statusColor = ContextCompat.getColor(this, R.color.DefColorBrandDefault);
        statusColor = Coloring.darkenColor(statusColor);
        getWindow().setStatusBarColor(statusColor);

        String title = getString(stringId);

        @ColorInt
        final int primaryColor = ContextCompat.getColor(this, R.color.DefColorBrandDefault);

        @ColorInt
        int itemColor = Coloring.getContrastColor(primaryColor);

        ActivityManager.TaskDescription tDescription;

        if (Utils.System.isChromebook(getApplicationContext()))
        {
            tDescription = new ActivityManager.TaskDescription(title);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            tDescription = new ActivityManager.TaskDescription(title, drawableId, primaryColor);
        }
        else
        {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable = colorDrawable(drawable, itemColor);
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            tDescription = new ActivityManager.TaskDescription(title, b, primaryColor);
        }
        setTaskDescription(tDescription);
    }

}
