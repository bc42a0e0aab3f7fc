/*
 * Decides which login step comes next and announces it to the screen as presenter events.
 * determineFlow picks a step from the current login state and settings. onProvisioningStateChanged
 * picks again each time the provisioning controller reports a new state. handleOnboardingUri turns
 * a view URI into a login, a device registration or a credentials prompt. The presenter registers
 * as a provisioning observer in onCreate and removes itself in onDestroy, so state changes reach
 * it only between those two calls. Controllers and settings are fetched from the shared
 * application graph on every call and are not cached.
 */
package com.lanvino.voip.ui.login.coordinator;

import android.net.Uri;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.onboarding.OnboardingCtrl;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import static com.lanvino.common.controller.settings.ESetting.*;
import static com.lanvino.voip.ui.login.coordinator.LoginCoordinatorPresenter.LoginCoordinatorEvents.*;

public class LoginCoordinatorPresenter extends AbstractPresenter implements IProvisioningObserver
{
    private static final String TAG = LoginCoordinatorPresenter.class.getSimpleName();

    /**
     * These are the event types handled by the coordinator screen's onPresenterEvent;
     * DISPLAY_PROGRESS and PROMPT_FOR_CREDENTIALS both lead it to the login screen.
     */
    public enum LoginCoordinatorEvents implements IPresenterEventTypeEnum
    {
        TRANSITION_TO_NEXT_SCREEN,
        PROMPT_FOR_CREDENTIALS,
        PERFORM_IMPORT,
        PROMPT_FOR_USAGE_MODE,
        TRIGGER_ONBOARDING,
        DISPLAY_PROGRESS
    }

    @Override @MainThread
    public void onCreate()
    {
        super.onCreate();
        // The detach in onDestroy mirrors this call, so a destroyed presenter gets no more state
        // changes.
        getProvisioning().attachObserver(this);
    }

    @Override @MainThread
    public void onDestroy()
    {
        getProvisioning().detachObserver(this);
        super.onDestroy();
    }

    /**
     * Fires exactly one event per call. When logged in, it imports if migration is eligible or an
     * import is already running, and otherwise leaves login. Any other state goes through a
     * priority order: the usage-mode dialog first, then onboarding, then the credentials prompt.
     * Example: FeatureProvisioningLoginOptions true but ShowProvisioningLoginOptionsDialog false
     * skips the dialog and falls through to the onboarding check.
     */
    void determineFlow() {
        if (isLoggedIn()) {
            if (getMigrateCtrl().isImportEligible() || getMigrateCtrl().isImportInProgress())
                firePresenterEvent(PERFORM_IMPORT);
            else
                firePresenterEvent(TRANSITION_TO_NEXT_SCREEN);
        }
        else {
            if (promptForProvisioningOptions()) {
                firePresenterEvent(PROMPT_FOR_USAGE_MODE);
            }
            else if (isOnboardingFeature()) {
                firePresenterEvent(TRIGGER_ONBOARDING);
            }
            else {
                firePresenterEvent(PROMPT_FOR_CREDENTIALS);
            }
        }
    }

    private OnboardingCtrl getOnboardingCtrl() {
        return BriaGraph.INSTANCE.getOnboardingCtrl();
    }

