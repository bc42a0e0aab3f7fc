package com.lanvino.voip.ui.login.authentication;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.provisioning.core.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.mdm.EditTextMasker;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Login form for provisioning: URL or URL spinner, username, password, and remember-me. It also
 * opens the fingerprint and profile-list screens for results, and long-pressing the login button
 * opens the send-log dialog.
 */
@Layout(R.layout.login_screen)
public class LoginScreen extends AbstractScreen<LoginScreenPresenter> implements View.OnTouchListener, Observer {
    private static final String TAG = "LoginScreen";

    private static final String USERNAME_UI_KEY = "username";
    private static final String PASSWORD_UI_KEY = "pass";
    private static final String SERVER_URL_UI_KEY = "server_url";
    private static final String REMEMBER_ME_UI_KEY = "rememberMe";
    private static final String SHOW_PASSWORD_UI_KEY = "showPassword";
    private static final String ERROR_MESSAGE_VISIBILITY_UI_KEY = "error_message_visibility";
    private static final String ERROR_MESSAGE_CONTENT_UI_KEY = "error_message_content";

    private static final int DIALOG_SEND_LOG = 13631489;

    private enum BackdoorAction {
        VERSION_SHORT_CLICK, VERSION_LONG_CLICK, LOGO_SHORT_CLICK, LOGO_LONG_CLICK
    }

    private static final BackdoorAction[] BACKDOOR1_CLICK_SEQUENCE = {
            BackdoorAction.VERSION_SHORT_CLICK,
            BackdoorAction.VERSION_SHORT_CLICK,
            BackdoorAction.VERSION_SHORT_CLICK,
            BackdoorAction.LOGO_LONG_CLICK,
            BackdoorAction.LOGO_LONG_CLICK,
            BackdoorAction.LOGO_LONG_CLICK
    };

    private static final BackdoorAction[] BACKDOOR2_CLICK_SEQUENCE = {
            BackdoorAction.VERSION_LONG_CLICK,
            BackdoorAction.VERSION_LONG_CLICK,
            BackdoorAction.VERSION_LONG_CLICK
    };

    /**
     * Seconds, read with TimeUnit.SECONDS.
     */
    private static final long LOGIN_BUTTON_ACTION_LONG_PRESS_PERIOD = 5; // 5 sec
    private double mLoginButtonTouchDownTime;
    private Disposable delayedLongClickDisposable;
    private int mBackdoor1ClickCounter;
    private int mBackdoor2ClickCounter;
    private boolean mBackdoor1Active;

    @InjectView(R.id.login_screen_url)
    private EditText mUrlField;
    @InjectView(R.id.login_screen_url_spinner)
    private Spinner mUrlSpinner;
    @Clickable
    @InjectView(R.id.login_screen_keep_pass_check)
    private TwoStateImageView mRememberMeToggle;
    @Clickable
    @InjectView(R.id.login_screen_password_eye)
    private TwoStateImageView mShowPasswordToggle;

    @InjectView(R.id.login_screen_username)
    private EditText mUsernameField;

    @InjectView(R.id.login_screen_password)
    private EditText mPasswordField;

    @InjectView(R.id.login_screen_error)
    private TextView mErrorMessage;

