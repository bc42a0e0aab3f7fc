/*
 * Edits a text setting in a dialog through an EditText that the preference owns, builds from its
 * own layout attributes and lends to the nested dialog fragment, which swaps it into the dialog
 * layout in place of the stock field. The preference never persists by itself; setText stores the
 * text through the base class and sets the summary, masking password input types with asterisks
 * and showing an "empty" string when blank. Title and summary colours switch between attribute
 * colours for the enabled and disabled states on each bind and each setEnabled. The dialog
 * fragment fills the field from saved state or the current text, commits the trimmed value on OK
 * or Enter through the change listener, and for a dynamic preference removes a newly added entry
 * when its first edit is cancelled, unless the dialog closes for a state save.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.util.Log;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory.IDynamicPreference;

public class CpcEditTextPreference extends EditTextPreference
{
	private static final String LOG_TAG = "CpcEditTextPreference";
	// === Private members ===
	private EditText mEditText;
	private TextView mTitle;
	private TextView mSummary;
	/**
	 * Item view from the last bind; it is null until then, and recolor does nothing while it is
	 * null.
	 */
	private View     mView;
	/**
	 * Main-looper handler used to post the request to show the keyboard.
	 */
	private Handler mHandler;
	// == Attributes ===
	private int mTitleTextColor;
	private int mTitleTextColorDisabled;
	private int mSummaryTextColor;
	private int mSummaryTextColorDisabled;
	/**
	 * Default colours captured at the first bind, used to undo a disabled colour when the
	 * preference is enabled again.
	 */
	private ColorStateList mTitleDefaultColors;
	private ColorStateList mSummaryDefaultColors;

	
	/**
	 * Each constructor resets the colours to 0 before initialize, which reads attributes only when
	 * attrs is not null.
	 */
	public CpcEditTextPreference(Context context)
	{
		super(context);
		mHandler = new Handler(Looper.getMainLooper());
		mTitleTextColor = 0;
		mTitleTextColorDisabled = 0;
		mSummaryTextColor = 0;
		mSummaryTextColorDisabled = 0;
		initialize(context, null);
	}
	
	public CpcEditTextPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mHandler = new Handler(Looper.getMainLooper());
		mTitleTextColor = 0;
		mTitleTextColorDisabled = 0;
		mSummaryTextColor = 0;
		mSummaryTextColorDisabled = 0;
		initialize(context, attrs);
	}
	public CpcEditTextPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mHandler = new Handler(Looper.getMainLooper());
		mTitleTextColor = 0;
		mTitleTextColorDisabled = 0;
		mSummaryTextColor = 0;
		mSummaryTextColorDisabled = 0;
		initialize(context, attrs);
	}
	
	public CpcEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		mHandler = new Handler(Looper.getMainLooper());
		mTitleTextColor = 0;
		mTitleTextColorDisabled = 0;
		mSummaryTextColor = 0;
		mSummaryTextColorDisabled = 0;
		initialize(context, attrs);
	}
	
	// === Public methods === 
	
	public EditText getEditText()
	{
		return mEditText;
	}

	@Override
	public CharSequence getNegativeButtonText()
	{
		return getContext().getText(com.lanvino.voip.R.string.tCancel);
	}

	@Override
	public CharSequence getPositiveButtonText()
	{
		return getContext().getText(com.lanvino.voip.R.string.tOk);
	}

	public View getView()
	{
		return mView;
	}
	
	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		// Kept so that recolor can reach the title and summary views later.
		mView = holder.itemView;
		mTitle = (TextView)mView.findViewById(android.R.id.title);
		mSummary = (TextView)mView.findViewById(android.R.id.summary);
		// Captured only once, so colours that recolor applied are never taken as the defaults.
		if(mTitle != null && mTitleDefaultColors == null)
			mTitleDefaultColors = mTitle.getTextColors();
		if(mSummary != null && mSummaryDefaultColors == null)
			mSummaryDefaultColors = mSummary.getTextColors();
		recolor();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		recolor();
	}

	@Override
	public void setText(String text)
	{
		super.setText(text);
		final String key = getKey();
		// Any password text gets the same eight asterisks regardless of its length.
		if(isPasswordInputType(mEditText.getInputType()))
			setSummary(TextUtils.isEmpty(text) ? getContext().getString(com.lanvino.voip.R.string.tEmptyPreference) : "********");
		else
			setSummary(TextUtils.isEmpty(text) ? getContext().getString(com.lanvino.voip.R.string.tEmptyPreference) : text);
		// For the four known password keys, warns when the input type lacks the text password
		// variation bit; only that bit is checked here.
		if((TextUtils.equals(key, EGuiElement.LdapPassword.getName()) ||
		    TextUtils.equals(key, EGuiElement.ChairmanPin.getName()) ||
		    TextUtils.equals(key, EGuiElement.RemoteSyncPassword.getName()) ||
		    TextUtils.equals(key, EGuiElement.Password.getName())) &&
		   (mEditText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0)
			Log.w(LOG_TAG, "setText - incorrect input type for password preference: " + key);
	}

	@Override
	protected boolean shouldPersist()
	{
		// The base class therefore does not write the value to SharedPreferences; storing it is
		// left to the change listener.
		return false;
	}
	
	// === Private methods === 
	
	private static boolean isPasswordInputType(int inputType)
	{
		// Class and variation are masked separately. Example: TYPE_CLASS_TEXT with
		// TYPE_TEXT_VARIATION_PASSWORD gives true, while TYPE_CLASS_NUMBER alone gives false.
		final int cls = inputType & InputType.TYPE_MASK_CLASS;
		final int variation = inputType & InputType.TYPE_MASK_VARIATION;
		if(cls == InputType.TYPE_CLASS_TEXT)
			return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
			       variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
			       variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
		return cls == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the focused activity's root view; does nothing when no activity
		// is focused.
		final AbstractActivity activity = AbstractActivity.getFocusedActivity();
		if(activity != null)
		{
			final View view = activity.getWindow().getDecorView().getRootView();
			if(imm != null)
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void initialize(Context context, AttributeSet attrs)
	{
		// Built with the preference's own attrs, so XML settings such as inputType apply to the
		// field; the android.R.id.edit id matches the stock field it replaces.
		mEditText = new AppCompatEditText(context, attrs);
		mEditText.setId(android.R.id.edit);
		if(attrs != null)
		{
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextPreference);
			mTitleTextColor = a.getColor(R.styleable.CustomEditTextPreference_cpcEtpTitleColorEnabled, 0);
			mTitleTextColorDisabled = a.getColor(R.styleable.CustomEditTextPreference_cpcEtpTitleColorDisabled, 0);
			mSummaryTextColor = a.getColor(R.styleable.CustomEditTextPreference_cpcEtpSummaryColor, 0);
			mSummaryTextColorDisabled = a.getColor(R.styleable.CustomEditTextPreference_cpcEtpSummaryColorDisabled, 0);
			a.recycle();
		}
	}
	
	private void recolor()
	{
		// Does nothing before the first bind.
		if(mView == null)
			return;
		// When enabled, an explicit enabled colour wins; otherwise defaults are restored only if a
		// disabled colour may have been applied. Example: with no enabled colour and red as the
		// disabled colour, disabling turns the text red and enabling restores the defaults.
		if(isEnabled())
		{
			if(mTitleTextColor != 0)
				mTitle.setTextColor(mTitleTextColor);
			else if(mTitleTextColorDisabled != 0 && mTitleDefaultColors != null)
				mTitle.setTextColor(mTitleDefaultColors);
			if(mSummaryTextColor != 0)
				mSummary.setTextColor(mSummaryTextColor);
			else if(mSummaryTextColorDisabled != 0 && mSummaryDefaultColors != null)
				mSummary.setTextColor(mSummaryDefaultColors);
		}
		else
		{
			if(mTitleTextColorDisabled != 0)
				mTitle.setTextColor(mTitleTextColorDisabled);
			if(mSummaryTextColorDisabled != 0)
				mSummary.setTextColor(mSummaryTextColorDisabled);
		}
	}

	private void showKeyboard(EditText editText)
	{
		// Posted to the main looper, so it runs after the current call such as onResume has
		// returned.
		mHandler.post(() ->
		{
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
			{
				imm.viewClicked(editText);
				imm.showSoftInput(editText, 0);
			}
		});
	}

	// === Helpers ===
	public static class CpcEditTextPreferenceDialogFragment extends PreferenceDialogFragmentCompat
			implements CpcPreferenceFragment.IPreferenceDialogStateOps
	{
		/**
		 * Bundle keys used by onSaveState and onRestoreState.
		 */
		private static final String KEY_STATE_EDIT_TEXT_PREF_STATE = "cpc_edit_text_pref_state";
		private static final String KEY_STATE_REMOVE_ON_CANCEL = "cpc_edit_text_pref_state_remove_on_cancel";

		public static CpcEditTextPreferenceDialogFragment newInstance(final String key)
		{
			final CpcEditTextPreferenceDialogFragment result = new CpcEditTextPreferenceDialogFragment();
			final Bundle b = new Bundle(1);
			// ARG_KEY lets the base dialog fragment look up the preference by its key.
			b.putString(ARG_KEY, key);
			result.setArguments(b);
			return result;
		}

		private Dialog mDialog;
		private EditText mEditText;
		/**
		 * Text restored from state; onBindDialogView uses it once and then clears it.
		 */
		private String mSavedStateValue;

		/**
		 * True from onSaveInstanceState until the next onResume or onDialogClosed, so a close
		 * caused by a state save does not trigger remove-on-cancel.
		 */
		private boolean rotating = false;

		public CpcEditTextPreference getCpcEditTextPreference()
		{
			return (CpcEditTextPreference)getPreference();
		}
		
		@Override
		protected boolean needInputMethod()
		{
			return true;
		}

		@Override
		protected void onBindDialogView(View view)
		{
			super.onBindDialogView(view);
			// Without a preference there is no EditText to bind.
			if(getCpcEditTextPreference() == null)
				return;
			mEditText = getCpcEditTextPreference().getEditText();
			
			// Saved text wins over the preference's text and is cleared, so a later bind shows the
			// preference's text again.
			String text = mSavedStateValue;
			
			if(text != null)
			{
				mEditText.setText(text);
				mSavedStateValue = null;
			}
			else
				mEditText.setText(getCpcEditTextPreference().getText());
			
			mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			mEditText.setMaxLines(1);
			
			mEditText.setOnKeyListener((v, keyCode, event) ->
				{
					// Enter acts as OK: onClick records the positive button and dismiss closes the
					// dialog, which leads to onDialogClosed(true).
					if(keyCode == KeyEvent.KEYCODE_ENTER)
					{
						onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
						getDialog().dismiss();
						return true;
					}
					return false;
				});
			
			Editable editText = mEditText.getText();
			// Puts the cursor at the end of the text.
			if(editText != null)
				mEditText.setSelection(editText.length(), editText.length());

			// Replace the dialog's own edit field with the preference's EditText
			ViewParent oldParent = mEditText.getParent();
			// The shared EditText may still sit in an earlier dialog's layout; a View can have
			// only one parent, so it is detached before being added here.
			if (oldParent != view)
			{
				if (oldParent != null)
					((ViewGroup) oldParent).removeView(mEditText);
				View v = view.findViewById(android.R.id.edit);
				if(v != null)
				{
					ViewGroup parent = (ViewGroup)v.getParent();
					if(parent != null)
					{
						parent.removeView(v);
						parent.addView(mEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				}
			}
			mEditText.requestFocus();
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			mDialog = super.onCreateDialog(savedInstanceState);
			return mDialog;
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
		}

		@Override
		public void onDialogClosed(boolean positiveResult)
		{
			// The value is trimmed, so "  abc " is stored as "abc", and it is set only if the
			// change listener accepts it.
			if (getCpcEditTextPreference() != null)
			{
				getCpcEditTextPreference().hideKeyboard();

				if (positiveResult)
					if (mEditText != null)
					{
						final String value = mEditText.getText().toString().trim();
						if (getCpcEditTextPreference().callChangeListener(value))
							getCpcEditTextPreference().setText(value);
					}
				// A cancelled first edit of a newly added dynamic preference removes it through
				// its listener with confirmed true, so no confirmation dialog is shown; the flag
				// is then cleared so later edits never remove it. This is skipped during a state
				// save so that the flag survives for the recreated dialog.
				if (!rotating && IDynamicPreference.class.isAssignableFrom(getPreference().getClass()))
				{
					final IDynamicPreference pref = (IDynamicPreference) getPreference();
					if (!positiveResult && pref.getRemoveOnCancel())
						pref.getListener().onRemoveButtonClicked(pref, true);
					pref.setRemoveOnCancel(false);
				}
			}
			rotating = false;
		}

		@Override
		public void onDismiss(DialogInterface dialog)
		{
			super.onDismiss(dialog);
		}

		@Override
		public void onPause()
		{
			super.onPause();
		}

		@Override
		public void onRestoreState(Bundle savedInstanceState)
		{
			// The text is kept for the next onBindDialogView, and the remove-on-cancel flag is
			// restored only when it was saved.
			mSavedStateValue = savedInstanceState.getString(KEY_STATE_EDIT_TEXT_PREF_STATE, null);
			if (IDynamicPreference.class.isAssignableFrom(getPreference().getClass()))
			{
				final IDynamicPreference pref = (IDynamicPreference) getPreference();
				if(savedInstanceState.containsKey(KEY_STATE_REMOVE_ON_CANCEL))
					pref.setRemoveOnCancel(savedInstanceState.getBoolean(KEY_STATE_REMOVE_ON_CANCEL, false));
			}
		}

		@Override
		public void onResume()
		{
			super.onResume();
			// Resuming ends any state-save phase.
			rotating = false;
			if (getCpcEditTextPreference() != null)
				getCpcEditTextPreference().showKeyboard(mEditText);
		}

		@Override
		public void onSaveInstanceState(@NonNull Bundle outState)
		{
			// Set before the base save so that the dialog close which follows is not taken as a
			// cancel.
			rotating = true;
			super.onSaveInstanceState(outState);
		}

		@Override
		public void onSaveState(Bundle outState)
		{
			// Saves the current text of the shared EditText, which may differ from the committed
			// text, along with the remove-on-cancel flag for dynamic preferences.
			outState.putString(KEY_STATE_EDIT_TEXT_PREF_STATE, getCpcEditTextPreference().getEditText().getText().toString());
			if (IDynamicPreference.class.isAssignableFrom(getPreference().getClass()))
			{
				final IDynamicPreference pref = (IDynamicPreference)getPreference();
				outState.putBoolean(KEY_STATE_REMOVE_ON_CANCEL, pref.getRemoveOnCancel());
			}
		}

		@Override
		public void onStart()
		{
			super.onStart();
		}

		@Override
		public void onStop()
		{
			super.onStop();
		}
	}
}
