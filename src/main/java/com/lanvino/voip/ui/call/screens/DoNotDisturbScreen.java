/*
 * Shows a dialog that asks the user to open the Do Not Disturb settings. OK closes the holder
 * dialog when the screen sits inside one, then has the presenter open the settings. Cancel only
 * closes the dialog. The "don't ask again" box hands its checked state to the presenter. On each
 * start, the description text is replaced by its branded form.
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
import com.lanvino.voip.ui.call.presenters.DoNotDisturbPresenter;

@Layout(R.layout.dnd_permission_dialog)
public class DoNotDisturbScreen extends AbstractScreen<DoNotDisturbPresenter>
{
	@InjectView(R.id.btn_ok) @Clickable private TextView mBtnOk;
	@InjectView(R.id.btn_cancel) @Clickable private TextView mBtnCancel;
	@InjectView(R.id.txt_description) private TextView mDescription;
	@InjectView(R.id.dont_ask_again) @Clickable private TextView mDontAskCheckBox;

	@NonNull
	@Override
	public Class<? extends DoNotDisturbPresenter> getPresenterClass()
	{
		return DoNotDisturbPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return "Do not disturb";
	}

	@Override
	@MainThread
	public void onClick(@NonNull View view)
	{
		// The base class handles the click before the ids below. Ids not listed do nothing more
		// here.
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.btn_ok:
				if (isInsideDialog())
				{
					// The holder dialog is dismissed before the settings are opened. When the
					// screen is not in a dialog, only the settings call runs.
					dismissScreenHolderDialog();
				}
				getPresenter().showDnDSettingsActivity();
				break;

			case R.id.btn_cancel:
				if (isInsideDialog())
				{
					dismissScreenHolderDialog();
				}
				break;

			case R.id.dont_ask_again:
				// The clicked view is cast to CheckBox, so the layout element with this id must be
				// a CheckBox. Its state has already toggled by the time the click arrives, and
				// that new state is what gets passed on.
				CheckBox checkBox = (CheckBox)view;
				getPresenter().dontShowDnDDialogAgain(checkBox.isChecked());
				break;
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Events from the presenter are ignored by this screen.
	 */
	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{

	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle savedInstanceState)
	{
		super.onRestoreState(savedInstanceState);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		super.onSaveState(outState);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// The text currently in the view is used as the key for the branded string lookup, and the
		// view is overwritten with the result.
		mDescription.setText(LocalString.getBrandedString(getActivity(), mDescription.getText().toString()));
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing)
	{
		super.onStop(isFinishing);
	}
}
