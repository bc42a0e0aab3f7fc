/*
 * A plain removable row for a dynamic preference list. Binding it finds the remove button in its
 * widget layout and reports a click to the listener as a button-started removal, passing false.
 * Removal on cancel does not apply here, so the flag always reads false and setting it has no
 * effect.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvino.voip.R;

public class CpcDynamicPreference extends Preference implements CpcDynamicPreferenceCategory.IDynamicPreference {
    private PreferenceViewHolder mHolder;
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    private ImageView mRemoveButton;

    public CpcDynamicPreference(Context context) {
        super(context);
        init(context, null);
    }

    public CpcDynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CpcDynamicPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CpcDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The widget layout supplies the view with id dynamic_preference_button that
        // onBindViewHolder looks up and uses without a null check.
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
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
        // Always false, consistent with setRemoveOnCancel, which discards its argument.
        return false;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Initialize a click listener for the button
        mRemoveButton = (ImageView) holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        // A new click listener is attached on every bind, replacing any earlier one on a recycled
        // button view.
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Inform the listener that it should remove this preference
                    mListener.onRemoveButtonClicked(CpcDynamicPreference.this, false);
                }
            }
        });
        // A disabled row hides its button, so it cannot be removed from the row while disabled.
        mRemoveButton.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener(CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setRemoveOnCancel(boolean value) {
        // Removal on cancel is not supported by this preference
    }
}
