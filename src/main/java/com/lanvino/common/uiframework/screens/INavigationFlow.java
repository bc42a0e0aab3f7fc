/*
 * Declares how a screen asks to navigate (to a given screen, back, or up), with optional extras
 * passed along. NavigationProxy wraps a flow and remembers a Bundle, so callers can trigger those
 * same moves without passing extras each time.
 */
package com.lanvino.common.uiframework.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface INavigationFlow
{
    void goTo(@NonNull IScreenEnum screen, @Nullable Bundle extras);

    boolean goBack(@Nullable Bundle extras);

    boolean goUp(@Nullable Bundle extras);

    /**
     * Holds one Bundle and forwards it unchanged to whichever navigation call is made next.
     */
    final class NavigationProxy
    {
        private final INavigationFlow mNavigationFlow;
        private Bundle mBundle;

        public NavigationProxy(@NonNull INavigationFlow navigationFlow, @Nullable Bundle bundle)
        {
            mNavigationFlow = navigationFlow;
            mBundle = bundle;
        }

        public boolean goBack()
        {
            return mNavigationFlow.goBack(mBundle);
        }

        public void goTo(@NonNull IScreenEnum screen)
        {
            mNavigationFlow.goTo(screen, mBundle);
        }

        public boolean goUp()
        {
            return mNavigationFlow.goUp(mBundle);
        }

        @NonNull
        public NavigationProxy withBundle(@Nullable Bundle bundle)
        {
            // Replaces the held Bundle in place and returns the same proxy, so calls can be
            // chained, as in withBundle(b).goUp().
            mBundle = bundle;
            return this;
        }
    }
}
