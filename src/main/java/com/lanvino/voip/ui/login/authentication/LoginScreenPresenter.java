/*
 * Presenter for the login screen: it checks what the user typed, stores a profile and starts a
 * provisioning login, then reports results to the view as LoginScreenEvents. onCreate registers it
 * as a provisioning observer and builds the server list and profile repository, and onDestroy
 * unregisters it, so methods that use mServers or mMultiProfileRepository expect onCreate to have
 * run. login runs the checks in isLoginPossible, saves the profile and calls logIn. The observer
 * callbacks then turn state changes and errors into events. Settings, provisioning and GUI
 * visibility are fetched from BriaGraph on every call, while the server list and the URL array are
 * kept in fields.
 */
package com.lanvino.voip.ui.login.authentication;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.provisioning.core.EProvisioningState;
import com.lanvino.common.controller.provisioning.core.IProvisioning;
import com.lanvino.common.controller.provisioning.core.IProvisioningObserver;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EProvisioningServer;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.branding.ProfileInfo;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.multiprofile.MultiProfileRepository;

import java.util.List;
import java.util.Locale;

public class LoginScreenPresenter extends AbstractPresenter implements IProvisioningObserver {

    /**
     * Widget names passed to getVisibility, which resolves each one to an EGuiElement by name
     * before looking up its visibility.
     */
    static final String PROVISIONING_PASSWORD_EYE_VISIBILITY_KEY = "ProvPasswordEye";
    static final String PROVISIONING_REGISTER_ACCOUNT_VISIBILITY_KEY = "ProvRegisterAcct";
    static final String PROVISIONING_REMEMBER_ME_VISIBILITY_KEY = "ProvRememberMe";
    static final String PROVISIONING_SERVER_URL_VISIBILITY_KEY = "ProvServerUrl";
    static final String PROVISIONING_FORGOT_USERNAME_VISIBILITY_KEY = "ForgotUsername";
    static final String PROVISIONING_FORGOT_PASSWORD_VISIBILITY_KEY = "ForgotPassword";
    static final String PROVISIONING_SKIP_VISIBILITY_KEY = "ProvSkipButton";
    /**
     * Server choices read from settings in onCreate, with Custom appended last when the server URL
     * field is enabled; null or empty means no server selector.
     */
    private List<EProvisioningServer>  mServers;
    /**
     * Filled lazily by getAvailableProvisioningUrls with the default primary and secondary URLs;
     * selectProvisioningUrl indexes it, so that getter must run first.
     */
    private String[] mUrls;
    private MultiProfileRepository mMultiProfileRepository;

    public enum LoginScreenEvents implements IPresenterEventTypeEnum {
        ERROR_NO_USERNAME,
        ERROR_NO_PASSWORD,
        ERROR_INCORRECT_USERNAME_OR_PASSWORD,
        ERROR_NO_URL,
        LOGIN_IN_PROGRESS,
        ERROR_PROVISIONING_FAILED,
        ERROR_NO_INTERNET_CONNECTION,
        SETUP_SCREEN_VISIBILITY_AFTER_LOGIN_POSSIBLE
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        getProvisioning().attachObserver(this);
        mMultiProfileRepository = new MultiProfileRepository(getSettings());
        mServers = getSettings().getList(ESetting.ProvisioningServerSelection, EProvisioningServer.class);
        // Custom is added only when at least one configured server exists, so a branding with no
        // server list never shows a selector holding just Custom.
        if (mServers != null && !mServers.isEmpty() && getGuiVisibilityStore().getGuiVisibility(EGuiElement.ProvServerUrl) == EGuiVisibility.Enabled)
            mServers.add(EProvisioningServer.Custom);
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        getProvisioning().detachObserver(this);
    }

    private IProvisioning getProvisioning() {
        return BriaGraph.INSTANCE.getProvisioning();
    }