    /**
     * Handles a URI delivered with an ACTION_VIEW Intent.
     * @param uri the URI of the Intent or null, if there is none
     * @return true if the login process proceeds from the URI,
     *              false if the URI was not handled.
     */
    boolean handleOnboardingUri(final Uri uri)
    {
        // Returning false lets the caller treat the intent as unhandled.
        if (uri == null)
        {
            Log.i(TAG, "No URI supplied with ACTION_VIEW Intent. Not proceeding.");
            return false;
        }

        final String scheme = uri.getScheme();
        // The check ignores case and compares against the configured resource string; a null
        // scheme fails it.
        if (!getResources().getString(R.string.UrlSchemeToIntercept).equalsIgnoreCase(scheme))
        {
            Log.i(TAG, "ACTION_VIEW Intent does not carry URI with a scheme that we are set to intercept. Aborting.");
            return false;
        }

        final String username = uri.getQueryParameter("username");
        final String password = uri.getQueryParameter("password");
        final String activationCode = uri.getQueryParameter("activationCode");
        final String provUrl = getSettings().getStr(ProvisioningServerUrl);
        final String loginPath = getResources().getString(R.string.UrlSchemeToIntercept) + "://login";

        // Branch order matters: explicit credentials win over an activation code, which wins over
        // the bare login path. Example: a URI carrying username, password and activationCode logs
        // in and ignores the code. An activation code counts only when FeatureDeviceRegistration
        // is on.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
        {
            debug("[Onboarding] handleOnboardingUri(): Username and password present in the URI. Logging in.");
            getProvisioning().logIn(username, password, provUrl, true);
            return true;
        }
        else if  (!TextUtils.isEmpty(activationCode) && getSettings().getBool(FeatureDeviceRegistration))
        {
            debug("[Onboarding] handleOnboardingUri(): Activation code present. Sending registration request.");
            // registerDevice takes no arguments, so the code is stored in settings before it is
            // called.
            getSettings().set(ActivationCode, activationCode);
            getOnboardingCtrl().registerDevice();
            return true;
        }
        else if (loginPath.equals(uri.toString()))
        {
            debug("[Onboarding] handleOnboardingUri(): Handling the sign in trigger");
            // Re-login reuses the credentials last stored in settings, unless the onboarding
            // controller forces the credentials screen.
            final String lastLoggedInUsername = getSettings().getStr(ProvisioningUsername);
            final String lastLoggedInPassword = getSettings().getStr(ProvisioningPassword);

            if (getOnboardingCtrl().forceLoginScreenOnCompletedOnboarding()) {
                firePresenterEvent(PROMPT_FOR_CREDENTIALS);
            } else {
                getProvisioning().logIn(lastLoggedInUsername, lastLoggedInPassword, provUrl, true);
            }
            return true;
        }
        else
        {
            debug("[Onboarding] handleOnboardingUri(): Insufficient number of parameters is not empty in order to proceed with onboarding.");
            return false;
        }
    }

    /**
     * Stores the yes/no answer as FeatureProvisioning and clears the dialog flag, so
     * promptForProvisioningOptions returns false on the next determineFlow.
     */
    void handleProvisioningOptionsResponse(boolean isOnboardingActivated) {
        getSettings().set(FeatureProvisioning, isOnboardingActivated);
        getSettings().set(ShowProvisioningLoginOptionsDialog, false);
    }

    private boolean promptForProvisioningOptions()
    {
        return getSettings().getBool(FeatureProvisioningLoginOptions) && getSettings().getBool(ShowProvisioningLoginOptionsDialog);
    }

    /**
     * Moves straight on without checking the login state; the screen calls this when the user
     * declines provisioning.
     */
    void skipProvisioning() {
        firePresenterEvent(TRANSITION_TO_NEXT_SCREEN);
    }

    /**
     * Both checks compare against a single state, so InProgress makes both of them false.
     */
    boolean isLoggedIn() {
        return getProvisioning().getLoginState() == EProvisioningState.LoggedIn;
    }

    boolean isLoggedOut()
    {
        return getProvisioning().getLoginState() == EProvisioningState.LoggedOut;
    }

    /**
     * Errors fire no event; only state changes drive navigation.
     */
    @Override
    public void onProvisioningError(final ProvisioningError error) {}

    @Override
    public void onProvisioningStateChanged()
    {
        // The LoggedIn branch checks only import eligibility, not an import in progress. The
        // LoggedOut branch skips the usage-mode dialog settings. States other than the three
        // tested fire nothing.
        EProvisioningState loginState = getProvisioning().getLoginState();
        debug("onProvisioningLoginStateChanged() called with: loginState = [" + loginState + "]");
        if (loginState == EProvisioningState.LoggedIn) {
            if (getMigrateCtrl().isImportEligible()) {
                firePresenterEvent(PERFORM_IMPORT);
            }
            else
                firePresenterEvent(TRANSITION_TO_NEXT_SCREEN);
        }
        else if (loginState == EProvisioningState.InProgress) {
            firePresenterEvent(DISPLAY_PROGRESS);
        }else if (loginState == EProvisioningState.LoggedOut) {
            if (isOnboardingFeature()) {
                firePresenterEvent(TRIGGER_ONBOARDING);
            }
            else {
                firePresenterEvent(PROMPT_FOR_CREDENTIALS);
            }
        }
    }


    private boolean isOnboardingFeature() {
        return getSettings().getBool(FeatureOnboarding);
    }

    /**
     * Exits application completely
     */
    void shutDown()
    {
        // Posted, so die runs later and not inside this call; the screen's exit finishes the
        // activity right after this returns.
        post(() -> ((BriaApplication) getContext().getApplicationContext()).die());
    }

    private IProvisioning getProvisioning() {
        return BriaGraph.INSTANCE.getProvisioning();
    }

    private MigrateCtrl getMigrateCtrl() {
        return BriaGraph.INSTANCE.getMigrateCtrl();
    }

    private ISettings<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

}
