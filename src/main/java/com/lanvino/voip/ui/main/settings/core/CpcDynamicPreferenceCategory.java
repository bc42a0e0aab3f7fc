/*
 * Holds a variable number of child preferences of one class, which is named by a layout attribute
 * and created by reflection through its constructor that takes a Context. The add button in the
 * category's widget frame creates a child and gives it a key made of the category key, "_" and one
 * more than the highest numeric suffix, then tells the group listener. Children ask to be removed
 * through the shared mListener, which may first show a Yes/No dialog. setSize grows or trims the
 * list without notifying the group listener. The index of a child waiting for removal confirmation
 * is saved by onSaveState and replayed by onRestoreState, so the question is asked again.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CpcDynamicPreferenceCategory extends PreferenceCategory
{
	// === Logging ===
	private static final String TAG = "CpcDynamicPreferenceCategory";

	// === Private members ===
	private Class<?>                          mDynamicPreferenceClass;
	/**
	 * Set only when the named class implements IDynamicPreference and has a public Context
	 * constructor; while it is null, newDynamicPreference creates nothing and returns null.
	 */
	private Constructor<?>                    mDynamicPreferenceClassConstructor;
	private ImageView                         mAddButton;
	/**
	 * Time of the last accepted add click, used for the 500 ms debounce.
	 */
	private long                              mAddButtonLastClickTimestamp;
	private PreferenceViewHolder              mHolder;
	private IDynamicPreferenceGroupListener   mGroupListener;
	/**
	 * Index of the child whose removal dialog is open, or null when no dialog is open; it is set
	 * in mListener and cleared when the dialog is dismissed.
	 */
	private Integer                           mDeletingPreferenceIdx;
	/**
	 * Mirrors setEnabled so that new children and the add button follow the category's enabled
	 * state.
	 */
	private boolean                           mIsEnabled;
	// === Attributes ===
	private boolean                           mAddButtonVisible;
	/**
	 * When true, a child added by the button is opened for editing at once and marked to be
	 * removed if that edit is cancelled.
	 */
	private boolean                           mAutoEditOnAdd;
	private boolean                           mConfirmRemove;
	private String                            mConfirmRemoveMessage;

	// === Ctors ===
	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public CpcDynamicPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	// === Public methods === 

	public int getPreferenceIndex(final Preference preference)
	{
		// Linear search by equals; returns -1 for null or for a preference that is not a child.
		int result = -1;
		for (int i = 0; i < getPreferenceCount(); ++i)
			if (preference != null && preference.equals(getPreference(i)))
			{
				result = i;
				break;
			}
		return result;
	}

	public IDynamicPreference newDynamicPreference(boolean notifyListener)
	{
		IDynamicPreference preference = null;
		
		if(mDynamicPreferenceClassConstructor != null)
			try
			{
				// The key is assigned before addPreference, so getNewPreferenceKey looks only at
				// children that already exist; mListener routes the child's remove requests
				// through the optional confirmation.
				preference = (IDynamicPreference)mDynamicPreferenceClassConstructor.newInstance(getContext());
				preference.asPreference().setKey(getNewPreferenceKey());
				preference.setListener(mListener);
				preference.asPreference().setVisible(isVisible());
				preference.asPreference().setEnabled(mIsEnabled);
				addPreference(preference.asPreference());
			}
			catch (IllegalAccessException e)
			{
				// Any reflection failure leaves preference null, so the listener is not called and
				// the caller gets null.
				Log.e(TAG, "onBindViewHolder - IllegalAccessException while creating preference instance: " + e);
			}
			catch (InstantiationException e)
			{
				Log.e(TAG, "onBindViewHolder - InstantiationException while creating preference instance: " + e);
			}
			catch (InvocationTargetException e)
			{
				Log.e(TAG, "onBindViewHolder - InvocationTargetException while creating preference instance: " + e);
			}
		
		if(mGroupListener != null && notifyListener && preference != null)
			mGroupListener.onNewDynamicPreference(this, preference);
		
		return preference;
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		
		// The widget frame holds the layout set in init, which must contain the add button.
		ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
		mAddButton = (ImageView) widgetFrame.findViewById(R.id.dynamic_preference_group_button);
		
		mAddButton.setClickable(true);
		mAddButton.setEnabled(true);
		mAddButton.setOnClickListener(v ->
		{
			// Ignore repeated clicks within 500 ms
			final long now = System.currentTimeMillis();
			// Example: after a click accepted at 10,000 ms, a click at 10,300 is ignored and a
			// click at 10,500 is accepted, because 10,500 is not less than 10,500.
			if(now < mAddButtonLastClickTimestamp + 500)
				return;
			mAddButtonLastClickTimestamp = now;
			final IDynamicPreference newPreference = newDynamicPreference(true);
			if(mAutoEditOnAdd && newPreference != null)
			{
				// Cancelling this first edit then removes the new child again; the edit dialog
				// fragment checks this flag when it closes.
				newPreference.setRemoveOnCancel(true);
				newPreference.asPreference().performClick();
			}
		});
		// The button is shown only when the attribute allows it and the category is enabled.
		mAddButton.setVisibility(mAddButtonVisible && mIsEnabled ? View.VISIBLE : View.GONE);
	}

	protected void onRestoreState(Bundle state)
	{
		// Replays the request with confirmed false, so the dialog reappears when confirmation is
		// on; an index that is out of range is ignored.
		if(state.containsKey("deleting_preference_idx"))
		{
			int idx = state.getInt("deleting_preference_idx");
			if(idx >= 0 && idx < getPreferenceCount())
				mListener.onRemoveButtonClicked((IDynamicPreference)getPreference(idx), false);
		}
	}

	protected Bundle onSaveState()
	{
		// Returns null when no removal dialog is pending.
		if(mDeletingPreferenceIdx == null)
			return null;

		Bundle bundle = new Bundle(1);
		bundle.putInt("deleting_preference_idx", mDeletingPreferenceIdx);
		return bundle;
	}

	public void removeDynamicPreference(IDynamicPreference preference, boolean notifyListener)
	{
		// The index is read before removal because afterwards the child can no longer be found;
		// the listener gets the old position.
		preference.setListener(null);
		int idx = getPreferenceIndex(preference.asPreference());
		removePreference(preference.asPreference());
		if(mGroupListener != null && notifyListener)
			mGroupListener.onDynamicPreferenceRemoved(this, idx);
	}

	public void setDynamicPreferenceGroupListener(IDynamicPreferenceGroupListener listener)
	{
		mGroupListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		mIsEnabled = enabled;
		if(mAddButton != null)
			mAddButton.setVisibility(mAddButtonVisible && mIsEnabled ? View.VISIBLE : View.GONE);
	}

	public void setSize(int size)
	{
		// Example: with children key_1 and key_2, setSize(4) adds key_3 and key_4, and setSize(1)
		// removes key_2; no group listener call is made either way.
		int currentSize = getPreferenceCount();
		if(size > currentSize)
			for(int i = currentSize; i < size; ++i)
				newDynamicPreference(false);
		else if(size < currentSize)
		{
			// Remove from the end so the remaining indexes stay valid
			for(int i = currentSize - 1; i >= size; --i)
				removeDynamicPreference((IDynamicPreference) getPreference(i), false);
		}
	}

	// === Private methods === 
	
	private String getNewPreferenceKey()
	{
		// A suffix that cannot be parsed counts as 0 and is logged, and a key without "_" is
		// parsed whole. Example: with the keys acct_1 and acct_4 under category acct, the result
		// is acct_5, and with no children it is acct_1.
		int maxNum = 0;

		for(int i = 0; i < getPreferenceCount(); ++i)
		{
			String key = getPreference(i).getKey();
			int num;
			try
			{
				num = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));
			}
			catch(Exception e)
			{
				num = 0;
				Log.w(TAG, "getNewPreferenceKey - invalid dynamic preference key: " + key);
			}

			if(num > maxNum)
				maxNum = num;
		}

		// Gaps left by removed children are never reused.
		return getKey() + "_" + (maxNum + 1);
	}

	private void init(Context context, AttributeSet attrs)
	{
		// The widget layout supplies the add button that is looked up in onBindViewHolder.
		setWidgetLayoutResource(R.layout.dynamic_preference_group_widget);
		TypedArray a = context.obtainStyledAttributes(attrs, com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory);
		mAddButtonVisible = a.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_cpcDynAddButtonVisible, true);
		mAutoEditOnAdd = a.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_cpcDynAutoEditOnAdd, false);
		mConfirmRemove = a.getBoolean(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_cpcDynConfirmRemove, false);
		mConfirmRemoveMessage = a.getString(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_cpcDynConfirmRemoveMessage);
		// The message is passed to String.format with the child's title as its argument.
		if(TextUtils.isEmpty(mConfirmRemoveMessage))
			mConfirmRemoveMessage = "Remove %s";
		String dynamicPreferenceClassName = a.getString(com.lanvino.common.R.styleable.CpcDynamicPreferenceCategory_cpcDynPreferenceClass);
		if(!TextUtils.isEmpty(dynamicPreferenceClassName))
			try
			{
				mDynamicPreferenceClass = Class.forName(dynamicPreferenceClassName);
				// A class that does not implement IDynamicPreference is only logged, and the
				// constructor stays null.
				if(IDynamicPreference.class.isAssignableFrom(mDynamicPreferenceClass))
				{
					mDynamicPreferenceClassConstructor = mDynamicPreferenceClass.getConstructor(Context.class);
				}
				else
					Log.e(TAG, "init - class " + dynamicPreferenceClassName + " does not implement interface " + IDynamicPreference.class.getSimpleName());
			}
			catch(ClassNotFoundException e)
			{
				Log.e(TAG, "init - class not found: " + dynamicPreferenceClassName);
			}
			catch(NoSuchMethodException e)
			{
				Log.e(TAG, "init - class constructor with single Context parameter can not be found for class: " + dynamicPreferenceClassName);
			}
		a.recycle();
		// Captures the enabled state as inflated, before setEnabled is ever called.
		mIsEnabled = isEnabled();
	}

	// === Interfaces === 

	@FunctionalInterface public interface IDynamicPreferenceListener
	{
		/**
		 * When confirmed is true the confirmation dialog is skipped.
		 */
		void onRemoveButtonClicked(IDynamicPreference preference, boolean confirmed);
	}
	
	public interface IDynamicPreference
	{
		void    setListener(IDynamicPreferenceListener listener);
		void    setRemoveOnCancel(boolean removeOnCancel);
		boolean getRemoveOnCancel();
		IDynamicPreferenceListener getListener();
		Preference asPreference();
	}
	
	/**
	 * Called only for changes made through the add button, a child's remove request, or calls that
	 * pass notifyListener true.
	 */
	public interface IDynamicPreferenceGroupListener
	{
		void onNewDynamicPreference(CpcDynamicPreferenceCategory category, IDynamicPreference preference);
		void onDynamicPreferenceRemoved(CpcDynamicPreferenceCategory category, int idx);
	}
	
	// === Listeners === 
	
	private IDynamicPreferenceListener mListener = new IDynamicPreferenceListener()
	{
		@Override
		public void onRemoveButtonClicked(final IDynamicPreference preference, boolean confirmed)
		{
			// Asks only when confirmation is configured and the caller has not already confirmed.
			if(mConfirmRemove && !confirmed)
			{
				// Recorded so that onSaveState can keep the pending question across state saving.
				mDeletingPreferenceIdx = getPreferenceIndex(preference.asPreference());
				CreateDialogThreadCheck.check();
				new AlertDialog.Builder(getContext())
					.setCustomTitle(null)
					.setTitle("")
					.setMessage(String.format(mConfirmRemoveMessage, preference.asPreference().getTitle()))
					.setNegativeButton(R.string.tNo, (dialog, which) -> dialog.dismiss())
					.setPositiveButton(R.string.tYes, (dialog, which) ->
						{
							removeDynamicPreference(preference, true);
							dialog.dismiss();
						})
					.setOnDismissListener(dialog ->
						{
							// Cleared on every dismissal, whether Yes, No or back was used.
							mDeletingPreferenceIdx = null;
						})
					.create()
					.show();
			}
			else
				removeDynamicPreference(preference, true);
		}
	};
}
