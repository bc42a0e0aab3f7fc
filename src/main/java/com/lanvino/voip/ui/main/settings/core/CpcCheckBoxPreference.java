/*
 * A checkbox preference whose checked state is kept out of persistent storage and whose text
 * labels wrap onto several lines instead of being cut off with an ellipsis. Each time the row is
 * bound, its view tree is walked and every TextView found is switched to multi-line with no
 * ellipsis.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CpcCheckBoxPreference extends CheckBoxPreference{
    private static final String LOG_TAG = CpcCheckBoxPreference.class.getSimpleName();

    public CpcCheckBoxPreference(Context context) {
        super(context);
    }

    public CpcCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shouldPersist() {
        // Returning false stops the base preference from writing the checked value to shared
        // preferences when it is toggled.
        return false;
    }

    /**
     * Recurses depth-first through view groups and alters only TextView leaves. This includes the
     * checkbox itself, since CheckBox extends TextView. Views of any other type are left
     * unchanged.
     */
    protected void makeMultiline( View v) {

        if (v instanceof ViewGroup) {

            ViewGroup vg = (ViewGroup) v;

            for(int i = 0; i < vg.getChildCount(); i++) {

                View child = vg.getChildAt(i);

                makeMultiline( child );

            }
        }
        else if (v instanceof TextView) {

            TextView viewText = (TextView) v;

            viewText.setSingleLine(false);
            viewText.setEllipsize(null);

        }

    }

    @Override
    public void onClick() {
        super.onClick();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Applied after the base class binds the row and again on every bind, because recycled row
        // views can come back with their old settings.
        makeMultiline(holder.itemView);
    }
}
