/*
 * Hosts the login flow in a single container view, swapping child screens through its own back
 * stack and reacting to the presenter's events. onCreate restores that stack from app-wide UI
 * storage and then either reshows the last screen or asks the presenter for a flow. onStart runs
 * the flow again when the user is already logged in. Events map to a child screen, the usage-mode
 * dialog, or leaving for the main activity or for an intent carried in as ORIGINAL_INTENT. The
 * stack is saved in onSaveState and cleared once login finishes.
 */
package com.lanvino.voip.ui.login.coordinator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

@Layout(R.layout.activity_login_p)
public class LoginCoordinatorScreen<Presenter extends LoginCoordinatorPresenter> extends AbstractScreen<Presenter> implements ICoordinator
{
    private static final String TAG = LoginCoordinatorScreen.class.getSimpleName();
    /**
     * This key holds the back-stack deque in the app-wide UI storage, which outlives this screen
     * instance.
     */
    public static final String BACKSTACK = "login_backstack";

    @InjectView(R.id.activity_login_container)
    private ViewGroup mContainer;
    private Navigation mNavigation;
    /**
     * Holds the intent to resume once TRANSITION_TO_NEXT_SCREEN arrives. It is set from saved
     * state, from the launching intent's ORIGINAL_INTENT extra, or from an intercepted intent
     * whose URI the presenter did not handle.
     */
    private Intent mPendingIntent;

    private static final int PROVISIONING_OPTIONS_DIALOG_ID     = 0;

    @NonNull
    @Override
    public INavigationFlow.NavigationProxy flow() {
        return new INavigationFlow.NavigationProxy(mNavigation, null);
    }

    @NonNull
    @Override
    public INavigationFlow.NavigationProxy flow(@Nullable Bundle extras) {
        return flow().withBundle(extras);
    }


    @NonNull
    @Override
    public Set<IScreenEnum> getVisibleScreens()
    {
        // Always holds this coordinator's descriptor, plus the branded form of the child screen
        // shown last; before any goTo it holds only the descriptor.
        final Set<IScreenEnum> result = new HashSet<>();
        result.add(mDescriptor);
        final IScreenEnum currentlyShownScreen = mNavigation.currentlyShownScreen;
        if (currentlyShownScreen != null)
            result.add(currentlyShownScreen);
        return result;
    }

    @MainThread
    @Override
    public boolean onBackPressed(boolean finish)
    {
        // Back first pops the child stack; when one screen or none remains, exit is tried, and the
        // base class handles back only if exit declines. Example: stack [ONBOARDING, LOGIN]
        // returns to ONBOARDING, while stack [LOGIN] with the user logged out shuts the app down.
        return flow().goBack() || exit() || super.onBackPressed(finish);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before subscribing and before any flow decision, so every later event handler sees
        // the pending intent.
        restoreOriginalIntent(savedInstanceState);

        getPresenter().subscribe(this);

        // if this coordinator was re-created, we need to restore the screen state
        mNavigation = new Navigation();
        // Storage outlives the activity, so a re-created coordinator picks up the stack its
        // previous instance saved; a null result keeps the fresh empty deque.
        mNavigation.restoreState((Deque<IScreenEnum>) BriaGraph.INSTANCE.getUiStorage().restore(BACKSTACK));
        // With a saved stack, its last entry is reshown and savedInstanceState is passed as that
        // screen's extras.
        if (mNavigation.isEmpty()) {
            // when already logged in, onStart runs the flow
            if (!getPresenter().isLoggedIn())
                getPresenter().determineFlow();
        } else
            flow(savedInstanceState).goTo(mNavigation.getLastScreen());
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState)
    {
        super.onStart(savedInstanceState);
        // onStart follows onCreate, so a logged-in user with a restored stack first sees that
        // screen and is then routed on.
        if (getPresenter().isLoggedIn())
        {
            // Already logged in: let the presenter pick the next step instead of the restored screen
            getPresenter().determineFlow();
        }
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState)
    {
        // The pending intent goes into the bundle, but the back stack goes to the shared UI
        // storage.
        outState.putParcelable("ORIGINAL_INTENT", mPendingIntent);
        BriaGraph.INSTANCE.getUiStorage().save(BACKSTACK, mNavigation.saveState());
        super.onSaveState(outState);
    }

