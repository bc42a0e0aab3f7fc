/*
 * A text-edit preference shown as a removable row in a dynamic preference list, whose visible
 * title always mirrors its summary. Binding the row wires a remove button that reports a
 * button-started removal to the listener, and hides the summary line so the shared text appears
 * only once. The remove-on-cancel flag is only stored and returned here.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvino.voip.R;

/**
 * A dynamic edit text preference with an additional UI which marks it as 'dynamic' component,
 * which can be removed (similar to the CpcDynamicPreference class)
 */
public class CpcDynamicEditPreference extends CpcEditTextPreference implements CpcDynamicPreferenceCategory.IDynamicPreference {
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    private ImageView mRemoveButton;
    private boolean mRemoveOnCancel;

    public CpcDynamicEditPreference(Context context) {
        super(context);
        init(context, null);
    }

    public CpcDynamicEditPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CpcDynamicEditPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
        // Each instance starts with an empty text value.
        setText("");
    }

    @Override
    public Preference asPreference() {
        return this;
    }

    @Override
    public CpcDynamicPreferenceCategory.IDynamicPreferenceListener getListener() {
        return mListener;
    }

    @Override
    public boolean getRemoveOnCancel() {
        return mRemoveOnCancel;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Initialize a click listener for the button
        mRemoveButton = (ImageView) holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Inform the listener that it should remove this preference
                    mListener.onRemoveButtonClicked(CpcDynamicEditPreference.this, false);
                }
            }
        });
        // The remove button is visible only while the preference is enabled.
        mRemoveButton.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);

        // The summary view is hidden because setSummary copies the same text into the title, which
        // would otherwise show it twice.
        holder.findViewById(android.R.id.summary).setVisibility(View.GONE);
    }

    @Override
    public void setListener(CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setRemoveOnCancel(boolean value) {
        this.mRemoveOnCancel = value;
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        // it's okay to have a dynamic preferences' title and summary the same
        super.setTitle(summary);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Ignores the passed title and reapplies the current summary as the title, so the title
        // can only change through setSummary.
        super.setTitle(getSummary());
    }
}
