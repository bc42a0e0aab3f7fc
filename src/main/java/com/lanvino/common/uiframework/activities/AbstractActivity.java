/*
 * Base activity that sends the launch intent on to the activity it resolves to, inflates a layout
 * supplied by the subclass and hosts one coordinator screen in it through a ScreenManager.
 * onCreate shows the branded coordinator synchronously and lets its intent handler consume the
 * launch intent. Most later lifecycle callbacks, including results, permissions, key and back
 * presses, are forwarded to the ScreenManager, and some also go to the shared PresenterManager.
 * The framework bundle built in onCreate is handed to the ScreenManager once in onStart and then
 * dropped. A layout listener added in onStart and removed in doOnStopOperation reports soft
 * keyboard open and close transitions.
 */
package com.lanvino.common.uiframework.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.views.undo.UndoActionHandler;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.ModuleClassFinder;
import com.lanvino.common.modules.android.EntryPointTracker;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.observers.IPermissionObserver;
import com.lanvino.common.permission.IPermissionExplanationCallback;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.permission.PermissionsObservable;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.internal.AbstractLifecycleActivity;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;

import java.lang.ref.WeakReference;

public abstract class AbstractActivity extends AbstractLifecycleActivity implements IActivityActions, IPermissionExplanationCallback {
    private static final int BACK_THRESHOLD = 3000;
    private static final String TAG = "AbstractActivity";
    /**
     * Starts at construction time, but onResume resets it to 0 before any back press can normally
     * arrive.
     */
    private long mLastBackPressTime = System.currentTimeMillis();
    private ViewGroup mCoordinatorContainer;
    private ViewGroup mLayout;
    private IScreenEnum mCoordinatorDescriptor;
    /**
     * Created at field initialization, so the manager exists before onCreate and
     * getNewScreenManager never returns null from this class.
     */
    private ScreenManager mScreenManager = new ScreenManager(this);
    /**
     * A copy of the saved state plus KEY_ORIGIN, passed to the coordinator show in onCreate and
     * then to onActivityStart once; onStart nulls it, so later starts pass null.
     */
    private Bundle mFrameworkBundle;
    /**
     * Set when onCreate redirected to another activity; such an instance built no layout or
     * screens, so doOnDestroyOperation skips teardown for it.
     */
    private boolean mWrongActivity;
    protected UndoActionHandler mUndoHandler;
    @Nullable
    private static WeakReference<AbstractActivity> mFocusedActivity;

    @Nullable
    public static AbstractActivity getFocusedActivity(){
        // Null when nothing was ever set or the referenced activity has been collected.
        return mFocusedActivity == null ? null : mFocusedActivity.get();
    }

    @NonNull
    private String getName() {
        return getClass().getSimpleName();
    }

    protected void debug(String msg) {
        // Logs only in debug mode; String.valueOf turns a null message into the text "null".
        if (ClientConfig.get().isDebugMode())
            Log.d(getName(), String.valueOf(msg));
    }