    @MainThread
    @Override
    public void onDestroy(boolean finishing)
    {
        getPresenter().unsubscribe();
        super.onDestroy(finishing);
    }

    /**
     * Only a logged-out user quits the app from the first screen; when logged in or in progress,
     * this returns false and the base class handles back.
     */
    private boolean exit()
    {
        if (getPresenter().isLoggedOut())
        {
            getPresenter().shutDown();
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Resumes only an intent that resolves to an exported activity in this app's own package; one
     * that cannot be resolved or belongs to another package falls back to the main activity.
     */
    private boolean isLaunchableOwnActivity(@NonNull Intent intent) {
        final ActivityInfo info = intent.resolveActivityInfo(getActivity().getPackageManager(), 0);
        return info != null && info.exported
                && getActivity().getPackageName().equals(info.packageName);
    }

    private void restoreOriginalIntent(@Nullable Bundle savedState) {
        // A saved value is read only when the bundle is non-null and hasSavedState holds; the
        // launching intent's extra is the fallback when nothing was restored.
        if (savedState != null && hasSavedState())
            mPendingIntent = savedState.getParcelable("ORIGINAL_INTENT");
        if (mPendingIntent == null)
            mPendingIntent = getActivity().getIntent().getParcelableExtra("ORIGINAL_INTENT");
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event)
    {
        // Precondition: every event from this presenter is a LoginCoordinatorEvents value, or the
        // cast throws.
        switch ((LoginCoordinatorPresenter.LoginCoordinatorEvents) event.getType())
        {
            case TRANSITION_TO_NEXT_SCREEN:
                // Login is complete, so the saved stack is dropped and a later launch of this
                // coordinator starts with an empty stack.
                BriaGraph.INSTANCE.getUiStorage().clear(BACKSTACK);
                if (mPendingIntent == null || !isLaunchableOwnActivity(mPendingIntent)) {
                    final Bundle args= new Bundle();
                    args.putBoolean("AVOID_WIZARD", true);
                    Orion.get().showActivity(getActivity(), EPhoneActivityList.MAIN, args, true);
                }else {
                    Log.d(TAG, "Starting activity: " + mPendingIntent);
                    // Clears all four URI-grant flags before relaunching, so the forwarded intent
                    // carries no read, write, persistable or prefix URI grant. Finishing
                    // afterwards removes login from the back history.
                    mPendingIntent.setFlags(mPendingIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    getActivity().startActivity(mPendingIntent);
                    getActivity().finish();
                }
                break;
            case PROMPT_FOR_CREDENTIALS:
                flow().goTo(ELoginScreenList.LOGIN_SCREEN);
                break;
            case DISPLAY_PROGRESS:
                // Progress has no screen of its own; since goTo skips duplicates, the stack keeps
                // a single LOGIN entry.
                flow().goTo(ELoginScreenList.LOGIN_SCREEN);
                break;
            case PERFORM_IMPORT:
                flow().goTo(ELoginScreenList.IMPORT_SCREEN);
                break;
            case PROMPT_FOR_USAGE_MODE:
                // Built by createDialog below for this id.
                showDialog(PROVISIONING_OPTIONS_DIALOG_ID);
                break;
            case TRIGGER_ONBOARDING:
                // This is the only event that forwards its data, cast to a Bundle, as extras; null
                // data becomes an empty bundle inside goTo.
                flow((Bundle) event.getData()).goTo(ELoginScreenList.ONBOARDING_SCREEN);
                break;
        }
    }

    @Override
    protected @Nullable Dialog createDialog(int id, @Nullable Bundle dialog) {
        switch (id) {
            case PROVISIONING_OPTIONS_DIALOG_ID:
                // The dialog cannot be cancelled, so one button must be pressed. Yes records true
                // and reruns determineFlow, which now skips the dialog because its flag was
                // cleared. No records false and leaves login without logging in.
                return new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.app_name))
                    .setMessage(LocalString.getBrandedString(getActivity(), getString(R.string.tPhytterLoginOptionsMsg)))
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.tYes), (dialogInterface, which) -> {
                        getPresenter().handleProvisioningOptionsResponse(true);
                        getPresenter().determineFlow();
                    })
                    .setNegativeButton(getActivity().getString(R.string.tNo), (dialogInterface, which) -> {
                            getPresenter().handleProvisioningOptionsResponse(false);
                            getPresenter().skipProvisioning();
                    })
                    .setIcon(R.drawable.icon)
                    .create();
        }
        // Any other id is left to the base class.
        return super.createDialog(id, dialog);
    }

    @Override
    @NonNull
    public Class<Presenter> getPresenterClass()
    {
        return (Class<Presenter>) LoginCoordinatorPresenter.class;
    }

    @Override
    public String getTitle()
    {
        return "";
    }

    @Nullable
    @Override
    public AbstractIntentHandler getIntentHandler() {

        // An ACTION_VIEW intent goes straight to the presenter. Otherwise the wrapped
        // ORIGINAL_INTENT is tried: a handled URI proceeds with login, and an unhandled one is
        // kept as mPendingIntent to reopen after login. Example: a wrapped intent with some other
        // scheme returns false and becomes pending.
        return new AbstractIntentHandler(getActivity(), getScreenManager(), this) {
            @Override
            public boolean handle(@NonNull Intent intent) {
                LoginCoordinatorScreen.this.debug("[Onboarding] handle(): Intercepted Intent action is: " + intent.getAction());
                if (Intent.ACTION_VIEW.equals(intent.getAction()))
                    return LoginCoordinatorScreen.this.getPresenter().handleOnboardingUri(intent.getData());

                final Intent originalIntent = intent.getParcelableExtra("ORIGINAL_INTENT");
                if (originalIntent == null)
                    return false;

                final String scheme = originalIntent.getScheme();
                LoginCoordinatorScreen.this.debug("[Onboarding] handle(): Intercepted ACTION_VIEW scheme is " + scheme);

                final boolean uriHandled = LoginCoordinatorScreen.this.getPresenter().handleOnboardingUri(originalIntent.getData());
                if (!uriHandled)
                    LoginCoordinatorScreen.this.mPendingIntent = originalIntent;
                return uriHandled;
            }
        };
    }

    /**
     * In this stack the deque's last element is the current child screen, and a screen appears in
     * it at most once.
     */
    private class Navigation implements INavigationFlow
    {
        private Deque<IScreenEnum> mBackStack = new ArrayDeque<>();
        IScreenEnum currentlyShownScreen;

        void restoreState(@Nullable Deque<IScreenEnum> state) {
            if (state != null)
                mBackStack = state;
        }

        Deque<IScreenEnum> saveState() {
            return mBackStack;
        }

        IScreenEnum getLastScreen()
        {
            return mBackStack.peekLast();
        }

        boolean isEmpty() {
            return mBackStack.isEmpty();
        }

        @Override
        public boolean goBack(@Nullable Bundle extras)
        {
            debug("goBack() called with: " + mBackStack);
            // Drops the current screen, then reshows the previous one with the given extras.
            mBackStack.pollLast();
            if (!mBackStack.isEmpty())
            {
                // navigate to previous screen in my stack
                goTo(mBackStack.peekLast(), extras);
                return true;
            }else
                return false;
        }

        @Override
        public void goTo(@NonNull IScreenEnum screen, @Nullable Bundle extras)
        {
            // Screens shown this way are never stacked and never become currentlyShownScreen.
            if (screen == ELoginScreenList.LOGIN_ABOUT_SCREEN) {
                // ABOUT screen is shown as a bottom sheet dialog
                ScreenHolderDialog.builder(getActivity()).screen(screen).bottomSheet().build().show();
                return;
            }

            // A screen already on the stack is not moved. Example: in [ONBOARDING, LOGIN],
            // goTo(ONBOARDING) shows ONBOARDING but keeps the stack as it is, so back then pops
            // LOGIN and shows ONBOARDING again.
            if (!mBackStack.contains(screen))
                mBackStack.add(screen);
            if (extras == null)
                extras = new Bundle(1);

            // getVisibleScreens reports the branded id, while the unbranded id is the one stacked
            // and shown.
            currentlyShownScreen = getScreenManager().getScreenBranding().brand(screen);
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getScreenManager().synchronousShow(screen, mContainer, layout, extras);
        }

        @Override
        public boolean goUp(@Nullable Bundle extras)
        {
            // This coordinator never handles up navigation.
            return false;
        }
    }
}
