/*
 * Shows a dialog-style screen with a description, an OK button and a don't-ask-again box. On each
 * start the description text from the layout is replaced by its branded form. OK dismisses the
 * dialog only when the screen is hosted in one, and the checkbox passes its checked state to the
 * presenter's dontShowDialogAgain. Presenter events produce no change here.
 */
package com.lanvino.voip.ui.call.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.WiFiWarningPresenter;

@Layout(R.layout.wifi_warning_dialog)
public class WiFiWarningScreen extends AbstractScreen<WiFiWarningPresenter> {
	@Clickable
	@InjectView(R.id.btn_ok)                 private TextView mBtnOk;
	@Clickable
	@InjectView(R.id.dont_ask_again)         private TextView mDontAskCheckBox;
	@InjectView(R.id.txt_description)        private TextView mDescription;

	@NonNull
	@Override
	public Class<? extends WiFiWarningPresenter> getPresenterClass() {
		return WiFiWarningPresenter.class;
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle args) {
		super.onStart(args);

		// The text currently shown is passed through getBrandedString. Because this runs on every
		// start, a later start passes in text that was already branded.
		mDescription.setText(LocalString.getBrandedString(getActivity(), mDescription.getText().toString()));
	}

	@MainThread
	@Override
	public void onStop(boolean keepApplyOnStop) {
		super.onStop(keepApplyOnStop);
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);
		switch ( v.getId() ) {
			case R.id.btn_ok:
				// Outside a dialog, OK does nothing beyond the base class click handling.
				if (isInsideDialog()) {
					dismissScreenHolderDialog();
				}
				break;
			case R.id.dont_ask_again:
				// Although the field is typed TextView, the view is read as a CheckBox. The box
				// has already toggled when the click listener runs, so isChecked() gives the new
				// state.
				CheckBox checkBox = (CheckBox)v;
				getPresenter().dontShowDialogAgain(checkBox.isChecked());
				break;
		}
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
	}

	@Override
	public String getTitle() {
		return "WiFi Warning";
	}

	@MainThread
	@Override
	public void onRestoreState(@NonNull Bundle state) {
		super.onRestoreState(state);
	}

	@MainThread
	@Override
	public void onSaveState(@NonNull Bundle state) {
		super.onSaveState(state);
	}
}