    @NonNull
    public String refId() {
        // Hex identity hash, used in lifecycle log lines to tell instances of the same class
        // apart.
        return Integer.toHexString(hashCode());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        Log.d(getName(), "onCreate() called on " + refId());
        super.onCreate(savedInstanceState);

        EntryPointTracker.INSTANCE.track("AbstractActivity");

        // If the application component is already destroying or later, the activity finishes
        // before building anything; mLayout stays null, which onStart detects.
        int lastState = ComponentLifecycle.INSTANCE.getLastState(ComponentLifecycle.COMPONENT_APPLICATION);
        if (lastState >= ComponentLifecycle.STATE_DESTROYING) {
            Log.e(TAG, "AbstractActivity#onCreate: App is in " + ComponentLifecycle.stateName(lastState) + " state, finishing...");

            finish();
            return;
        }

        Intent convertedIntent = BriaGraph.INSTANCE.getActivityResolver().convertIntent(this.getIntent(), savedInstanceState, this);
        // The resolver's ACTIVITY_NAME extra is compared with this class's simple name only; on
        // mismatch the converted intent is started and this instance finishes without building its
        // UI.
        mWrongActivity = !convertedIntent.getStringExtra("ACTIVITY_NAME").equals(this.getClass().getSimpleName());
        if (mWrongActivity) {
            debug("Wrong activity, moving to " + convertedIntent.getStringExtra("ACTIVITY_NAME"));
            Log.d(TAG, "Starting activity: " + convertedIntent);
            startActivity(convertedIntent);

            finish();

            return;
        }


        // The original intent, not the converted one, is logged and later offered to the
        // coordinator's intent handler.
        Intent currentIntent = getIntent();
        String source = currentIntent.getStringExtra("EXTRA_INTENT_SOURCE");
        debug(getName()  + "Intent is " + currentIntent + ", intent source is " + source + ", intent flags are " +
                Integer.toHexString(currentIntent.getFlags()) + ", intent action is " + currentIntent.getAction());

        GoodLibraryWrapper.startGdFragment(this);

        if (Utils.Build.isHockeyAppEnabled(this)) {
            if (BriaGraph.INSTANCE.getSettings().getBool(ESetting.FeatureCrashDialog)) {
            }
        }

        // The root is inflated without a parent, and the undo handler binds to its undo view
        // before the layout becomes the content view.
        mLayout = (ViewGroup) View.inflate(this, getLayoutResourceId(), null);
        mUndoHandler = new UndoActionHandler((UndoActionView)mLayout.findViewById(R.id.activity_undo_action));
        setContentView(mLayout);

        // Branding must be set here, before onActivityCreate and before the descriptor is branded
        // for the show below.
        getNewScreenManager().setScreenBranding(getScreenBranding());
        getNewScreenManager().onActivityCreate(this, savedInstanceState);

        // A one-entry bundle is made when there is no saved state so KEY_ORIGIN can always be
        // written; the framework bundle is a separate copy of it.
        if (savedInstanceState == null)
            savedInstanceState = new Bundle(1);

        savedInstanceState.putString("KEY_ORIGIN", getName() + "#onCreate()-coordinator");
        mFrameworkBundle = new Bundle(savedInstanceState);

        mCoordinatorContainer = (ViewGroup) mLayout.findViewById(R.id.activity_container_main);
        // getCoordinatorScreen applies the same branding, so later lookups find the screen shown
        // here.
        IScreenEnum brandedDescriptor = getScreenBranding().brand(getCoordinatorDescriptor());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getNewScreenManager().synchronousShow(brandedDescriptor, mCoordinatorContainer, params, mFrameworkBundle);

        // A true result from the coordinator's intent handler marks the intent itself as handled;
        // with no coordinator or handler it stays unhandled.
        boolean isHandled = false;
        if (getCoordinator() != null && getCoordinator().getIntentHandler() != null) {
            isHandled = getCoordinator().getIntentHandler().handle(currentIntent);
            if (isHandled) {
                ScreenManager.setHandledIntentFlag(currentIntent);
            }
        }
        Log.i(TAG, "Intent " + currentIntent + (isHandled ? "" : "not ") + "handled");

        Analytics.send("activity_created",
                "device_type", AndroidUtils.Screen.isTablet(this) ? "tablet" : "phone");
    }

    /**
     * Returns layout resource id which is inflated when activity creates its root view.
     *
     * @return Root activity layout resource id
     */
    @LayoutRes
    protected abstract int getLayoutResourceId();

    public abstract @NonNull
    IScreenBranding getScreenBranding();

    @CallSuper
    public void doOnDestroyOperation() {
        // Teardown runs in order: undo handler, screen manager destroy notice, hiding the
        // coordinator, ending the manager lifecycle, dropping the layout. The isDestroyed check
        // makes a second call skip the screen steps.
        debug("doOnDestroyOperation() called on " + refId());
        if(mWrongActivity)
        {
            debug("Not continuing with onDestroy()");
            return;
        }
        if(mUndoHandler != null) {
            mUndoHandler.onDestroy();
        }
        if(getNewScreenManager() != null && !getNewScreenManager().isDestroyed()) {
            getNewScreenManager().onActivityDestroy(this, isFinishing());
            if (getCoordinatorScreen() != null) {
                getNewScreenManager().synchronousHide(getCoordinatorScreen(), mCoordinatorContainer);
            }
            getNewScreenManager().endLifecycle();
            mLayout = null;
        }
    }

    @CallSuper
    public void doOnStopOperation() {
        debug("doOnStopOperation() called on " + refId());
        // mLayout is null after doOnDestroyOperation or when onCreate returned early, so there is
        // no listener to remove.
        if (mLayout != null) {
            mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
        }

        getNewScreenManager().onActivityStop(this, isFinishing());
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        Log.d(getName(), "onDestroy() called on " + refId());
        super.onDestroy();
    }

    /**
     * Null passes through the cast; a coordinator screen that does not implement ICoordinator
     * throws ClassCastException.
     */
    public ICoordinator getCoordinator() {
        return (ICoordinator) getCoordinatorScreen();
    }