    private ISettings<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    private GuiVisibilityStore getGuiVisibilityStore() {
        return BriaGraph.INSTANCE.getGuiVisibilityStore();
    }

    @NonNull
    String getSavedUsername() {
        return getSettings().getStr(ESetting.ProvisioningUsername);
    }

    @NonNull
    String getSavedPassword() {
        return getSettings().getStr(ESetting.ProvisioningPassword);
    }

    @NonNull
    String getSavedProvisioningUrl() {
        // Trimmed so that stray spaces in the stored URL are not shown or sent again.
        return getSettings().getStr(ESetting.ProvisioningServerUrl).trim();
    }

    /**
     * Checks run in a fixed order and the first failure fires its own event and returns false, so
     * the view shows one error at a time. An empty URL wins over everything. A username of "  "
     * passes the empty check and then fails the trimmed check, firing
     * ERROR_INCORRECT_USERNAME_OR_PASSWORD rather than ERROR_NO_USERNAME. The network test comes
     * last.
     */
    private boolean isLoginPossible(@NonNull String url, @NonNull String username, @NonNull String password) {
        if (url.trim().isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_URL);
            return false;
        }
        if (username.isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_USERNAME);
            return false;
        }
        if (password.isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_PASSWORD);
            return false;
        }
        if (password.trim().isEmpty() || username.trim().isEmpty()) {
            firePresenterEvent(LoginScreenEvents.ERROR_INCORRECT_USERNAME_OR_PASSWORD);
            return false;
        }
        // A network type of NONE blocks the login before any provisioning request is made.
        INetworkObserver.ENetworkType type = BriaGraph.INSTANCE.getNetworkModule().getConnectionType();
        if (type == INetworkObserver.ENetworkType.NONE) {
            firePresenterEvent(LoginScreenEvents.ERROR_NO_INTERNET_CONNECTION);
            return false;
        }
        return true;
    }

    public void login(@NonNull String url, @NonNull String username, @NonNull String password, boolean rememberPassword, boolean isAutoLogin) {
        if (!isLoginPossible(url, username, password)) {
            return;
        }
        // Fired only after validation passes, so the view changes its layout only for a login that
        // is really about to start.
        firePresenterEvent(LoginScreenEvents.SETUP_SCREEN_VISIBILITY_AFTER_LOGIN_POSSIBLE);
        // The login expiration setting is reset to 0 before each new login attempt.
        getSettings().set(ESetting.ProvisioningLoginExpiration, 0);
        boolean isRememberPassword = rememberPassword;
        // Remembering is forced on when the remember-me box is hidden but auto-login is
        // configured, because the user cannot tick it. It is also forced on when provisioning-once
        // is enabled.
        if (getVisibility(PROVISIONING_REMEMBER_ME_VISIBILITY_KEY) == EGuiVisibility.Hidden
                && getSettings().getBool(ESetting.ProvisioningAutoLogin)) {
            isRememberPassword = true;
        }
        if (getSettings().getBool(ESetting.FeatureProvisioningOnce)) {
            isRememberPassword = true;
        }

        // An auto-login ignores the entered URL and uses this fixed one for both the stored
        // profile and the logIn call.
        String serverUrl = isAutoLogin ? "https://provisioning-dev.example/login" : url;
        // The password goes into the stored profile only when it is remembered; otherwise the
        // profile gets null while logIn still receives the real password.
        saveProfileToSetting(serverUrl, username, isRememberPassword ? password : null, isRememberPassword);
        getProvisioning().logIn(username, password, serverUrl, isRememberPassword, isAutoLogin);
    }

    /**
     * Does nothing unless stored profiles are available (the feature setting or debug mode);
     * otherwise it writes one ProfileInfo through the repository.
     */
    void saveProfileToSetting(String url, String username, String password, boolean isRememberPassword) {
        if (!isFeatureStoredProfilesAvailable()) {
            return;
        }
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.serverUrl = url;
        profileInfo.username = username;
        profileInfo.password = password;
        profileInfo.keepPassword = isRememberPassword;
        mMultiProfileRepository.storeProfile(profileInfo);
    }

    /**
     * Turning remember-me off also clears the saved password, so a later screen opens with an
     * empty password field.
     */
    void rememberPassword(boolean isRememberPassword) {
        getSettings().set(ESetting.ProvisioningRememberPassword, isRememberPassword);
        if (!isRememberPassword) {
            getSettings().set(ESetting.ProvisioningPassword, "");
        }
    }

    void setLoginSkipped() {
        getProvisioning().skipLogin();
    }

    public Boolean isFeatureGenband() {
        return Settings.get(getContext()).getBool(ESetting.FeatureGenband);
    }

    public EGuiVisibility getVisibility(String widgetName) {
        EGuiElement guiElementObjectName = EGuiElement.getValue(widgetName);
        return getGuiVisibilityStore().getGuiVisibility(guiElementObjectName);
    }

    boolean isTextBeingMasked() {
        return getSettings().getBool(ESetting.FeatureLoginTextMasking);
    }

    boolean canSendLog() {
        return Log.isLoggingEnabled();
    }

    boolean isLoggingIn() {
        return getProvisioning().getLoginState() == EProvisioningState.InProgress;
    }

    boolean multiUrlProvisioningSetup() {
        return !TextUtils.isEmpty(getSettings().getStr(ESetting.ProvisioningServerUrlSecond));
    }

    /**
     * Read from SettingDefaults, not the current settings, so the array always holds the two
     * configured default URLs even after the user picks one.
     */
    String[] getAvailableProvisioningUrls() {
        if (mUrls == null) {
            ISettingsReader reader = SettingDefaults.get(getContext());
            mUrls = new String[]{
                    reader.getStr(ESetting.ProvisioningServerUrl),
                    reader.getStr(ESetting.ProvisioningServerUrlSecond)
            };
        }
        return mUrls;
    }

    boolean isRememberMeOn() {
        return getSettings().getBool(ESetting.ProvisioningRememberPassword);
    }

    String getVersionName() {
        // Joins the localized version label and the build version with a single space.
        return getString(R.string.tVersion) + " " + Utils.Build.getVersion(getContext());
    }

    /**
     * Replaces the ${langCode} placeholder with the default locale's language; for example
     * ".../help?lang=${langCode}" under a French locale gives ".../help?lang=fr".
     */
    @NonNull
    String getForgottenUsernameUrl() {
        return getSettings().getStr(ESetting.ProvisioningUsernameUrl).trim()
                .replace("${langCode}", Locale.getDefault().getLanguage());
    }

    @NonNull
    String getForgottenPasswordUrl() {
        return getSettings().getStr(ESetting.ProvisioningPasswordUrl).trim()
                .replace("${langCode}", Locale.getDefault().getLanguage());
    }

    String getAccountRegistrationUrl() {
        return getSettings().getStr(ESetting.ProvisioningRegisterUrl).trim()
                .replace("${langCode}", Locale.getDefault().getLanguage());
    }

    /**
     * Returns "" when there is no server list, so callers need no null check; otherwise position
     * must be a valid index.
     */
    String getSelectedProvisioningServerUrl(int position) {
        if (mServers == null || mServers.isEmpty())
            return "";

        return mServers.get(position).getUrl();
    }

    /**
     * A case-insensitive match on the server URL gives its index. With no match the last index is
     * returned, which is Custom when onCreate appended it; for example [A, B, Custom] with an
     * unknown URL gives 2.
     */
    int getSelectedProvisioningServerPosition(@NonNull String url) {
        for (int i = 0; i < mServers.size(); i++) {
            if (url.equalsIgnoreCase(mServers.get(i).getUrl()))         {
                return i;
            }
        }
        return mServers.size() - 1;
    }

    /**
     * Display names in the same order as mServers, so a spinner position maps straight back
     * through getSelectedProvisioningServerUrl; null when no list was loaded.
     */
    String[] getAvailableProvisioningServers() {
        if (mServers != null) {
            String[] servers = new String[mServers.size()];
            for (int i = 0; i < mServers.size(); i++)   {
                servers[i] = mServers.get(i).getDisplayName();
            }
            return servers;
        }
        return null;
    }

    boolean showProvisioningServersSelection() {
        return mServers != null && !mServers.isEmpty();
    }

    void selectProvisioningUrl(int position) {
        // Stores the default URL at this index, 0 for the primary and 1 for the secondary, as the
        // active provisioning server.
        getSettings().set(ESetting.ProvisioningServerUrl, mUrls[position]);

    }

    public void shutDown() {
        // Posted rather than called directly, so the application shuts down after the current call
        // returns.
        post(() -> ((BriaApplication)getContext().getApplicationContext()).die());
    }

    public boolean shouldShowFingerprintDialog() {
        // All four conditions must hold: a saved password, provisioning enabled, biometric login
        // enabled and a device that supports fingerprints. They are checked left to right, so the
        // device check runs last.
        return !TextUtils.isEmpty(getSavedPassword()) && getSettings().getBool(ESetting.FeatureProvisioning) && getSettings().getBool(ESetting.EnableBiometricAuthentication) && AndroidUtils.isWorkingWithFingerprintsPossible(getContext());
    }

    @Override
    public void onProvisioningStateChanged() {
        // Only the InProgress state reaches the view; other states are just logged here.
        EProvisioningState loginState = getProvisioning().getLoginState();
        debug("onProvisioningStateChanged() called with: loginState = [" + loginState + "]");
        if (loginState == EProvisioningState.InProgress) {
            firePresenterEvent(LoginScreenEvents.LOGIN_IN_PROGRESS);
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError provisioningError) {
        debug("onProvisioningError() called with: error = [" + provisioningError + "]");
        // Replaces the error's message with a localized text chosen by error type and reason, then
        // forwards the same object with ERROR_PROVISIONING_FAILED. Any other error type keeps its
        // own message.
        switch (provisioningError.getError()) {
            case ErrorContactingServer:
                if (provisioningError.getReason() == ProvisioningError.EReason.NoNetwork) {
                    // With no network, a WiFi-only setup that lacks WiFi gets a WiFi-specific
                    // message instead of the general no-network text.
                    if (isWifiOnlyRegistration() && noWiFiConnectivity()) {
                        provisioningError.setMessage(getString(R.string.tErrorContactingProvServerNoWiFiNetwork));
                    } else {
                        provisioningError.setMessage(getString(R.string.tErrorContactingProvServerNoNetwork));
                    }
                } else if (provisioningError.getReason() == ProvisioningError.EReason.Unauthorized) {
                    provisioningError.setMessage(getString(R.string.tProvVerifyUserOrPassword));
                } else {
                    provisioningError.setMessage(getString(R.string.tErrorContactingProvServer));
                }
                break;

            case ErrorProcessingResponse:
                provisioningError.setMessage(getString(R.string.tUnableToRetreiveData));
                break;

            default:
                break;
        }
        firePresenterEvent(LoginScreenEvents.ERROR_PROVISIONING_FAILED, provisioningError);

    }

    boolean isFeatureStoredProfilesAvailable() {
        return getSettings().getBool(ESetting.FeatureStoredProfiles) || ClientConfig.get().isDebugMode();
    }

    /**
     * Returns an Android View visibility constant: GONE when stored profiles are off or none has
     * been saved, VISIBLE otherwise.
     */
    public int getLoginWithDifferentAccountVisibility() {
        if (!isFeatureStoredProfilesAvailable()) {
            return View.GONE;
        }
        if (!mMultiProfileRepository.hasSavedProfile()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

}
