/*
 * Shows a DTMF keypad. Each key sends its tone through the presenter and appends the key's string
 * to a text field, with the field ellipsized at the start so the newest digit stays visible. The
 * typed text is saved to the bundle under one key in onSaveState. Both onCreate and onRestoreState
 * call restoreState to read it back, and it is applied only while the field is still empty.
 * Presenter events are ignored.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.presenters.DtmfPresenter;

@Layout(R.layout.dtmf_screen)
public class DtmfScreen extends AbstractScreen<DtmfPresenter>
{
	/**
	 * Bundle key under which the typed DTMF text is saved and restored.
	 */
	private static final String KEY_DTMF_TEXT_STATE = "KEY_DTMF_TEXT_STATE";

	@InjectView(R.id.dtmf_screen_text) private TextView mDtmfText;

	@InjectView(R.id.dtmfKeypadLayout) private ViewGroup mDtmfContainer;

	@ColorView(tag = 6)
	@InjectView(R.id.dtmf1) @Clickable private ViewGroup mDtmfB1;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf2) @Clickable private ViewGroup mDtmfB2;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf3) @Clickable private ViewGroup mDtmfB3;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf4) @Clickable private ViewGroup mDtmfB4;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf5) @Clickable private ViewGroup mDtmfB5;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf6) @Clickable private ViewGroup mDtmfB6;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf7) @Clickable private ViewGroup mDtmfB7;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf8) @Clickable private ViewGroup mDtmfB8;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf9) @Clickable private ViewGroup mDtmfB9;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf_ast) @Clickable private ViewGroup mDtmfAst;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf0) @Clickable private ViewGroup mDtmfB0;
	@ColorView(tag = 6)
	@InjectView(R.id.dtmf_hash) @Clickable private ViewGroup mDtmfHash;

	/**
	 * Restores the saved text only when the field is empty and the saved value is not, so calling
	 * it from both onCreate and onRestoreState cannot double the text. A null bundle counts as "".
	 * Example: with an empty field and a saved "12#", the field shows "12#"; if it already shows
	 * "12#", nothing changes.
	 */
	private void restoreState(@Nullable Bundle savedInstanceState)
	{
		String textToRestore = "";
		if (savedInstanceState != null)
		{
			textToRestore = savedInstanceState.getString(KEY_DTMF_TEXT_STATE, "");
		}
		if (TextUtils.isEmpty(mDtmfText.getText().toString()) && !TextUtils.isEmpty(textToRestore))
		{
			// Uses the same start-ellipsis as onClick, so restored long text also keeps its last
			// digits visible.
			mDtmfText.setEllipsize(TextUtils.TruncateAt.START);
			mDtmfText.setText(textToRestore);
		}
	}

	@NonNull
	@Override
	public Class<? extends DtmfPresenter> getPresenterClass()
	{
		return DtmfPresenter.class;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return "REPORT THIS BUG!";
	}

	@SuppressLint("SetTextI18n")
	@Override
	@MainThread
	public void onClick(@NonNull View view)
	{
		// The base class sees every click first. Only the twelve keypad ids are handled below.
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.dtmf0:
			case R.id.dtmf1:
			case R.id.dtmf2:
			case R.id.dtmf3:
			case R.id.dtmf4:
			case R.id.dtmf5:
			case R.id.dtmf6:
			case R.id.dtmf7:
			case R.id.dtmf8:
			case R.id.dtmf9:
			case R.id.dtmf_ast:
			case R.id.dtmf_hash:
				// Each key view's tag must be the String to send. Another tag type fails this
				// cast.
				String dtmf = (String) view.getTag();
				getPresenter().sendDtmf(dtmf);
					// setting it again for ellipsis to appear at the beginning of the text
					// otherwise it appears at the end and user can't see last pressed digit
					mDtmfText.setEllipsize(TextUtils.TruncateAt.START);
					// Appends by rebuilding the whole text: "12" plus "3" gives "123". The field
					// keeps no history beyond this text.
					mDtmfText.setText(mDtmfText.getText() + dtmf);
				break;
			default:
				break;
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		restoreState(savedInstanceState);
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{

	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle savedInstanceState)
	{
		super.onRestoreState(savedInstanceState);
		restoreState(savedInstanceState);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		// Saves the visible text as a String so restoreState can read it back under the same key.
		outState.putString(KEY_DTMF_TEXT_STATE, mDtmfText.getText().toString());
		super.onSaveState(outState);
	}
}