    @Nullable
    public UndoActionHandler getUndoAction(){ return mUndoHandler == null ? null : mUndoHandler.bringToFront();}

    protected abstract @NonNull
    IScreenEnum determineCoordinatorDescriptor();

    /**
     * Computed once from the subclass and cached; a null result throws RuntimeException instead of
     * being cached.
     */
    public @NonNull
    IScreenEnum getCoordinatorDescriptor() {
        if (mCoordinatorDescriptor == null) {
            mCoordinatorDescriptor = determineCoordinatorDescriptor();

            if (mCoordinatorDescriptor == null) {
                throw new RuntimeException("determineDescriptor must return a value.");
            }
        }

        return mCoordinatorDescriptor;
    }

    public AbstractScreen getCoordinatorScreen() {


        // Re-brands on each call and returns whatever the manager holds for that descriptor, which
        // can be null before the show or after the hide.
        IScreenEnum brandedDescriptor = getScreenBranding().brand(getCoordinatorDescriptor());
        return getNewScreenManager().getScreen(brandedDescriptor);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        debug("onActivityResult() called on " + refId());

        // Results reach the screens first, then the presenters.
        super.onActivityResult(req, res, data);

        getNewScreenManager().onActivityResult(this, req, res, data);
        getPresenterManager().onActivityResult(this, req, res, data);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        debug("onPictureInPictureModeChanged() called with: isInPictureInPictureMode = [" +
                isInPictureInPictureMode + "], newConfig = [" + newConfig + "]");

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        getNewScreenManager().onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        BIAnalytics.get().reportPiPModeChange(isInPictureInPictureMode);
    }

    @Override
    public void onLowMemory() {
        Log.d(getName(), "onLowMemory() called");

        super.onLowMemory();

        Analytics.send("memory_low");
        LogUtils.logMemoryInfo(this);

        Log.d(TAG, "Low memory.. clearing overhead");

        getPresenterManager().onLowMemory();
    }

    @Override
    public void onBackPressed() {
        Analytics.send("back_pressed");
        BIAnalytics.get().reportUIClick(getName());

        // With no coordinator screen the platform back behavior runs at once, without the
        // double-press check.
        if (getCoordinatorScreen() == null) {
            super.onBackPressed();
            return;
        }

        // Unhandled back presses exit only if the previous unhandled press was at most 3000 ms
        // ago; otherwise a toast asks for a second press. onResume clears the timer, so the first
        // press after resuming always shows the toast.
        boolean handled = getCoordinatorScreen().onBackPressed(false);
        if (!handled) {
            // After a resume the timer is 0, so elapsed is far above 3000 and a toast shows; a
            // second unhandled press 1500 ms later gives 1500, which is not above 3000, so the
            // activity goes back.
            long elapsed = System.currentTimeMillis() - mLastBackPressTime;
            if (elapsed > BACK_THRESHOLD) {
                Toast.makeText(this, getString(R.string.tPressAgainToExit), Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
            mLastBackPressTime = System.currentTimeMillis();
        }
    }

    @CallSuper
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        Analytics.send("key_pressed", "keycode", String.valueOf(keyCode));
        debug("onKeyDown() called on " + refId());

        // Back is not offered to the coordinator here because the platform then calls
        // onBackPressed, where the coordinator already gets it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            debug("Not forwarding the BACK press, it's handled in #onBackPressed()");
            return super.onKeyDown(keyCode, event);
        }

        AbstractScreen coordinatorScreen = getCoordinatorScreen();
        // With no coordinator this short-circuits to false and the key goes to the platform.
        boolean handled = coordinatorScreen != null && coordinatorScreen.onKeyDown(keyCode, event);

        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // The app's class loader is set so Parcelable values from app classes can be unmarshalled
        // when the screen manager restores state.
        savedInstanceState.setClassLoader(getClassLoader());
        super.onRestoreInstanceState(savedInstanceState);
        getNewScreenManager().onActivityRestoringState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Screens write their state into outState before the platform saves its own.
        getNewScreenManager().onActivitySavingState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Super is not called, so nothing is restored from or saved into persistent state by
        // either of these overloads.
        Log.i(TAG, "onRestoreInstanceState: Ignoring persistent state restore...");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.i(TAG, "onSaveInstanceState: Ignoring persistent state save...");
    }

