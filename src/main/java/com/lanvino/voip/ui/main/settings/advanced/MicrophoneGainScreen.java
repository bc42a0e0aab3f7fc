/*
 * Hosts the microphone gain dialog content: a seek bar whose progress is the gain index the
 * presenter converts to and from the stored setting. The position is loaded from the presenter in
 * onCreate and kept across state save and restore through the seek bar's own saved state. It is
 * written back only on OK, and OK and cancel both close the holding dialog. Presenter events
 * arrive only between onResume, which subscribes, and onPause, which unsubscribes.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.microphone_gain_tracker)
public class MicrophoneGainScreen extends AbstractScreen<MicrophoneGainPresenter>
{
	private static final String TAG = MicrophoneGainScreen.class.getSimpleName();
	/**
	 * Bundle key under which the seek bar's own parcelled state is stored.
	 */
	private static final String SEEKBAR_STATE = "seekbar_state";

	@Clickable
	@ColorView(back = ESetting.ColorWhite, fore = ESetting.ColorBrandTint, tag = 16)
	@InjectView(R.id.microphonegain_dialog_ok)
	private TextView mMicrophonGainOk;

	@Clickable
	@ColorView(back = ESetting.ColorWhite, fore = ESetting.ColorBrandTint, tag = 16)
	@InjectView(R.id.microphonegain_dialog_cancel)
	private TextView mMicrophonGainCancel;

	@ColorView(fore = ESetting.ColorBrandTint)
	@InjectView(R.id.seekBar)
	private SeekBar mSeekBar;

	@ColorView(fore = ESetting.ColorBlack, tag = 5)
	@InjectView(R.id.microphone_gain_title)
	private TextView mTitle;

	@Override
	@NonNull
	public Class<? extends MicrophoneGainPresenter> getPresenterClass()
	{
		return MicrophoneGainPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.tEmptyString);
	}

	private void refreshUI()
	{

	}

	@Override
	@MainThread
	public void onClick(@NonNull View button)
	{
		super.onClick(button);

		switch (button.getId())
		{
			case R.id.microphonegain_dialog_ok:
				// Progress is passed as it is; the presenter maps 0 to 3 to fixed gains and any
				// other value to 2.0, and the setting is written before the dialog closes.
				getPresenter().onOkButtonClicked(mSeekBar.getProgress());
				dismissScreenHolderDialog();
				break;
			case R.id.microphonegain_dialog_cancel:
				// Cancel leaves the stored setting untouched and only closes the dialog.
				getPresenter().onCancelButtonClicked();
				dismissScreenHolderDialog();
				break;
			default:
				break;
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle state)
	{
		super.onCreate(state);

		int gain = getPresenter().getCurrentGain();
		// Shows the stored gain as an index from 0 to 4, as returned by getCurrentGain.
		mSeekBar.setProgress(gain);
	}

	@Override
	@MainThread
	public void onPause(boolean isOrientationChanging)
	{
		super.onPause(isOrientationChanging);

		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
		getPresenter().subscribe(this);
		refreshUI();
	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle bundle)
	{
		super.onRestoreState(bundle);
		Parcelable seekBarState = bundle.getParcelable(SEEKBAR_STATE);
		// A bundle without this key leaves the seek bar as it is.
		if (null != seekBarState)
		{
			mSeekBar.onRestoreInstanceState(seekBarState);
		}
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle bundle)
	{
		super.onSaveState(bundle);

		// Saves the seek bar's current position, including one the user moved but has not
		// confirmed with OK.
		bundle.putParcelable(SEEKBAR_STATE, mSeekBar.onSaveInstanceState());

	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		// The cast relies on every event reaching this screen carrying a
		// MicrophoneGainPresenter.Events type.
		MicrophoneGainPresenter.Events eventType = (MicrophoneGainPresenter.Events) event.getType();
		Log.i(TAG, "Presenter Event: " + eventType.name());
		switch (eventType)
		{
			case REFRESH_SCREEN:
				refreshUI();
				break;
			case DISMISS_DIALOG:
				dismissScreenHolderDialog();
				break;
		}
	}
}
