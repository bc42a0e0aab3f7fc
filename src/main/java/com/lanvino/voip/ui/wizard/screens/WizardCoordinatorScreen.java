package com.lanvino.voip.ui.wizard.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.WizardCoordinatorPresenter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Coordinator of WizardActivity. It shows the pages WizardCoordinatorPresenter lists, one after
 * the other, in its container. The pages move on with PAGE_NEXT, stay with PAGE_STAY and end the
 * application with PAGE_KILL; after the last page the main activity is opened.
 */
@Layout(R.layout.wizard_coordinator_screen)
public class WizardCoordinatorScreen extends AbstractScreen<WizardCoordinatorPresenter> implements ICoordinator {

    private static final String KEY_PAGE_INDEX = "WIZARD_PAGE_INDEX";

    @InjectView(R.id.wizard_coordinator_container)
    private ViewGroup mContainer;

    private final Navigation mNavigation = new Navigation();
    private EWizardScreenList[] mPages = new EWizardScreenList[0];
    private int mPageIndex;
    @Nullable
    private IScreenEnum mCurrentlyShownScreen;
    private boolean mFinished;

    /*
     * ------------------------------------------------------------
     * Lifecycle
     * ------------------------------------------------------------
     */

    @NonNull
    @Override
    public Class<WizardCoordinatorPresenter> getPresenterClass() {
        return WizardCoordinatorPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().subscribe(this);

        // A saved page index means the activity is being re-created: the page list captured when
        // the wizard started is reused, so the user comes back to the same page.
        final boolean restore = savedInstanceState != null && savedInstanceState.containsKey(KEY_PAGE_INDEX);
        mPages = getPresenter().getWizardList(restore);
        mPageIndex = restore ? savedInstanceState.getInt(KEY_PAGE_INDEX) : 0;
        debug("Wizard pages: " + Arrays.toString(mPages) + ", starting at " + mPageIndex);

        showPage(savedInstanceState);
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState) {
        outState.putInt(KEY_PAGE_INDEX, mPageIndex);
        super.onSaveState(outState);
    }

    @MainThread
    @Override
    public void onDestroy(boolean finishing) {
        getPresenter().unsubscribe();
        super.onDestroy(finishing);
    }

    /**
     * Back goes to the page shown; the wizard pages keep the user on them.
     */
    @MainThread
    @Override
    public boolean onBackPressed(boolean callInternally) {
        if (mCurrentlyShownScreen != null) {
            AbstractScreen page = getScreenManager().getScreen(mCurrentlyShownScreen);
            if (page != null && page.onBackPressed(callInternally))
                return true;
        }
        return super.onBackPressed(callInternally);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        if (!(event.getType() instanceof WizardCoordinatorPresenter.Events))
            return;

        switch ((WizardCoordinatorPresenter.Events) event.getType()) {
            case CLOSE_ACTIVITY:
                getActivity().finish();
                break;
            case RESTART_ACTIVITY:
                // The page list depends on the licence state, so the wizard starts over with a
                // fresh list.
                final Intent restart = new Intent(getActivity(), getActivity().getClass());
                getActivity().startActivity(restart);
                getActivity().finish();
                break;
        }
    }

    /*
     * ------------------------------------------------------------
     * ICoordinator
     * ------------------------------------------------------------
     */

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
    public Set<IScreenEnum> getVisibleScreens() {
        final Set<IScreenEnum> result = new HashSet<>();
        result.add(mDescriptor);
        if (mCurrentlyShownScreen != null)
            result.add(mCurrentlyShownScreen);
        return result;
    }

    @Nullable
    @Override
    public AbstractIntentHandler getIntentHandler() {
        return null;
    }

    /*
     * ------------------------------------------------------------
     * Pages
     * ------------------------------------------------------------
     */

    private void showPage(@Nullable Bundle extras) {
        if (mPageIndex >= mPages.length) {
            finishWizard();
            return;
        }
        mNavigation.goTo(mPages[mPageIndex], extras);
    }

    /**
     * Every page is done: the main activity is opened and told not to come back to the wizard.
     */
    private void finishWizard() {
        if (mFinished)
            return;
        mFinished = true;
        debug("Wizard complete, opening the main activity");
        final Bundle args = new Bundle();
        args.putBoolean("AVOID_WIZARD", true);
        Orion.get().showActivity(getActivity(), EPhoneActivityList.MAIN, args, true);
    }

    private class Navigation implements INavigationFlow {

        @Override
        public void goTo(@NonNull IScreenEnum screen, @Nullable Bundle extras) {
            if (screen == EWizardScreenList.PAGE_STAY)
                return;

            if (screen == EWizardScreenList.PAGE_KILL) {
                // The user refused a step the application cannot run without.
                getPresenter().killApplication();
                getActivity().finish();
                return;
            }

            if (screen == EWizardScreenList.PAGE_NEXT) {
                mPageIndex++;
                showPage(extras);
                return;
            }

            // A page asked for by name becomes the current page when it is in the list.
            for (int i = 0; i < mPages.length; i++) {
                if (mPages[i] == screen) {
                    mPageIndex = i;
                    break;
                }
            }

            final Bundle bundle = extras == null ? new Bundle(1) : extras;
            mCurrentlyShownScreen = getScreenManager().getScreenBranding().brand(screen);
            final ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getScreenManager().synchronousShow(screen, mContainer, layout, bundle);
        }

        @Override
        public boolean goBack(@Nullable Bundle extras) {
            if (mPageIndex <= 0 || mPageIndex >= mPages.length)
                return false;
            mPageIndex--;
            showPage(extras);
            return true;
        }

        @Override
        public boolean goUp(@Nullable Bundle extras) {
            return false;
        }
    }
}
