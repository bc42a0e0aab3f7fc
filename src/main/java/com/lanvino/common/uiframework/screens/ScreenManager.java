package com.lanvino.common.uiframework.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The screen manager is a module that manages all the registered screens for a given activity.  It
 * also guarantees the correct ordering of the events (ie. onStart() cannot be called before
 * onCreate()) for all of the screens.
 * <p>
 * <strong>To show a screen</strong> you call
 * {@link #show(IScreenEnum, ViewGroup, Bundle)}, or if you're running on
 * the UI thread and you want the transition to happen immediately, you call
 * {@link #synchronousShow(IScreenEnum, ViewGroup, ViewGroup.LayoutParams, Bundle)}
 * <p>
 * <strong>To hide a screen</strong> you call
 * {@link #hide(ViewGroup)}, or if you're running on
 * the UI thread and you want the transition to happen immediately, you call
 * {@link #synchronousHide(AbstractScreen, ViewGroup)}
 */
public class ScreenManager {
    /**
     * Flag key used to mark that the state bundle has been saved
     */
    public static final String KEY_SAVED_STATE = "KEY_SAVED_STATE";

    /**
     * Flag key used to mark intent has been handled
     */
    public static final String KEY_INTENT_HANDLED = "KEY_INTENT_HANDLED";

    /**
     * Flag key used to store whether the activity was in multi-window mode
     */
    public static final String KEY_MULTI_WINDOW_FLAG = "KEY_MULTI_WINDOW_FLAG";

    /**
     * Key used to flag WHERE we want result from showing this screen
     */
    public static final String KEY_RESULT_DESTINATION = "KEY_RESULT_DESTINATION";

    /**
     * Key used to flag WHERE this screen was created
     */
    public static final String KEY_ORIGIN = "KEY_ORIGIN";

    /**
     * Key used to skip resuming the shown screen
     */
    public static final String KEY_SKIP_RESUME = "KEY_SKIP_RESUME";

    /**
     * Tag key to use to log transition changes
     */
    public static final String TRANSITION_TAG = "ScreenTransition";

    /**
     * Class TAG
     */
    private static final String TAG = "ScreenManager";

    /**
     * These limits are in milliseconds and are compared with the durations measured in
     * executeAndMeasure. Crossing one only logs a warning. Create and destroy are allowed 300 ms,
     * resume and pause 20 ms.
     */
    public static final int DEBUG_LIMIT_CREATE = 300;
    public static final int DEBUG_LIMIT_DESTROY = 300;
    public static final int DEBUG_LIMIT_START = 30;
    public static final int DEBUG_LIMIT_STOP = 30;
    public static final int DEBUG_LIMIT_RESUME = 20;
    public static final int DEBUG_LIMIT_PAUSE = 20;
    public static final int DEBUG_LIMIT_RESTART = 30;
    public static final int DEBUG_LIMIT_RESTORE_STATE = 30;
    public static final int DEBUG_LIMIT_SAVE_STATE = 30;
    public static final int DEBUG_LIMIT_ACTIVITY_RESULT = 30;
    public static final int DEBUG_LIMIT_PERMISSION_RESULT = 30;

    @NonNull
    private final AbstractActivity mActivity;
    /**
     * The weak reference does not keep the fragment manager alive. It is set only in
     * onActivityCreate.
     */
    private WeakReference<FragmentManager> mSupportFragmentManager;
    private IScreenBranding mScreenBranding;
    private EActivityState mActivityState = EActivityState.NONE;
    private Queue<Intent> mPendingIntents = new LinkedList<>();
    /**
     * ConcurrentLinkedQueue iterators are weakly consistent, so a screen callback that hides or
     * creates screens during one of the loops below does not throw
     * ConcurrentModificationException. Iteration follows insertion order, which decides which
     * screen wins in onKeyDown, findViewById and findScreenByName.
     */
    private Collection<AbstractScreen> mScreens = new ConcurrentLinkedQueue<>();
    /**
     * With no Looper argument, the Handler binds to the Looper of the thread that constructs the
     * manager. show and hide post to that thread, and endLifecycle drops whatever is still queued.
     */
    private final Handler mHandler = new Handler();
    private boolean mDestroyed = false;
    private boolean mIsMultiWindowState;
    private boolean mWasMultiWindowState;

    public ScreenManager(@NonNull AbstractActivity androidActivityInterface) {
        Log.d(TAG, "Constructing ScreenManager");
        mActivity = androidActivityInterface;
        Log.d(TAG, "Constructed ScreenManager");

    }

    /**
     * This runs synchronously and measures wall-clock milliseconds. If the task throws, the
     * exception propagates and no timing is logged.
     */
    private void executeAndMeasure(@NonNull Runnable runnable,
                                   @NonNull String methodName,
                                   int debugLimit) {

        long startTime = System.currentTimeMillis();

        runnable.run();

        long durationMs = System.currentTimeMillis() - startTime;

        if (durationMs > debugLimit) {

            String message = "Task '" + methodName + "' is taking too long (" + durationMs + "ms, limit is "+debugLimit+"ms)";

            if (ClientConfig.get().isDebugMode()) {
            }

            Log.w(TAG, message);
        }
    }

    /**
     * Returns true if the given Intent has been flagged as handled.
     *
     * @param intent the Intent to check.
     * @return true if this has been flagged as handled.
     */
    public static boolean hasHandledIntentFlag(@Nullable Intent intent) {
        // A null intent counts as not handled.
        return intent != null && intent.getBooleanExtra(KEY_INTENT_HANDLED, false);
    }

    private boolean hasMultiWindowFlag(@NonNull Bundle savedInstanceState) {
        return savedInstanceState.getBoolean(KEY_MULTI_WINDOW_FLAG, false);
    }

    /**
     * Returns true if the given state bundle is flagged as already used.
     *
     * @param savedInstanceState the bundle to check
     * @return true if the bundle is flagged as already used
     */
    public static boolean hasSavedStateFlag(@Nullable Bundle savedInstanceState) {
        // A null bundle counts as not saved.
        return savedInstanceState != null && savedInstanceState.getBoolean(KEY_SAVED_STATE, false);
    }

    /**
     * Sets the given Intent as handled.  This is useful so we don't accidentally process
     * an intent twice when the {@link AbstractActivity#onNewIntent(Intent)} method is
     * called.
     *
     * @param intent the Intent to set as handled.
     */
    public static void setHandledIntentFlag(@Nullable Intent intent) {
        if (intent != null) {
            // A null intent is ignored.
            intent.putExtra(KEY_INTENT_HANDLED, true);
        }
    }

    private void setMultiWindowFlag(@NonNull Bundle savedInstanceState, boolean isMultiWindow) {
        savedInstanceState.putBoolean(KEY_MULTI_WINDOW_FLAG, isMultiWindow);
    }

    private void setStateSavedFlag(@NonNull Bundle bundleToSet, boolean hasBeenSaved) {
        bundleToSet.putBoolean(KEY_SAVED_STATE, hasBeenSaved);
    }

    /**
     * Logs the message to notify the developer that a state transition on a screen couldn't take
     * place as it would break the activity's lifecycle ordering.  This is only done in DEBUG mode.
     *
     * @param screenName   the screen being tested for a transition.
     * @param fromState    the current state of the screen.
     * @param intendedFrom the new state wanting to be given to the screen.
     */
    private void smartStateFailLog(String screenName, AbstractScreen.EScreenState fromState,
                                          AbstractScreen.EScreenState intendedFrom) {

        if (ClientConfig.get().isDebugMode()) {
            Log.d(TRANSITION_TAG, String.format("Won't transition screen %s from %s to %s",
                    screenName, fromState.name(), intendedFrom.name()));
        }
    }

    /**
     * Logs the message to notify the developer that a state transition on a screen is taking place
     * as it fits with the activity's lifecycle ordering.  This is only done in DEBUG mode.
     *
     * @param screenName  the screen being tested for a transition.
     * @param fromState   the current state of the screen.
     * @param toState     the new state wanting to be given to the screen.
     * @param isLifeCycle true if this is coming from an Activity event.
     */
    private void smartStateOkLog(String screenName, AbstractScreen.EScreenState fromState,
                                        AbstractScreen.EScreenState toState, boolean isLifeCycle) {

        if (ClientConfig.get().isDebugMode()) {
            String message = String.format("Transitioning screen %s from %s to %s",
                    screenName, fromState.name(), toState.name()) +
                    ", " + (isLifeCycle ? "" : "not ") + "by activity";
            Log.d(TRANSITION_TAG, message);
        }
    }

    private void transitionIn(@NonNull AbstractScreen<? extends AbstractPresenter> screen, @Nullable Bundle whatUserDidBundle) {
        // Either the current or the restored multi-window flag is enough to pass true to
        // canTransitionTo.
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.STARTED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STARTED, false);
            screen.onStart(whatUserDidBundle);
            screen.setState(AbstractScreen.EScreenState.STARTED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STARTED);
        }

        //Skip resume if the bundle asks for it
        if (whatUserDidBundle == null || !whatUserDidBundle.getBoolean(KEY_SKIP_RESUME, false))
            resumeScreen(screen.getDescriptor(), false);
    }

    private void transitionOut(@NonNull AbstractScreen screenToHide) {
        // The order is pause, stop, destroy. A refused step does not stop the next one; each later
        // check runs against whatever state was actually reached.
        pauseScreen(screenToHide.getDescriptor(), false);
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        if (screenToHide.getState().canTransitionTo(AbstractScreen.EScreenState.STOPPED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(screenToHide.getName(), screenToHide.getState(), AbstractScreen.EScreenState.STOPPED, false);
            screenToHide.onStop(false);
            screenToHide.setState(AbstractScreen.EScreenState.STOPPED);
        } else {
            smartStateFailLog(screenToHide.getName(), screenToHide.getState(), AbstractScreen.EScreenState.STOPPED);
        }

        if (screenToHide.getState().canTransitionTo(AbstractScreen.EScreenState.DESTROYED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(screenToHide.getName(), screenToHide.getState(), AbstractScreen.EScreenState.DESTROYED, false);
            screenToHide.onDestroy(false);
            screenToHide.setState(AbstractScreen.EScreenState.DESTROYED);
        } else {
            smartStateFailLog(screenToHide.getName(), screenToHide.getState(), AbstractScreen.EScreenState.DESTROYED);
        }
    }

    /**
     * Creates a managed screen for the given descriptor.  If a screen already
     * exists with the given descriptor, then the existing screen is simply returned.
     * Otherwise, a new instance of the Screen descriptor's class is created through
     * its no-argument constructor and transitioned to the CREATED state.
     *
     * @param screenEnum       the IScreenEnum associated with the Screen class to instantiate.
     * @param whatUserDidBundle a bundle containing any data that was associated with the
     *                          context in which the Screen class was requested.
     * @return the created (or existing) instance of the Screen change.
     */
    @NonNull
    public AbstractScreen create(@NonNull IScreenEnum screenEnum,
                                      @Nullable Bundle whatUserDidBundle) {

        // Branding is applied first, so the descriptor stored on the screen and the lookup below
        // both use the branded enum. setScreenBranding must have been called before this.
        screenEnum = mScreenBranding.brand(screenEnum);

        Class<? extends AbstractScreen> screenClass = screenEnum.getScreenClass();

        //See if a screen instance for that enum is already created
        AbstractScreen screen = getScreen(screenEnum);

        //If yes, we don't need to do anything
        if (screen != null) {
            return screen;
        }

        //If not, create it
        try {
            Constructor<? extends AbstractScreen> screenConstructor;

            screenConstructor = screenClass.getDeclaredConstructor();
            // This lets screens keep a private no-argument constructor.
            screenConstructor.setAccessible(true);

            screen = screenConstructor.newInstance();
            screen.setDescriptor(screenEnum);
            screen.setParent(screenEnum.getParent());
            screen.setName(screenEnum.name());
            screen.setCoordinator(mActivity.getCoordinator());
            screen.prepare(this, BriaGraph.INSTANCE.getPresenterManager());

            boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

            // If the transition is refused, the instance is returned but never added to mScreens,
            // so later lookups will not find it.
            if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.CREATED, getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.CREATED, false);
                // The screen is added before onCreate, so calls made during onCreate that look it
                // up by descriptor already find it.
                mScreens.add(screen);

                final AbstractScreen createdScreen = screen;
                executeAndMeasure(() -> createdScreen.onCreate(whatUserDidBundle), createdScreen.getName() + "#onCreate()", DEBUG_LIMIT_CREATE);

                screen.setState(AbstractScreen.EScreenState.CREATED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.CREATED);
            }
        } catch (InvocationTargetException
                | NoSuchMethodException
                | InstantiationException
                | IllegalAccessException ex) {
            Log.fail(TAG, "Could not create new screen, constructor problem with " + screenClass.getSimpleName(), ex);

            // InvocationTargetException wraps whatever the constructor itself threw. All four
            // checked exceptions leave as an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }
        catch (Throwable t) {
            Log.fail(TAG, "Could not create new screen "+screenClass.getSimpleName(), t);
            throw t;
        }
        return screen;
    }

    /**
     * Fetches the next pending Intent queued up
     *
     * @return the next pending intent, or null if none are pending
     */
    public Intent dequeuePendingIntent() {
        // This returns null on an empty queue instead of letting remove throw
        // NoSuchElementException.
        return mPendingIntents.isEmpty() ? null : mPendingIntents.remove();
    }

    /**
     * Afterwards mScreens and mPendingIntents are null. Of the methods here, only destroy and
     * findScreenByName check for that.
     */
    public void destroy() {
        Log.d(TAG, "Destroying ScreenManager");
        mDestroyed = true;
        mScreenBranding = null;
        mSupportFragmentManager = null;

        if(mScreens != null) {
            mScreens.clear();
            mScreens = null;
        }

        if(mPendingIntents != null) {
            mPendingIntents.clear();
            mPendingIntents = null;
        }
    }

    /**
     * Screens are dropped without any lifecycle callback. Passing null to
     * removeCallbacksAndMessages removes every pending show and hide posted on this handler.
     */
    public void endLifecycle() {
        mScreens.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void explanationDialogCancelled(final int requestCode) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> {
                screen.explanationDialogCancelled(requestCode);
            }, screen.getName() + "#onExplanationDialogResult()", DEBUG_LIMIT_PERMISSION_RESULT);
        }
    }

    /**
     * Looks through the existing ManagedScreens of this ScreenManager to see one
     * with the given name.
     *
     * @param screenName the name of the target screen.
     * @return the screen if it exists, otherwise null.
     */
    @Nullable
    public AbstractScreen findScreenByName(@Nullable String screenName) {
        AbstractScreen target = null;
        if (mScreens != null) {
            for (AbstractScreen screen : mScreens) {
                // A null screenName never matches, because equals(null) is false.
                if (screen.getName().equals(screenName)) {
                    target = screen;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Returns the view found with the given ID or null if it doesn't exist.
     * This method cycles through the layouts of all Screens managed by this ScreenManager.
     *
     * @param id the id of the view to look for.
     * @return the view if found, null otherwise
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        for (AbstractScreen screen : mScreens) {
            ViewGroup layout = screen.getLayout();
            if (layout != null) {
                View view = layout.findViewById(id);
                if (view != null) {
                    // The cast is unchecked; a wrong target type fails with ClassCastException at
                    // the caller's assignment.
                    return (T) view;
                }
            }
        }

        return null;
    }

    /**
     * Returns the Activity to which this ScreenManager is associated with.
     *
     * @return the associated activity.
     */
    @NonNull
    public AbstractActivity getActivity() {
        return mActivity;
    }

    /**
     * Returns the current lifecycle state of the associated activity
     *
     * @return the current state of the associated activity
     */
    public EActivityState getActivityState() {
        return mActivityState;
    }

    /**
     * Fetches the menu provider that will be used to set the ActionBar's menu
     * and handle menu events that don't go the currently shown screen.
     *
     * @return the menu provider for this holder.
     */
    public IDefaultMenuProvider getDefaultMenuProvider() {
        if (mActivity.getCoordinator() instanceof IDefaultMenuProvider) {
            return (IDefaultMenuProvider) mActivity.getCoordinator();
        } else {
            return null;
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns the hierarchical level of the given screen descriptor.   1 means
     * that this is a top-level descriptor.  A descriptor at level 2 is a child
     * of a top-level descriptor.  A null descriptor gives 0.
     *
     * @param screenEnum the descriptor for which we want to know the hierarchical
     *                   level.
     * @return the level of the given descriptor.
     */
    public int getHierarchyLevel(IScreenEnum screenEnum) {
        // Each step adds one and brands before reading the parent. A descriptor with no parent
        // returns 1, and its child returns 2.
        if (screenEnum == null) {
            return 0;
        } else {
            return 1 + getHierarchyLevel(mScreenBranding.brand(screenEnum).getParent());
        }
    }

    /**
     * Returns the screen held by this ScreenManager that was created with the
     * given descriptor.  If this ScreenManager doesn't have a screen created with
     * the given descriptor, the null is returned.
     *
     * @param screenEnum the descriptor to search for.
     * @return the screen associated with the descriptor or null.
     */
    @Nullable
    public AbstractScreen getScreen(@NonNull IScreenEnum screenEnum) {
        // Branding is skipped when none has been set yet. The first screen of the matching class
        // wins.
        Class<? extends AbstractScreen> screenClass = (mScreenBranding != null ? mScreenBranding.brand(screenEnum) : screenEnum).getScreenClass();

        for (AbstractScreen candidateScreen : mScreens) {
            if (candidateScreen.getClass().equals(screenClass)) {
                return candidateScreen;
            }
        }

        return null;
    }

    @NonNull
    public IScreenBranding getScreenBranding() {
        return mScreenBranding;
    }

    public FragmentManager getSupportFragmentManager() {
        // This throws NullPointerException before onActivityCreate and returns null once the
        // fragment manager has been collected.
        return mSupportFragmentManager.get();
    }

    /**
     * Hide the screen in the given container (layout).  This is done via the Android UI
     * thread and isn't guaranteed to happen immediately.  If you require the hiding to
     * happen immediately, please see {@link #synchronousHide(AbstractScreen, ViewGroup)}.
     * <p>
     * <strong>Note: </strong> this method tries to figure out which screen should be
     * hidden by fetching the name stored in the given container's tag.  If you want to
     * hide a Screen specifically, please see
     * {@link #hide(AbstractScreen, ViewGroup)}.
     *
     * @param container the container in which the screen you want to hide is displayed.
     */
    public void hide(@NonNull ViewGroup container) {
        // The tag stores the screen name set by synchronousShow.
        AbstractScreen v = findScreenByName(String.valueOf(container.getTag()));
        if (v != null) {
            hide(v, container);
        } else {
            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Hiding everything from container " + container);
            }
            // No managed screen matches the tag, so the container is cleared without any lifecycle
            // callbacks.
            container.removeAllViews();
            container.setTag(null);
        }
    }

    /**
     * Hides the given managed screen from the layout that it is contained in.
     *
     * @param screen    the managed screen to hide.<br>
     *                  Pre-conditions: mScreen must have been properly set to the right screen and this screen must be attached.
     * @param container the container the screen is displayed in.
     */
    public void hide(@NonNull AbstractScreen<? extends AbstractPresenter> screen, @NonNull ViewGroup container) {
        mHandler.post(() -> synchronousHide(screen, container));
    }

    /**
     * Inflates the ActionBar's menu.  If no menu id is given (-1), the screen's
     * own menu id is used.
     *
     * @param menuInflater the menu inflater associated with the context.
     * @param menu         the menu which will contain the inflated menu specifications.
     * @param descriptor   the descriptor of the screen from which we want to update the
     *                     menu items.
     */
    public void inflateMenu(@NonNull MenuInflater menuInflater, @NonNull Menu menu,
                            @MenuRes int menuId, @NonNull IScreenEnum descriptor,
                            @Nullable String transitionType, boolean shouldIncludeDefaultMenu) {

        AbstractActivity activity = getActivity();

        if(activity == null || !AndroidUtils.isActivityLiving(activity)) {
            Log.w(TAG, "inflateMenu: Not inflating, activity finished or finishing");
            return;
        }

        // Clearing first keeps repeated inflations from piling up duplicate items.
        menu.clear();

        AbstractScreen mScreen = getScreen(descriptor);

        boolean isInDialog = mScreen != null && mScreen.isInsideDialog();
        // Default items are inflated before the screen's own, and never for a screen shown inside
        // a dialog.
        if (shouldIncludeDefaultMenu && !isInDialog && getDefaultMenuProvider() != null) {
            menuInflater.inflate(getDefaultMenuProvider().getMenuId(), menu);
        }

        if (mScreen != null) {
            // -1 means the caller gave no menu id, so the screen's own id is used. A screen id of
            // -1 inflates nothing.
            if (menuId == -1) {
                menuId = mScreen.getMenuId();
            }

            if (menuId != -1) {
                menuInflater.inflate(menuId, menu);
            }
        } else {
            Log.e(TAG, "No screen associated with " + descriptor.name() + " to inflate");
        }

        // This runs even when no screen matches, so the default provider still updates its items.
        updateMenuItems(menu, descriptor, transitionType);

    }

    /**
     * Inflates the ActionBar's menu using the screen's own menu id.
     *
     * @param menuInflater the menu inflater associated with the context.
     * @param menu         the menu which will contain the inflated menu specifications.
     * @param descriptor   the descriptor of the screen from which we want to update the
     *                     menu items.
     */
    public void inflateMenu(@NonNull MenuInflater menuInflater, @NonNull Menu menu,
                            @NonNull IScreenEnum descriptor, @Nullable String transitionType) {
        inflateMenu(menuInflater, menu, descriptor, transitionType, true);
    }

    /**
     * Inflates the ActionBar's menu using the screen's own menu id.
     *
     * @param menuInflater the menu inflater associated with the context.
     * @param menu         the menu which will contain the inflated menu specifications.
     * @param descriptor   the descriptor of the screen from which we want to update the
     *                     menu items.
     */
    public void inflateMenu(@NonNull MenuInflater menuInflater, @NonNull Menu menu,
                            @NonNull IScreenEnum descriptor, @Nullable String transitionType,
                            boolean shouldIncludeDefaultMenu) {
        inflateMenu(menuInflater, menu, -1, descriptor, transitionType, shouldIncludeDefaultMenu);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isMultiWindowState() {
        return mIsMultiWindowState;
    }

    public void onActivityCreate(@NonNull AbstractActivity activity, @Nullable Bundle savedInstanceState) {
        // The state is set before the loop because canTransitionTo is given getActivityState(), so
        // screens are judged against the new activity state.
        mActivityState = EActivityState.CREATED;
        mSupportFragmentManager = new WeakReference<>(activity.getSupportFragmentManager());

        mIsMultiWindowState = AndroidUtils.isInMultiWindowMode(activity);
        if (savedInstanceState != null) {
            // The restored flag changes only when the activity is recreated from saved state. A
            // fresh launch keeps its previous value, which starts as false.
            // This is the value written by onActivitySavingState before recreation, so it reflects
            // the window mode of the previous instance.
            mWasMultiWindowState = hasMultiWindowFlag(savedInstanceState);
        }

        for (AbstractScreen screen: mScreens) {
            screen.setCoordinator(mActivity.getCoordinator());
        }
    }

    public void onActivityDestroy(@NonNull AbstractActivity activity, boolean finishing) {
        // The multi-window flag is read once, before the state change, and reused for every
        // screen.
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        mActivityState = EActivityState.DESTROYED;
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {

            screen.setCoordinator(mActivity.getCoordinator());

            // Screen descriptors are stored branded, so the coordinator descriptor has to be
            // branded before equals can match.
            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator screen is held back and destroyed after every other screen.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.DESTROYED, getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.DESTROYED, true);

                executeAndMeasure(() -> {
                    screen.onDestroy(finishing);
                }, screen.getName() + "#onDestroy()", DEBUG_LIMIT_DESTROY);
                screen.setState(AbstractScreen.EScreenState.DESTROYED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.DESTROYED);
            }
        }

        if (coordinatorScreen != null &&
                coordinatorScreen.getState().canTransitionTo(AbstractScreen.EScreenState.DESTROYED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.DESTROYED, true);
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            executeAndMeasure(() -> finalCoordinatorScreen.onDestroy(finishing), coordinatorScreen.getName() + "#onDestroy()", DEBUG_LIMIT_DESTROY);
            coordinatorScreen.setState(AbstractScreen.EScreenState.DESTROYED);

        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.DESTROYED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }


    }

    public void onActivityPause(@NonNull AbstractActivity activity) {
        // The state is set first, so pauseScreen checks against PAUSED.
        mActivityState = EActivityState.PAUSED;
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {

            screen.setCoordinator(mActivity.getCoordinator());

            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // As in the other lifecycle passes, the coordinator screen is handled after every
            // other screen.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else {
                pauseScreen(screen.getDescriptor(), true);
            }
        }

        if (coordinatorScreen != null) {
            //Since screen manager handles state-check, call it normally.
            pauseScreen(coordinatorScreen.getDescriptor(), true);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    public void onActivityRestart(@NonNull AbstractActivity activity) {
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        mActivityState = EActivityState.RESTARTED;
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivity.getCoordinator());

            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator screen restarts after every other screen.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.RESTARTED, getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.RESTARTED, true);
                executeAndMeasure(screen::onRestart, screen.getName() + "#onRestart()", DEBUG_LIMIT_RESTART);
                screen.setState(AbstractScreen.EScreenState.RESTARTED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.RESTARTED);
            }
        }

        if (coordinatorScreen != null &&
                coordinatorScreen.getState().canTransitionTo(AbstractScreen.EScreenState.RESTARTED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.RESTARTED, true);
            executeAndMeasure(coordinatorScreen::onRestart, coordinatorScreen.getName() + "#onRestart()", DEBUG_LIMIT_RESTART);
            coordinatorScreen.setState(AbstractScreen.EScreenState.RESTARTED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.RESTARTED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    public void onActivityRestoringState(@NonNull final Bundle outState) {
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {
            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator restores last. Screens already reporting restored state are skipped,
            // so state is never restored twice.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (!screen.isStateRestored()) {
                executeAndMeasure(() -> screen.onRestoreState(outState), screen.getName() + "#onRestoreState()", DEBUG_LIMIT_RESTORE_STATE);
            }
        }

        if (coordinatorScreen != null && !coordinatorScreen.isStateRestored()) {
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            executeAndMeasure(() -> finalCoordinatorScreen.onRestoreState(outState), coordinatorScreen.getName() + "#onRestoreState()", DEBUG_LIMIT_RESTORE_STATE);
        }
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int result, final Intent data) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> screen.onActivityResult(activity, requestCode, result, data), screen.getName() + "#onActivityResult()", DEBUG_LIMIT_ACTIVITY_RESULT);
        }
    }

    public void onActivityResume(@NonNull AbstractActivity activity) {
        mActivityState = EActivityState.RESUMED;
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {

            screen.setCoordinator(mActivity.getCoordinator());

            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // Screens inside a pager are not resumed by this pass. The coordinator resumes last.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (!screen.isInsidePager()) {
                resumeScreen(screen.getDescriptor(), true);
            }
        }

        if (coordinatorScreen != null) {
            resumeScreen(coordinatorScreen.getDescriptor(), true);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }

        AbstractIntentHandler intentHandler = null;

        ICoordinator coordinator = mActivity.getCoordinator();
        if (coordinator != null) {
            intentHandler = coordinator.getIntentHandler();
        }

        // Pending intents are delivered only after every screen has resumed, and only if the
        // coordinator has an intent handler. Without a handler the queue is kept for a later
        // resume.
        if (intentHandler != null) {
            Intent pendingIntent = dequeuePendingIntent();
            Intent prevIntent;
            while (pendingIntent != null) {
                boolean screenHandledIntent = intentHandler.handle(pendingIntent);
                if (screenHandledIntent) {
                    setHandledIntentFlag(pendingIntent);
                }
                Log.i(TAG, "Pending intent " + pendingIntent + (screenHandledIntent ? "" : "not ") + "handled");
                prevIntent = pendingIntent;
                pendingIntent = dequeuePendingIntent();
                // Intent does not override equals, so this matches only when the same Intent
                // instance is dequeued twice in a row, meaning the handler queued it back.
                if(prevIntent.equals(pendingIntent)) {
                    Log.e(TAG, "mActivityState = " + mActivityState.name() + "; intentHandler = " + intentHandler);
                    CrashInDebug.with(TAG, "Coordinator is not handling Intents!");
                }
            }
        }
    }

    public void onActivitySavingState(@NonNull Bundle outState) {
        AbstractScreen activityScreen = null;

        for (final AbstractScreen screen : mScreens) {
            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator saves last, after the other screens have written into the same
            // bundle.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                activityScreen = screen;
            } else {
                executeAndMeasure(() -> screen.onSaveState(outState), screen.getName() + "#onSaveState()", DEBUG_LIMIT_SAVE_STATE);
            }
        }
        if (activityScreen != null) {
            final AbstractScreen finalActivityScreen = activityScreen;
            executeAndMeasure(() -> finalActivityScreen.onSaveState(outState), activityScreen.getName() + "#onSaveState()", DEBUG_LIMIT_SAVE_STATE);
        }

        // The current window mode is saved here and becomes mWasMultiWindowState in the next
        // onActivityCreate.
        setMultiWindowFlag(outState, mIsMultiWindowState);
        // This marks the bundle so hasSavedStateFlag can tell it was produced by this method.
        setStateSavedFlag(outState, true);
    }

    public void onActivityStart(@NonNull AbstractActivity activity, @Nullable Bundle savedInstanceState) {
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        mActivityState = EActivityState.STARTED;

        // Without saved state, the launch intent's extras are passed to onStart instead. They are
        // copied into a new Bundle, so screens adding keys do not write into the intent.
        if (savedInstanceState == null
                && activity.getIntent() != null
                && activity.getIntent().getExtras() != null) {
            savedInstanceState = new Bundle(activity.getIntent().getExtras());
        }

        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {

            screen.setCoordinator(mActivity.getCoordinator());

            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator screen starts after every other screen.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.STARTED, getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STARTED, true);
                final Bundle finalSavedInstanceState = savedInstanceState;
                executeAndMeasure(() -> screen.onStart(finalSavedInstanceState), screen.getName() + "#onStart()", DEBUG_LIMIT_START);
                screen.setState(AbstractScreen.EScreenState.STARTED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STARTED);
            }
        }

        if (coordinatorScreen != null &&
                coordinatorScreen.getState().canTransitionTo(AbstractScreen.EScreenState.STARTED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.STARTED, true);
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            final Bundle finalSavedInstanceState = savedInstanceState;
            executeAndMeasure(() -> finalCoordinatorScreen.onStart(finalSavedInstanceState), coordinatorScreen.getName() + "#onStart()", DEBUG_LIMIT_START);
            coordinatorScreen.setState(AbstractScreen.EScreenState.STARTED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.STARTED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    public void onActivityStop(@NonNull AbstractActivity activity, boolean activityFinishing) {
        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        mActivityState = EActivityState.STOPPED;
        AbstractScreen coordinatorScreen = null;

        for (final AbstractScreen screen : mScreens) {

            screen.setCoordinator(mActivity.getCoordinator());

            IScreenEnum brandedDescriptor = mActivity.getScreenBranding().brand(mActivity.getCoordinatorDescriptor());

            // The coordinator screen stops after every other screen.
            if (screen.getDescriptor().equals(brandedDescriptor)) {
                coordinatorScreen = screen;
            } else if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.STOPPED, getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STOPPED, true);
                executeAndMeasure(() -> screen.onStop(activityFinishing), screen.getName() + "#onStop()", DEBUG_LIMIT_STOP);
                screen.setState(AbstractScreen.EScreenState.STOPPED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STOPPED);
            }
        }

        if (coordinatorScreen != null &&
                coordinatorScreen.getState().canTransitionTo(AbstractScreen.EScreenState.STOPPED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.STOPPED, true);
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            executeAndMeasure(() -> finalCoordinatorScreen.onStop(activityFinishing), coordinatorScreen.getName() + "#onStop()", DEBUG_LIMIT_STOP);
            coordinatorScreen.setState(AbstractScreen.EScreenState.STOPPED);

        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), AbstractScreen.EScreenState.STOPPED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }


    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (AbstractScreen screen : mScreens) {
            // Only visible screens other than the coordinator object receive keys, and the first
            // one that consumes the event stops the loop.
            if (screen != mActivity.getCoordinator() && screen.isVisible()) {
                if (screen.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean onMenuItemClick(@NonNull MenuItem item, @NonNull IScreenEnum descriptor) {
        boolean handled;

        // The screen gets the first chance. The default menu provider is asked only if the screen
        // does not handle the click.
        AbstractScreen screen = getScreen(descriptor);
        if (screen != null) {
            handled = screen.onMenuItemClick(item);
        } else {
            Log.e(TAG, "No screen associated with " + descriptor.name() + " to handle the menu item click");
            handled = false;
        }

        if (handled) {
            Log.i(TAG, "MenuItem '" + item.getTitle() + "' click handled by the screen");
            return true;
        } else {
            handled = getDefaultMenuProvider() != null ? getDefaultMenuProvider().onMenuItemClick(item) : handled;
            if (handled) {

                // After the default provider handles a click, every screen is asked to redraw its
                // menu, unless the activity is finishing.
                if(!mActivity.isFinishing()) {
                    for (AbstractScreen s : mScreens) {
                        s.postInvalidateMenu("MENU_INFLATION_UPDATE");
                    }
                }

                Log.i(TAG, "MenuItem '" + item.getTitle() + "' click handled by the default menu provider");
                return true;
            }
        }

        Log.w(TAG, "MenuItem '" + item.getTitle() + "' click not handled");
        return false;

    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        for (AbstractScreen screen : mScreens) {
            screen.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> screen.onRequestPermissionsResult(requestCode, permissions, grantResults), screen.getName() + "#onRequestPermissionsResult()", DEBUG_LIMIT_PERMISSION_RESULT);
        }
    }

    public void onSoftKeyboardClosed() {
        AbstractActivity activity = getActivity();
        if (activity == null) {
            throw new RuntimeException("Keyboard closed but no activity?");
        }

        Log.i(TAG, "Soft keyboard closed on @" + mActivity.refId());

        for (AbstractScreen screen : mScreens) {
            // A screen is notified if it is either resumed or visible.
            if (screen.getState() == AbstractScreen.EScreenState.RESUMED || screen.isVisible()) {
                screen.onSoftKeyboardClosed();
            }
        }
    }

    public void onSoftKeyboardOpen(int keyboardDistanceFromBottom) {
        Log.i(TAG, "Soft keyboard opened on @" + mActivity.refId() + ", height: " + keyboardDistanceFromBottom);

        for (AbstractScreen screen : mScreens) {
            if (screen.getState() == AbstractScreen.EScreenState.RESUMED || screen.isVisible()) {
                screen.onSoftKeyboardOpen(keyboardDistanceFromBottom);
            }
        }
    }

    public void onUserLeaveHint() {
        for (AbstractScreen screen : mScreens) {
            screen.onUserLeaveHint();
        }
    }

    public void pauseScreen(@Nullable IScreenEnum screenDescriptor, boolean affectedByActivity) {
        if (screenDescriptor == null) {
            Log.e(TAG, "Cannot pause a screen associated with a null-screen descriptor");
            return;
        }

        AbstractScreen screen = getScreen(screenDescriptor);
        if (screen == null) {
            Log.e(TAG, "Cannot pause a missing screen: " + screenDescriptor + ", activity state: " + mActivityState);
            return;
        }

        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.PAUSED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.PAUSED, affectedByActivity);
            // onPause receives true when the activity is finishing.
            executeAndMeasure(() -> screen.onPause(getActivity() == null || getActivity().isFinishing()), screen.getName() + "#onPause()", DEBUG_LIMIT_PAUSE);
            screen.setState(AbstractScreen.EScreenState.PAUSED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.PAUSED);
        }
    }

    public void queuePendingIntent(Intent intent) {
        mPendingIntents.add(intent);
    }

    public void resumeScreen(@Nullable IScreenEnum screenDescriptor, boolean affectedByActivity) {
        if (screenDescriptor == null) {
            Log.e(TAG, "Cannot resume a screen associated with a null-screen descriptor");
            return;
        }

        AbstractScreen screen = getScreen(screenDescriptor);
        if (screen == null) {
            Log.e(TAG, "Cannot resume a missing screen: " + screenDescriptor + ", activity state: " + mActivityState);
            return;
        }

        boolean isMultiWindow = mIsMultiWindowState || mWasMultiWindowState;

        if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.RESUMED, getActivityState(), isMultiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.RESUMED, affectedByActivity);
            executeAndMeasure(screen::onResume, screen.getName() + "#onResume()", DEBUG_LIMIT_RESUME);
            screen.setState(AbstractScreen.EScreenState.RESUMED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.RESUMED);
        }
    }

    public void setScreenBranding(@NonNull IScreenBranding screenBranding) {
        mScreenBranding = screenBranding;
    }

    public boolean shouldStayUnderKeyboard(@Nullable IScreenEnum screenEnum) {
        if (screenEnum == null) {
            return false;
        }

        AbstractScreen screen = getScreen(screenEnum);

        return screen != null && screen.shouldStayUnderKeyboard();
    }

    /**
     * Shows the screen associated with the given descriptor in the given
     * container.  The screen will inflate its layout and add it to the container
     * (calling {@link ViewGroup#addView(View, ViewGroup.LayoutParams)}).  The tag of the container is used
     * to know which screen is being displayed in which container when the container is
     * hidden.  So we must ensure to call {@link #hide(ViewGroup)} or
     * {@link #hide(AbstractScreen, ViewGroup)}
     * if we remove a container from the ViewHierarchy.
     * <p>
     * The transitions happen on Android's UI thread.  If you want the transition to happen
     * immediately, then call {@link #synchronousShow(IScreenEnum, ViewGroup, ViewGroup.LayoutParams, Bundle)}.
     * <p>
     * This is a delegate of {@link #synchronousShow(IScreenEnum, ViewGroup, ViewGroup.LayoutParams, Bundle)}
     * with MATCH_PARENT LayoutParams.
     *
     * @param descriptor        the descriptor of the screen to display.
     * @param container         the container in which to display the screen (layout root).
     * @param whatUserDidBundle a bundle containing any data that should be passed to the screen
     * @see ViewGroup#addView(View, ViewGroup.LayoutParams)
     */
    public void show(@NonNull IScreenEnum descriptor, @NonNull ViewGroup container, @Nullable Bundle whatUserDidBundle) {
        mHandler.post(() -> synchronousShow(descriptor, container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ), whatUserDidBundle));
    }

    /**
     * Hides the given managed screen from the layout that it is contained in.
     *
     * @param screenToHide the managed screen to hide.<br>
     *                     Pre-conditions: mScreen must have been properly set to the right screen and this screen must be attached.
     * @param container    the container the screen is displayed in.
     */
    public void synchronousHide(@NonNull AbstractScreen screenToHide, @NonNull ViewGroup container) {
        try {
            //If the screen being hidden is from another container, we don't want to remove that screen's
            //view.
            if (screenToHide.getLayout().getParent() != container) {
                return;
            }

            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Hiding screen " + screenToHide.getName() + " from container " + container);
            }

            // The pause, stop and destroy steps run while the layout is still attached; the views
            // are detached only afterwards.
            transitionOut(screenToHide);
            if (screenToHide.getLayout().getParent() != null) {
                ((ViewGroup) screenToHide.getLayout().getParent()).removeView(screenToHide.getLayout());
            }
            container.removeAllViews();
            container.setTag(null);
            // Removing the screen means the next create for its descriptor builds a new instance
            // instead of reusing this destroyed one.
            mScreens.remove(screenToHide);
        } catch (Throwable t) {
            String errorMessage = "Could not hide screen "+screenToHide.getClass().getSimpleName();
            Log.fail(TAG, errorMessage + " from container " + container, t);
            throw t;
        }
    }

    /**
     * Immediately displays the given descriptor in the given container.  This method
     * assumes that it is being called on the Android's UI thread.
     * <p>
     * The screen will inflate its layout and add it to the container
     * (calling {@link ViewGroup#addView(View, ViewGroup.LayoutParams)} ).  The tag of the container is used
     * to know which screen is being displayed in which container when the container is
     * hidden.  So we must ensure to call {@link #hide(ViewGroup)} or
     * {@link #hide(AbstractScreen, ViewGroup)}
     * if we remove a container from the ViewHierarchy.
     * <p>
     * This is a delegate of {@link #synchronousShow(IScreenEnum, ViewGroup, ViewGroup.LayoutParams, ScreenHolder, Bundle)}
     * with a null ScreenHolder.
     *
     * @param descriptor        the descriptor of the screen to display.
     * @param container         the container in which to display the screen (layout root).
     * @param lp                the layout parameters for the attaching of the screen in the container
     * @param whatUserDidBundle a bundle containing any data that should be passed to the screen
     * @see ViewGroup#addView(View)
     */
    public void synchronousShow(@NonNull IScreenEnum descriptor, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams lp, @Nullable Bundle whatUserDidBundle) {
        synchronousShow(descriptor, container, lp, null, whatUserDidBundle);
    }

    /**
     * Immediately displays the given descriptor in the given container.  This method
     * assumes that it is being called on the Android's UI thread.
     * <p>
     * The screen will inflate its layout and add it to the container
     * (calling {@link ViewGroup#addView(View, ViewGroup.LayoutParams)} ).  The tag of the container is used
     * to know which screen is being displayed in which container when the container is
     * hidden.  So we must ensure to call {@link #hide(ViewGroup)} or
     * {@link #hide(AbstractScreen, ViewGroup)}
     * if we remove a container from the ViewHierarchy.
     *
     * @param descriptor        the descriptor of the screen to display.
     * @param container         the container in which to display the screen (layout root).
     * @param lp                the layout parameters for the attaching of the screen in the container
     * @param screenHolder      the dialog or pager holding the screen, or null
     * @param whatUserDidBundle a bundle containing any data that should be passed to the screen
     * @see ViewGroup#addView(View)
     */
    public void synchronousShow(@NonNull IScreenEnum descriptor, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams lp, @Nullable ScreenHolder screenHolder, @Nullable Bundle whatUserDidBundle) {
        String origin = "not provided";
        // The origin is only used in log messages and defaults to "not provided".
        if (whatUserDidBundle != null) {
            origin = whatUserDidBundle.getString(KEY_ORIGIN, "not provided");
        }

        String destination = null;
        if (whatUserDidBundle != null) {
            destination = whatUserDidBundle.getString(KEY_RESULT_DESTINATION, null);
        }

        AbstractScreen screen = create(descriptor, whatUserDidBundle);

        if(screenHolder instanceof ScreenHolderDialog) {
            screen.setScreenHolderDialog((ScreenHolderDialog) screenHolder);
        }
        else if(screenHolder instanceof ScreenPagerAdapter) {
            screen.setScreenHolderPager((ScreenPagerAdapter) screenHolder);
        }
        else if(screenHolder != null){
            // Any non-null holder that is neither a dialog nor a pager is rejected after the
            // screen was already created.
            throw new InvalidParameterException("You can't send any other types of objects but ScreenHolderDialog and ScreenPagerAdapter here.");
        }

        // This runs on every show, so a reused screen's earlier destination is replaced, with null
        // when the bundle has none.
        screen.setResultDestination(destination);

        try {
            //Whenever we attempt to show a screen whether dialog or not, we need to see if a screen is already showing in that container.
            //Then, if a screen is active, we hide it.

            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Showing screen " + descriptor.name() + " into container " + container + ". Origin is " + origin);
            }

            // An untagged container yields the string "null", which matches no screen unless one
            // carries that name.
            String currentContainerContentName = String.valueOf(container.getTag());
            AbstractScreen currentlyShownScreen = findScreenByName(currentContainerContentName);

            if (currentlyShownScreen != null) {
                // A screen this call just created is still in CREATED; any later state means
                // create returned an instance that was already managed. If that instance is the
                // one tagged on this container, only onNewConfig runs; otherwise the current
                // occupant is fully hidden first.
                if (screen.getState() != AbstractScreen.EScreenState.CREATED) {
                    if (screen.getName().equals(currentContainerContentName)) {
                        screen.onNewConfig(whatUserDidBundle);

                        // Returning here keeps the attached layout and skips transitionIn, so
                        // re-showing a screen in its own container never restarts or resumes it.
                        return; //Here we return in this if statement instead of using an else above
                    } else {
                        synchronousHide(currentlyShownScreen, container);
                    }
                } else if (!screen.getName().equals(currentContainerContentName)) {
                    // For a freshly created screen, the previous occupant only gets its pause,
                    // stop and destroy steps here; its views go with the removeAllViews call
                    // below.
                    transitionOut(currentlyShownScreen);
                }
                // Every branch that reaches this line drops the previous occupant from the managed
                // set, so a later create for it builds a new instance.
                mScreens.remove(currentlyShownScreen);
            }


            //Otherwise do a full transition.

            container.removeAllViews();

            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that is still attached elsewhere. A reused screen's layout is therefore
            // detached from any previous container first.
            if (screen.getLayout().getParent() != null) {
                ((ViewGroup) screen.getLayout().getParent()).removeView(screen.getLayout());
            }

            if (lp != null) {
                container.addView(screen.getLayout(), lp);
            } else {
                container.addView(screen.getLayout());
            }

            // The tag holds the screen name. hide(ViewGroup) and the next show into this container
            // use it to find the current occupant.
            container.setTag(screen.getName());

            // Start and resume come after the layout is attached, so those callbacks see the views
            // in place.
            transitionIn(screen, whatUserDidBundle);
        } catch (Throwable t) {
            String errorMessage = "Could not show 'unknown' screen";

            // This fallback keeps the logging in this handler from throwing over the original
            // failure.
            try {
                errorMessage = "Could not show screen "+screen.getClass().getSimpleName();
            } catch (Exception e) {
                //Don't care if do not have the screen to get the name
            }

            Log.fail(TAG, errorMessage + " into container " + container + ". Origin is " + origin, t);
            throw t;
        }
    }

    /**
     * Updates the {@link MenuItem}s associated with the given descriptor.
     *
     * @param menu        the menu to update.
     * @param descriptor  the descriptor of the screen from which we want to update the menu items.
     * @param transitionSpecs transitionSpecs
     */
    public void updateMenuItems(@NonNull Menu menu, @NonNull IScreenEnum descriptor, @Nullable String transitionSpecs) {

        if (getDefaultMenuProvider() != null) {
            int count = menu.size();
            // The item count is taken before and after, so debug builds can reject an update that
            // adds items.
            getDefaultMenuProvider().updateMenuItems(menu, transitionSpecs);

            int finalCount = menu.size();
            if (ClientConfig.get().isDebugMode() && finalCount > count) {
                throw new RuntimeException("Method " + descriptor.name() + "#updateMenuItems() should only remove or hide menu items, not add them.\n");
            }
        }

        AbstractScreen screen = getScreen(descriptor);
        if (screen != null) {
            int count = menu.size();

            screen.updateMenuItems(menu, transitionSpecs);
            screen.recolorMenuItems();

            int finalCount = menu.size();

            // The menu is closed only when the screen removed every item that was there.
            if (count > 0 && finalCount == 0) {
                menu.close();
            }

            if (ClientConfig.get().isDebugMode() && finalCount > count) {
                throw new RuntimeException("Method " + descriptor.name() + "#updateMenuItems() should only remove or hide menu items, not add them.\n");
            }
        } else {
            Log.e(TAG, "No screen associated with " + descriptor.name() + " to update the menu");
        }
    }

    public boolean wasMultiWindowState() {
        return mWasMultiWindowState;
    }
}