    @CallSuper
    @Override
    protected void onStart() {
        Log.d(getName(), "onStart() called on " + refId());
        super.onStart();

        // mLayout is null when onCreate returned early or the activity was already torn down, so
        // the activity finishes instead of starting screens.
        if (mLayout == null) {
            Log.e(TAG, "onStart: Something's wrong, missing layout.");

            finish();
            return;
        }

        // The status bar and task description are recolored on every start.
        recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);
        recolorNavigationBar();

        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);

        // The framework bundle is consumed here; a later onStart hands null to the manager.
        getNewScreenManager().onActivityStart(this, mFrameworkBundle);
        mFrameworkBundle = null;
    }

    @CallSuper
    @Override
    protected void onResume() {
        Log.d(getName(), "onResume() called on " + refId());
        super.onResume();

        if (getCoordinator() != null) {
            Analytics.setCurrentScreen(this, getCoordinatorDescriptor().name(), getCoordinator().getClass().toString());
        }

        // The double-back timer is cleared on every resume, so a press made before the activity
        // went to the background never counts toward the threshold.
        mLastBackPressTime = 0;
        // The observer is attached only between resume and pause, so permission requests reach
        // only the resumed activity's coordinator.
        PermissionHandler.attachObserver(mPermissionObserver);
        getNewScreenManager().onActivityResume(this);

        Log.d(TAG, "onResume() finished");
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        getNewScreenManager().onActivityPause(this);

        PermissionHandler.detachObserver(mPermissionObserver);
    }

    @CallSuper
    @Override
    protected void onStop() {
        Log.d(getName(), "onStop() called on " + refId());
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onRestart() {
        Log.d(getName(), "onRestart() called on " + refId());
        super.onRestart();

        getNewScreenManager().onActivityRestart(this);
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int req, final @NonNull String[] perms, final @NonNull int[] res) {
        debug("onRequestPermissionsResult() called on " + refId());

        super.onRequestPermissionsResult(req, perms, res);

        // Every permission in the batch is saved using its own result. An empty result
        // array, which happens when the request is interrupted, skips saving but is still
        // forwarded below.
        if (res.length > 0)
            for (int i = 0; i < perms.length && i < res.length; i++)
                PermissionHandler.savePermissionSetting(this, perms[i], res[i] == PackageManager.PERMISSION_DENIED, Settings.get(getApplicationContext()));
        // Results go to presenters, then screens, then global observers.
        getPresenterManager().onRequestPermissionsResult(req, perms, res);
        getNewScreenManager().onRequestPermissionsResult(req, perms, res);
        PermissionsObservable.INSTANCE.notify(req, perms, res);
    }

    @CallSuper
    @Override
    public void explanationDialogCancelled(int requestCode) {
        getPresenterManager().explanationDialogCancelled(requestCode);
        getNewScreenManager().explanationDialogCancelled(requestCode);
    }

    @CallSuper
    @Override
    protected void onUserLeaveHint() {
        debug("onUserLeaveHint");

        super.onUserLeaveHint();

        getNewScreenManager().onUserLeaveHint();
    }

    /**
     * Paints the navigation bar in the darkened configured color when FeatureRecolorNavigationBar is enabled.
     */
    private void recolorNavigationBar() {
        // Nothing is changed unless FeatureRecolorNavigationBar is on.
        if (Settings.get(getApplicationContext()).getBool(ESetting.FeatureRecolorNavigationBar)) {
            int color;

            ESetting eSettingColor = ESetting.ColorNavBar;

            if (this.getClass().getSimpleName().equals(ModuleClassFinder.instance.getCallActivityClass().getSimpleName())) {
                eSettingColor = ESetting.ColorCallNavBar;
            }
            // This check runs after the call-activity check, so the wizard color wins if both
            // classes share a simple name.
            if (this.getClass().getSimpleName().equals(ModuleClassFinder.instance.getWizardActivityClass().getSimpleName())) {
                eSettingColor = ESetting.ColorBrandDefault;
            }

            // The configured color string is decoded, then darkened, before being applied.
            color = Coloring.darkenColor(Coloring.decodeColor(Settings.get(this.getApplicationContext()).getStr(eSettingColor)));

            getWindow().setNavigationBarColor(color);
        }
    }

    @SuppressLint("NewApi")
    public void recolorStatusBar(@StringRes int labelResId, @DrawableRes int iconResId) {
        Coloring coloring = BriaGraph.INSTANCE.getColoring();

        ESetting eSettingColor = ESetting.ColorNavBar;

        if (this.getClass().getSimpleName().equals(ModuleClassFinder.instance.getCallActivityClass().getSimpleName())) {
            eSettingColor = ESetting.ColorCallNavBar;
        }
        if (this.getClass().getSimpleName().equals(ModuleClassFinder.instance.getWizardActivityClass().getSimpleName())) {
            eSettingColor = ESetting.ColorBrandDefault;
        }
        // The status bar gets the darkened color, chosen the same way as the navigation bar color
        // but without the feature flag check.
        int color = Coloring.darkenColor(Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(eSettingColor)));

        getWindow().setStatusBarColor(color);

        // On Android M and later, a black contrast color sets the light-status-bar flag for dark
        // icons; otherwise all system UI visibility flags are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            int contrastColor = Coloring.getContrastColor(color);
            if (contrastColor == Color.BLACK)
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                view.setSystemUiVisibility(0);
        }

        String title = getString(labelResId);
        // The task description uses the undarkened color, with its contrast color used for tinting
        // the icon.
        int titleColorInt = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(eSettingColor));
        int titleColorContrast = Coloring.getContrastColor(titleColorInt);
        final ActivityManager.TaskDescription td;

        // Chromebooks get a title-only description, Android P and later take the icon resource id,
        // and older versions need a bitmap, either the raw resource or a drawable tinted with the
        // contrast color.
        if (Utils.System.isChromebook(getApplicationContext())) {
            td = new ActivityManager.TaskDescription(title);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            td = new ActivityManager.TaskDescription(title, iconResId, titleColorInt);
        } else {
            Bitmap iconBitmap;

            if (Settings.get(getApplicationContext()).getBool(ESetting.UseRawLogoImages)) {
                iconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), iconResId);
            } else {
                Drawable cs = coloring.colorDrawable(getResources().getDrawable(iconResId), titleColorContrast);
                iconBitmap = ((BitmapDrawable) cs).getBitmap();
            }
            td = new ActivityManager.TaskDescription(title, iconBitmap, titleColorInt);
        }

        setTaskDescription(td);
    }

    /**
     * Forwards permission requests to the coordinator screen; a request arriving while there is
     * none is dropped.
     */
    private IPermissionObserver mPermissionObserver = new IPermissionObserver() {
        @Override
        public void onPermissionRequest(String permission, int requestCode, String explanation) {
            Log.d(getName(), "onPermissionRequest() called on " + refId());
            AbstractScreen coordinatorScreen = getCoordinatorScreen();
            if(coordinatorScreen != null) {
                coordinatorScreen.requestPermission(permission, requestCode, explanation);
            }
        }

    };

    /**
     * isKeyboardVisible belongs to this single listener instance, so the screen manager hears only
     * changes, not every layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean isKeyboardVisible;

        @Override
        public void onGlobalLayout() {
            // Picture-in-picture windows are skipped because their size says nothing about the
            // keyboard.
            if (AndroidUtils.isInPictureInPictureMode(AbstractActivity.this)) {
                return;
            }

            int statusBarHeight = AndroidUtils.getStatusBarHeight(AbstractActivity.this);
            int navigationBarHeight = AndroidUtils.getNavigationBarHeight(AbstractActivity.this);
            Rect displayFrame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
            // With root height 2000, status bar 80 and navigation bar 120, a visible frame of 1800
            // gives 0 (closed) and one of 1000 gives 800, reported as the keyboard height.
            int heightDiff = mLayout.getRootView().getHeight() - (statusBarHeight + navigationBarHeight + displayFrame.height());
            if (heightDiff <= 0) {
                // keyboard closed
                if (isKeyboardVisible) {
                    getNewScreenManager().onSoftKeyboardClosed();
                    isKeyboardVisible = false;
                }
            } else {
                // keyboard open
                if (!isKeyboardVisible) {
                    getNewScreenManager().onSoftKeyboardOpen(heightDiff);
                    isKeyboardVisible = true;
                }
            }
        }
    };

    public abstract @NonNull
    IActivityEnum getDescriptor();

    public ScreenManager getNewScreenManager() {
        return mScreenManager;
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Views not found in the activity hierarchy are looked up through the screen manager.
        T view = super.findViewById(id);

        ScreenManager screenManager = getNewScreenManager();

        if (view == null && screenManager != null) {
            view = getNewScreenManager().findViewById(id);
        }

        return view;
    }

    private PresenterManager getPresenterManager() {
        return BriaGraph.INSTANCE.getPresenterManager();
    }

    public static void setFocusedActivity(@NonNull AbstractActivity activity)
    {
        // Replaces any earlier focused activity; only one is remembered at a time.
        mFocusedActivity = new WeakReference<>(activity);
    }
}