    @InjectView(R.id.login_screen_progress_layout)
    private View mProgressLayout;

    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.login_screen_progress_bar)
    private ProgressBar mProgressBar;

    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_progress_text)
    private TextView mWaitingMessage;

    @InjectView(R.id.login_screen_login_layout)
    private View mLoginLayout;

    @InjectView(R.id.login_screen_server_spinner_container)
    private View mServerSpinnerContainer;

    @InjectView(R.id.login_screen_spinner_container)
    private View mSpinnerContainer;

    @InjectView(R.id.login_screen_server_spinner)
    private Spinner mServerSpinner;

    private String mUsername;
    private String mPassword;

    @Clickable
    @ColorView(back = ESetting.ColorBrandTint, tag = 17)
    @InjectView(R.id.login_screen_login)
    @LongClickable
    private Button mLoginButton;

    @Clickable
    @ColorView(back = ESetting.ColorAboutText, tag = 17)
    @InjectView(R.id.login_screen_skip)
    private Button mSkipButton;

    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_keep_pass_label)
    private TextView mRememberMeLabel;

    @InjectView(R.id.login_screen_keep_pass_container)
    private FrameLayout mKeepPassContainer;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText, tag = 0)
    @InjectView(R.id.login_screen_logo)
    @LongClickable
    private ImageView mLogo;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_forgot_username)
    private TextView mForgottenUsernameLink;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_forgot_pass)
    private TextView mForgottenPasswordLink;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_login_with_different_account)
    private TextView mLoginWithDifferentAccountLabel;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText)
    @InjectView(R.id.login_screen_create_account)
    private TextView mCreateAccountLink;

    @Clickable
    @ColorView(fore = ESetting.ColorAboutText)
    @LongClickable
    @InjectView(R.id.login_screen_build_version)
    private TextView mBuildVersion;

    @Override
    @NonNull
    public Class<? extends LoginScreenPresenter> getPresenterClass() {
        return LoginScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle savedState) {
        super.onSaveState(savedState);

        savedState.putParcelable(SERVER_URL_UI_KEY, mUrlField.onSaveInstanceState());
        savedState.putParcelable(USERNAME_UI_KEY, mUsernameField.onSaveInstanceState());
        savedState.putParcelable(PASSWORD_UI_KEY, mPasswordField.onSaveInstanceState());
        savedState.putBoolean(REMEMBER_ME_UI_KEY, mRememberMeToggle.isActive());
        savedState.putBoolean(SHOW_PASSWORD_UI_KEY, mShowPasswordToggle.isActive());

        // Error keys are written only when the message is visible. onRestoreState() defaults
        // visibility to GONE, so a missing key means no error is shown.
        if (mErrorMessage.getVisibility() == View.VISIBLE) {
            savedState.putInt(ERROR_MESSAGE_VISIBILITY_UI_KEY, View.VISIBLE);
            savedState.putString(ERROR_MESSAGE_CONTENT_UI_KEY, mErrorMessage.getText().toString());
        }
    }

    @Override
    @Nullable
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        switch (id) {
            case DIALOG_SEND_LOG:
                return ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.SEND_LOG).style(0).build();

            default:
                return super.createDialog(id, args);
        }
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle args) {
        if (screen == ELoginScreenList.PROFILE_LIST_SCREEN) {
            return ScreenHolderDialog.builder(getActivity()).screen(screen).style(4).bundle(args).build();
        } else if (screen == ELoginScreenList.FINGERPRINT_AUTHENTICATION_SCREEN) {
            // Not cancelable, so the fingerprint screen can only close by sending its own result
            // message.
            return ScreenHolderDialog.builder(getActivity()).screen(screen).style(2).setCancelable(false).bundle(args).build();
        }
        return super.createDialogForResult(screen, args);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // The subscription is paired with unsubscribe() in onStop().
        getPresenter().subscribe(this);

        // Counters restart on every start, so a partly entered sequence does not survive leaving
        // the screen.
        mBackdoor1ClickCounter = 0;
        mBackdoor2ClickCounter = 0;
        mBackdoor1Active = false;

        mBuildVersion.setVisibility(View.VISIBLE);

        loadState();
    }

    @Override
    @MainThread
    public void onStop(boolean finish) {
        super.onStop(finish);
        getPresenter().unsubscribe();
    }

    /**
     * If the presenter is still logging in, for example after the screen was recreated, the
     * progress view is shown and the fingerprint dialog is not offered.
     */
    private void loadState() {
        if (getPresenter().isLoggingIn()) {
            displayProgress();
        } else {
            dismissProgress();
            showFingerprintDialogIfNeeded();
        }
    }

    private void updatePasswordVisibility() {
        // While masking is active the input type is left untouched, so the show-password toggle
        // has no effect on it.
        if (!getPresenter().isTextBeingMasked()) {
            if (mShowPasswordToggle.isActive()) {
                mPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        // The password field copies the username field's typeface so both fields look alike after
        // the input type change.
        Typeface typeface = mUsernameField.getTypeface();
        if (typeface != null) {
            mPasswordField.setTypeface(typeface);
        }
    }

    private void updateViews() {
        mBuildVersion.setText(getPresenter().getVersionName());

        if (!getPresenter().multiUrlProvisioningSetup()) {
            mUrlField.setText(getPresenter().getSavedProvisioningUrl());
            EGuiVisibility.assignVisibility(mUrlField, getPresenter().getVisibility("ProvServerUrl"));
            mSpinnerContainer.setVisibility(View.GONE);
        } else {
            mUrlField.setVisibility(View.GONE);
            SpinnerUtils.populateSpinner(mUrlSpinner, ESetting.ColorWhite, ESetting.ColorAboutText, getPresenter().getAvailableProvisioningUrls());
            SpinnerUtils.setSpinnerListener(mUrlSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    getPresenter().selectProvisioningUrl(pos);
                }
            });
            mSpinnerContainer.setVisibility(View.VISIBLE);
            mUrlSpinner.setVisibility(View.VISIBLE);

            // The URL field is gone in this mode, so the username field is laid out below the
            // spinner container instead.
            RelativeLayout.LayoutParams usernameLayoutParams = (RelativeLayout.LayoutParams) mUsernameField.getLayoutParams();
            usernameLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_screen_spinner_container);
        }

        boolean rememberMeOn = getPresenter().isRememberMeOn();
        mRememberMeToggle.setActive(rememberMeOn);
        EGuiVisibility.assignVisibility(mRememberMeToggle, getPresenter().getVisibility("ProvRememberMe"));
        EGuiVisibility.assignVisibility(mRememberMeLabel, getPresenter().getVisibility("ProvRememberMe"));
        // With the fingerprint dialog in use, remember-me is hidden and forced off. rememberMeOn
        // still holds the stored value, so the check below needs both conditions to leave the
        // password field empty.
        if (getPresenter().shouldShowFingerprintDialog()) {
            mKeepPassContainer.setVisibility(View.GONE);
            mRememberMeToggle.setActive(false);
        }

        mUsernameField.setText(getPresenter().getSavedUsername());

        if (getPresenter().getVisibility("ProvPasswordEye") == EGuiVisibility.Hidden) {
            mShowPasswordToggle.setVisibility(View.INVISIBLE);
        }

        if (rememberMeOn && !getPresenter().shouldShowFingerprintDialog()) {
            mPasswordField.setText(getPresenter().getSavedPassword());
        }

        // Runs after the saved username and password have been written to the fields, because
        // initiateTextMasking() seeds its values from the field text.
        if (getPresenter().isTextBeingMasked()) {
            initiateTextMasking();
        }

        if (getPresenter().showProvisioningServersSelection()) {
            mServerSpinnerContainer.setVisibility(View.VISIBLE);
            mServerSpinner.setVisibility(View.VISIBLE);
            SpinnerUtils.populateSpinner(mServerSpinner, ESetting.ColorWhite, ESetting.ColorAboutText, R.layout.login_spinner_item, R.layout.login_spinner_item_dropdown, getPresenter().getAvailableProvisioningServers());
            SpinnerUtils.setSpinnerListener(mServerSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (!TextUtils.isEmpty(getPresenter().getSelectedProvisioningServerUrl(pos))) {
                        // The watcher is detached while the URL is set from the spinner. Otherwise
                        // afterTextChanged would run and select the spinner again from the text it
                        // just wrote.
                        mUrlField.removeTextChangedListener(mUrlFieldTextWatcher);
                        mUrlField.setText(getPresenter().getSelectedProvisioningServerUrl(pos));
                        mUrlField.setSelection(mUrlField.getText().length());
                        mUrlField.addTextChangedListener(mUrlFieldTextWatcher);
                    }
                }
            });
            mServerSpinner.setSelection(getPresenter().getSelectedProvisioningServerPosition(mUrlField.getText().toString()));
            // Removing before adding keeps exactly one watcher attached if updateViews runs more
            // than once.
            mUrlField.removeTextChangedListener(mUrlFieldTextWatcher);
            mUrlField.addTextChangedListener(mUrlFieldTextWatcher);
        } else {
            mServerSpinnerContainer.setVisibility(View.GONE);
            mServerSpinner.setVisibility(View.GONE);
        }

        EGuiVisibility.assignVisibility(mSkipButton, getPresenter().getVisibility("ProvSkipButton"));

        EGuiVisibility.assignVisibility(mCreateAccountLink, getPresenter().getVisibility("ProvRegisterAcct"));
        EGuiVisibility.assignVisibility(mForgottenUsernameLink, getPresenter().getVisibility("ForgotUsername"));
        EGuiVisibility.assignVisibility(mForgottenPasswordLink, getPresenter().getVisibility("ForgotPassword"));

        updateLoginWithDifferentAccountLabelVisibility();

        mCreateAccountLink.setPaintFlags(mCreateAccountLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mForgottenUsernameLink.setPaintFlags(mForgottenUsernameLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mForgottenPasswordLink.setPaintFlags(mForgottenPasswordLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        updateImeOptionsForFields();

        // Last on purpose: it reads the show-password toggle and the username typeface after
        // everything above is set.
        updatePasswordVisibility();
    }

    private void updateLoginWithDifferentAccountLabelVisibility() {
        mLoginWithDifferentAccountLabel.setVisibility(getPresenter().getLoginWithDifferentAccountVisibility());
    }

    private void updateImeOptionsForFields() {
        mUsernameField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mPasswordField.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    private TextWatcher mUrlFieldTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mServerSpinner.setSelection(getPresenter().getSelectedProvisioningServerPosition(mUrlField.getText().toString()));
        }
    };

    private static final String USERNAME_OBSERVABLE_TAG = "username";
    private static final String PASSWORD_OBSERVABLE_TAG = "password";

    @Override
    public void update(Observable obs, Object realText) {
        // Masked fields report their real text through these observables. The tags compared here
        // must match the tags passed to the EditTextMasker constructors in initiateTextMasking().
        if (obs instanceof EditTextMasker.MaskerObservable) {
            EditTextMasker.MaskerObservable maskerObservable = (EditTextMasker.MaskerObservable) obs;
            if (USERNAME_OBSERVABLE_TAG.equals(maskerObservable.getTag())) {
                mUsername = (String) realText;
            } else if (PASSWORD_OBSERVABLE_TAG.equals(maskerObservable.getTag())) {
                mPassword = (String) realText;
            }
        }
    }

    private void initiateTextMasking() {
        // Seeds the unmasked values from the fields only when nothing has been received yet, so
        // values already delivered by a masker are kept. The username is trimmed; the password is
        // taken as is.
        if (TextUtils.isEmpty(mUsername)) {
            mUsername = mUsernameField.getText().toString().trim();
        }
        if (TextUtils.isEmpty(mPassword)) {
            mPassword = mPasswordField.getText().toString();
        }

        EditTextMasker usernameMasker = new EditTextMasker(USERNAME_OBSERVABLE_TAG, mUsernameField);
        EditTextMasker passwordMasker = new EditTextMasker(PASSWORD_OBSERVABLE_TAG, mPasswordField);

        usernameMasker.attachObserver(this);
        passwordMasker.attachObserver(this);
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    @MainThread
    public boolean onLongClick(@NonNull View v) {
        switch (v.getId()) {
            // Returning true consumes the long click, so Android does not also deliver onClick for
            // the same press. Otherwise a short-click action would follow each long-click action
            // and break the sequence.
            case R.id.login_screen_logo:
                processBackdoorAction(BackdoorAction.LOGO_LONG_CLICK);
                return true;

            case R.id.login_screen_build_version:
                processBackdoorAction(BackdoorAction.VERSION_LONG_CLICK);
                return true;

            // The 5 s timer starts only once the platform has recognised a long press, so the
            // button must be held for the long-press timeout plus 5 s. Releasing earlier cancels
            // it through onTouch(). Because the long click is consumed, this press never logs in.
            case R.id.login_screen_login:
                delayedLongClickDisposable = Completable
                        .timer(LOGIN_BUTTON_ACTION_LONG_PRESS_PERIOD, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            Log.d(TAG, "onTouch(): Long press gesture detected. Sending log.");
                            if (!getPresenter().canSendLog()) {
                                toastShort(R.string.msgSendingLogFailure);
                            }
                            showDialog(DIALOG_SEND_LOG);
                        });
                return true;

            default:
                return super.onLongClick(v);
        }
    }

    /**
     * Each action is fed to both sequence matchers independently. A matcher advances on the
     * expected action and drops to 0 on any other, and the mismatching action is not counted as a
     * new start. For example, four version short clicks leave the first sequence at 0, not 1. Once
     * a counter reaches its sequence length it stops changing until onStart or login() zeroes it.
     */
    private void processBackdoorAction(BackdoorAction action) {
        if (mBackdoor1ClickCounter < BACKDOOR1_CLICK_SEQUENCE.length) {
            BackdoorAction nextExpected = BACKDOOR1_CLICK_SEQUENCE[mBackdoor1ClickCounter];
            if (nextExpected == action) {
                mBackdoor1ClickCounter++;
                if (mBackdoor1ClickCounter == BACKDOOR1_CLICK_SEQUENCE.length) {
                    // Server swap sequence completed
                    mBackdoor1Active = true;
                    toastShort("Use CCSDev server for login: ON");
                }
            } else {
                mBackdoor1ClickCounter = 0;
            }
        }

        if (mBackdoor2ClickCounter < BACKDOOR2_CLICK_SEQUENCE.length) {
            BackdoorAction nextExpected = BACKDOOR2_CLICK_SEQUENCE[mBackdoor2ClickCounter];
            if (nextExpected == action) {
                mBackdoor2ClickCounter++;
                // The second sequence takes effect only in debug mode. Outside it, the counter
                // still reaches 3 and then stays there, so repeating the clicks does nothing until
                // the counters are reset.
                if (mBackdoor2ClickCounter == BACKDOOR2_CLICK_SEQUENCE.length
                        && ClientConfig.get().isDebugMode()) {
                    // SSL ignore sequence completed
                    ClientConfig.get().setForceIgnoreSsl(true);
                    toastShort("Ignore SSL certificate validation: ON");
                }
            } else {
                mBackdoor2ClickCounter = 0;
            }
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // The cast assumes every event from this presenter is a LoginScreenEvents value.
        LoginScreenPresenter.LoginScreenEvents eventType = (LoginScreenPresenter.LoginScreenEvents) event.getType();

        switch (eventType) {
            case ERROR_NO_USERNAME:
                mErrorMessage.setText(getString(R.string.tPleaseEnterYourName));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;

            case ERROR_NO_PASSWORD:
                mErrorMessage.setText(getString(R.string.tPleaseEnterYourPass));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;

            case ERROR_INCORRECT_USERNAME_OR_PASSWORD:
                mErrorMessage.setText(getString(R.string.tIncorrectUserOrPass));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;

            case ERROR_NO_URL:
                mErrorMessage.setText(R.string.tProvisioningUrlEmptyError);
                mErrorMessage.setVisibility(View.VISIBLE);
                break;

            case LOGIN_IN_PROGRESS:
                displayProgress();
                break;

            // Only a provisioning failure dismisses the progress view; the other errors leave the
            // layout as it is. An error message of exactly "Suspended" also shows a long toast.
            case ERROR_PROVISIONING_FAILED:
                ProvisioningError error = (ProvisioningError) event.getData();
                mErrorMessage.setText(error.getMessage());
                mErrorMessage.setVisibility(View.VISIBLE);
                dismissProgress();
                if (error.getMessage().contentEquals("Suspended")) {
                    toastLong(getString(R.string.tSuspendedProvisioningError));
                }
                break;

            case ERROR_NO_INTERNET_CONNECTION:
                mErrorMessage.setText(getString(R.string.tNoInternetConnection));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;

            case SETUP_SCREEN_VISIBILITY_AFTER_LOGIN_POSSIBLE:
                mErrorMessage.setVisibility(View.GONE);
                hideKeyboard();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ClientConfig.get().isDebugMode()) {
            if (getPresenter().isFeatureGenband()) {
                mUsernameField.setText("testuser@login.example");
                mPasswordField.setText("PASSWORD_PLACEHOLDER");
                mUrlField.setText("https://server.example");
            }
        }
    }

    private void displayProgress() {
        mLoginLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgress() {
        mLoginLayout.setVisibility(View.VISIBLE);
        mProgressLayout.setVisibility(View.GONE);
    }

    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.login_screen_keep_pass_check:
                getPresenter().rememberPassword(mRememberMeToggle.isActive());
                break;

            case R.id.login_screen_password_eye:
                updatePasswordVisibility();
                // Keeps the cursor at the end of the password after the input type changes.
                mPasswordField.setSelection(mPasswordField.length());
                break;

            case R.id.login_screen_skip:
                getPresenter().setLoginSkipped();
                Orion.get().showActivity(getActivity(), EPhoneActivityList.MAIN, true);
                break;

            case R.id.login_screen_logo:
                // The logo is disabled for 1000 ms so quick repeated taps do not navigate to the
                // about screen more than once. The short click is also fed to the sequence
                // matchers, and since it appears in neither sequence it resets both counters that
                // are still in progress.
                v.setEnabled(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideToolbar", true);
                getCoordinator().flow(bundle).goTo(ELoginScreenList.LOGIN_ABOUT_SCREEN);
                post(() -> v.setEnabled(true), 1000);
                processBackdoorAction(BackdoorAction.LOGO_SHORT_CLICK);
                break;

            case R.id.login_screen_login:
                login(null);
                break;

            case R.id.login_screen_forgot_username:
                openLink(getPresenter().getForgottenUsernameUrl());
                break;

            case R.id.login_screen_login_with_different_account:
                showScreenForResult(ELoginScreenList.PROFILE_LIST_SCREEN);
                break;

            case R.id.login_screen_forgot_pass:
                openLink(getPresenter().getForgottenPasswordUrl());
                break;

            case R.id.login_screen_create_account:
                openLink(getPresenter().getAccountRegistrationUrl());
                break;

            case R.id.login_screen_build_version:
                processBackdoorAction(BackdoorAction.VERSION_SHORT_CLICK);
                break;

            default:
                debug("Not handling click on: " + v);
                break;
        }
    }

    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        debug("Handling web link: " + url);
        intent.setData(Uri.parse(url));
        // Starting the intent only when some activity resolves it avoids an
        // ActivityNotFoundException when no app can open the link.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            Log.w(TAG, "No app found that can open the link.");
        }
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        Parcelable serverUrlState = savedState.getParcelable(SERVER_URL_UI_KEY);
        Parcelable usernameState = savedState.getParcelable(USERNAME_UI_KEY);
        Parcelable passwordState = savedState.getParcelable(PASSWORD_UI_KEY);
        boolean rememberMe = savedState.getBoolean(REMEMBER_ME_UI_KEY, false);
        boolean showPassword = savedState.getBoolean(SHOW_PASSWORD_UI_KEY, false);
        int errorVisibility = savedState.getInt(ERROR_MESSAGE_VISIBILITY_UI_KEY, View.GONE);

        mUrlField.onRestoreInstanceState(serverUrlState);
        mUsernameField.onRestoreInstanceState(usernameState);
        mPasswordField.onRestoreInstanceState(passwordState);
        mRememberMeToggle.setActive(rememberMe);
        mShowPasswordToggle.setActive(showPassword);
        if (errorVisibility == View.VISIBLE) {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(savedState.getString(ERROR_MESSAGE_CONTENT_UI_KEY));
        }
        // Re-applies the input type so the restored show-password toggle and the field agree.
        updatePasswordVisibility();
    }

    /**
     * Logging in zeroes both sequence counters, so a sequence has to be completed between two
     * login attempts. mBackdoor1Active is not reset here and stays set for the life of this screen
     * instance.
     */
    private void login(String passwordOverride) {
        mBackdoor1ClickCounter = 0;
        mBackdoor2ClickCounter = 0;

        // An empty or null override means "use what was typed". With masking on, the field holds
        // masked text, so the value reported by the masker is used.
        if (TextUtils.isEmpty(passwordOverride)) {
            if (getPresenter().isTextBeingMasked()) {
                passwordOverride = mPassword;
            } else {
                passwordOverride = mPasswordField.getText().toString();
            }
        }

        // In a multi-URL setup the URL field is hidden, so the presenter's saved URL is used
        // instead of the field text.
        getPresenter().login(
                getPresenter().multiUrlProvisioningSetup() ? getPresenter().getSavedProvisioningUrl() : mUrlField.getText().toString(),
                getPresenter().isTextBeingMasked() ? mUsername : mUsernameField.getText().toString(),
                passwordOverride,
                mRememberMeToggle.isActive(),
                mBackdoor1Active);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are filled from presenter settings once, before onStart() calls loadState().
        updateViews();

        mLoginButton.setOnTouchListener(this);
    }

    private void handleProfileSelection(Bundle data) {
        if(data == null) {
            return;
        }

        if (data.containsKey("ProfileListScreenServerURL")) {
            mUrlField.setText(data.getString("ProfileListScreenServerURL", null));
            mUsernameField.setText(data.getString("ProfileListScreenUsername", null));
            // With the fingerprint dialog in use, the profile's password is not filled in and
            // remember-me keeps its state.
            if (!getPresenter().shouldShowFingerprintDialog()) {
                mPasswordField.setText(data.getString("ProfileListScreenPassword", null));
                mRememberMeToggle.setActive(false);
            }
        }
    }

    @Override
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum screen) {
        if (screen == ELoginScreenList.PROFILE_LIST_SCREEN) {
            // A message carrying a username is a profile selection. handleProfileSelection() then
            // also requires the server URL key before changing any field.
            if (data.containsKey("ProfileListScreenUsername")) {
                handleProfileSelection(data);
            } else if (data.containsKey("ProfileListScreenListUpdated")) {
                updateLoginWithDifferentAccountLabelVisibility();
            }
        } else if (screen == ELoginScreenList.FINGERPRINT_AUTHENTICATION_SCREEN) {
            // An exit request shuts down without reporting analytics. Either authentication
            // outcome is reported.
            if (data.getBoolean("EXIT_REQUESTED", false)) {
                getPresenter().shutDown();
            } else {
                boolean isAuthenticated =
                        data.getBoolean("FingerprintAuthenticationScreenAuthenticated", false);
                if (isAuthenticated) {
                    // A successful fingerprint check logs in with the stored password, bypassing
                    // the password field.
                    login(getPresenter().getSavedPassword());
                } else {
                    mPasswordField.requestFocus();
                }
                BIAnalytics.get().reportTouchIdLogin(isAuthenticated);
            }
        }

        super.onNewMessage(data, screen);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (delayedLongClickDisposable != null && !delayedLongClickDisposable.isDisposed()) {
                dispose(delayedLongClickDisposable);
            }
        }
        return false;
    }

    private void showFingerprintDialogIfNeeded() {
        if (getPresenter().shouldShowFingerprintDialog()) {
            showScreenForResult(ELoginScreenList.FINGERPRINT_AUTHENTICATION_SCREEN);
        }
    }

}
