package com.lanvino.voip.ui.main.settings.accountdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcEditTextPreference;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an account from a template or edits a stored one. The caller passes "mode" ("create"
 * with "template", the template name, or "edit" with "account", the account id). Values are
 * edited in the presenter's transaction and kept when the screen is left from its root page
 * (back or up), which creates the account or updates the stored one. In edit mode the line above
 * the preferences shows the account's registration state.
 */
@Layout(R.layout.account_details_screen)
public class AccountDetailsScreen extends AbstractPreferenceScreen<AccountDetailsPresenter> {

	private static final String TAG = "AccountDetailsScreen";

	public static final String KEY_MODE = "mode";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_TEMPLATE = "template";
	public static final String MODE_CREATE = "create";
	public static final String MODE_EDIT = "edit";

	private static final String KEY_STATE_MODE = "AccountDetailsScreen.mode";
	private static final String KEY_STATE_ACCOUNT = "AccountDetailsScreen.account";
	private static final String KEY_STATE_TEMPLATE = "AccountDetailsScreen.template";

	/** Ids passed to showDialog and matched again in createDialog. */
	private static final int DIALOG_PUSH_SERVICE = 13631489;
	private static final int DIALOG_REMOTE_SYNC = 13631490;
	private static final int DIALOG_TEST_PUSH = 13631491;
	private static final int DIALOG_SEND_LOG = 13631492;

	@InjectView(R.id.account_details_registration_state)
	private TextView mRegistrationState;

	private String mMode;
	private int mAccountId = -1;
	private String mTemplateName;

	@NonNull
	@Override
	public Class<? extends AccountDetailsPresenter> getPresenterClass() {
		return AccountDetailsPresenter.class;
	}

	@Override
	protected List<PreferencePage> getPreferencePages() {
		List<PreferencePage> pages = new ArrayList<>();
		// The root page has no parent; the push details page hangs off it.
		PreferencePage root = new PreferencePage(EGuiElement.RootAccountPrefScreen, R.string.tAccount, R.xml.account_details_v2, null);
		PreferencePage push = new PreferencePage(EGuiElement.PushAdvancedSettings, R.string.tPushAdvancedSettings, R.xml.account_details_v2_push_advanced, root);
		pages.add(root);
		pages.add(push);
		return pages;
	}

