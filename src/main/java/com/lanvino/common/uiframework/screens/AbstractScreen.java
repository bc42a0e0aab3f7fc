/*
 * Base class for one UI screen that an activity hosts through a ScreenManager. It loads its
 * layout, menu id and injected views from class annotations and runs the screen lifecycle. It
 * keeps the toolbar title, up button, menu and colours in step with the presenter, and it tracks
 * dialogs by integer id. Those dialogs are hidden on stop, shown again on start, dismissed on
 * destroy, and re-created after a state save from data kept in the shared UiStorage cache. It also
 * requests permissions, shows popup menus and posts tasks to the manager's handler. prepare() must
 * run before any lifecycle callback, because getActivity(), post() and the menu code all read what
 * it stores.
 */
package com.lanvino.common.uiframework.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArraySet;
import android.support.v4.util.Consumer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.customelements.internal.views.undo.UndoActionHandler;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.permission.IPermissionExplanationCallback;
import com.lanvino.common.permission.PermissionExplanationDialogBuilder;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectByName;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.DialogDescriptor;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IColorChangedObserver;
import com.lanvino.common.uiframework.presenters.IPresenterObserver;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.OverlayStorageKey;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.StringUtils;
import com.lanvino.common.util.ThreadExecutors;
import com.lanvino.common.util.kotlin.ListUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractScreen<Presenter extends AbstractPresenter>
        implements IScreenActions<Presenter>, IPresenterObserver, PopupMenu.OnMenuItemClickListener,
        View.OnClickListener, View.OnLongClickListener, ActivityCompat.OnRequestPermissionsResultCallback, IPermissionExplanationCallback,
        IColorChangedObserver {

    /**
     * Ids of the three dialogs that createDialog builds in this class. mDialogs holds at most one
     * dialog per id, so a subclass's own dialog ids must not collide with these.
     */
    protected static final int DIALOG_SCREEN_FOR_RESULT = 14536705;
    protected static final int DIALOG_PERMISSIONS_EXPLANATION = 14536706;
    protected static final int DIALOG_WIFI_WARNING = 14536707;

    /**
     * Bundle flags read in onCreate: INSIDE_CALL_SCREEN sets mInsideCallScreen, and
     * IGNORE_UP_BUTTON sets mIgnoreUpButton, which hides the toolbar up button in
     * updateUpNavigation. Both default to false when the bundle is missing.
     */
    public static final String INSIDE_CALL_SCREEN = "INSIDE_CALL_SCREEN";
    public static final String IGNORE_UP_BUTTON = "IGNORE_UP_BUTTON";
    /**
     * Holds a list of OverlayStorageKey entries in a saved-state bundle. Several screens may add
     * to the same list, so each entry carries its owner's persistence key, and
     * showPersistentDialogs reclaims only its own.
     */
    protected static final String KEY_DIALOG_IDS = "KEY_DIALOG_IDS";
    /**
     * These three keys make up the argument bundle that showScreenForResult builds and
     * createDialog reads. A missing UI type reads back as -2, which createDialog treats as "not
     * supplied".
     */
    private static final String KEY_RESULT_SCREEN = "KEY_RESULT_SCREEN";
    private static final String KEY_RESULT_SCREEN_UI_TYPE = "KEY_RESULT_SCREEN_UI_TYPE";
    private static final String KEY_RESULT_SCREEN_CONFIG = "KEY_RESULT_SCREEN_CONFIG";
    /**
     * Used as a suffix after getName(), so each screen that saves into the same bundle gets its
     * own toolbar-state entry.
     */
    private static final String KEY_TOOLBAR_STATE = "KEY_TOOLBAR_STATE";
    /**
     * These menuInflation tags are passed to ScreenManager.inflateMenu and updateMenuItems so
     * handlers can tell how the menu is being built. onCreate uses NORMAL, and showPopupMenu uses
     * POPUP.
     */
    protected static final String MENU_INFLATION_NORMAL = "MENU_INFLATION_NORMAL";
    @Deprecated
    protected static final String MENU_INFLATION_POPUP = "MENU_INFLATION_POPUP";
    protected static final String MENU_INFLATION_UPDATE = "MENU_INFLATION_UPDATE";

    protected ICoordinator mCoordinator;
    protected IScreenEnum mDescriptor;
    protected IScreenEnum mParent;
    protected String mName;

    /**
     * Cleared in onStop. CompositeDisposable.clear() disposes everything added since start but
     * leaves the container usable, so subscriptions made after the next onStart can be added
     * again.
     */
    protected CompositeDisposable mStartStopDisposables = new CompositeDisposable();

    /**
     * Only set through setStateRestored and reported by isStateRestored; nothing else in this
     * class reads it.
     */
    private boolean mIsStateRestored;

    protected ViewGroup mLayout;

    protected PresenterManager mPresenterManager;
    protected ScreenManager mScreenManager;

    protected boolean mStayUnderKeyboard;

    /**
     * Menu resource from the class annotation, filled in by prepare(). It is -1 when the
     * annotation gives none.
     */
    protected
    @MenuRes
    int mMenuId;

    /**
     * Nullable because the layout may not contain this view. Every use in this class checks it for
     * null, so without it the title, menu, up button and toolbar state are skipped rather than
     * failing. getToolbar() can also look it up lazily from mLayout.
     */
    @ColorView(back = ESetting.ColorNavBar)
    @InjectByName("screen_toolbar_left")
    @Nullable
    protected Toolbar mToolbar;

    /**
     * Only one popup at a time: showPopupMenu dismisses the previous one first, and the popup's
     * dismiss listener resets this field to null.
     */
    protected PopupMenu mPopupMenu;

    /**
     * Shared UiStorage from the graph. Dialog argument bundles are saved here under
     * getDialogPersistenceKey keys, which lets a re-created screen object find them again.
     */
    protected UiStorage mCache;
    /**
     * Also reset in onPause and set in onSaveState. onDestroy keeps the presenter whenever this is
     * true.
     */
    private boolean mHasSavedState; // whether content has been saved to bundle
    /**
     * Taken from the ScreenManager in prepare(). Every post() and removeCallbacks() call goes
     * through it.
     */
    protected Handler mHandler;
    /**
     * Maps view id to view, as returned by AnnotationParser.injectViews. It is cleared in
     * onDestroy, so getView returns null afterwards.
     */
    protected SparseArray<View> mInjectedViews = new SparseArray<>();
    /**
     * One DialogDescriptor per dialog id. While an id is present, showDialog refuses to show
     * another dialog with that id.
     */
    protected SparseArray<DialogDescriptor> mDialogs = new SparseArray<>();
    /**
     * Synchronized because sendMessage can post from a background thread. Iteration still needs
     * the explicit lock taken in removeCallbacks(). An entry stays here until removeCallbacks()
     * clears the set, even after its task has run.
     */
    protected Set<Runnable> mScheduledTasks = Collections.synchronizedSet(new ArraySet<>());

    private ScreenPagerAdapter mScreenHolderPager;
    /**
     * Changed only through setState by the caller that drives the lifecycle.
     * EScreenState.canTransitionTo below holds the allowed moves.
     */
    protected EScreenState mScreenState = EScreenState.NONE;
    protected boolean mIgnoreUpButton;
    private boolean mInsideCallScreen;
    private ScreenHolderDialog mScreenHolderDialog;
    private boolean mTabletMode;
    private boolean mDelayedColoring;
    private String mScreenResultDestination;
    /**
     * Static, so the Wi-Fi warning throttle is shared by every screen in the process. A warning
     * shown by one screen suppresses it in any other screen for the next window. The value is in
     * Date.getTime() milliseconds.
     */
    private static long mPreviousShowTime;
    /**
     * Throttle window in milliseconds used by checkWiFiWarning.
     */
    private static final int SHOW_WI_FI_WARNING_WINDOW = 5_000;

    private static final String TAG = "AbstractScreen";

    protected AbstractScreen() {
        // Only the cache is available at construction time. The managers and the handler arrive
        // later in prepare().
        mCache = BriaGraph.INSTANCE.getUiStorage();
    }

    // STATE MANAGEMENT
    private boolean dismissDialogs() {
        // Dismisses every tracked dialog that is showing or hidden by hideDialogs() and always
        // empties mDialogs. Returns false if any entry had no dialog or was neither.
        boolean allDismissed = true;
        for (int i = 0; i < mDialogs.size(); i++) {
            int persistentId = mDialogs.keyAt(i);
            DialogDescriptor descriptor = mDialogs.get(persistentId);
            // A dialog hidden by hideDialogs is not showing but still needs dismissing, which is
            // why the hidden flag is also checked here.
            if (descriptor.dialog != null && (descriptor.dialog.isShowing() || descriptor.hidden)) {
                descriptor.dialog.dismiss();
            } else {
                allDismissed = false;
            }
        }
        // The map is cleared once after the loop rather than entry by entry, so index-based
        // iteration stays valid while it runs.
        mDialogs.clear();
        return allDismissed;
    }

    private int getToolbarIconColor() {
        // Decodes the presenter's toolbar colour and picks its contrast colour. Both
        // recolorForToolbar and the up-navigation icon use it.
        return Coloring.getContrastColor(Coloring.decodeColor(getPresenter().getToolbarColor()));
    }

    private void hideDialogs() {
        // Called from onStop. Showing dialogs are hidden and flagged so reopenDialogs can show
        // them again on start. Entries whose dialog is null or not showing are collected and
        // removed after the loop, so the indices don't shift during iteration.
        List<Integer> removable = new ArrayList<>();
        for (int i = 0; i < mDialogs.size(); i++) {
            int id = mDialogs.keyAt(i);
            DialogDescriptor descriptor = mDialogs.get(id);
            if (descriptor.dialog != null && descriptor.dialog.isShowing()) {
                try {
                    descriptor.dialog.hide();
                    descriptor.hidden = true;
                } catch (Exception e) {
                    CrashInDebug.with(TAG, e);
                }
            } else {
                removable.add(id);
            }
        }
        for (Integer id : removable) {
            mDialogs.remove(id);
        }
    }

    public void invalidateMenu() {
        invalidateMenu("");
    }

    public void invalidateMenu(String menuInflation) {
        // Clearing first stops the toolbar from holding a second copy of every item after
        // reinflation. Without a toolbar, both steps do nothing.
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
        }
        inflateMenu(menuInflation);
    }

    private void inflateMenu(@Nullable String menuInflation) {
        if (mToolbar != null) {
            Menu menu = mToolbar.getMenu();
            MenuInflater inflater = getActivity().getMenuInflater();
            // ScreenManager inflates the items for this screen's descriptor into the toolbar menu.
            // The menuInflation tag tells it why the menu is being built.
            mScreenManager.inflateMenu(inflater, menu, getDescriptor(), menuInflation);
            // Menu clicks go to ScreenManager with this screen's descriptor. Any exception is
            // reported, a toast is shown, and the click is returned as consumed so it goes no
            // further.
            mToolbar.setOnMenuItemClickListener(item -> {
                try {
                    return mScreenManager.onMenuItemClick(item, getDescriptor());
                } catch (Exception e) {
                    CrashInDebug.with(TAG, e);
                    Toast.makeText(getActivity(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
                    return true;
                }
            });
        }
    }

    private void reopenDialogs() {
        // Called from onStart. After hideDialogs has run, only the dialogs that were showing at
        // stop remain, and each one is shown again with its hidden flag cleared.
        for (int i = 0; i < mDialogs.size(); i++) {
            int id = mDialogs.keyAt(i);
            DialogDescriptor descriptor = mDialogs.get(id);
            if (descriptor.dialog != null) {
                descriptor.dialog.show();
                descriptor.hidden = false;
            }
        }
    }

    private void showPermissionsExplanationDialog(String[] permissionsToExplain, String[] permissionsToRequest, String message, int requestCode) {
        // These arguments reach PermissionExplanationDialogBuilder through createDialog's
        // DIALOG_PERMISSIONS_EXPLANATION case. The explanation list can be smaller than the
        // request list.
        Bundle args = new Bundle();
        args.putStringArray("PERMISSIONS_TO_EXPLAIN", permissionsToExplain);
        args.putStringArray("PERMISSIONS_TO_REQUEST", permissionsToRequest);
        args.putString("MESSAGE", message);
        args.putInt("REQUEST_CODE", requestCode);
        showDialog(DIALOG_PERMISSIONS_EXPLANATION, args);
    }

    private void showPersistentDialogs(@Nullable Bundle savedInstanceState) {
        // Runs from a task posted in onCreate. The id list may hold entries from several screens,
        // and only entries whose screen key equals getPersistenceKey() are shown again.
        ArrayList<OverlayStorageKey> dialogIds = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList(KEY_DIALOG_IDS)
                : null;
        if (dialogIds != null) {
            String myTag = getPersistenceKey();
            for (OverlayStorageKey dialogId : dialogIds) {
                String otherTag = dialogId.getScreenPersistenceKey();
                int myId = dialogId.getOverlayId();
                if (myTag.equals(otherTag)) {
                    // Cached dialog data is merged with the whole saved bundle; with nothing
                    // cached, the saved bundle itself becomes the data. For example, entry
                    // ("Settings", DIALOG_WIFI_WARNING) in a screen named Settings restores
                    // "DIALOG_OWNER_Settings-14536707" and then shows that dialog.
                    Bundle data = (Bundle) restore(getDialogPersistenceKey(myId));
                    if (data != null) {
                        data.putAll(savedInstanceState);
                    } else {
                        data = savedInstanceState;
                    }
                    showDialog(myId, data);
                }
            }
        }
    }

    private void storePersistentDialogIds(@NonNull Bundle outState) {
        // Appends to any list already in outState instead of replacing it, so entries written
        // earlier by other screens sharing the bundle are kept. Every tracked id is stored, hidden
        // ones included.
        ArrayList<OverlayStorageKey> dialogIds = outState.getParcelableArrayList(KEY_DIALOG_IDS);
        dialogIds = dialogIds != null ? dialogIds : new ArrayList<>();
        for (int i = 0, len = mDialogs.size(); i < len; i++) {
            int id = mDialogs.keyAt(i);
            String tag = getPersistenceKey();
            dialogIds.add(new OverlayStorageKey(tag, id));
        }
        outState.putParcelableArrayList(KEY_DIALOG_IDS, dialogIds);
    }

    // CORE METHODS
    public void prepare(ScreenManager screenManager, PresenterManager presenterManager) {
        // Must run before any lifecycle callback: getActivity() throws until the manager is set,
        // and post() needs mHandler.
        mScreenManager = screenManager;
        mPresenterManager = presenterManager;

        mHandler = mScreenManager.getHandler();

        mStayUnderKeyboard = AnnotationParser.getStayUnderKeyboard(getClass());
        Optional<Integer> menuIdOptional = AnnotationParser.getMenuId(getClass(), getActivity());
        // -1 marks "no menu annotation".
        mMenuId = menuIdOptional.getHasValue() ? menuIdOptional.getValue() : -1;

        Optional<Integer> layoutIdOptional = AnnotationParser.getLayoutId(getClass(), getActivity());
        // Without a layout annotation, mLayout and mInjectedViews keep their current values, so
        // annotated fields such as mToolbar are not filled here.
        if (layoutIdOptional.getHasValue()) {
            mLayout = (ViewGroup) View.inflate(getActivity(), layoutIdOptional.getValue(), null);
            mInjectedViews = AnnotationParser.injectViews(this, mLayout);
        }
    }

    protected void abortScreenCreation() {
        // The action is posted, so it runs on the handler after the current callback returns.
        // Inside a holder dialog it closes the dialog; otherwise it asks the coordinator to go up.
        post(() -> {
            if (isInsideDialog()) {
                dismissScreenHolderDialog();
            } else {
                mCoordinator.flow().goUp();
            }
        });
    }

    protected void checkWiFiWarning() {
        // The warning only applies when registration is Wi-Fi only and there is no Wi-Fi
        // connection.
        if (getPresenter().isWifiOnlyRegistration() && getPresenter().noWiFiConnectivity()) {
            long now = new Date().getTime();
            // show the warning at most once per window
            if (now - mPreviousShowTime > SHOW_WI_FI_WARNING_WINDOW) {
                mPreviousShowTime = now;
                showDialog(DIALOG_WIFI_WARNING);
            }
        }
    }

    public final void requestPermission(final String permission, final int requestCode, final String message) {
        // Wraps the single permission in a set so both entry points share one request path.
        Set<String> permissionsSet = new HashSet<>();
        permissionsSet.add(permission);
        requestMultiplePermissions(permissionsSet, requestCode, message);
    }

    protected final void requestMultiplePermissions(final Set<String> permissions, final int requestCode, final String message) {
        // Nothing can be requested for a destroyed activity, so the call is reported in debug and
        // dropped.
        if (getActivity().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            CrashInDebug.with(TAG, "Activity is destroyed");
            return;
        }

        if (permissions == null || permissions.size() == 0) {
            CrashInDebug.with(TAG, "No permissions to request.");
            return;
        } else {
            // Only permissions that are not yet granted go further. When all are granted, the
            // method returns before the analytics event.
            Set<String> notGrantedPermissions = PermissionHandler.checkMultiplePermissions(getActivity(), permissions);

            if (notGrantedPermissions.isEmpty()) {
                return; // nothing to request
            }

            // Permissions for which the platform asks for a rationale get the explanation dialog
            // first.
            List<String> needsExplanation = ListUtils.filter(notGrantedPermissions,
                    p -> ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p));

            if (!needsExplanation.isEmpty()) {
                // If any permission needs a rationale, the explanation dialog lists only those,
                // but it carries every ungranted permission for the later request. For example,
                // with {A, B} where A is granted and B needs a rationale, the explanation lists
                // [B] and the request lists [B].
                showPermissionsExplanationDialog(
                        needsExplanation.toArray(new String[needsExplanation.size()]),
                        notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]),
                        message,
                        requestCode);
            } else {
                // No rationale is needed, so the system request is made directly for all ungranted
                // permissions.
                ActivityCompat.requestPermissions(getActivity(),
                        notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]),
                        requestCode);
            }

            Bundle eventBundle = new Bundle(2);
            eventBundle.putString("screen_name", getName());
            // The analytics entry joins the full requested set, including permissions that were
            // already granted.
            eventBundle.putString("permission_name", StringUtils.join(", ", permissions.toArray(new String[0])));
            Analytics.send("permission_request", eventBundle);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        debug("Screen creating... Bundle is " + savedInstanceState);
        // True only when the restored bundle carries KEY_SAVED_STATE set to true.
        mHasSavedState = savedInstanceState != null
                && savedInstanceState.getBoolean("KEY_SAVED_STATE", false);
        // When restoring saved state in or after multi-window mode, recolouring moves from onStart
        // to onResume through mDelayedColoring.
        if ((mScreenManager.isMultiWindowState() || mScreenManager.wasMultiWindowState())
                && hasSavedState()) { // restoring to multi-window
            setDelayedColoring(true); // recolor in onResume instead of onStart
        }

        mIgnoreUpButton = savedInstanceState != null && savedInstanceState.getBoolean(IGNORE_UP_BUTTON, false);
        // Tablet detection is done once per create and kept for isInTabletMode.
        mTabletMode = AndroidUtils.Screen.isTablet(getActivity());
        mInsideCallScreen = savedInstanceState != null && savedInstanceState.getBoolean(INSIDE_CALL_SCREEN, false);

        // The menu is inflated on every create; the toolbar's own saved state is restored after
        // inflation, from the name-specific key.
        inflateMenu(MENU_INFLATION_NORMAL);
        if (mToolbar != null && savedInstanceState != null &&
                savedInstanceState.containsKey(getName() + KEY_TOOLBAR_STATE)) {
            mToolbar.onRestoreInstanceState(savedInstanceState.getParcelable(getName() + KEY_TOOLBAR_STATE));
        }
        if (savedInstanceState != null) {
            // The up-button flag is removed once it has been read, so code that reads this bundle
            // afterwards no longer sees it.
            savedInstanceState.remove(IGNORE_UP_BUTTON);
        }
        // Posted, so persisted dialogs are shown after onCreate returns. onDestroy cancels the
        // task if it has not run yet.
        post(()-> showPersistentDialogs(savedInstanceState));
    }

    @Override
    @MainThread
    public void onPictureInPictureModeChanged(boolean activityInPictureInPictureMode, @NonNull Configuration configuration) {
    }

    @Override
    @CallSuper
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        debug("Screen starting... Bundle is " + savedInstanceState);

        // Title and up button are refreshed on every start. reopenDialogs brings back the dialogs
        // that onStop hid.
        updateTitle();
        updateUpNavigation();
        reopenDialogs();
        // Recolouring waits for onResume when delayed colouring was set in onCreate.
        if (!mDelayedColoring) {
            recolorAll();
        }

        // These subscriptions are paired with the unsubscribe calls in onStop.
        getPresenter().subscribeColorObserver(this);
        getPresenter().subscribePermissionsRequestObserver(mPermissionsRequestObserver);
    }

    @Override
    @CallSuper
    @MainThread
    public void onRestart() {
        debug("Screen restarting...");
    }

    @Override
    @CallSuper
    @MainThread
    public void onResume() {
        // Skips the analytics screen report when this screen is its own coordinator.
        if (getCoordinator() != this) {
            String screenName = getName();
            Analytics.setCurrentScreen(getActivity(), screenName, this.getClass().toString());
        }
        debug("Screen resuming...");
        if (mDelayedColoring) {
            // The deferred half of the multi-window recolouring set up in onCreate.
            recolorAll();
        }
    }

    protected void onBeforePopupMenuPops(@MenuRes int menuId, Menu menu) {
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    @CallSuper
    @SuppressLint("CheckResult")
    @MainThread
    public void onPause(boolean activityFinishing) {
        debug("Screen pausing, activity is " + (activityFinishing ? "" : "not ") + "finishing...");
        // Reset on every pause; onSaveState sets it again if a save follows. So onDestroy only
        // sees true when state was saved after the last pause.
        mHasSavedState = false;

        dismissPopup();
        // Hiding the keyboard is scheduled as foreground work instead of running inside the pause
        // callback.
        ThreadExecutors.scheduleForegroundWork(() -> hideKeyboard());
    }

    @Override
    @CallSuper
    @MainThread
    public void onStop(boolean activityFinishing) {
        debug("Screen stopping, activity is " + (activityFinishing ? "" : "not ") + "finishing...");

        // Dialogs are hidden rather than dismissed so onStart can show them again.
        hideDialogs();

        getPresenter().unsubscribeColorObserver();
        getPresenter().unsubscribePermissionsRequestObserver();
        // Ends every subscription added to the start-to-stop container during this start.
        mStartStopDisposables.clear();
    }

    @Override
    @CallSuper
    @MainThread
    public void onDestroy(boolean activityFinishing) {
        debug("Screen destroying, activity is " + (activityFinishing ? "" : "not ") + "finishing...");

        // Cancels every task posted through post(), including a pending showPersistentDialogs.
        removeCallbacks();
        dismissDialogs();

        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(null);
        }

        // The presenter is destroyed only for high-memory screens that did not save state.
        // isHighMemoryScreen returns false here, so a base screen keeps its presenter.
        if (!hasSavedState() && isHighMemoryScreen()) {
            destroyPresenter();
        }

        // Clearing the map means getView and the injected-view lists return nothing after destroy.
        mInjectedViews.clear();
    }

    @Override
    @CallSuper
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        debug("Screen save requested with " + outState);
        if (mToolbar != null) {
            // Saved under the name-based key that onCreate reads back.
            outState.putParcelable(getName() + KEY_TOOLBAR_STATE, mToolbar.onSaveInstanceState());
        }
        // Tells onDestroy to keep the presenter, unless a later onPause resets the flag.
        mHasSavedState = true;
        storePersistentDialogIds(outState);
    }

    @CallSuper
    @MainThread
    protected void onRecolorComplete() {
        debug("Recoloring complete.");
    }

    @SuppressLint("MissingSuperCall")
    @Override
    @CallSuper
    @MainThread
    public void onSoftKeyboardOpen(int keyboardHeight) {

    }

    @SuppressLint("MissingSuperCall")
    @Override
    @MainThread
    public void onSoftKeyboardClosed() {

    }

    @SuppressLint("MissingSuperCall")
    @Override
    @CallSuper
    @MainThread
    public void onRestoreState(@NonNull Bundle state) {
        debug("Screen restore requested with " + state);
    }

    @Override
    @CallSuper
    @MainThread
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum sender) {
        debug("Message sent to " + mName + " from " + sender.name());
    }

    protected Drawable recolorForToolbar(@Nullable Drawable drawable) {
        // Tints a drawable with the contrast of the toolbar colour. A null drawable is passed
        // through to Coloring as is.
        return BriaGraph.INSTANCE.getColoring().colorDrawable(drawable, getToolbarIconColor());
    }

    /**
     * A presence status icon as a toolbar shows it: in its own colours, inside a white ring that shows on
     * the bar, with a gap at its end before a title.
     */
    protected Drawable presenceIconForToolbar(@DrawableRes int resource) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        LayerDrawable ringed = new LayerDrawable(new Drawable[] {ring, AndroidUtils.getDrawable(getActivity(), resource)});
        // Inset of 2 dp in pixels. If it comes to 6 px, the ring layer loses 6 px on the right,
        // leaving a gap before the title. The icon is inset 6 px on the left, top and bottom and
        // 12 px on the right, so it sits 6 px inside the ring on every side.
        int inset = Math.round(AndroidUtils.convertDpsToPixels(getActivity(), 2));
        ringed.setLayerInset(0, 0, 0, inset, 0);
        ringed.setLayerInset(1, inset, inset, 2 * inset, inset);
        return ringed;
    }

    protected void recolorMenuItems() {
        // Menu items are recoloured by recolouring the whole toolbar; without a toolbar this does
        // nothing.
        if (mToolbar != null) {
            recolorToolbar();
        }
    }

    protected void recolorToolbar() {
        if (mToolbar != null) {
            recolorToolbar(mToolbar);
        }
    }

    protected void recolorToolbar(@NonNull android.support.v7.widget.Toolbar toolbar) {
        // The toolbar customizer is configured with the nav-bar background, a transparent
        // foreground and tag -1, then applied to the given toolbar.
        android.support.v7.widget.Toolbar checkedToolbar = Preconditions.checkNotNull(toolbar, "Can't use a [null] toolbar");

        AbstractCustomizer customizer = BriaGraph.INSTANCE.getAbstractCustomizerFactory().getCustomizer(Toolbar.class);
        customizer.setBackgroundColor(ESetting.ColorNavBar);
        customizer.setForegroundColor(ESetting.ColorTransparent, true);
        customizer.setTag(-1);
        customizer.setTarget(checkedToolbar);
        customizer.applyChanges();
    }

    @Override
    @MainThread
    public boolean onBackPressed(boolean callInternally) {
        // check child dialogs
        for (int i = 0; i < mDialogs.size(); i++) {
            DialogDescriptor descriptor = mDialogs.valueAt(i);
            if (descriptor.dialog instanceof ScreenHolderDialog) {
                if (((ScreenHolderDialog) descriptor.dialog).onBackPressed(callInternally)) {
                    return true;
                }
            }
        }

        // A back press outside RESUMED is reported in debug, but the method still returns false,
        // leaving the press unhandled here.
        if (getState() != EScreenState.RESUMED) {
            CrashInDebug.with(getName(), "Screen state is " + getState().name() + " but it's handing 'back' press!");
        }

        return false;
    }

    @MainThread
    public void onUserLeaveHint() {
    }

    /**
     * Guards stop navigation without a coordinator or while the activity is finishing. Inside a
     * holder dialog the dialog is closed; otherwise the coordinator goes up with a KEY_ORIGIN
     * string such as "Contacts#onUpNavigationClicked(<view>)".
     */
    @MainThread
    protected void onUpNavigationClicked(View view) {
        Analytics.send("up_pressed");
        BIAnalytics.get().reportUIClick(getName());

        if (mCoordinator == null) {
            Log.e(getName(), "Coordinator is {null}. Cannot flow from here.", new Exception("Cannot transition screens"));
            return;
        }
        if (getActivity().isFinishing()) {
            Log.e(getName(), "Not transitioning, activity is finishing");
            return;
        }

        if (isInsideDialog()) {
            dismissScreenHolderDialog();
        } else {
            String origin =  String.valueOf(view);
            Bundle bundle = new Bundle(1);
            bundle.putString("KEY_ORIGIN", getName() + "#onUpNavigationClicked(" + origin + ")");
            mCoordinator.flow(bundle).goUp();
        }
    }

    protected boolean onPopupMenuItemClick(@MenuRes int menuId, @NonNull MenuItem item, @IdRes int id) {
        return false;
    }

    @Override
    @CallSuper
    @MainThread
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        debug(String.format("Activity result! Activity = %s, requestCode = %s, resultCode = %s, data = %s", activity, requestCode, resultCode, data));
    }

    @Override
    @MainThread
    public void explanationDialogCancelled(int requestCode) {
        //no explanation dialog cancellation method implemented by default, very optional
    }

    /**
     * Analytics records only the first permission name, or "unknown" when the array is empty.
     */
    @CallSuper
    @Override // OnRequestPermissionsResultCallback interface
    @MainThread
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        Log.d(getName(), String.format("Permission result ready! RequestCode = %s, permissions = %s, grantResults = %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)));
        Bundle eventBundle = new Bundle(2);
        eventBundle.putString("screen_name", getName());
        String permissionsName = permissions.length == 0
                ? "unknown"
                : permissions[0];
        eventBundle.putString("permission_name", permissionsName);
        Analytics.send("permission_result", eventBundle);
    }

    // UI HELPERS
    protected final boolean hideKeyboard() {
        // Any failure returns false. For example, a null layout makes getApplicationWindowToken
        // throw, and that is caught here.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getLayout().getApplicationWindowToken(), 0);
            return true;
        } catch (Exception e) {
            Log.e(mName, "Hiding keyboard failed", e);
            return false;
        }
    }

    protected @Nullable
    View getView(@IdRes int viewId) {
        // Looks the view up in the injected map; unknown ids, and any id after onDestroy, give
        // null.
        return mInjectedViews.get(viewId);
    }

    protected void dispose(@Nullable Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    protected final boolean showDialog(int id) {
        return showDialog(id, null);
    }

    /**
     * Shows at most one dialog per id. createDialog must return a dialog for the id, otherwise the
     * call is reported and false is returned. Returns true only when a new dialog was shown.
     */
    protected final boolean showDialog(int id, final @Nullable Bundle data) {
        boolean success = false;
        if (mDialogs.indexOfKey(id) >= 0) {
            debug("Dialog with id [" + id + "] already shown!");
        } else {
            // Dialog creation is checked to be on an allowed thread before anything is built.
            CreateDialogThreadCheck.check();

            Dialog dialog = createDialog(id, data);
            if (dialog == null) {
                // The id is shown in upper-case hex, for example 255 becomes "0xFF".
                String errorMapping = "You forgot to create a dialog for ID 0x" + Integer.toHexString(id).toUpperCase(AndroidUtils.getCurrentLocale(getActivity())) + " in screen " + getDescriptor().name();
                CrashInDebug.with(getName(), errorMapping);
            } else {
                // The data is cached under the dialog's persistence key before showing, so
                // showPersistentDialogs can rebuild the dialog after recreation.
                save(getDialogPersistenceKey(id), data);

                // The dismiss listener passes back the same id and data, so onDialogDismissed can
                // untrack the dialog and report it.
                dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(id, data, dialogInterface));
                // Tracked before show() so the id is already blocked against a second showDialog.
                mDialogs.put(id, new DialogDescriptor(dialog));
                dialog.show();
                success = true;

                Bundle eventBundle = new Bundle(2);
                eventBundle.putString("screen_name", getName());
                eventBundle.putString("dialog_name", getDialogPersistenceKey(id));
                Analytics.send("dialog_open", eventBundle);
            }
        }
        return success;
    }

    @CallSuper
    public void onDialogDismissed(int id, @Nullable Object data, @NonNull DialogInterface dialogInterface) {
        // Matches by dialog object, not by id. The first entry holding this dialog is removed and
        // its cached data is cleared. The closed event is sent with the given id even when no
        // entry matched, for example after dismissDialog already removed it.
        for (int i = 0; i < mDialogs.size(); i++) {
            int dialogId = mDialogs.keyAt(i);
            DialogDescriptor descriptor = mDialogs.get(dialogId);
            if (descriptor.dialog != null && descriptor.dialog.equals(dialogInterface)) {
                mDialogs.remove(dialogId);
                save(getDialogPersistenceKey(dialogId), null);
                debug("Removing dialog [" + id + "] " + dialogInterface + ". Data == " + data);
                break;
            }
        }
        Bundle eventBundle = new Bundle(2);
        eventBundle.putString("screen_name", getName());
        eventBundle.putString("dialog_name", getDialogPersistenceKey(id));
        Analytics.send("dialog_closed", eventBundle);
    }

    protected final void dismissDialog(int id) {
        // The entry is removed even when the dialog is not showing. dismiss() also fires the
        // dismiss listener, which finds no entry left.
        DialogDescriptor descriptor = mDialogs.get(id);
        if (descriptor != null && descriptor.dialog != null && descriptor.dialog.isShowing()) {
            descriptor.dialog.dismiss();
        }
        mDialogs.remove(id);
    }

    @NonNull
    protected String getDialogPersistenceKey(int id) {
        // For example, screen "Settings" and id 7 give "DIALOG_OWNER_Settings-7".
        return "DIALOG_OWNER_" + getPersistenceKey() + "-" + id;
    }

    protected void showPopupMenu(@MenuRes int menu, View anchorView) {
        showPopupMenu(menu, anchorView, 0);
    }

    protected void showPopupMenu(@MenuRes int menu, @NonNull View anchorView, int position) {
        showPopupMenu(menu, anchorView, position, null, null);
    }

    protected void showPopupMenu(@MenuRes int menu, @NonNull View anchorView, @Nullable Consumer<Menu> configDefaultMap, @Nullable PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        showPopupMenu(menu, anchorView, 0, configDefaultMap, onMenuItemClickListener);
    }

    protected void showPopupMenu(@MenuRes int menu, @NonNull View anchorView, int position, @Nullable Consumer<Menu> configDefaultMap, @Nullable PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        // Nothing is shown for a finished or finishing activity.
        if (!AndroidUtils.isActivityLiving(getActivity())) {
            Log.w(TAG, "showPopupMenu: activity finished or finishing");
            return;
        }
        // The previous popup is dismissed first, so only one is open.
        dismissPopup();
        mPopupMenu = new PopupMenu(getActivity(), anchorView, position);
        mPopupMenu.inflate(menu);

        // The screen and then the default provider may change items, both with the POPUP tag.
        // After that come the onBeforePopupMenuPops hook and the caller's configuration, in that
        // order.
        updateMenuItems(mPopupMenu.getMenu(), MENU_INFLATION_POPUP);
        if (mScreenManager.getDefaultMenuProvider() != null) {
            mScreenManager.getDefaultMenuProvider().updateMenuItems(mPopupMenu.getMenu(), MENU_INFLATION_POPUP);
        }

        onBeforePopupMenuPops(menu, mPopupMenu.getMenu());

        if (configDefaultMap != null) {
            configDefaultMap.accept(mPopupMenu.getMenu());
        }

        // Clicks go first to ScreenManager, then to onPopupMenuItemClick, then to the caller's
        // listener, and the first true ends the chain. Any exception is reported with a toast and
        // counted as handled.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            try {
                if (mScreenManager.onMenuItemClick(item, getDescriptor())) {
                    return true;
                }
                if (onPopupMenuItemClick(menu, item, item.getItemId())) {
                    return true;
                }
                return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
            } catch (Exception e) {
                CrashInDebug.with(TAG, e);
                Toast.makeText(getActivity(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
                return true;
            }
        });
        // Clears the field when the popup closes, so dismissPopup does nothing afterwards.
        mPopupMenu.setOnDismissListener(menu1 -> mPopupMenu = null);

        mPopupMenu.show();
    }

    protected void dismissPopup() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
    }

    @Override
    public void dismissScreenHolderDialog() {
        // The reference is dropped even when the dialog is not showing, so isInsideDialog()
        // returns false from then on.
        if (isInsideDialog() && mScreenHolderDialog.isShowing()) {
            mScreenHolderDialog.dismiss();
        }
        mScreenHolderDialog = null;
    }

    public void onScreenHolderDialogDismissed() {
        //do nothing by default
    }

    protected boolean post(@NonNull Runnable task) {
        // Tasks are tracked so removeCallbacks() in onDestroy can cancel them. The result is the
        // Handler's post result.
        mScheduledTasks.add(task);
        return mHandler.post(task);
    }

    protected boolean post(@NonNull Runnable task, @IntRange(from = 0) int delayMs) {
        mScheduledTasks.add(task);
        return mHandler.postDelayed(task, delayMs);
    }

    protected void removeCallbacks(@NonNull Runnable task) {
        // Cancels the single task on the handler but leaves it in mScheduledTasks.
        mHandler.removeCallbacks(task);
    }

    protected void removeCallbacks() {
        // Locks the synchronized set while iterating, then cancels and forgets every tracked task.
        synchronized (mScheduledTasks) {
            for (Runnable runnable : mScheduledTasks) {
                mHandler.removeCallbacks(runnable);
            }
            mScheduledTasks.clear();
        }
    }

    protected void recolorAll() {
        // Recolours the @ColorView-annotated views, then calls the onRecolorComplete hook.
        AnnotationParser.recolorViews(this);
        onRecolorComplete();
    }

    protected @Nullable
    ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle data) {
        // Returning null here makes showDialog report a missing dialog for
        // DIALOG_SCREEN_FOR_RESULT.
        return null;
    }

    @CallSuper
    protected @Nullable
    Dialog createDialog(int id, final @Nullable Bundle data) {
        switch (id) {
            case DIALOG_SCREEN_FOR_RESULT:
                // Needs arguments and no dialog already tracked for this id. This screen's
                // descriptor name is written into the arguments as KEY_RESULT_DESTINATION before
                // they reach the hosted screen.
                if (mDialogs.get(id) == null && data != null) {
                    IScreenEnum screen = (IScreenEnum) data.getSerializable(KEY_RESULT_SCREEN);
                    int uiType = data.getInt(KEY_RESULT_SCREEN_UI_TYPE, -2);
                    data.putString("KEY_RESULT_DESTINATION", getDescriptor().name());
                    // -2 means no UI type was supplied. For example, showScreenForResult(screen,
                    // extra) puts no UI type, so it goes to createDialogForResult, while the
                    // UI-type variant builds a ScreenHolderDialog directly.
                    if (uiType != -2) {
                        return ScreenHolderDialog.createDialog(getActivity(), uiType, false).putScreen(screen, data);
                    } else if (screen == null) {
                        CrashInDebug.with(getName(), "You can't pass in a null screen enum to create a Dialog.");
                        return null;
                    } else {
                        return createDialogForResult(screen, data);
                    }
                } else {
                    CrashInDebug.with(getName(), "Only one non-null dialog for result can be shown at a time from one screen");
                    return null;
                }

            case DIALOG_PERMISSIONS_EXPLANATION:
                // One explanation dialog per screen at a time. The arguments come from
                // showPermissionsExplanationDialog.
                if (mDialogs.get(id) == null && data != null) {
                    return PermissionExplanationDialogBuilder.INSTANCE.build(getActivity(), data);
                }
                else {
                    CrashInDebug.with(getName(), "Only one permission explanation dialog can be shown at a time.");
                    return null;
                }
            case DIALOG_WIFI_WARNING:
                // A cancellable alert whose OK button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.tNotConnectedToWiFi))
                        .setMessage(LocalString.getBrandedString(getActivity(), getString(R.string.tWiFiWarning)))
                        .setCancelable(true)
                        .setPositiveButton(R.string.tOk, (dialog, whichButton) -> dialog.dismiss());
                return builder.create();
        }
        // Ids not handled here give null, so subclasses handle their own ids and call super for
        // the rest.
        return null;
    }

    protected void showScreenForResult(@NonNull IScreenEnum screen) {
        showScreenForResult(screen, null);
    }

    @Deprecated
    protected void showScreenForResult(@NonNull IScreenEnum screen, int config) {
        // Passes the config value on as the UI type, with no extras.
        showScreenForResult(screen, config, null);
    }

    protected void showScreenForResult(@NonNull IScreenEnum screen, @Nullable Bundle extra) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_RESULT_SCREEN, screen);
        // Extras are merged into the arguments after the screen key.
        if (extra != null) {
            args.putAll(extra);
        }

        showDialog(DIALOG_SCREEN_FOR_RESULT, args);
    }

    protected void showScreenForResult(@NonNull IScreenEnum screen, int uiType, @Nullable Bundle extra) {
        Bundle args = new Bundle(3);
        args.putSerializable(KEY_RESULT_SCREEN, screen);
        args.putInt(KEY_RESULT_SCREEN_UI_TYPE, uiType);
        if (extra != null) {
            args.putAll(extra);
        }

        showDialog(DIALOG_SCREEN_FOR_RESULT, args);
    }

    // HELPERS
    protected boolean sendMessage(@NonNull final Bundle msg, @NonNull final IScreenEnum screenEnum) {
        // Fails with false when the target screen is not alive in the ScreenManager.
        AbstractScreen targetScreen = mScreenManager.getScreen(screenEnum);
        if (targetScreen == null) {
            // trying to message a non-existent screen
            Log.w(mName, "Cannot send message to " + screenEnum.name() + ". Screen is not alive.");
            return false;
        }

        Runnable task = () -> targetScreen.onNewMessage(msg, getDescriptor());
        // On the main thread the target is called right away. Otherwise the call is posted to the
        // handler and tracked, so destroying this screen cancels a message still waiting.
        if (AndroidUtils.isThisMainThread()) {
            task.run();
        } else {
            post(task);
        }
        return true;
    }

    protected boolean shouldPublishResult() {
        // True once a destination was set through setResultDestination.
        return mScreenResultDestination != null;
    }

    protected boolean publishResult(@NonNull Bundle data) {
        if (mScreenResultDestination == null) {
            CrashInDebug.with(getName(), "Check if you #shouldPublishResult() before this call");
            return false;
        }
        // Finds the destination by name and sends the data as a message. Returns false when that
        // screen no longer exists or sending fails.
        AbstractScreen screen = mScreenManager.findScreenByName(mScreenResultDestination);
        return screen != null && sendMessage(data, screen.getDescriptor());
    }

    protected String getPersistenceKey() {
        // Defaults to the screen name. It makes up dialog cache keys and OverlayStorageKey tags,
        // so overriding it changes which saved dialogs the screen takes back.
        return getName();
    }

    protected void save(String key, Object value) {
        mCache.save(key, value);
    }

    protected Object restore(String key) {
        return mCache.restore(key);
    }

    protected void toastLong(@StringRes int stringResId) {
        toastLong(getString(stringResId));
    }

    protected void toastLong(@NonNull String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    protected void toastShort(@StringRes int stringResId) {
        toastShort(getString(stringResId));
    }

    protected void toastShort(@NonNull String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showSnack(@StringRes int stringId) {
        // Needs mLayout, which stays unset when the class has no layout annotation.
        Snackbar.make(mLayout, stringId, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnack(String snackText) {
        Snackbar.make(mLayout, snackText, Snackbar.LENGTH_SHORT).show();
    }

    public void postInvalidateMenu(String menuInflation) {
        // Posted, so the menu is rebuilt on the handler; it is cancelled by onDestroy if still
        // pending.
        post(() -> invalidateMenu(menuInflation));
    }

    // GETTERS / SETTERS
    @NonNull
    public AbstractActivity getActivity() {
        // Throws before prepare() or when the manager has no activity, instead of returning null.
        AbstractActivity activity = mScreenManager != null ? mScreenManager.getActivity() : null;
        if (activity == null) {
            throw new IllegalStateException("Activity reference is unavailable");
        }
        return activity;
    }

    @Override
    public IScreenEnum getDescriptor() {
        return mDescriptor;
    }

    @Override
    public void setDescriptor(IScreenEnum descriptor) {
        mDescriptor = descriptor;
    }

    @Override
    public ViewGroup getLayout() {
        return mLayout;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        // Falls back to the simple class name when no name was set.
        return mName == null ? getClass().getSimpleName() : mName;
    }

    protected boolean hasSavedState() {
        return mHasSavedState;
    }

    @Override
    public EScreenState getState() {
        return mScreenState;
    }


    @Override
    public Presenter getPresenter() {
        // Use after destroy is only reported in debug. The presenter still comes from the manager,
        // keyed by presenter class and descriptor.
        if (getState() == EScreenState.DESTROYED) {
            CrashInDebug.with(getName(), "Can't use presenter after being destroyed");
        }
        return mPresenterManager.getPresenter(getPresenterClass(), mDescriptor);
    }

    @Override
    public boolean destroyPresenter() {
        return mPresenterManager.destroyPresenter(mDescriptor);
    }

    @Override
    public boolean shouldStayUnderKeyboard() {
        return mStayUnderKeyboard;
    }

    /**
     * The presenter class; together with mDescriptor it is the lookup key in PresenterManager.
     */
    @NonNull
    public abstract Class<? extends Presenter> getPresenterClass();

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbstractScreen)) {
            return false;
        }

        AbstractScreen that = (AbstractScreen) o;

        // Equality depends on the name alone. hashCode uses toString(), which is also getName(),
        // so the two stay consistent.
        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public boolean isInsidePager() {
        return mScreenHolderPager != null;
    }

    @Override
    public void setScreenHolderPager(@Nullable ScreenPagerAdapter screenHolderPager) {
        mScreenHolderPager = screenHolderPager;
    }

    @Override
    public boolean isInsideDialog() {
        return mScreenHolderDialog != null;
    }

    @Override
    public void setScreenHolderDialog(@Nullable ScreenHolderDialog dialog) {
        // The title is refreshed so a newly attached holder dialog gets it at once.
        mScreenHolderDialog = dialog;
        updateTitle();
    }

    @Override
    @Nullable
    public ScreenHolderDialog getScreenHolderDialog() {
        return mScreenHolderDialog;
    }

    @Override
    public boolean isVisible() {
        // A screen inside a holder dialog always counts as visible. Otherwise it is visible only
        // when the coordinator lists its descriptor.
        if (isInsideDialog()) {
            return true;
        }
        if (getCoordinator() == null) {
            return false;
        }
        return getCoordinator().getVisibleScreens().contains(mDescriptor);
    }

    @Override
    public boolean isInTabletMode() {
        return mTabletMode;
    }

    @Override
    public boolean isInsideCallScreen() {
        return mInsideCallScreen;
    }

    @Override
    public boolean isHighMemoryScreen() {
        // Subclasses return true to have onDestroy free the presenter when no state was saved.
        return false;
    }

    @Nullable
    public UndoActionHandler getUndoAction() {
        return getActivity().getUndoAction();
    }

    protected void setDelayedColoring(boolean beDelayed) {
        mDelayedColoring = beDelayed;
    }

    @Override
    public void setResultDestination(@Nullable String resultDestination) {
        mScreenResultDestination = resultDestination;
    }

    @Override
    @MenuRes
    public int getMenuId() {
        return mMenuId;
    }

    @NonNull
    protected Resources getResources() {
        return getActivity().getResources();
    }

    @NonNull
    protected String getString(@StringRes int resId) {
        return getActivity().getString(resId);
    }

    @NonNull
    protected String getString(@StringRes int resId, Object... formatArgs) {
        return getActivity().getString(resId, formatArgs);
    }

    @NonNull
    protected List<View> getInjectedViews() {
        // Views come back in ascending id order, as the SparseArray keeps them.
        List<View> viewList = new ArrayList<>(mInjectedViews.size());
        for (int i = 0; i < mInjectedViews.size(); i++) {
            viewList.add(mInjectedViews.valueAt(i));
        }
        return viewList;
    }

    @NonNull
    protected List<Integer> getInjectedViewIds() {
        // The same ascending id order as getInjectedViews, so both lists line up index by index.
        List<Integer> ids = new ArrayList<>(mInjectedViews.size());
        for (int i = 0; i < mInjectedViews.size(); i++) {
            ids.add(mInjectedViews.keyAt(i));
        }
        return ids;
    }

    @Override
    public void setCoordinator(ICoordinator coordinator) {
        mCoordinator = coordinator;
    }

    @Override
    public ICoordinator getCoordinator() {
        return mCoordinator;
    }

    @Override
    public void setState(EScreenState state) {
        // In debug mode the title shows the state, so each change except to DESTROYED refreshes
        // it.
        mScreenState = state;
        if (mScreenState != EScreenState.DESTROYED && ClientConfig.get().isDebugMode()) {
            updateTitle();
        }
    }

    protected void debug(String message) {
        if (ClientConfig.get().isDebugMode()) {
            Log.d(getName(), message);
        }
    }

    @Override
    @CallSuper
    public boolean checkPermission(@NonNull String permissionName) {
        // A granted permission is also recorded with PermissionHandler.savePermissionSetting,
        // passing false and the app settings.
        boolean permissionGranted = PermissionHandler.checkPermission(getActivity(), permissionName);

        if (permissionGranted) {
            PermissionHandler.savePermissionSetting(getActivity(), permissionName, false, Settings.get(getActivity().getApplicationContext()));

        }
        return permissionGranted;
    }

    @Override
    @CallSuper
    public boolean isPermissionNeverAskChecked(@NonNull String permissionName) {
        return PermissionHandler.isPermissionNeverAskChecked(getActivity(), permissionName);
    }

    public void setStateRestored(boolean bool) {
        mIsStateRestored = bool;
    }

    @Override
    public boolean isStateRestored() {
        return mIsStateRestored;
    }

    @CallSuper
    public void updateMenuItems(@NonNull Menu menu, @Nullable String menuInflation) {
        // override in subclasses to modify menu items
    }


    @Override
    public void setParent(IScreenEnum parent) {
        mParent = parent;
    }

    @Override
    public IScreenEnum getParent() {
        return mParent;
    }

    public ScreenManager getScreenManager() {
        return mScreenManager;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public void updateTitle() {
        // A null title becomes "", and debug mode adds the state, for example "Contacts
        // [RESUMED]". The same text goes to the toolbar, the holder dialog and the title view,
        // whichever exist.
        String title = getTitle() == null ? "" : getTitle();
        if (ClientConfig.get().isDebugMode()) {
            title += " [" + getState().name() + "]";
        }
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
        if (isInsideDialog()) {
            mScreenHolderDialog.setTitle(title);
        }
        if (getTitleView() != null) {
            getTitleView().setText(title);
        }
    }

    @Override
    public Toolbar getToolbar() {
        // Without a layout there is no toolbar. Otherwise the toolbar is looked up once by id and
        // kept in mToolbar.
        if (mLayout == null) {
            return null;
        }
        if (mToolbar == null) {
            mToolbar = (Toolbar) mLayout.findViewById(R.id.screen_toolbar_left);
        }
        return mToolbar;
    }

    protected void updateUpNavigation() {
        if (mToolbar != null) {
            // An up button appears only when a parent is set and the bundle did not ask to ignore
            // it. It is a close icon inside a holder dialog and an arrow otherwise, tinted for the
            // toolbar. In every other case the icon and listener are removed.
            if (getParent() != null && !mIgnoreUpButton) {
                int res = isInsideDialog() ? R.drawable.ic_navigation_close : R.drawable.ic_navigation_arrow;
                Drawable upArrow = AndroidUtils.getDrawable(getActivity(), res);
                mToolbar.setNavigationIcon(recolorForToolbar(upArrow));
                mToolbar.setNavigationOnClickListener(this::onUpNavigationClicked);
            } else {
                mToolbar.setNavigationOnClickListener(null);
                mToolbar.setNavigationIcon(null);
            }
        }
    }

    @Override
    @MainThread
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    @Override
    @CallSuper
    @MainThread
    public void onNewConfig(@Nullable Bundle msg) {
        debug("Screen config changed: " + msg);
    }

    @Override
    @CallSuper
    @MainThread
    public boolean onLongClick(@NonNull View view) {
        // Long clicks outside RESUMED are only logged, together with the multi-window mode, and
        // false is returned.
        if (getState() != EScreenState.RESUMED) {
            Log.e(getName(), "Screen state is " + getState().name() + " but it's handing long-click events.. View = " + view.toString());
            Log.e(getName(), "Screen is " + (AndroidUtils.isInMultiWindowMode(getActivity()) ? "" : "not") + " in multi-window mode");
        }
        return false;
    }

    @CallSuper
    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        // Clicks outside RESUMED are only logged; the click is not blocked.
        if (getState() != EScreenState.RESUMED) {
            Log.e(getName(), "Screen state is " + getState().name() + " but it's handing click events.. View = " + v.toString());
            Log.e(getName(), "Screen is " + (AndroidUtils.isInMultiWindowMode(getActivity()) ? "" : "not") + " in multi-window mode");
        }
    }

    /**
     * Screen lifecycle states. The ordinal order matters, because PAUSED, STOPPED and DESTROYED
     * only accept sources with a lower ordinal, and NONE is last.
     */
    public enum EScreenState {
        CREATED,
        RESTARTED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED,
        NONE;

        /**
         * Each target accepts certain source states. Unless force is set, it also requires certain
         * activity states. For example, STARTED to PAUSED with the activity RESUMED passes, since
         * 2 < 4. NONE to DESTROYED fails, since 7 is not below 6, even with force.
         */
        public boolean canTransitionTo(@NonNull EScreenState target, @NonNull EActivityState state, boolean force) {
            boolean canChange;
            switch (target) {
                case CREATED:
                    // CREATED is reachable only from NONE. Without force, the activity must be
                    // past NONE.
                    canChange = this == EScreenState.NONE;
                    canChange &= force || state != EActivityState.NONE;
                    break;

                case RESTARTED:
                    canChange = this == EScreenState.STOPPED;
                    canChange &= force || state == EActivityState.RESTARTED;
                    break;

                case STARTED:
                    canChange = this == EScreenState.STOPPED || this == EScreenState.RESTARTED || this == EScreenState.CREATED;
                    canChange &= force || state == EActivityState.STARTED || state == EActivityState.RESUMED || state == EActivityState.RESTARTED || state == EActivityState.PAUSED;
                    break;

                case RESUMED:
                    canChange = this == EScreenState.PAUSED || this == EScreenState.STARTED;
                    canChange &= force || state == EActivityState.RESUMED;
                    break;

                case PAUSED:
                    // CREATED is excluded by name, and NONE fails the ordinal test, so PAUSED is
                    // reachable only from RESTARTED, STARTED or RESUMED.
                    canChange = this != EScreenState.CREATED && this.ordinal() < target.ordinal();
                    canChange &= force
                            || state == EActivityState.CREATED
                            || state == EActivityState.RESTARTED
                            || state == EActivityState.STARTED
                            || state == EActivityState.RESUMED
                            || state == EActivityState.PAUSED;
                    break;

                case STOPPED:
                    canChange = this != EScreenState.CREATED && this.ordinal() < target.ordinal();
                    canChange &= force
                            || state == EActivityState.CREATED
                            || state == EActivityState.RESTARTED
                            || state == EActivityState.STARTED
                            || state == EActivityState.RESUMED
                            || state == EActivityState.PAUSED
                            || state == EActivityState.STOPPED;
                    break;

                case DESTROYED:
                    // Every state except DESTROYED itself and NONE can move to DESTROYED.
                    canChange = this.ordinal() < target.ordinal();
                    canChange &= force
                            || state == EActivityState.CREATED
                            || state == EActivityState.RESTARTED
                            || state == EActivityState.STARTED
                            || state == EActivityState.RESUMED
                            || state == EActivityState.PAUSED
                            || state == EActivityState.STOPPED
                            || state == EActivityState.DESTROYED;
                    break;

                default:
                    canChange = false;
            }

            return canChange;
        }
    }

    /**
     * Forwards the presenter's permission requests to this screen's request methods. It is
     * subscribed in onStart and unsubscribed in onStop, so requests arrive only while the screen
     * is started.
     */
    private AbstractPresenter.IPermissionsRequestObserver mPermissionsRequestObserver = new AbstractPresenter.IPermissionsRequestObserver() {
        @Override
        public void requestMultiplePermissions(Set<String> permissionNames, int requestCode, String message) {
            AbstractScreen.this.requestMultiplePermissions(permissionNames, requestCode, message);
        }

        @Override
        public void requestOnePermission(String permissionName, int requestCode, String message) {
            AbstractScreen.this.requestPermission(permissionName, requestCode, message);
        }
    };
}
