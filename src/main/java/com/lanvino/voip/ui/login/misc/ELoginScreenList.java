/*
 * Enumerates the screens of the login flow and pairs each constant with the AbstractScreen
 * subclass the UI framework builds for it. Each constant may name a parent screen. Only
 * LOGIN_ABOUT_SCREEN sets one, pointing at LOGIN_SCREEN; all others pass null through the
 * one-argument constructor. Every constant reports DefaultScreenSet.NONE as its screen set.
 */
package com.lanvino.voip.ui.login.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.DefaultScreenSet;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.login.authentication.FingerprintAuthenticationScreen;
import com.lanvino.voip.ui.login.authentication.LoginScreen;
import com.lanvino.voip.ui.login.coordinator.AiratelLoginCoordinatorScreen;
import com.lanvino.voip.ui.login.coordinator.LoginCoordinatorScreen;
import com.lanvino.voip.ui.login.coordinator.LuckyMobileLoginCoordinatorScreen;
import com.lanvino.voip.ui.login.coordinator.UbefoneLoginCoordinatorScreen;
import com.lanvino.voip.ui.login.multiprofile.ProfileListScreen;
import com.lanvino.voip.ui.login.onboarding.AiratelWebViewScreen;
import com.lanvino.voip.ui.login.onboarding.LuckyMobileWebViewScreen;
import com.lanvino.voip.ui.login.onboarding.OnboardingWebViewScreen;
import com.lanvino.voip.ui.login.onboarding.UbefoneWebViewScreen;
import com.lanvino.voip.ui.main.settings.about.AboutScreen;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogScreen;
import com.lanvino.voip.ui.shared.migration.ImportScreen;

public enum ELoginScreenList implements IScreenEnum
{
    LOGIN_PORTRAIT_COORDINATOR(LoginCoordinatorScreen.class),
    LUCKY_MOBILE_LOGIN_COORDINATOR(LuckyMobileLoginCoordinatorScreen.class),
    UBEFONE_LOGIN_COORDINATOR(UbefoneLoginCoordinatorScreen.class),
    AIRATEL_LOGIN_COORDINATOR(AiratelLoginCoordinatorScreen.class),
    LOGIN_SCREEN(LoginScreen.class),
    /**
     * LOGIN_SCREEN must stay declared above this constant, because an enum constant cannot be used
     * as a constructor argument before its own declaration.
     */
    LOGIN_ABOUT_SCREEN(AboutScreen.class, LOGIN_SCREEN),
    SEND_LOG(SendLogScreen.class),
    IMPORT_SCREEN(ImportScreen.class),
    ONBOARDING_SCREEN(OnboardingWebViewScreen.class),
    PROFILE_LIST_SCREEN(ProfileListScreen.class),
    FINGERPRINT_AUTHENTICATION_SCREEN(FingerprintAuthenticationScreen.class),
    AIRATEL_ONBOARDING_SCREEN(AiratelWebViewScreen.class),
    LUCKYMOBILE_ONBOARDING_SCREEN(LuckyMobileWebViewScreen.class),
    UBEFONE_ONBOARDING_SCREEN(UbefoneWebViewScreen.class);

    private Class<? extends AbstractScreen> mClass;
    private IScreenEnum mParent;
    /**
     * Always DefaultScreenSet.NONE, since no constructor accepts another value.
     */
    private IScreenSetEnum mScreenSet;

    /**
     * Delegates with a null parent, so getParent returns null for every screen built this way.
     */
    ELoginScreenList(Class<? extends AbstractScreen> screenClass)
    {
        this(screenClass, null);
    }

    ELoginScreenList(Class<? extends AbstractScreen> screenClass, ELoginScreenList parent)
    {
        mClass = screenClass;
        mParent = parent;
        mScreenSet = DefaultScreenSet.NONE;
    }

    /**
     * Returns LOGIN_SCREEN for LOGIN_ABOUT_SCREEN and null for every other constant.
     */
    public IScreenEnum getParent()
    {
        return mParent;
    }

    public Class<? extends AbstractScreen> getScreenClass()
    {
        return mClass;
    }

    @NonNull
    @Override
    public IScreenSetEnum getScreenSet()
    {
        return mScreenSet;
    }

    @Override
    public String toString()
    {
        // Combines the constant name with the class's simple name. For example, LOGIN_SCREEN
        // yields "Screen name: LOGIN_SCREEN | Class: LoginScreen".
        return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
    }
}