	/**
	 * Reads the mode from the creation bundle, or from the saved state after a recreation, and
	 * hands it to the presenter before the base class asks it to prepare its data.
	 */
	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mMode = savedInstanceState.getString(KEY_STATE_MODE, savedInstanceState.getString(KEY_MODE));
			mAccountId = savedInstanceState.getInt(KEY_STATE_ACCOUNT, savedInstanceState.getInt(KEY_ACCOUNT, -1));
			mTemplateName = savedInstanceState.getString(KEY_STATE_TEMPLATE, savedInstanceState.getString(KEY_TEMPLATE));
		}

		if (MODE_EDIT.equals(mMode)) {
			getPresenter().setEditAccountMode(mAccountId);
		} else if (MODE_CREATE.equals(mMode)) {
			getPresenter().setCreateAccountMode(mTemplateName);
		}

		if (getPresenter().getMode() == null) {
			// Neither an account nor a template could be loaded: nothing to show.
			Log.e(TAG, "onCreate - no account to show, mode: " + mMode);
			toastLong(R.string.tAccountNotFound);
			abortScreenCreation();
			return;
		}

		super.onCreate(savedInstanceState);
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		if (getPresenter().getMode() == null) {
			return;
		}
		super.onStart(savedInstanceState);
		updateRegistrationState();
	}

	@MainThread
	@Override
	public void onStop(boolean isFinishing) {
		if (mPrefFragment == null) {
			return;
		}
		super.onStop(isFinishing);
	}

	@MainThread
	@Override
	public void onResume() {
		if (mPrefFragment == null) {
			return;
		}
		super.onResume();
	}

	@MainThread
	@Override
	public void onPause(boolean isFinishing) {
		if (mPrefFragment == null) {
			return;
		}
		super.onPause(isFinishing);
	}

	@MainThread
	@Override
	public void onSaveState(@NonNull Bundle outState) {
		outState.putString(KEY_STATE_MODE, mMode);
		outState.putInt(KEY_STATE_ACCOUNT, mAccountId);
		outState.putString(KEY_STATE_TEMPLATE, mTemplateName);
		if (mPrefFragment != null && mCurrentPage != null) {
			super.onSaveState(outState);
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		super.onPresenterEvent(event);
		if (AccountDetailsPresenter.Events.PUSH_TEST == event.getType()) {
			startPushTest();
		}
		updateRegistrationState();
	}

	/**
	 * In edit mode shows the registration state of the stored account; a new account has none.
	 */
	private void updateRegistrationState() {
		if (mRegistrationState == null) {
			return;
		}
		Account account = MODE_EDIT.equals(mMode) ? BriaGraph.INSTANCE.getAccounts().getAccount(mAccountId) : null;
		if (account == null) {
			mRegistrationState.setVisibility(View.GONE);
			return;
		}
		String state = account.isEnabled() ? account.getStateString() : getString(R.string.tAccountDisabled);
		mRegistrationState.setText(getString(R.string.tAccountRegistrationState, state));
		mRegistrationState.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean onPreferenceChange(CpcPreferenceFragment.PrefInfo prefInfo, Object newValue) {
		if (prefInfo.guiElement == EGuiElement.RemoteSyncEnabled && newValue instanceof Boolean) {
			// Turning remote sync on is confirmed first; turning it off is done at once.
			if ((Boolean) newValue) {
				showDialog(DIALOG_REMOTE_SYNC);
			} else {
				getPresenter().disableRemoteSync();
			}
			return true;
		}
		if (prefInfo.guiElement == EGuiElement.UsePushNotifications && Boolean.TRUE.equals(newValue)) {
			// The value is stored as usual; the push service notice follows when it is still to
			// be accepted.
			post(() -> {
				if (getPresenter().getMode() != null && getPresenter().showBriaPushServiceNotification()) {
					showDialog(DIALOG_PUSH_SERVICE);
				}
			});
		}
		return false;
	}

	@Override
	protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo prefInfo) {
		if (prefInfo.guiElement == EGuiElement.PublicPushTest) {
			startPushTest();
			return true;
		}
		if (prefInfo.guiElement == EGuiElement.PurchasePhytterPoints) {
			openWebPage(getPresenter().getPhytterPurchasePointsUrl(), prefInfo.preference.getTitle(), null, null);
			return true;
		}
		if (prefInfo.guiElement == EGuiElement.PhytterSettings) {
			openWebPage(getPresenter().getPhytterSettingsUrl(), prefInfo.preference.getTitle(),
					getPresenter().getPhytterSettingsUsername(), getPresenter().getPhytterSettingsPassword());
			return true;
		}
		return super.onPreferenceClick(prefInfo);
	}

	@Override
	protected void postProcessUpdateValue(CpcPreferenceFragment.PrefInfo preference) {
		if (preference.guiElement == EGuiElement.Password && preference.preference instanceof CpcEditTextPreference) {
			// The password is typed visibly only when the account asks to show it.
			((CpcEditTextPreference) preference.preference).getEditText().setInputType(getPresenter().showPassword()
					? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (preference.guiElement == EGuiElement.NatTravStrategy) {
			preference.preference.setSummary(getPresenter().getTraversalStrategy());
		} else if (preference.guiElement == EGuiElement.DialPlanRules && getPresenter().getProvisionDialPlan()) {
			// A provisioned dial plan is shown but not edited here.
			preference.preference.setEnabled(false);
		}
	}

	private void openWebPage(String url, CharSequence title, @Nullable String username, @Nullable String password) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(AbstractWebViewScreen.LINK_TO_OPEN, url);
		bundle.putString(AbstractWebViewScreen.TITLE, title == null ? "" : title.toString());
		if (username != null) {
			bundle.putString(AbstractWebViewScreen.USERNAME, username);
			bundle.putString(AbstractWebViewScreen.PASSWORD, password);
		}
		EScreenList.WEBVIEW.setParent(EScreenList.ACCOUNT_DETAILS);
		mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
	}

	/**
	 * Makes a temporary account from the edited values and opens the push test for it. The test
	 * screen reads the account id from the UI storage.
	 */
	private void startPushTest() {
		Object accountId = getPresenter().getTestPushData();
		if (!(accountId instanceof Integer) || (Integer) accountId < 0) {
			toastLong(R.string.tPushTestFailure);
			return;
		}
		BriaGraph.INSTANCE.getUiStorage().save(TestPushScreen.KEY_TEST_PUSH_DATA, accountId);
		showDialog(DIALOG_TEST_PUSH);
	}

	@Override
	public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum sender) {
		// The push test asks for the log when it failed.
		if (data.getBoolean("send_log", false)) {
			post(() -> showDialog(DIALOG_SEND_LOG));
		}
		super.onNewMessage(data, sender);
	}

	@Override
	@Nullable
	protected Dialog createDialog(int id, @Nullable Bundle data) {
		switch (id) {
			case DIALOG_PUSH_SERVICE:
				return new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tBriaPushService)
						.setMessage(R.string.tBriaPushServiceNotice)
						.setPositiveButton(R.string.tAccept, (dialog, which) -> getPresenter().enableUsePushNotifications(true))
						.setNegativeButton(R.string.tDecline, (dialog, which) -> getPresenter().enableUsePushNotifications(false))
						.setCancelable(false)
						.create();
			case DIALOG_REMOTE_SYNC:
				return new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tRemoteSync)
						.setMessage(R.string.tRemoteSyncEnableNotice)
						.setPositiveButton(R.string.tYes, (dialog, which) -> getPresenter().enableRemoteSync())
						.setNegativeButton(R.string.tNo, (dialog, which) -> getPresenter().disableRemoteSync())
						.setCancelable(false)
						.create();
			case DIALOG_TEST_PUSH:
				return ScreenHolderDialog.createDialog(getActivity(), 0, false)
						.putScreen(EScreenList.TEST_PUSH);
			case DIALOG_SEND_LOG:
				return ScreenHolderDialog.createDialog(getActivity(), 0, false)
						.putScreen(EScreenList.SEND_LOG);
			default:
				return super.createDialog(id, data);
		}
	}
}
