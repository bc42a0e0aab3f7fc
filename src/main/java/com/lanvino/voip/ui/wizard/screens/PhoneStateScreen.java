/*
 * Wizard step that asks for the READ_PHONE_STATE runtime permission when the right button is
 * clicked, and goes to the kill page when the left one is clicked. A right-button click takes one
 * of three paths: an explanation dialog whose OK button fires the system request, a toast followed
 * by a jump to the app's system settings page, or a direct system request. Android sends its
 * answer to onRequestPermissionsResult. On a grant it publishes true to
 * PhoneStatePermissionObservable, registers the onboarding device through the presenter and moves
 * to the next page; on a denial it asks the presenter to store the request.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lanvino.common.permission.PhoneStatePermissionObservable;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.PhoneStatePresenter;

@Layout(R.layout.wizard_permission_layout)
public class PhoneStateScreen<Presenter extends PhoneStatePresenter> extends AbstractPermissionScreen<Presenter> {

	/**
	 * Id passed to showDialog in onClick and matched in createDialog to build the explanation
	 * dialog; any other id falls through to the superclass.
	 */
	private static final int DIALOG = 13631590;


	//region == Lifecycle ==

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The checkbox inherited from AbstractPermissionScreen is hidden, so this screen shows
		// none.
		mCheckBox.setVisibility(View.GONE);
	}

	//endregion


	//region == Public ==

	@NonNull
	@Override
	public Class<Presenter> getPresenterClass() {
		// Casts through the raw Class because a class literal cannot carry the generic Presenter
		// type.
		return (Class<Presenter>) (Class) PhoneStatePresenter.class;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent pEvent) {

	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.wizard_button_right:
				// Android returns true here after an earlier denial that can still be asked about
				// again, so the user sees the explanation first. When it is false, either nothing
				// was asked yet or the request is blocked, and the presenter's permissionPresented
				// picks between the settings page and the direct request.
				if (shouldShowPermissionRationale()) {
					showDialog(DIALOG);
				}
				else if (getPresenter().permissionPresented()) {
					toastLong(getString(R.string.tPleaseAllowPhoneState));
					propagateToSettingsActivity();
				}
				else {
					ActivityCompat
							.requestPermissions(getActivity(),
									new String[] {Manifest.permission.READ_PHONE_STATE},
									101);
				}
				break;

			case R.id.wizard_button_left:
				getCoordinator().flow().goTo(EWizardScreenList.PAGE_KILL);
				break;
		}
	}

	@MainThread
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result is matched by the permission name in the first slot, not by the 101 request
		// code. An empty result, which Android delivers when the request is interrupted, changes
		// nothing.
		if (grantResults.length > 0 && permissions.length > 0 && Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				PhoneStatePermissionObservable.setNewValue(true);
				getPresenter().registerOnboardingDevice();
				getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
			}
			else {
				getPresenter().storeRequestPermission();
			}
		}
	}

	@Override
	@Nullable
	protected Dialog createDialog(int pDialogId, @Nullable Bundle pArgs) {
		if (pDialogId == DIALOG) {
			return new AlertDialog.Builder(getActivity())
					.setTitle(R.string.tPhonePermission)
					.setMessage(LocalString.getExtStr(getActivity(), R.string.tPhoneStateDescription))
					.setCancelable(false)
					.setPositiveButton(R.string.tOk, (dialog, which) -> ActivityCompat
							.requestPermissions(getActivity(),
									new String[] {Manifest.permission.READ_PHONE_STATE},
									101))
					.create();
		}

		return super.createDialog(pDialogId, pArgs);
	}
	//endregion


	//region == Private ==

	private void propagateToSettingsActivity() {
		Intent i = new Intent();
		i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.setData(Uri.parse("package:" + getActivity().getPackageName()));
		getActivity().startActivity(i);
		getActivity().finish();
	}

	//endregion


	@SuppressLint("NewApi")
	private boolean shouldShowPermissionRationale() {
		return getActivity()
				.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
	}

}
